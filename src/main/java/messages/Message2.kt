package messages

import java.time.Instant

/**
 * Base of the messages that the site's messages API sends (opt-in and public messages). The
 * subclasses keep their own fields; this class gives the views their common reading.
 */
abstract class Message2(
    senderTag: String,
    bannerLocations: List<String>,
    startAt: Instant,
    content: MessageContent,
) : CommunicateMessage {
    abstract fun getContent(): MessageContent

    /** Called when the message has been shown to the user. */
    abstract fun onShown()

    abstract fun getStartAt(): Instant

    override fun title(): String? = getContent().title

    override fun content(): MessageContent = getContent()

    /** A message counts as created when it starts to show. */
    override fun createdAt(): Instant = getStartAt()
}

/** What the messages screen reads of a message. */
interface CommunicateMessage {
    fun title(): String?

    fun content(): MessageContent

    fun createdAt(): Instant
}

/** The shown part of a message: its title and its HTML body. */
data class MessageContent(
    @JvmField val title: String?,
    @JvmField val body: String,
)

/** The channel a message was sent through, from the item's "relationships". */
data class ChannelRelationships(
    @JvmField val channelId: String?,
)
