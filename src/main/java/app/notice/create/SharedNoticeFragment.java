/*
 * Lets the parent handle each response and fill notices, then removes every notice whose shared
 * value is 0 and refreshes the adapter so that only shared notices stay listed.
 */
package app.notice.create;

import java.util.Iterator;

import notices.Notice;

/**
 * The notice list's second page: the same paged list as NoticeFragment, keeping only the notices
 * that were shared with chosen members (shared other than 0, the rows that read "Shared").
 */
public class SharedNoticeFragment extends NoticeFragment {

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would cause.
        Iterator<Notice> iterator = notices.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().shared == 0) {
                iterator.remove();
            }
        }
        // The refresh is needed because the list shrank after super.onResponse filled it.
        adapter.notifyDataSetChanged();
    }
}
