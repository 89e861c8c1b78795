/*
 * Groups a conversation's messages, each decoded by Gson into ChatMessage, with the count the JSON
 * reports.
 */
package messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationThread {

    @SerializedName("conversation_id")
    public Integer conversationId;
    @SerializedName("count")
    public Integer count;
    @SerializedName("messages")
    public List<ChatMessage> messages = null;

}
