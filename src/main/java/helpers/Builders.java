package helpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.web.WebViewHost;

/**
 * Maps of a link's query.
 */
public final class Builders {
    private Builders() {
    }

    /**
     * Each parameter of link with its first value, in the link's order; login parameters are read
     * from such a map.
     */
    public static LinkedHashMap<String, String> queryParameters(WebViewHost link) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : link.getParameters().entrySet()) {
            map.put(entry.getKey(), entry.getValue().isEmpty() ? null : entry.getValue().get(0));
        }
        return map;
    }

    /** The same map under the name the cached-token login handler calls. */
    public static LinkedHashMap<String, String> queryMap(WebViewHost link) {
        return queryParameters(link);
    }
}
