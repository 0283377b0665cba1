package download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Makes sure that we clean up after ourselves by removing the download from the DownloadManager.
 */
public final class DownloadRemover extends Lambda implements Function1 {
    public final DownloadContext $downloadContext;
    public final long $downloadId;

    public DownloadRemover(DownloadContext context, long id) {
        super(1);
        this.$downloadContext = context;
        this.$downloadId = id;
    }

    /**
     * The Throwable argument is ignored, so the download entry is removed by id whatever is
     * passed, including null.
     */
    @Override
    public final Object invoke(Object p1) {
        Throwable it = (Throwable) p1;
        DownloadContext downloadContext = this.$downloadContext;
        downloadContext.getDownloadManager().remove(this.$downloadId);
        return Unit.INSTANCE;
    }
}
