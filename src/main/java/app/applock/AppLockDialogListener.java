/*
 * One dialog click listener serves three dialogs, chosen by kind, with first and second holding
 * that dialog's two values. Kind 0 opens the system security settings from the app-lock dialog.
 * Kind 1 reports a location failure back to a JavaScript callback. Any other kind turns a URL into
 * a content request or one of two API requests and hands it to the responder's callbacks. The
 * clicked button (which) is never read, so the same action runs whichever button this listener is
 * attached to.
 */
package app.applock;

import android.content.DialogInterface;
import android.content.Intent;

import app.api.ApiRequest;
import app.api.HelloApiRequest;
import app.api.LocateSiteRequest;
import app.bridge.JavaScriptBridge;
import app.bridge.JavaScriptCallbackPayload;
import app.bridge.LocationPermissionHandler;
import app.content.ContentRequest2;
import app.host.HostActivity;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import app.location.LocationResponder;
import timber.log.Timber;
import app.request.RequestOptions;
import app.error.ErrorInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class AppLockDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Selects the branch in onClick; the casts there throw ClassCastException if first and second
	 * are not the types that kind expects.
	 */
	public final int kind;

	public final Object first;
	public final Object second;

	public AppLockDialogListener(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int kind = this.kind;
		Object second = this.second;
		Object first = this.first;

		switch (kind) {
			case 0: {
				// 1st: AppLockUi
				// 2nd: HostActivity

				AppLockUi ui = (AppLockUi) first;
				HostActivity context = (HostActivity) second;

				// The settings screen opens only when isBiometricAvailable() is true; otherwise
				// the click just lets the dialog close.
				if (ui.isBiometricAvailable()) {
					context.startActivity((Intent) ui.securitySettingsIntent.getValue());
				}
				return;
			}
			case 1: {
				// 1st: LocationPermissionHandler
				// 2nd: JavaScriptBridge

				LocationPermissionHandler locationResponder = (LocationPermissionHandler) first;
				JavaScriptBridge jsBridge = (JavaScriptBridge) second;

				Intrinsics.checkNotNullParameter(locationResponder, "this$0");
				Intrinsics.checkNotNullParameter(jsBridge, "$webBridge");

				int requestCode = LocationPermissionHandler.PERMISSIONS_REQUEST_LOCATION_FED;
				ErrorInfo error = ErrorInfo.of(254);

				Timber.d(
				"Calling JavaScript callback because location services is unavailable or permission has not been granted");
				// The payload carries the handler's callbackId, no result and the error, so the
				// page's callback learns that the location request failed.
				jsBridge.dispatchPayload(new JavaScriptCallbackPayload(locationResponder.callbackId, null, error));
				return;
			}
			// Reached for every kind other than 0 and 1. Nothing happens if the factory returns
			// null for the URL or if the path matches neither JSON file.
			default: {
				// 1st: LocationResponder
				// 2nd: String

				LocationResponder responder = (LocationResponder) first;
				String url = (String) second;

				Intrinsics.checkNotNullParameter(responder, "this$0");

				WebViewHost request = HttpRequestFactory.create(url);
				if (request != null) {
					if (request.isContentRequest()) {
						ContentRequest2 contentRequest = new ContentRequest2(request, new RequestOptions(url, null, null, false, 30), null, null, null, 124);
						responder.contentCallback.invoke(contentRequest);
					} else {
						String path = request.getPath();
						Function1<ApiRequest, Unit> callback = responder.apiCallback;
						// Matching is a case-sensitive substring test, so a path such as
						// "/v1/tordelor/hello.json" also selects the hello request. The hello
						// check runs first, and locate-site is tried only when it fails.
						if (path != null && StringsKt.contains(path, "/tordelor/hello.json", false)) {
							callback.invoke(new HelloApiRequest(null));
						} else {
							String locatePath = request.getPath();
							if (locatePath != null && StringsKt.contains(locatePath, "/tordelor/locatesite.json", false)) {
								callback.invoke(new LocateSiteRequest(null));
							}
						}
					}
				}
				return;
			}
		}

	}
}
