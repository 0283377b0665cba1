/*
 * Handles login URLs that carry a true _kgologin_action parameter and are not internal login URLs.
 * It starts external login UI through ExternalLoginContentPresenter. Only one such login runs at a
 * time. The presenter's loginInProgress flag is tested and set under the presenter's lock. A new
 * request is refused while a login is in progress. The flag stays set until one of the presenter's
 * collectors clears it.
 */
package tordelor.login;

import android.content.Context;


import app.content.ContentRequest;

import app.web.WebViewHost;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

import timber.log.Timber;

import loginurl.LoginKgoUrls;

import app.handler.ContentRequestHandler;

import app.content.pipeline.ContentRequestResult;
import app.content.pipeline.NavigationBlockReason;


public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Context context;
    public final ExternalLoginContentPresenter externalLoginContentPresenter;
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    static {
        // Log tag, limited to 23 characters
        StringsKt.take("ExternalLoginKgoUrlContentRequestHandler", 23);
    }

    public ExternalLoginKgoUrlContentRequestHandler(ExternalLoginContentPresenter externalLoginContentPresenter, Context context, Flow<Integer> flow) {
        Intrinsics.checkNotNullParameter(externalLoginContentPresenter, "externalLoginContentPresenter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(flow, "topNavigationBarThemeBackgroundColor");
        this.externalLoginContentPresenter = externalLoginContentPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = flow;
    }

    @Override
    public final boolean canHandleContentRequest(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        WebViewHost kgoUrl = contentRequest.kgoUrl;
        // This is the exact complement, on the internal-URL test, of
        // InternalLoginKgoUrlContentRequestHandler's action-and-internal check. For a valid URL
        // with the action flag, at most one of the two accepts it.
        boolean canHandle = kgoUrl.isValid() && kgoUrl.boolQueryParameter("_kgologin_action") && !LoginKgoUrls.isInternalLoginUrl(kgoUrl);
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        ExternalLoginContentPresenter externalLoginContentPresenter = this.externalLoginContentPresenter;
        WebViewHost kgoUrl = contentRequest.kgoUrl;
        Context context = this.context;
        Flow<Integer> flow = this.topNavigationBarThemeBackgroundColor;
        // Only one external login may be in progress at a time
        synchronized (externalLoginContentPresenter) {
            // These checks run while holding the lock, so a failure throws before the flag
            // changes.
            Intrinsics.checkNotNullParameter(kgoUrl, "loginKgoUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(flow, "topNavigationBarThemeBackgroundColor");
            // For example, two requests arrive back to back. The first sets the flag and returns
            // Dropped. The second finds it true and returns NotHandled with LoginAlreadyShowing,
            // until a login response or filtered activity result resets it.
            if (externalLoginContentPresenter.loginInProgress) {
                return new ContentRequestResult.NotHandled(contentRequest, NavigationBlockReason.LoginAlreadyShowing.INSTANCE);
            }
            externalLoginContentPresenter.loginInProgress = true;
            // The launch is made under the lock but only schedules the coroutine. The login
            // content itself runs later in the presenter's scope, with the default start mode.
            BuildersKt.launch(externalLoginContentPresenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowLoginContentCoroutine(externalLoginContentPresenter, kgoUrl, context, flow, null));
        }
        // Reached only after the flag was set and the coroutine was launched.
        return ContentRequestResult.Dropped.INSTANCE;
    }
}
