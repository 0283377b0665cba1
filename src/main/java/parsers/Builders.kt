package parsers

import app.json.JsonHelper
import com.fasterxml.jackson.databind.JsonNode
import messages.ChannelRelationships
import messages.MessageContent

/**
 * Builds the parts of a message item that the message classes share.
 */
object Builders {
    /** Reads `{"title": ..., "body": ...}`; a missing body is an empty text. */
    @JvmStatic
    fun parseContent(node: JsonNode): MessageContent =
        MessageContent(JsonHelper.getString("title", node), JsonHelper.getString("body", node) ?: "")

    /** Reads `{"channel": {"data": {"id": ...}}}`; any missing level gives no channel id. */
    @JvmStatic
    fun parseRelationships(node: JsonNode): ChannelRelationships =
        ChannelRelationships(node.path("channel").path("data").let { JsonHelper.getString("id", it) })
}
