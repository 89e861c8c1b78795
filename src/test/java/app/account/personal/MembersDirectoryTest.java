/*
 * Drives MembersDirectoryFragment inside a bare AppCompatActivity under Robolectric, along with
 * the MemberChatActivity that a row tap starts, against the backend that BackendCase serves.
 * open() mounts the fragment the way the account page does and waits for page one. search() and
 * row() then type queries and read the laid-out rows. chat() builds on open(): it taps a row,
 * builds the chat from the intent that tap recorded, and waits for its thread, while sent() reads
 * back what the backend received. Every test starts from open(), and JUnit gives each test a fresh
 * instance, so the activity and fragment fields never carry over between tests.
 */
package app.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.BottomTab.Account.activity.MemberChatActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.BackendCase;

/**
 * The members directory (MembersDirectoryFragment in crmContainer, as the account page opens it)
 * against the backend stand-in: paged, searched and refreshed, and a member's row opening the chat
 * (MemberChatActivity) with its thread and a message sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersDirectoryTest extends BackendCase {

    /**
     * Host activity for the fragment; the tests also use it to resolve strings and to read the
     * chat intent that a row tap records.
     */
    public AppCompatActivity activity;
    public MembersDirectoryFragment fragment;

    /** Opens the directory in crmContainer as PersonalInfoFragment does and waits for page 1. */
    public void open() throws InterruptedException {
        // A plain AppCompatActivity is enough here because the fragment only needs a container
        // with the id crmContainer, which the next lines supply.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.crmContainer);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.crmContainer, new MembersDirectoryFragment()).commit();
        // The transaction only runs on the main looper, so idling it creates the fragment and its
        // views before findFragmentById looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (MembersDirectoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);
        // Page one answers off the main thread, so the test waits until members fills instead of
        // asserting at once.
        await(() -> !fragment.members.isEmpty());
    }

    public void search(String text, int rows) throws InterruptedException {
        fragment.searchEditText.setText(text);
        // The hidden progress bar shows the search request has finished, and the row count shows
        // its answer was applied; for example, clearing a search waits for the list to go from 1
        // back to 15.
        await(() -> fragment.progressBar.getVisibility() == View.GONE && fragment.members.size() == rows);
        // Lets RecyclerView lay out the new rows so that row() can find them by position.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String row(int position, int id) {
        // findViewByPosition returns only rows that are laid out, so a position off screen gives
        // null and fails here with a NullPointerException.
        View row = fragment.recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstPageShowsAndScrollingToItsEndLoadsTheNext() throws InterruptedException {
        open();
        // Page one holds 15 members and the backend reports 2 pages in all, so only one member,
        // the 16th, arrives with page two.
        assertEquals(15, fragment.members.size());
        assertEquals(2, fragment.totalPages);
        assertEquals("Asha Rao", row(0, R.id.mTxtMemberName));
        assertEquals("A-101", row(0, R.id.mTxtMemberFlat));
        assertEquals("201", row(2, R.id.mTxtMemberFlat));

        // Scrolling 5000 pixels reaches the end of 15 rows, which is what triggers the request for
        // the next page.
        fragment.recyclerView.scrollBy(0, 5000);
        await(() -> fragment.members.size() == 16);
        assertEquals(2, fragment.page);
        assertEquals("Isha Verma", fragment.members.get(15).name);
        // the last page asks for no more
        fragment.recyclerView.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        // page stays at 2 because it already equals totalPages, so reaching the end again starts
        // no request.
        assertEquals(2, fragment.page);
    }

    @Test
    public void aSearchShowsOnlyTheMatchesAndClearingItBringsBackTheList() throws InterruptedException {
        open();
        search("mehta", 1);
        assertEquals("Rahul Mehta", row(0, R.id.mTxtMemberName));
        // While a query is active, swipe-to-refresh is disabled; clearing the query enables it
        // again.
        assertTrue(fragment.isSearching);
        assertFalse(fragment.swipeRefreshLayout.isEnabled());

        // An empty query brings back the unfiltered first page of 15, not just the rows that
        // matched before.
        search("", 15);
        assertEquals("Asha Rao", row(0, R.id.mTxtMemberName));
        assertTrue(fragment.swipeRefreshLayout.isEnabled());
        // a full name, with its space
        search("Rahul Mehta", 1);
        assertEquals("Rahul Mehta", row(0, R.id.mTxtMemberName));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheNoDataText() throws InterruptedException {
        open();
        search("zzz", 0);
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorText.getVisibility());
        assertEquals(activity.getString(R.string.no_data_error), fragment.errorText.getText().toString());
    }

    @Test
    public void pullingToRefreshStartsAgainFromTheFirstPage() throws Exception {
        open();
        fragment.recyclerView.scrollBy(0, 5000);
        await(() -> fragment.members.size() == 16);
        // Refreshing after page two has loaded drops the list from 16 back to 15 and resets page
        // to 1, so a refresh discards loaded pages rather than reloading all of them.
        pull(fragment.swipeRefreshLayout);
        await(() -> fragment.members.size() == 15);
        assertEquals(1, fragment.page);
        assertEquals("Asha Rao", fragment.members.get(0).name);
    }

    /** Opens the directory, taps the member in the row and opens the chat that the tap starts. */
    public MemberChatActivity chat(int position) throws InterruptedException {
        open();
        // The fragment starts the chat with startActivity, which Robolectric records instead of
        // launching, so the intent is read back on the next line.
        fragment.recyclerView.getLayoutManager().findViewByPosition(position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberChatActivity.class.getName(), intent.getComponent().getClassName());
        // Building the chat from the recorded intent gives it the same extras a real launch would
        // carry.
        MemberChatActivity chat = Robolectric.buildActivity(MemberChatActivity.class, intent).setup().get();
        // conversationId stays 0 until the thread's answer arrives; the idle after it lets the
        // loaded messages render.
        await(() -> chat.conversationId != 0);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The messages that the stand-in received for the conversation; empty until one arrives. */
    public JSONArray sent() {
        try {
            // Any failure to read conversation 1's messages, such as before the first one is
            // posted, yields an empty array, so await conditions can always compare lengths.
            return read("/api/conversations/1/messages").getJSONArray("messages");
        } catch (Exception none) {
            return new JSONArray();
        }
    }

    @Test
    public void aMembersChatLoadsTheThreadAndSendsAMessage() throws Exception {
        // The user id decides which messages count as the user's own: those show on the right, and
        // everyone else's show on the left.
        prefs.setUserId("101");
        MemberChatActivity chat = chat(1);
        assertEquals("Rahul Mehta", ((TextView) chat.findViewById(R.id.toolbarTitleTXT)).getText().toString());
        assertEquals(2, chat.chatViewLayout.getChildCount());
        View theirs = chat.chatViewLayout.getChildAt(0);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.mCommentLeftLYT).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.mCommentRightLYT).getVisibility());
        assertEquals("Is the parking slot near the gate free this weekend?", text(theirs, R.id.mCommentLeftTXT));
        assertEquals("10:15 AM", text(theirs, R.id.mCommentLeftTimeTXT));
        View mine = chat.chatViewLayout.getChildAt(1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mCommentRightLYT).getVisibility());
        assertEquals("Yes, you can use it.", text(mine, R.id.mCommentRightTXT));
        assertEquals("02:05 PM", text(mine, R.id.mCommentRightTimeTXT));

        chat.messageInput.setText("Thanks, I will park there on Saturday.");
        // The message is added to the layout and the input is cleared straight away, before the
        // post reaches the backend; the await on sent() then confirms it arrived.
        chat.addMessageLayout.performClick();
        assertEquals(3, chat.chatViewLayout.getChildCount());
        assertEquals("Thanks, I will park there on Saturday.", text(chat.chatViewLayout.getChildAt(2), R.id.mCommentRightTXT));
        assertEquals("", chat.messageInput.getText().toString());
        await(() -> sent().length() == 1);
        assertEquals("Thanks, I will park there on Saturday.", sent().getJSONObject(0).getString("body"));
    }

    @Test
    public void aMessageIsNeitherSentNorShownWhileTheThreadIsNotLoaded() throws Exception {
        prefs.setUserId("101");
        open();
        fragment.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        // The token expires after the tap but before the chat is built, so only the chat's thread
        // request is refused and conversationId stays 0.
        prefs.setToken("expired-token");
        MemberChatActivity chat = Robolectric.buildActivity(MemberChatActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        chat.messageInput.setText("Hello");
        chat.addMessageLayout.performClick();
        // Nothing is added and the input keeps its text, because sending needs a loaded thread.
        assertEquals(0, chat.chatViewLayout.getChildCount());
        assertEquals("Hello", chat.messageInput.getText().toString());
    }

    @Test
    public void anEmptyThreadShowsTheNoMessagesTextUntilAMessageIsSentAndEmptyInputSendsNothing() throws Exception {
        prefs.setUserId("101");
        // Replaces the backend's conversation reply with an empty thread before the chat opens.
        send("PUT", "/api/conversations", "{\"count\": 0, \"messages\": []}");
        MemberChatActivity chat = chat(0);
        assertEquals(0, chat.chatViewLayout.getChildCount());
        assertEquals(View.VISIBLE, chat.errorText.getVisibility());

        // A tap with an empty input adds no row.
        chat.addMessageLayout.performClick();
        assertEquals(0, chat.chatViewLayout.getChildCount());

        chat.messageInput.setText("Hello");
        chat.addMessageLayout.performClick();
        // The first message sent hides the no-messages text.
        assertEquals(View.GONE, chat.errorText.getVisibility());
        assertEquals(1, chat.chatViewLayout.getChildCount());
        await(() -> sent().length() == 1);
    }
}
