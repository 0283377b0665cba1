package app.tordelor.web;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import org.json.JSONArray;

/**
 * Writes fields as key=value pairs joined by "&". Values are percent-encoded as UTF-8, while keys
 * are written exactly as given.
 */
public final class UrlEncodedFieldWriter extends Lambda implements Function3 {
    public final StringBuilder builder;

    public UrlEncodedFieldWriter(StringBuilder builder) {
        super(3);
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object index, Object field, Object fieldValue) {
        try {
            String key = (String) field;
            String value = (String) fieldValue;
            StringBuilder builder = this.builder;
            // Every pair after the first one written gets a leading "&", so the body has no leading
            // separator. For example, two fields give "a=1&b=2".
            if (builder.length() > 0 && !key.endsWith("[]")) {
                builder.append("&");
            }
            if (!key.endsWith("[]")) {
                // URLEncoder turns a space into "+", so "a b" becomes "a+b".
                builder.append(key + "=" + URLEncoder.encode(value, "utf-8"));
            } else {
                // Multi-select fields end their key with "[]" and hold a JSON array; each string
                // value is added as its own pair with the same key
                try {
                    JSONArray array = new JSONArray(value);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        Object element = array.get(i);
                        String item;
                        if (element instanceof String) {
                            item = (String) element;
                        } else {
                            item = null;
                        }
                        if (item != null) {
                            // Each array item gets its own "&" when a pair has already been
                            // written before it.
                            if (builder.length() > 0) {
                                builder.append("&");
                            }
                            builder.append(key + "=" + URLEncoder.encode(item, "utf-8"));
                        }
                    }
                } catch (Throwable t) {
                    // A malformed array is logged and skipped, leaving any pairs already written.
                    Timber.e(t, "Error appending multiselect data for URL-encoded request");
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
