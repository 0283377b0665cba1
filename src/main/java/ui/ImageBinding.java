package ui;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ImageBinding {

    /**
     * Loads uri into the view, optionally applying a scale type. A null uri clears the image
     * instead. Loading must happen on the main thread or it throws.
     */
    public static void loadImage(ImageView view, Uri uri, ImageView.ScaleType type, Map headers) {
        if (uri != null) {
            ImageRequestFunction request = new ImageRequestFunction(uri, headers);
            RequestManager with = Glide.with(view.getContext());
            Intrinsics.checkNotNullExpressionValue(with, "with(...)");
            RequestBuilder requestBuilder = (RequestBuilder) request.invoke(with);

            RequestOptions options = null;
            if (type != null) {
                switch (type) {
                    case CENTER_INSIDE: {
                        // Each scale-type option set is built once and cached in a static field,
                        // so later calls reuse the same object.
                        options = RequestOptions.centerInsideTransform();
                        break;
                    }
                    case CENTER_CROP: {
                        options = RequestOptions.centerCropTransform();
                        break;
                    }
                    case FIT_CENTER: {
                        options = RequestOptions.fitCenterTransform();
                        break;
                    }
                }
            }

            if (options != null)
                requestBuilder.apply(options);

            // Request setup and the main-thread check run after the options are chosen. An
            // off-thread call therefore fails only at this point, with an
            // IllegalArgumentException. When the options set no transformation, the view's scale
            // type is applied as one on a clone, so requestBuilder itself keeps the options given
            // above.
            requestBuilder.into(view);

            // The scale type is applied now only if the view has a finished layout. Otherwise
            // it is applied on the next layout change.
            if (view.isLaidOut() && !view.isLayoutRequested()) {
                if (type != null) {
                    view.setScaleType(type);
                }
            } else {
                view.addOnLayoutChangeListener(new ScaleTypeRestoreListener(type, view));
            }
        } else {
            view.setImageDrawable(null);
            // A load still under way would otherwise put its image in after this.
            Glide.with(view.getContext()).clear(view);
        }
    }

    /**
     * Any failure, including the main-thread check in loadImage, is logged and swallowed rather
     * than thrown to the caller.
     */
    public static void bindImageUri(ImageView view, String uriString, ImageView.ScaleType scaleType, int defaultMask) {
        try {
            // Bit 4 of the mask means no scale type was given
            ImageView.ScaleType chosenScaleType = (defaultMask & 4) != 0 ? null : scaleType;
            loadImage(view, uriString != null ? Uri.parse(uriString) : null, chosenScaleType, null);
        } catch (Throwable e) {
            Timber.e(e, "bindImageViewUri(), error parsing URI");
        }
    }
}
