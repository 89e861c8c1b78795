/*
 * Holds the activity and leaves the reading and sending of the typed text to the static
 * MemberChatActivity.sendMessage.
 */
package app.client.core.tabs.account.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.BottomTab.Account.activity.MemberChatActivity;

/**
 * The chat's send button: sends what the member typed.
 */
public class AddMessageClickListener implements View.OnClickListener {

    public final MemberChatActivity activity;

    public AddMessageClickListener(MemberChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MemberChatActivity.sendMessage(activity);
    }
}
