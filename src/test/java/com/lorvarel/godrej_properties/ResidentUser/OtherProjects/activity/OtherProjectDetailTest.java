/*
 * Opens the project detail screen with a Project built from builder 12's JSON and its list
 * position, the same pair of extras the list sends. It checks the header text, the document
 * carousel and both kinds of like. Project 0 has no logo and two documents; project 1 has a logo
 * and no documents, so its list is never given an adapter. Both likes land in like_things and are
 * told apart by the "thing" field: BuilderProject for the project, Attachfile for a document.
 */
package com.lorvarel.godrej_properties.ResidentUser.OtherProjects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Project;
import app.network.BackendCase;
import app.ui.documentviewer.ShowSlidingImageFragment;

/**
 * A project's detail as the projects list opens it (the project and its position): its text,
 * its documents in the viewer, and the likes of the project and of a document.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherProjectDetailTest extends BackendCase {

    /**
     * open() sets this, and every test calls it first because JUnit makes a new instance for each
     * test.
     */
    public OtherProjectDetailActivity activity;

    /**
     * The same position both indexes builder_projects and travels as an extra. The Project is
     * passed as an object extra, so it must be Serializable or Parcelable.
     */
    public void open(int position) throws Exception {
        JSONObject json = read("/estate_builders/12.json").getJSONArray("builder_projects").getJSONObject(position);
        Project project = new Gson().fromJson(json.toString(), Project.class);
        Intent intent = new Intent().putExtra("position", position).putExtra("projectJsonObject", project);
        activity = Robolectric.buildActivity(OtherProjectDetailActivity.class, intent).setup().get();
    }

    /**
     * Scrolling and idling first makes the row get laid out; findViewHolderForAdapterPosition
     * returns null for a row that is not attached, and .itemView would then throw.
     */
    public View document(int position) {
        activity.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theProjectShowsItsTextAndItsDocumentsOpenInTheViewer() throws Exception {
        open(0);
        assertEquals("Lakeview Residences", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.logoImage.getVisibility());
        assertEquals("Powai, Mumbai", activity.locationText.getText().toString());
        assertEquals("12", activity.totalLikesText.getText().toString());
        assertEquals(View.VISIBLE, activity.recyclerCardLayout.getVisibility());
        // Each document row shows its own like count; document 0 has 3 in this data.
        assertEquals("3 Likes", ((TextView) document(0).findViewById(R.id.imageTextLikes)).getText().toString());

        // Tapping the second document's image opens the "PreviewDialog" viewer with every document
        // URL and the tapped one as current.
        document(1).findViewById(R.id.neelamGalaryImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(2, viewer.documentUrls.size());
        assertEquals("https://www.propertyapp.example/uploads/lakeview-plan.jpg", viewer.currentFileUrl);
    }

    @Test
    public void aProjectWithALogoShowsItInPlaceOfItsName() throws Exception {
        open(1);
        assertEquals(View.GONE, activity.titleText.getVisibility());
        assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
        // With a logo, the project image comes from a drawable resource, and the name text is
        // hidden.
        assertEquals(R.drawable.mumbai, shadowOf(activity.projectImage.getDrawable()).getCreatedFromResId());
        assertNull(activity.recyclerView.getAdapter());
    }

    @Test
    public void likingTheProjectPostsTheLikeAndMarksItLiked() throws Exception {
        open(0);
        activity.likeLayout.performClick();
        // The progress dialog closing marks the like request as done. thing_id 1 is project 0's
        // id, and the like icon switches to its active drawable.
        await(() -> !activity.progressDialog.isShowing());

        JSONObject like = find("/like_things.json", "like_things", "thing", "BuilderProject");
        assertEquals("1", like.getString("thing_id"));
        assertEquals(R.drawable.like_active, shadowOf(activity.likeImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likingADocumentPostsItAndReloadsTheDocuments() throws Exception {
        open(0);
        // A document like reloads the documents by installing a new adapter. Comparing identity
        // with the old adapter tells the reload apart from the first load.
        Object before = activity.recyclerView.getAdapter();
        document(0).findViewById(R.id.mLikeLayoutGallery).performClick();
        await(() -> activity.recyclerView.getAdapter() != before && !activity.progressDialog.isShowing());

        JSONObject like = find("/like_things.json", "like_things", "thing", "Attachfile");
        assertNotNull(like);
        // 31 is document 0's id in this data; the reload still yields both documents.
        assertEquals("31", like.getString("thing_id"));
        assertEquals(2, activity.documents.size());
        assertEquals(View.VISIBLE, activity.recyclerCardLayout.getVisibility());
    }
}
