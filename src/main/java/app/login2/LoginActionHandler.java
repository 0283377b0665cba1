/*
 * Turns a "login" action into a content request. The success or failure URL chosen during parsing
 * is parsed into a request and wrapped with request options. The result is then passed to the
 * injected onLogin callback. When that URL cannot be parsed, a short generic error toast is shown
 * instead and no request is made.
 */
package app.login2;

import android.content.Context;
import android.widget.Toast;

import com.morganstanleysample.app.R;

import kotlin.collections.MapsKt;

import java.util.Map;
import java.util.Objects;

import app.content.ContentRequest;
import app.content.ContentRequest2;
import app.dependencies.ContentRequestLambda;
import kotlin.Unit;
import kotlin.Pair;

import kotlin.jvm.functions.Function1;

import app.request.RequestOptions;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

public final class LoginActionHandler implements LoginParamsHandler {
    public final Function1<ContentRequest, Unit> onLogin;
    public final Context appContext;

    public LoginActionHandler(final Context context,
                              final ContentRequestLambda onLogin) {
        this.onLogin = (Function1) onLogin;
        // Keeps the application context, which the toast needs and which outlives any activity
        // that created the handler.
        appContext = context.getApplicationContext();
    }

    @Override
    public void handle(LoginParams loginParams) {
        final WebViewHost httpRequest =
                HttpRequestFactory.parse(loginParams.loginUrlSuccessOrFailure);
        if (httpRequest != null) {
            final String url = Objects.requireNonNull(httpRequest.getUrl());
            // A Referer header is sent only when the params recorded the page the login came from;
            // otherwise the extra headers stay null rather than an empty map.
            Map<String, String> depExtraHeaders = loginParams.refererUrl == null
                    ? null
                    : MapsKt.mapOf(
                            new Pair<>("Referer", loginParams.refererUrl));
            RequestOptions requestOptions =
                    new RequestOptions(url, null, depExtraHeaders, false, 26);
            ContentRequest request =
                    new ContentRequest2(httpRequest, requestOptions, null, null, null,
                            124);
            onLogin.invoke(request);
        } else {
            Toast.makeText(appContext, R.string.generic_error_description,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean canHandle(final LoginParams loginParams) {
        return Objects.equals(loginParams.loginAction, "login");
    }
}
