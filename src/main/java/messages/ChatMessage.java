/*
 * Maps one chat message from JSON through Gson, key by key as annotated.
 */
package messages;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {

    /**
     * Boxed Integer fields stay null when the key is absent, so callers must null-check before
     * unboxing.
     */
    @SerializedName("id")
    public Integer messageId;
    @SerializedName("conversation_id")
    public Integer conversationId;
    @SerializedName("body")
    public String body;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("agent_id")
    public Object agentId;
    @SerializedName("agent_name")
    public Object agentName;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

}
