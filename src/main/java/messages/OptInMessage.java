/*
 * Holds one parsed opt-in message as an immutable value with nine fields. The constructor hands
 * sender tag, banner locations, start time and content to Message2 and also keeps them in its own
 * fields, which getContent and getStartAt return. Equality, hash and text cover all nine fields.
 */
package messages;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OptInMessage extends Message2 {

    public final String id;
    public final String style;
    public final String state;
    public final String senderTag;
    public final List<String> bannerLocations;
    public final Instant startAt;
    public final Instant endAt;
    public final MessageContent content;
    public final ChannelRelationships containingChannel;

    /**
     * No argument is checked for null; the same bannerLocations list object goes to both Message2
     * and this class, so a change to it shows in both.
     */
    public OptInMessage(String id, String style, String state, String senderTag, ArrayList bannerLocations, Instant startAt, Instant endAt, MessageContent content, ChannelRelationships containingChannel) {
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

        // The instanceof test means a PublicMessage holding the same values is never equal to an
        // OptInMessage.
        if (!(obj instanceof OptInMessage)) {
            return false;
        }

        OptInMessage other = (OptInMessage) obj;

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

        return true;
    }

    @Override
    public final int hashCode() {
        // Builds the usual 31-based hash over the fields in declaration order. If id hashes to 1
        // and style to 2, the first steps give 31 and then (2 + 31) * 31 = 1023. Int overflow
        // wraps, and every field must be non-null or this throws NullPointerException.
        int idHash = id.hashCode() * 31;
        int styleHash = (style.hashCode() + idHash) * 31;
        int stateHash = (state.hashCode() + styleHash) * 31;
        int senderTagHash = (senderTag.hashCode() + stateHash) * 31;
        int locationsHash = (bannerLocations.hashCode() + senderTagHash) * 31;
        int startHash = (startAt.hashCode() + locationsHash) * 31;
        int endHash = (endAt.hashCode() + startHash) * 31;
        int contentHash = (content.hashCode() + endHash) * 31;
        // The last field is added without a further multiply.
        return containingChannel.hashCode() + contentHash;
    }

    @Override
    public final String toString() {
        return "OptInMessage(id=" + id + ", style=" + style + ", state=" + state + ", senderTag=" + senderTag + ", bannerLocations=" + bannerLocations + ", startAt=" + startAt + ", endAt=" + endAt + ", content=" + content + ", containingChannel=" + containingChannel + ")";
    }
}
