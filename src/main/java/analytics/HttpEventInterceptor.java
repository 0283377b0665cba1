package analytics;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import network.HttpRequest;
import network.HttpRequestFactory;

import qc.b0_2;
import qc.u_2;
import qc.y_2;

public final class HttpEventInterceptor implements u_2 {
    public final Function0<DeviceInformation> deviceInfoProvider;
    public final EventSink eventSink;

    public HttpEventInterceptor(DeviceInformationProvider deviceInfoProvider, EventSink eventSink) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.eventSink = eventSink;
    }

    @Override
    public final b0_2 a(vc.f_2 chain) throws IOException {
        String url;
        long j;
        y_2 request = chain.e.a().a();
        String requestUrl = request.a.i;
        HttpRequest create = HttpRequestFactory.create(requestUrl);
        b0_2 proceed = chain.a(request);
        // Only responses whose k is non-null are reported. Others are returned without an event.
        if (proceed.k != null) {
            int code = proceed.g;
            long j2 = proceed.n;
            long j3 = proceed.o;
            // If either n or o is 0, the reported duration is 0. Otherwise it is o minus n, e.g.
            // 1000 and 1250 give 250.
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
