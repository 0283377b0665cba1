/*
 * Maps one entry of a JSON object to a NamedLocation. The trimmed key becomes the name and the
 * trimmed "title" becomes the title. A "location" node that holds both "lat" and "lon" becomes
 * coordinates; otherwise coordinates stay null.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import app.json.JsonHelper;
import app.model.NamedLocation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LocationMapper extends Lambda implements Function1 {
    public static final LocationMapper FACTORY = new LocationMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Map.Entry e = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(e, "it");
        // The key is cast to CharSequence, so a non-string key fails here.
        String name = StringsKt.trim((CharSequence) e.getKey()).toString();
        NamedLocation.Coordinates coordinates = null;
        String trim = null;
        String str = JsonHelper.getString("title", (JsonNode) e.getValue());
        if (str != null) {
            trim = StringsKt.trim(str).toString();
        }
        JsonNode node = null;
        JsonNode jsonNodeNode = ((JsonNode) e.getValue()).get("location");
        if (jsonNodeNode != null) {
            // A location that has only one of lat and lon is dropped, leaving coordinates null
            // rather than half-filled.
            if (!jsonNodeNode.has("lat") || !jsonNodeNode.has("lon")) {
                jsonNodeNode = null;
            }
            node = jsonNodeNode;
        }
        if (node != null) {
            Double d = JsonHelper.getDouble("lat", node);
            // has("lat") only proves the key exists; if JsonHelper.getDouble yields null for
            // either value, these checks throw.
            Intrinsics.checkNotNull(d);
            double fail = d.doubleValue();
            Double d2 = JsonHelper.getDouble("lon", node);
            Intrinsics.checkNotNull(d2);
            double fail2 = d2.doubleValue();
            Float f = JsonHelper.getFloat("altitude", node);
            coordinates = new NamedLocation.Coordinates(fail, fail2, f);
        }
        // Worked example: {" Home ": {"title":" Main ", "location":{"lat":1.5,"lon":2}}} gives
        // NamedLocation("Home", "Main", Coordinates(1.5, 2.0, altitude)), where altitude is
        // whatever getFloat returned.
        return new NamedLocation(name, trim, coordinates);
    }

    public LocationMapper(int arity) {
        super(arity);
    }
}
