/*
 * Writes one JSON form field into the multipart body that FormEncoder.encodeFormBody is building.
 * It appends through FormEncoder.appendFormPart, using the StringBuilder and boundary given at
 * construction. The index argument is ignored. A key ending in "[]" is expanded from a JSON array
 * into one part per string item.
 */
package app.tordelor.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import org.json.JSONArray;

public final class MultipartFieldWriter extends Lambda implements Function3 {
    public final StringBuilder builder;
    public final String boundary;

    public MultipartFieldWriter(StringBuilder builder, String boundary) {
        super(3);
        this.builder = builder;
        this.boundary = boundary;
    }

    @Override
    public final Object invoke(Object index, Object field, Object fieldValue) {
        String key = (String) field;
        String value = (String) fieldValue;
        boolean endsWith = key.endsWith("[]");
        String boundary = this.boundary;
        StringBuilder builder = this.builder;
        if (!endsWith) {
            // Any other input field in a form
            FormEncoder.appendFormPart(builder, boundary, key, value);
        } else {
            // Multi-select fields end their key with "[]" and hold a JSON array; each string
            // value is added as its own part with the same key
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
                        FormEncoder.appendFormPart(builder, boundary, key, item);
                    }
                }
            } catch (Throwable t) {
                // A value that is not a valid JSON array is logged and adds no parts, and the
                // remaining fields of the form are still written.
                Timber.e(t, "Error appending multiselect data for multipart request");
            }
        }
        return Unit.INSTANCE;
    }
}
