/*
 * Turns a JSON array of message objects into a MessagesResponse that holds one Message2 per
 * element, in array order. MessagesResponseParser.parse reads each element's type field. It builds
 * an OptInMessage for "optin_message" or a PublicMessage for "public_message"; both kinds read the
 * same attributes and pass content and relationships to Builders, and only the public kind adds
 * personas. Any other type stops the whole parse with an error, so no partial list is returned.
 * MessagesResponse itself is a value holder whose equality, hash and text all come from its list.
 */
package messages;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.json.JsonHelper;

import parsers.Builders;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesResponse {

    /**
     * Stores the given list reference itself, so later changes to that list show through messages.
     */
    public MessagesResponse(ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MessagesResponse)) {
            return false;
        }

        MessagesResponse other = (MessagesResponse) obj;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
        // responses match when their lists hold equal messages in the same order.
        if (!Intrinsics.areEqual(messages, other.messages)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return messages.hashCode();
    }

    @Override
    public final String toString() {
        return "MessagesResponse(messages=" + messages + ")";
    }

    public final List<Message2> messages;

    public static final class MessagesResponseParser {

        /**
         * Needs a non-null json string, else checkNotNullParameter throws. For both known types,
         * each element must have attributes, start_at, end_at, banner_locations, content and
         * relationships; a missing one throws rather than being skipped.
         */
        public static MessagesResponse parse(String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            Iterable<JsonNode> list = JsonHelper.parseArray(json);
            // collectionSizeOrDefault uses the size when the parsed array is a Collection and 10
            // otherwise; it only sets the starting capacity.
            ArrayList messageList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (JsonNode item: list) {

                // Read before the type is known and not checked here, so an element of unknown
                // type with no attributes still reaches the unexpected-type error below.
                JsonNode attributes = item.get("attributes");
                String type = JsonHelper.getString("type", item);
                // A missing type becomes "", which matches neither branch and so throws
                // "Unexpected type: ".
                if (type == null) {
                    type = "";
                }
                Message2 message;
                if (Intrinsics.areEqual(type, "optin_message")) {
                    String rId = JsonHelper.getString("id", item);
                    if (rId == null) {
                        rId = "";
                    }
                    Intrinsics.checkNotNull(attributes);
                    String rStyle = JsonHelper.getString("style", attributes);
                    if (rStyle == null) {
                        rStyle = "";
                    }
                    String rState = JsonHelper.getString("state", attributes);
                    if (rState == null) {
                        rState = "";
                    }
                    String rSenderTag = JsonHelper.getString("sender_tag", attributes);
                    if (rSenderTag == null) {
                        rSenderTag = "";
                    }
                    // Instant.parse needs ISO-8601 instant text in UTC, such as a value ending in
                    // Z; a missing field passes null, and both that and malformed text throw.
                    Instant startAt = Instant.parse(JsonHelper.getString("start_at", attributes));
                    Instant endAt = Instant.parse(JsonHelper.getString("end_at", attributes));
                    // Iterating a JsonNode walks its elements, and asText turns each one into a
                    // string, so a number 3 becomes "3".
                    Iterable<JsonNode> itLocations = attributes.get("banner_locations");
                    Intrinsics.checkNotNullExpressionValue(itLocations, "get(...)");
                    ArrayList bannerLocations= new ArrayList(CollectionsKt.collectionSizeOrDefault(itLocations, 10));
                    for (JsonNode banner : itLocations) {
                        bannerLocations.add(banner.asText());
                    }
                    JsonNode content = attributes.get("content");
                    Intrinsics.checkNotNullExpressionValue(content, "get(...)");
                    MessageContent messageContent = Builders.parseContent(content);
                    JsonNode relationships = item.get("relationships");
                    Intrinsics.checkNotNullExpressionValue(relationships, "get(...)");
                    // Relationships sit on the element itself, beside attributes, not inside them.
                    ChannelRelationships containingChannel = Builders.parseRelationships(relationships);
                    Intrinsics.checkNotNull(startAt);
                    Intrinsics.checkNotNull(endAt);
                    // Arguments follow the constructor's order; swapping two String fields here
                    // would still compile but would mix up id, style, state and sender tag.
                    message = new OptInMessage(rId, rStyle, rState, rSenderTag, bannerLocations, startAt, endAt, messageContent, containingChannel);
                } else if (Intrinsics.areEqual(type, "public_message")) {
                    String rId = JsonHelper.getString("id", item);
                    if (rId == null) {
                        rId = "";
                    }
                    Intrinsics.checkNotNull(attributes);
                    String rStyle = JsonHelper.getString("style", attributes);
                    if (rStyle == null) {
                        rStyle = "";
                    }
                    String rState = JsonHelper.getString("state", attributes);
                    if (rState == null) {
                        rState = "";
                    }
                    String rSenderTag = JsonHelper.getString("sender_tag", attributes);
                    if (rSenderTag == null) {
                        rSenderTag = "";
                    }
                    Instant startAt = Instant.parse(JsonHelper.getString("start_at", attributes));
                    Instant endAt = Instant.parse(JsonHelper.getString("end_at", attributes));

                    // Personas are optional: a missing node, or a null map from getStringMap,
                    // gives an empty map and so an empty persona list.
                    JsonNode personasNode = attributes.get("personas");
                    Map map = personasNode != null ? JsonHelper.getStringMap(personasNode) : null;
                    if (map == null) {
                        map = MapsKt.emptyMap();
                    }
                    Iterable mapsIt = map.entrySet();
                    ArrayList listPersonas = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapsIt, 10));

                    // Each entry becomes Persona(key, value), with a null value turned into "";
                    // for {"p1": null} this yields Persona("p1", "").
                    for (Object item2: mapsIt) {
                        Map.Entry entry = (Map.Entry) item2;
                        Object key = entry.getKey();
                        String rPersona = (String) key;
                        Object value = entry.getValue();
                        String persona = (String) value;
                        if (persona == null) {
                            persona = "";
                        }
                        listPersonas.add(new Persona(rPersona, persona));
                    }
                    Iterable<JsonNode> itLocations = attributes.get("banner_locations");
                    Intrinsics.checkNotNullExpressionValue(itLocations, "get(...)");
                    ArrayList bannerLocations = new ArrayList(CollectionsKt.collectionSizeOrDefault(itLocations, 10));
                    for (JsonNode location: itLocations) {
                        bannerLocations.add(location.asText());
                    }
                    JsonNode content = attributes.get("content");
                    Intrinsics.checkNotNullExpressionValue(content, "get(...)");
                    MessageContent messageContent = Builders.parseContent(content);
                    JsonNode relationships = item.get("relationships");
                    Intrinsics.checkNotNullExpressionValue(relationships, "get(...)");
                    ChannelRelationships containingChannel = Builders.parseRelationships(relationships);
                    Intrinsics.checkNotNull(startAt);
                    Intrinsics.checkNotNull(endAt);
                    message = new PublicMessage(rId, rStyle, rState, rSenderTag, bannerLocations, startAt, endAt, messageContent, containingChannel, listPersonas);

                } else {
                    // Any other type aborts the whole parse; for type "banner" the message reads
                    // "Unexpected type: banner".
                    throw new NotImplementedError("Unexpected type: " + type);
                }
                // Messages are added in array order, so the list keeps the JSON order.
                messageList.add(message);
            }
            return new MessagesResponse(messageList);
        }
    }
}
