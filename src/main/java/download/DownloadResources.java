package download;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceProvider;

public final class DownloadResources {
    public final Context appContext;
    public final ResourceProvider resourceProvider;

    public DownloadResources(Context context, ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.resourceProvider = resourceProvider;
        // Keeps the application context rather than the one passed in, so holding this object does
        // not keep an Activity alive.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    /** The application context, under the name the download's result handling reads. */
    public Context getContext() {
        return appContext;
    }

    /** The resources, under the name the download's result handling reads. */
    public ResourceProvider getStringProvider() {
        return resourceProvider;
    }
}
