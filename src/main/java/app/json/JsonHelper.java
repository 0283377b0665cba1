package app.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Reads and writes the JSON of the site's API with Jackson. The getters return null for a key that
 * is missing or holds JSON null, so callers can fall back to their own defaults.
 */
public final class JsonHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonHelper() {
    }

    /**
     * Parses a JSON document. Malformed text throws an unchecked exception, which the API layer
     * turns into an error result.
     */
    public static JsonNode parse(String json) {
        try {
            JsonNode node = MAPPER.readTree(json);
            if (node == null || node.isMissingNode()) {
                throw new IllegalArgumentException("Empty JSON document");
            }
            return node;
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Parses a JSON array and returns its items in order. Any other document throws.
     */
    public static List<JsonNode> parseArray(String json) {
        JsonNode node = parse(json);
        if (!node.isArray()) {
            throw new IllegalArgumentException("Expected a JSON array");
        }
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode item : node) {
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the child under key, or null when it is missing or JSON null.
     */
    public static JsonNode getNode(String key, JsonNode node) {
        JsonNode child = node.get(key);
        return child == null || child.isNull() ? null : child;
    }

    /**
     * Returns the child under key as text. Numbers and booleans give their text form; objects and
     * arrays give null, as do missing keys.
     */
    public static String getString(String key, JsonNode node) {
        JsonNode child = getNode(key, node);
        return child != null && child.isValueNode() ? child.asText() : null;
    }

    /**
     * Same as getString; the page bridge reads optional values through this name.
     */
    public static String optString(String key, JsonNode node) {
        return getString(key, node);
    }

    /**
     * Returns a boolean child. The texts "true" and "false" count too, since the server may send
     * flags as strings.
     */
    public static Boolean getBoolean(String key, JsonNode node) {
        JsonNode child = getNode(key, node);
        if (child == null) {
            return null;
        }
        if (child.isBoolean()) {
            return child.booleanValue();
        }
        String text = child.asText();
        return "true".equalsIgnoreCase(text) ? Boolean.TRUE : "false".equalsIgnoreCase(text) ? Boolean.FALSE : null;
    }

    /**
     * Returns a numeric child, or a text child that holds a number; anything else gives null.
     */
    public static Double getDouble(String key, JsonNode node) {
        JsonNode child = getNode(key, node);
        if (child == null) {
            return null;
        }
        if (child.isNumber()) {
            return child.doubleValue();
        }
        try {
            return Double.valueOf(child.asText());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same as getDouble, narrowed to a float.
     */
    public static Float getFloat(String key, JsonNode node) {
        Double value = getDouble(key, node);
        return value != null ? value.floatValue() : null;
    }

    /**
     * Returns the fields of an object in document order, or null when the node is not an object.
     */
    public static Map<String, JsonNode> getMap(JsonNode node) {
        if (!node.isObject()) {
            return null;
        }
        Map<String, JsonNode> map = new LinkedHashMap<>();
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            map.put(field.getKey(), field.getValue());
        }
        return map;
    }

    /**
     * Returns the fields of an object as texts; a JSON null value stays null. A node that is not
     * an object gives null.
     */
    public static Map<String, String> getStringMap(JsonNode node) {
        Map<String, JsonNode> map = getMap(node);
        if (map == null) {
            return null;
        }
        Map<String, String> strings = new LinkedHashMap<>();
        for (Map.Entry<String, JsonNode> entry : map.entrySet()) {
            strings.put(entry.getKey(), entry.getValue().isNull() ? null : entry.getValue().asText());
        }
        return strings;
    }

    /**
     * Maps each field of an object, as a map entry, with mapper, in document order. A node that
     * is not an object gives an empty list.
     */
    public static <T> List<T> mapList(JsonNode node, Function1<? super Map.Entry<String, JsonNode>, ? extends T> mapper) {
        List<T> list = new ArrayList<>();
        Map<String, JsonNode> map = getMap(node);
        if (map != null) {
            for (Map.Entry<String, JsonNode> entry : map.entrySet()) {
                list.add(mapper.invoke(entry));
            }
        }
        return list;
    }

    /**
     * Creates an object node and lets builder fill it, e.g. with a model's fields.
     */
    public static ObjectNode toJsonNode(Function1<? super ObjectNode, ?> builder) {
        ObjectNode node = MAPPER.createObjectNode();
        builder.invoke(node);
        return node;
    }

    /**
     * Writes a node as compact JSON text.
     */
    public static String toJson(JsonNode node) {
        try {
            return MAPPER.writeValueAsString(node);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
