/*
 * Holds one parsed public message as an immutable value: the nine opt-in fields plus the persona
 * list. Sender tag, banner locations, start time and content go to Message2 and are also kept
 * here, where getContent and getStartAt read them. All ten fields take part in equality, hash and
 * text, so messages that differ only in personas are not equal.
 */
package messages;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PublicMessage extends Message2 {

    public final String id;
    public final String style;
    public final String state;
    public final String senderTag;
    public final List<String> bannerLocations;
    public final Instant startAt;
    public final Instant endAt;
    public final MessageContent content;
    public final ChannelRelationships containingChannel;
    public final List<Persona> personas;

    /**
     * Neither list is copied or checked; the caller's bannerLocations and personas objects are
     * stored as they are, and bannerLocations also goes to Message2.
     */
    public PublicMessage(String id, String style, String state, String senderTag, ArrayList bannerLocations, Instant startAt, Instant endAt, MessageContent content, ChannelRelationships containingChannel, ArrayList personas) {
        super(senderTag, bannerLocations, startAt, content);
        this.id = id;
        this.style = style;
        this.state = state;
        this.senderTag = senderTag;
        this.bannerLocations = bannerLocations;
        this.startAt = startAt;
        this.endAt = endAt;
        this.content = content;
        this.containingChannel = containingChannel;
        this.personas = personas;
    }

    @Override
    public MessageContent getContent() {
        return content;
    }

    @Override
    public void onShown() {
    }

    @Override
    public Instant getStartAt() {
        return startAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Only another PublicMessage can be equal, never an OptInMessage with the same shared
        // fields.
        if (!(obj instanceof PublicMessage)) {
            return false;
        }

        PublicMessage other = (PublicMessage) obj;

        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }

        if (!Intrinsics.areEqual(style, other.style)) {
            return false;
        }

        if (!Intrinsics.areEqual(state, other.state)) {
            return false;
        }

        if (!Intrinsics.areEqual(senderTag, other.senderTag)) {
            return false;
        }

        if (!Intrinsics.areEqual(bannerLocations, other.bannerLocations)) {
            return false;
        }

        if (!Intrinsics.areEqual(startAt, other.startAt)) {
            return false;
        }

        if (!Intrinsics.areEqual(endAt, other.endAt)) {
            return false;
        }

        if (!Intrinsics.areEqual(content, other.content)) {
            return false;
        }

        if (!Intrinsics.areEqual(containingChannel, other.containingChannel)) {
            return false;
        }

        // List equality is order-sensitive, so the same personas in a different map iteration
        // order make the messages unequal.
        if (!Intrinsics.areEqual(personas, other.personas)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based chain as OptInMessage, one step longer: with id hash 1 and style
        // hash 2, the first steps give 31 and 1023. Each field must be non-null or this throws
        // NullPointerException, and overflow wraps.
        int idHash = id.hashCode() * 31;
        int styleHash = (style.hashCode() + idHash) * 31;
        int stateHash = (state.hashCode() + styleHash) * 31;
        int senderTagHash = (senderTag.hashCode() + stateHash) * 31;
        int locationsHash = (bannerLocations.hashCode() + senderTagHash) * 31;
        int startHash = (startAt.hashCode() + locationsHash) * 31;
        int endHash = (endAt.hashCode() + startHash) * 31;
        int contentHash = (content.hashCode() + endHash) * 31;
        int channelHash = (containingChannel.hashCode() + contentHash) * 31;
        // Personas are added last, without a further multiply.
        return personas.hashCode() + channelHash;
    }

    @Override
    public final String toString() {
        return "PublicMessage(id=" + id + ", style=" + style + ", state=" + state + ", senderTag=" + senderTag + ", bannerLocations=" + bannerLocations + ", startAt=" + startAt + ", endAt=" + endAt + ", content=" + content + ", containingChannel=" + containingChannel + ", personas=" + personas + ")";
    }
}
