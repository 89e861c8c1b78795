/*
 * Loads the conversation between the signed-in user and a member passed in the launching intent,
 * draws each message as a row, and posts new messages. onCreate POSTs to the conversations
 * endpoint with the stored token and both user ids. The reply arrives in onResponse, which stores
 * conversationId and inflates one row per message through addMessageView. sendMessage, a static
 * entry point given the activity, needs that conversationId to be non-zero; it adds the typed text
 * as a local row at once and then posts it. Both requests name this activity as listener, so their
 * replies and network errors pass through onResponse and onErrorResponse.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.client.core.tabs.account.listeners.AddMessageClickListener;
import app.network.ApiClient;
import app.model.Member;
import messages.ChatMessage;
import messages.ConversationThread;

import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Member Chat Activity for two way conversation.
 */

public class MemberChatActivity extends AppCompatActivity implements Response.ErrorListener,
        Response.Listener {
    /**
     * chatViewLayout receives the message rows; addMessageLayout is the send control wired in
     * onCreate.
     */
    public LinearLayout chatViewLayout, addMessageLayout;
    public AppPreferences userSession;
    public ApiClient apiManager;
    /**
     * Request tags passed to ApiClient.sendRequest, one for loading the thread and one for sending
     * a message.
     */
    public String conversationType = "CONVERSATION";
    public String sendConversationTag = "SEND_CONVERSATION";
    public EditText messageInput;
    public ViewGroup commentView;
    /**
     * Stays 0 until onResponse reads the thread id from a reply.
     */
    public int conversationId;
    public TextView errorText;
    public Member memberData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_chat);
        userSession = new AppPreferences(this);
        apiManager = ApiClient.getInstance(this);
        chatViewLayout = findViewById(R.id.chatViewLYT);
        addMessageLayout = findViewById(R.id.addMessage);
        errorText = findViewById(R.id.mTxtError);
        messageInput = findViewById(R.id.checklistCommentEDTTEXT);

        addMessageLayout.setOnClickListener(new AddMessageClickListener(this));

        if (getIntent() != null) {
            // The member extra supplies both the toolbar title and recipient_id below, so the
            // activity expects it to be present.
            memberData = getIntent().getExtras().getParcelable("member_data");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText(memberData.name);

        if (NetworkUtils.isNetworkAvailable(this)) {
            String url = "https://www.platform.example/api/conversations?token=" + userSession.getToken()
                    + "&recipient_id=" + memberData.userId + "&sender_id=" + userSession.getUserId();

            // This activity is passed as both listeners, so replies are handled by onResponse() and
            // onErrorResponse() below.
            apiManager.sendRequest(conversationType, Request.Method.POST, url, null, this, this);
        } else {
            DateTimeUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject;
        jsonObject = (JSONObject) response;
        jsonObject.toString();

        try {
            // Only replies that carry conversation_id are parsed; any other JSONObject reply is
            // ignored.
            if (jsonObject.has("conversation_id")) {
                // Gson maps the whole reply onto ConversationThread, which gives the thread id and
                // its list of messages.
                ConversationThread threadResponse = new Gson().fromJson(jsonObject
                        .toString(), ConversationThread.class);
                conversationId = threadResponse.conversationId;
                // Messages are appended in list order, so the reply's order is the on-screen
                // order; an empty list shows errorText instead.
                if (!threadResponse.messages.isEmpty()) {
                    errorText.setVisibility(View.GONE);
                    for (ChatMessage msg : threadResponse.messages) {
                        addMessageView(msg);
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Parse or view errors are only printed, including a non-numeric stored user id in
            // addMessageView; rows added before the failure stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Showing the error is left to NetworkUtils; a failure inside it is printed rather
            // than thrown.
            NetworkUtils.handleVolleyError(this, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LorvarelApplication.getInstance().trackScreenView(getString(R.string.member_chat));
    }

    /**
     * Function to dynamically create and add message views to chat layout.
     *
     * @param chatMsg chat message to add as chat items.
     */
    public final void addMessageView(ChatMessage chatMsg) {
        // The chat layout is given as parent only for layout params; the row is attached by
        // addView at the end.
        commentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.comment_child_layout,
                chatViewLayout, false);
        LinearLayout rightLayout = commentView.findViewById(R.id.mCommentRightLYT);
        TextView rightTV = commentView.findViewById(R.id.mCommentRightTXT);
        TextView rightTimeTV = commentView.findViewById(R.id.mCommentRightTimeTXT);
        LinearLayout leftLayout = commentView.findViewById(R.id.mCommentLeftLYT);
        TextView leftTV = commentView.findViewById(R.id.mCommentLeftTXT);
        TextView leftTimeTV = commentView.findViewById(R.id.mCommentLeftTimeTXT);
        String time;

        // A null message still adds the row, with neither side filled in.
        if (chatMsg != null) {
            // A message goes on the right when its userId equals the stored user id parsed as an
            // int, and on the left otherwise; for example, stored id "42" and message userId 42
            // put it on the right.
            if (chatMsg.userId == Integer.parseInt(userSession.getUserId())) {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                // set text
                rightTV.setText(chatMsg.body);

                // set time
                if (chatMsg.updatedAt != null && !chatMsg.updatedAt.equals("")) {
                    time = DateTimeUtils.formatTimeFromIso(chatMsg.updatedAt);
                    rightTimeTV.setText(time);
                } else {
                    // Without an updatedAt, as with a locally sent message, the current device
                    // time is shown; at 14:05 this pattern gives 14:05 followed by the locale's PM
                    // marker.
                    time = new SimpleDateFormat("HH:mm a").format(new Date());
                    rightTimeTV.setText(time);
                }
            } else {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
                // set text
                leftTV.setText(chatMsg.body);

                // set time
                if (chatMsg.updatedAt != null && !chatMsg.updatedAt.equals("")) {
                    time = DateTimeUtils.formatTimeFromIso(chatMsg.updatedAt);
                    leftTimeTV.setText(time);
                } else {
                    time = new SimpleDateFormat("HH:mm a").format(new Date());
                    leftTimeTV.setText(time);
                }
            }
        }
        chatViewLayout.addView(commentView);
    }

    /**
     * Function to call send message api and add conversation views to
     * chat layout.
     *
     * @param ctx Member chat activity context.
     */
    public static void sendMessage(MemberChatActivity ctx) {
        // A null activity is ignored. Any exception inside, whether from building the JSON or from
        // parsing the stored user id, is only printed.
        if (ctx != null) {
            try {
                String messageInput = ctx.messageInput.getText().toString();
                // Empty input, or a thread not loaded (yet), sends nothing and leaves the view unchanged.
                if (!TextUtils.isEmpty(messageInput) && ctx.conversationId != 0) {
                    if (NetworkUtils.isNetworkAvailable(ctx)) {
                        String url = "https://www.platform.example/api/conversations/" + ctx.conversationId +
                                "/messages?token=" + ctx.userSession.getToken();
                        // The body sent is {"message": {"body": text}}.
                        JSONObject jsonBody = new JSONObject();
                        JSONObject jsonPayload = new JSONObject();
                        jsonPayload.put("body", messageInput);
                        jsonBody.put("message", jsonPayload);
                        // The local copy carries the stored user id and no updatedAt, so
                        // addMessageView puts it on the right with the current time.
                        ChatMessage msg = new ChatMessage();
                        msg.body = messageInput;
                        msg.userId = Integer.valueOf(ctx.userSession.getUserId());
                        if (ctx.errorText.getVisibility() == View.VISIBLE) {
                            ctx.errorText.setVisibility(View.GONE);
                        }
                        ctx.addMessageView(msg);
                        // The row is added and the input cleared before the request is sent, so
                        // neither waits for the server to accept the message.
                        ctx.messageInput.getText().clear();
                        ctx.apiManager.sendRequest(ctx.sendConversationTag, Request.Method.POST, url,
                                jsonBody, ctx, ctx);
                    } else {
                        DateTimeUtils.showMessage(ctx, ctx.getResources().getString(R.string
                                .internet_connection_error));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
