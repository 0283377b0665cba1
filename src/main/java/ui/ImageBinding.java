package ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import g3.i_2;
import g3.p_2;

import java.util.Map;

import r9.l_2;

public final class ImageBinding {

    /**
     * Loads uri into the view, optionally applying a scale type. A null uri clears the image
     * instead. Loading must happen on the main thread or it throws.
     */
    public static void loadImage(ImageView view, Uri uri, ImageView.ScaleType type, Map headers) {
        if (uri != null) {
            ImageRequestFunction request = new ImageRequestFunction(uri, headers);
            RequestManager with = Glide.with(view.getContext());
            l_2.d(with, "with(...)");
            RequestBuilder requestBuilder = (RequestBuilder) request.invoke(with);

            p3.e_2 options = null;
            if (type != null) {
                switch (type) {
                    case CENTER_INSIDE: {
                        // Each scale-type option set is built once and cached in a static field,
                        // so later calls reuse the same object.
                        if (p3.e_2.E == null) {
                            p3.e_2 centerInside = (p3.e_2) new p3.e_2().j(i_2.b, new g3.g_2(), true);
                            centerInside.b();
                            p3.e_2.E = centerInside;
                        }
                        options = p3.e_2.E;
                        break;
                    }
                    case CENTER_CROP: {
                        if (p3.e_2.F == null) {
                            p3.e_2 centerCrop = (p3.e_2) new p3.e_2().o(i_2.c, new g3.f_2());
                            centerCrop.b();
                            p3.e_2.F = centerCrop;
                        }
                        options = p3.e_2.F;
                        break;
                    }
                    case FIT_CENTER: {
                        if (p3.e_2.D == null) {
                            p3.e_2 fitCenter = (p3.e_2) new p3.e_2().j(i_2.a, new p_2(), true);
                            fitCenter.b();
                            p3.e_2.D = fitCenter;
                        }
                        options = p3.e_2.D;
                        break;
                    }
                }
            }

            if (options != null)
                requestBuilder.s(options);

            p3.a_2 curRequest;
            // Request setup and the main-thread check run after the options are chosen. An
            // off-thread call therefore fails only at this point.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ImageView.ScaleType viewScaleType = view.getScaleType();
                if (!p3.a_2.f(requestBuilder.d, 2048)) {
                    if (requestBuilder.q && viewScaleType != null) {
                        // The transformation goes onto a clone, so requestBuilder itself keeps the
                        // options given above. Scale types not listed keep the request unchanged.
                        curRequest = switch (viewScaleType) {
                            case CENTER_INSIDE -> requestBuilder.clone().j(i_2.b, new g3.g_2(), false);
                            case CENTER_CROP -> requestBuilder.clone().g(i_2.c, new g3.f_2());
                            case FIT_CENTER, FIT_START, FIT_END -> requestBuilder.clone().j(i_2.a, new p_2(), false);
                            case FIT_XY -> requestBuilder.clone().j(i_2.b, new g3.g_2(), false);
                            default -> requestBuilder;
                        };
                    } else {
                        curRequest = requestBuilder;
                    }
                } else {
                    curRequest = requestBuilder;
                }


                q3.e_2 target;
                // The target type follows the request's result class; any class other than Bitmap
                // or a Drawable throws.
                if (Bitmap.class.equals(requestBuilder.F)) {
                    target = new q3.b_2(view);
                } else if (Drawable.class.isAssignableFrom(requestBuilder.F)) {
                    target = new q3.d_2(view);
                } else {
                    throw new IllegalArgumentException("Unhandled class: " + requestBuilder.F + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                requestBuilder.u(target, curRequest, t3.e_2.a);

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
                throw new IllegalArgumentException("You must call this method on the main thread");
            }
        } else {
            view.setImageDrawable(null);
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
            vd.a_2.a.d(e, "bindImageViewUri(), error parsing URI");
        }
    }
}
