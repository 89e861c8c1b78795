/*
 * Shows the details of one project handed over in the launching intent, lets the user like it, and
 * can reload its document gallery. onCreate fills every view from the Parcelable Project extra. A
 * click on the like layout builds a JSON body and sends it through likeProject. The GalleryAdapter
 * can call back into onRefresh through the Refreshable callback, which fetches the whole project
 * list again. Both requests answer in the same onResponse, which tells them apart by the tag of
 * the shared ApiClient's current request, and the intent's position picks this project out of the
 * refreshed list, so it must match the server's ordering.
 */
package com.lorvarel.godrej_properties.ResidentUser.OtherProjects.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.model.Project;
import app.model.ProjectDocument;
import app.projects.adapter.GalleryAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.network.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherProjectDetailActivity extends AppCompatActivity
        implements View.OnClickListener, Response.Listener, Response.ErrorListener, Refreshable {

    /**
     * Horizontal gallery of the project's documents, fed by GalleryAdapter.
     */
    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public ProgressDialog progressDialog;
    public ApiClient requestManager;
    /**
     * Raw documents array from the last refresh; set to null while a refresh is in flight.
     */
    public JSONArray documentsArray;
    public Project projectData;
    /**
     * Project id as text, sent as thing_id in like requests; stays null when no project extra
     * arrived.
     */
    public String thingId;
    public ImageView likeImage, logoImage;
    public LinearLayout likeLayout, recyclerCardLayout;
    public ImageView projectImage;
    public TextView totalLikesText;
    public TextView titleText;
    public TextView locationText;
    public TextView descriptionText;
    public AppPreferences session;
    /**
     * Used as the tag of like requests; onResponse treats any tag other than "Get" as a like
     * result.
     */
    public String requestMethod = "POST";
    /**
     * Reused list that is cleared and refilled on each refresh, so repeated refreshes do not pile
     * up entries.
     */
    public ArrayList<ProjectDocument> documents;
    /**
     * Index of this project inside the server's builder_projects array, read back in onResponse.
     */
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_neelam_project_detail);

        this.documentsArray = new JSONArray();
        this.documents = new ArrayList<>();
        session = new AppPreferences(this);
        likeImage = this.findViewById(R.id.mImageLike);
        logoImage = this.findViewById(R.id.mProjectLogoImageView);
        recyclerCardLayout = this.findViewById(R.id.recuclerCardView);
        projectImage = this.findViewById(R.id.mProjectImageView);
        TextView moreMenuButton = this.findViewById(R.id.mTextMore);
        totalLikesText = this.findViewById(R.id.mTextTotalLikes);
        likeLayout = this.findViewById(R.id.circularLikeLayout);
        titleText = this.findViewById(R.id.mTextProjectTitle);
        locationText = this.findViewById(R.id.mTextProjectLocation);
        descriptionText = this.findViewById(R.id.mTextProjectDescription);
        recyclerView = this.findViewById(R.id.mRecyclerView);
        recyclerView = this.findViewById(R.id.mRecyclerView);
        // The vertical orientation given here is replaced by horizontal on the next line before
        // the manager is attached, so the gallery scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);

        likeLayout.setOnClickListener(this);

        // Without extras none of the project views are filled and the gallery card keeps its
        // layout default.
        if (getIntent().getExtras() != null) {
            projectData = getIntent().getExtras().getParcelable("projectJsonObject");
            position = getIntent().getExtras().getInt("position");

            if (projectData != null) {
                // Turns the numeric id into text, for example 57 becomes "57".
                thingId = new StringBuilder().append(projectData.id).toString();
                // Only 1 counts as liked; any other value shows the inactive state, using the same
                // colours as the like response in onResponse.
                if (projectData.isLiked == 1) {
                    totalLikesText.setTextColor(getResources().getColor(R.color.primary));
                    likeImage.setImageResource(R.drawable.like_active);
                } else {
                    totalLikesText.setTextColor(
                            getResources().getColor(R.color.white));
                    likeImage.setImageResource(R.drawable.like_inactive);
                }

                // An empty image URL falls back to a bundled picture instead of a network load.
                if (!projectData.projectImageMain.isEmpty()) {
                    // Image
                    RequestCreator requestCreator = Picasso.get().load(projectData.projectImageMain);
                    requestCreator.noFade();
                    requestCreator.placeholder(R.drawable.loading);
                    requestCreator.into(projectImage, null);
                } else {
                    projectImage.setImageResource(R.drawable.mumbai);
                }

                // Logo and title are exclusive: with a logo URL the title text is hidden,
                // otherwise the logo is hidden and the name shown as text.
                if (!projectData.projectLogoMain.isEmpty()) {
                    // Image
                    titleText.setVisibility(View.GONE);
                    RequestCreator requestCreator = Picasso.get().load(projectData.projectLogoMain);
                    requestCreator.noFade();
                    requestCreator.placeholder(R.drawable.loading);
                    requestCreator.into(logoImage, null);
                } else {
                    logoImage.setVisibility(View.GONE);
                    titleText.setText(projectData.name);
                }

                descriptionText.setText(projectData.about);
                totalLikesText.setText(new StringBuilder().append(projectData.totalLikes).toString());
                locationText.setText(projectData.address);

                // The adapter is attached only when there are documents, but the card is made
                // visible either way.
                if (projectData.documents.size() != 0) {
                    adapter = new GalleryAdapter(this, projectData.documents, this.getSupportFragmentManager());
                    adapter.callback = this;
                    recyclerView.setAdapter(adapter);
                }
                recyclerCardLayout.setVisibility(View.VISIBLE);
            }
        }

        // The toolbar's built-in title is turned off; the custom TextView below carries the
        // heading.
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        this.getSupportActionBar().setTitle(null);

        TextView titleTxt = findViewById(R.id.toolbarTitleTXT);
        titleTxt.setText("Other Projects");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen-view event every time the screen comes to the front.
        DateTimeUtils.trackUserEvent(this, this.getString(R.string.other_project_detail));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts the like body with the session token in the query string; needs network, and shows a
     * blocking dialog that onResponse or onErrorResponse dismisses.
     */
    public final void likeProject(JSONObject postObject) {
        StringBuilder url = new StringBuilder("https://www.homeportal.example/like_things.json?token=");
        url.append(session.getToken());

        if (NetworkUtils.isNetworkAvailable(this)) {
            this.progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            this.requestManager = ApiClient.getInstance(this);
            // Tagged with requestMethod so onResponse takes the like branch.
            requestManager.request(requestMethod, Request.Method.POST, url.toString(), postObject, this, this);
        } else {
            DateTimeUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onRefresh() {
        this.documentsArray = null;
        if (NetworkUtils.isNetworkAvailable(this)) {
            this.progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            // Reload the builder's project list; the documents of the project at this position are shown
            StringBuilder url = new StringBuilder("https://www.homeportal.example/estate_builders/");
            url.append("12.json?token=");
            url.append(session.getToken());
            this.requestManager = ApiClient.getInstance(this);
            requestManager.request("Get", Request.Method.GET, url.toString(), null, this, this);
        } else {
            DateTimeUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Only the like layout is registered with this listener, so every click is a like toggle.
     */
    @Override
    public void onClick(View v) {
        DateTimeUtils.playBlinkAlert(this.getApplicationContext(), v);
        // Builds {"like_thing":{"thing":"BuilderProject","thing_id":thingId}} and hands it to
        // likeProject.
        JSONObject likeJsonObject = new JSONObject();
        JSONObject likePostObject = new JSONObject();
        try {
            likeJsonObject.put("thing", "BuilderProject");
            likeJsonObject.put("thing_id", thingId);
            likePostObject.put("like_thing", likeJsonObject);
            likeProject(likePostObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object object) {
        // The cast relies on the ApiClient delivering a JSONObject.
        JSONObject response = (JSONObject) object;
        try {

            // Dismissed before the content check, so the dialog closes even when the body is
            // empty.
            this.progressDialog.dismiss();
            if (response.length() > 0) {
                // The tag of the latest request on the shared ApiClient decides which kind of
                // answer this is.
                if (this.requestManager.request.getTag().equals("Get")) {

                    Gson jsonParser = new Gson();
                    // For position 2 this reads builder_projects[2].documents; an index past the
                    // end throws JSONException, the outer catch takes it and the gallery stays as
                    // it was.
                    this.documentsArray = response.getJSONArray("builder_projects").getJSONObject(position).getJSONArray("documents");
                    documents.clear();

                    for (int i = 0; i < this.documentsArray.length(); i++) {
                        // Each entry is turned back into a string and parsed by Gson into a
                        // ProjectDocument.
                        ProjectDocument document = jsonParser.fromJson(documentsArray.getJSONObject(i).toString(), ProjectDocument.class);
                        documents.add(document);
                    }
                    adapter = new GalleryAdapter(this, documents, this.getSupportFragmentManager());
                    adapter.callback = this;
                    recyclerView.setAdapter(adapter);
                    // An empty refreshed list hides the whole gallery card.
                    if (documentsArray.length() > 0) {
                        recyclerCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerCardLayout.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    try {
                        // The like answer carries is_liked as "1" or another value and the new
                        // total_likes count shown in the counter.
                        if (response.getString("is_liked").equals("1")) {
                            likeImage.setImageResource(R.drawable.like_active);
                            totalLikesText.setTextColor(getResources().getColor(R.color.primary));
                        } else {
                            totalLikesText.setTextColor(
                                    getResources().getColor(R.color.white));
                            likeImage.setImageResource(R.drawable.like_inactive);
                        }
                        totalLikesText.setText(response.getString("total_likes"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the dialog first, then hands the error to the shared network error handler.
        this.progressDialog.dismiss();
        NetworkUtils.handleVolleyError(this, error);
    }
}
