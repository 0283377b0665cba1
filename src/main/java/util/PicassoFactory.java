package util;

import com.squareup.picasso.Picasso;

import welbemex.tordelor.application.TordelorApplication;

/**
 * Builds the app's Picasso, which the application installs as the singleton at start.
 */
public final class PicassoFactory {
    public Picasso create() {
        return new Picasso.Builder(TordelorApplication.instance).build();
    }
}
