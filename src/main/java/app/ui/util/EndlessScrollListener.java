/*
 * Keeps a small state across scroll events. loading is true while a page is awaited, and it is
 * cleared only when the adapter's item count rises above previousTotal. Subclasses implement
 * onLoadMore to fetch the given page. reset is called when the list is emptied, since otherwise
 * previousTotal would stay above the new count and no further page would be asked for.
 */
package app.ui.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list has been scrolled down to within a few rows of its end. A
 * new request is made only after the list has grown since the last one.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int visibleThreshold = 5;
    // private, so that a subclass body written inside a screen reads the screen's own currentPage
    private int currentPage = 1;
    public int previousTotal = 0;
    public boolean loading = true;

    public abstract void onLoadMore(int page, int totalItemsCount);

    /** Starts over from the first page, for a list that has been emptied. */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or idle scrolls are ignored, and so are layout managers other than
        // LinearLayoutManager.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        // A count above the last total means the awaited page has arrived. A page that adds no
        // rows leaves loading set, so no further request follows.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With the default threshold of 5 and 20 items, a last visible position of 15 gives 15 + 5
        // >= 20 and asks for the next page, while position 14 waits.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, total);
        }
    }
}
