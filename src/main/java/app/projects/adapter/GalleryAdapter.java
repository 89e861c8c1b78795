/*
 * Binds a list of project documents to image tiles, each showing its like count and a liked or
 * unliked heart, and handles taps on the tile or its like area. Binding stores the row position as
 * the tag of both clickable views, and onClick reads it back to pick the item. A like tap builds a
 * JSON body and hands it to sendLike, which shows a progress dialog and queues a POST through
 * ApiClient with this adapter as the listener. onResponse or onErrorResponse then closes that same
 * dialog, and a success asks the Refreshable callback to reload. An image tap opens a sliding
 * preview dialog over the whole list.
 */
package app.projects.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.model.ProjectDocument;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.DateTimeUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import app.network.NetworkUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows project documents as image tiles with like counts. One instance handles clicks for every
 * row and is passed to addRequest as both callbacks. onResponse gets the like response and
 * onErrorResponse gets the error.
 */
public class GalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    /**
     * Backing list, held by reference; onBindViewHolder reads it and the preview dialog receives
     * it whole.
     */
    public ArrayList<ProjectDocument> items;
    public Context context;
    public AppPreferences prefs;
    public FragmentManager fragmentManager;
    /**
     * Set by sendLike and closed by either response method, so a response handler expects sendLike
     * to have opened it first.
     */
    public ProgressDialog progressDialog;
    /**
     * Used as the request tag when a like is queued.
     */
    public String likeType="Post";
    /**
     * onResponse calls this after a successful like, and the constructor does not set it, so it
     * has to be assigned before a like succeeds.
     */
    public Refreshable callback;

    public GalleryAdapter(Context context, ArrayList<ProjectDocument> items, FragmentManager fragmentManager) {
        this.items = items;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.prefs = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Picasso loads the document URL into the tile without the fade-in and shows the loading
        // drawable until the image arrives; the null callback means nothing is told of success or
        // failure.
        RequestCreator request = Picasso.get().load(items.get(position).document);

        request.noFade();
        request.placeholder(R.drawable.loading);
        request.into(holder.galleryImage,null);
        String url=items.get(position).document;
        // The count is joined to text, so a totalLikes of 3 shows as "3 Likes".
        holder.likesText.setText(items.get(position).totalLikes+" Likes");
        // Only an isLiked of exactly 1 gives the active heart and primary text colour; any other
        // value gives the inactive look.
        if(items.get(position).isLiked==1){
            holder.likeImage.setImageResource(R.drawable.like_active);
            holder.likesText.setTextColor(context.getResources().getColor(R.color.primary));

        }else{
            holder.likesText.setTextColor(context.getResources().getColor(R.color.secondary_text));
            holder.likeImage.setImageResource(R.drawable.like_inactive);
        }
        // The position is read back in onClick.
        holder.galleryImage.setTag(position);
        holder.likeLayout.setTag(position);
        // Both views share this adapter as listener, and onClick tells them apart by view id.
        holder.galleryImage.setOnClickListener(this);
        holder.likeLayout.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.neelam_gallery_child, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Posts a like. The dialog opened here is dismissed in onResponse or onErrorResponse. When NetworkUtils.isNetworkAvailable(context) is false,
     * only the connection message is shown, no dialog opens and nothing is queued.
     */
    public final void sendLike(JSONObject jsonObject){

        // The like endpoint, with the stored token appended through UrlBuilder.
        String url = UrlBuilder.appendToken(
                prefs,
                UrlBuilder.newBuilder("https://www.propertyapp.example/like_things.json?token=")
        );

        if (NetworkUtils.isNetworkAvailable(context))
        {
            // The dialog is not cancelable, so it stays up until one of the response methods
            // dismisses it.
            progressDialog = ProgressDialog.show(context, "", "Please Wait...", false);
            ApiClient.getInstance(context).addRequest(likeType, Request.Method.POST, url, jsonObject, GalleryAdapter.this, GalleryAdapter.this);
        } else {
            DateTimeUtils.showMessage(context, context.getString(R.string.internet_connection_error));
        }
    }
    @Override
    public void onResponse(Object data) {
        JSONObject jsonObject=(JSONObject) data;
        // Closes the dialog from sendLike, then asks the owner to reload so the new count and
        // heart show.
        progressDialog.dismiss();
        callback.onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored in onBindViewHolder, so unboxing it relies on the
        // view having been bound.
        int pos=(int)v.getTag();
        switch (v.getId()) {
            case R.id.mLikeLayoutGallery:
                DateTimeUtils.hideKeyboard(context,v);
                // The id is sent as text, so an id of 42 gives the body
                // {"like_thing":{"thing":"Attachfile","thing_id":"42"}}.
                String id= String.valueOf(items.get(pos).id);
                JSONObject likeThing= new JSONObject();
                JSONObject like_thing= new JSONObject();

                try {
                    likeThing.put("thing","Attachfile");
                    likeThing.put("thing_id",id);
                    like_thing.put("like_thing",likeThing);
                    sendLike(like_thing);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.neelamGalaryImage:
                ShowSlidingImageFragment dialog = new ShowSlidingImageFragment();
                Bundle args = new Bundle();
                // putParcelableArrayList takes the full list, so ProjectDocument has to be
                // Parcelable; the preview then opens at the tapped position.
                args.putParcelableArrayList("GALLERY_DOCUMENT", items);
                args.putInt("item_position", pos);
                dialog.setArguments(args);
                dialog.show(fragmentManager, "PreviewDialog");
                break;
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Closes the dialog opened by sendLike before the error is reported.
        progressDialog.dismiss();
        NetworkUtils.handleVolleyError(context,error);
    }

    /**
     * Holds the four views of one tile, looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout likeLayout;
        public ImageView galleryImage;
        public ImageView likeImage;
        public TextView likesText;
        public ViewHolder(View v) {
            super(v);
            likeLayout=v.findViewById(R.id.mLikeLayoutGallery);
            likeImage=v.findViewById(R.id.mLikeImageView);
            galleryImage=v.findViewById(R.id.neelamGalaryImage);
            likesText=v.findViewById(R.id.imageTextLikes);
        }
    }
}
