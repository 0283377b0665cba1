package messages;

import app.activity.result.t0_2;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import r9.l_2;

/**
 * A public message. It has the same fields as an opt-in message plus a list of personas in map
 * iteration order.
 */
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

    /**
     * Showing a public message has no side effect.
     */
    @Override
    public void onShown() {
    }

    @Override
    public Instant getStartAt() {
        return startAt;
    }

    /**
     * Compares all ten fields, including personas, to stay consistent with hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PublicMessage)) {
            return false;
        }

        PublicMessage other = (PublicMessage) obj;

        if (!l_2.a(id, other.id)) {
            return false;
        }

        if (!l_2.a(style, other.style)) {
            return false;
        }

        if (!l_2.a(state, other.state)) {
            return false;
        }

        if (!l_2.a(senderTag, other.senderTag)) {
            return false;
        }

        if (!l_2.a(bannerLocations, other.bannerLocations)) {
            return false;
        }

        if (!l_2.a(startAt, other.startAt)) {
            return false;
        }

        if (!l_2.a(endAt, other.endAt)) {
            return false;
        }

        if (!l_2.a(content, other.content)) {
            return false;
        }

        if (!l_2.a(containingChannel, other.containingChannel)) {
            return false;
        }

        if (!l_2.a(personas, other.personas)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Same 31-multiplier chain as the opt-in message, extended by one step. Here the channel
        // hash is also multiplied, and personas are added last.
        int idHash = id.hashCode() * 31;
        int styleHash = t0_2.a(style, idHash, 31);
        int stateHash = t0_2.a(state, styleHash, 31);
        int senderTagHash = t0_2.a(senderTag, stateHash, 31);
        int locationsHash = (bannerLocations.hashCode() + senderTagHash) * 31;
        int startHash = (startAt.hashCode() + locationsHash) * 31;
        int endHash = (endAt.hashCode() + startHash) * 31;
        int contentHash = (content.hashCode() + endHash) * 31;
        int channelHash = (containingChannel.hashCode() + contentHash) * 31;
        return personas.hashCode() + channelHash;
    }

    @Override
    public final String toString() {
        return "PublicMessage(id=" + id + ", style=" + style + ", state=" + state + ", senderTag=" + senderTag + ", bannerLocations=" + bannerLocations + ", startAt=" + startAt + ", endAt=" + endAt + ", content=" + content + ", containingChannel=" + containingChannel + ", personas=" + personas + ")";
    }
}
