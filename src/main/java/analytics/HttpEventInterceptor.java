package analytics;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpEventInterceptor implements Interceptor {
    public final Function0<DeviceInformation> deviceInfoProvider;
    public final EventSink eventSink;

    public HttpEventInterceptor(DeviceInformationProvider deviceInfoProvider, EventSink eventSink) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.eventSink = eventSink;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String url;
        long j;
        Request request = chain.request().newBuilder().build();
        String requestUrl = request.url().toString();
        WebViewHost create = HttpRequestFactory.create(requestUrl);
        Response proceed = chain.proceed(request);
        // Only responses that came from the network are reported. Others are returned without an
        // event.
        if (proceed.networkResponse() != null) {
            int code = proceed.code();
            long j2 = proceed.sentRequestAtMillis();
            long j3 = proceed.receivedResponseAtMillis();
            // If either time is 0, the reported duration is 0. Otherwise it is the received time
            // minus the sent time, e.g. 1000 and 1250 give 250.
            if (j2 == 0 || j3 == 0) {
                j = 0;
            } else {
                j = j3 - j2;
            }
            // A null request object or null URL is reported as the empty string.
            if (create == null || (url = create.getUrl()) == null) {
                url = "";
            }
            // The provider is invoked twice, so the event and the flag may come from different
            // snapshots. A null loggingEnabled counts as false.
            this.eventSink.send(new AnalyticsEvent.HttpRequest(j, url, code, this.deviceInfoProvider.invoke()), Intrinsics.areEqual((Object) this.deviceInfoProvider.invoke().loggingEnabled, (Object) true));
        }
        return proceed;
    }
}
