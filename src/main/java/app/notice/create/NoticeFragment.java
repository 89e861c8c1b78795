/*
 * Shows a paged list of active notices fetched from a JSON web service. onCreateView builds the
 * list and loads page 1 when the notice board feature and menu permissions allow it. Scrolling
 * near the end loads further pages, up to the page count the server reports. Pull-to-refresh
 * clears the list and starts again from page 1. Each response is parsed with Gson and appended to
 * the notices list that the adapter shares, so pages appear in the order their responses arrive.
 */
package app.notice.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.CreateNoticeActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import notices.Notice;
import app.network.ApiClient;
import app.notice.list.NoticeListAdapter;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.EndlessScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends Fragment implements
        Response.ErrorListener, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last requested page, starting at 1.
     */
    public int currentPage = 1;
    public int perPage = 20;
    /**
     * Page total from the latest response's pages field. It stays 0 until a response arrives, so
     * scrolling loads nothing before then.
     */
    public int maxPages;
    public ProgressBar progressBar;
    public TextView errorText;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list. Responses append to it and onRefresh clears it.
     */
    public ArrayList<Notice> notices;
    public NoticeListAdapter adapter;
    public FloatingActionButton addButton;
    public AppPreferences session;
    public ApiClient httpRequest;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LorvarelDatabase db;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        this.db = LorvarelDatabase.getInstance(getActivity());
        notices = new ArrayList<>();
        session = new AppPreferences(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // vertical orientation
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        // The adapter is given the list itself, so later appends show once notifyDataSetChanged is
        // called.
        adapter = new NoticeListAdapter(getActivity(), notices, db);
        recyclerView.setAdapter(adapter);
        addButton = (FloatingActionButton) view.findViewById(R.id.fab);
        addButton.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // If the feature is on but noticeBoardIndex is false, nothing is loaded and no message is
        // set.
        if (FeatureFlags.noticeboardEnabled) {
            if (MenuPermissions.noticeBoardIndex) {
                if (MenuPermissions.noticeBoardShow) {
                    loadNotices(currentPage, perPage);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_permission_error);
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int current_page, int total_item_count) {
                NoticeFragment messageFragment = NoticeFragment.this;
                // Example: with maxPages 3 and currentPage 2, the page becomes 3 and page 3 is
                // requested. At currentPage 3 nothing more is loaded.
                if (messageFragment.currentPage < messageFragment.maxPages) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        messageFragment.currentPage += 1;
                    }
                    // When offline the page number is not advanced, so the same page is passed and
                    // loadNotices shows the no-connection toast.
                    messageFragment.loadNotices(currentPage, perPage);
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; loadNotices shows the progress bar instead.
        swipeRefreshLayout.setRefreshing(false);
        // The list is emptied before the reload so that page 1 is not appended twice.
        notices.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadNotices(currentPage, perPage);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        jsonObject.toString();

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // A response can arrive after the fragment is detached. In that case only the no-data view
        // is shown.
        if (getActivity() != null) {
            try {
                // A code field marks a server-side error. Its message, or the no-data string,
                // replaces the list.
                if (jsonObject.has("code")) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(jsonObject.optString("message", getString(R.string.no_data_error)));
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                // An empty object, or a missing or empty "noticeboards" array, shows no-data.
                JSONArray boards = jsonObject.optJSONArray("noticeboards");
                if (jsonObject.length() <= 0 || boards == null || boards.length() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                    return;
                }

                // optInt gives 0 when pages is missing, which stops further paging.
                maxPages = jsonObject.optInt("pages");
                Gson parser = new Gson();
                JSONArray noticeArray = jsonObject.getJSONArray("noticeboards");
                for (int i = 0; i < noticeArray.length(); i++) {
                    // Each element is turned back into text and mapped by Gson onto the Notice
                    // fields.
                    Notice notice = parser.fromJson(noticeArray.getJSONObject(i).toString(), Notice.class);
                    notices.add(notice);
                }
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    /**
     * Builds a GET URL from the session token, society id, page and page size. A display view of 1
     * selects the active-notice endpoint and any other value the post-sale one. The request is
     * queued with this fragment as both the success and the error listener.
     */
    public void loadNotices(int pageNumber, int pageSize) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String tag_json_obj = "NoticeFragment";
            String url;
            if (session.getDisplayView()==1){
                url = "https://api.society.example/active_notices.json?token=" + session.getToken()
                        + "&id_society=" + session.getSocietyId() + "&page=" + pageNumber + "&per_page=" + pageSize;
            }else {
                url = "https://api.society.example/post_sale_active_notices.json?token=" + session.getToken()
                        + "&id_society=" + session.getSocietyId() + "&page=" + pageNumber + "&per_page=" + pageSize;
            }
            httpRequest = ApiClient.getInstance(getActivity());
            httpRequest.addJsonRequest(tag_json_obj, Request.Method.GET, url, null, this, this);
        } else {
            // Offline, no request is sent and the user only sees a toast.
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button uses this listener, and it opens the create-notice screen.
        switch (view.getId()) {
            case R.id.fab:
                Intent intent = new Intent(getActivity(), CreateNoticeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event each time the list resumes.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.active_notice_list));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress bar is hidden whether or not the fragment is still attached.
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            NetworkUtils.handleVolleyError(getActivity(),error);
        }
    }
}
