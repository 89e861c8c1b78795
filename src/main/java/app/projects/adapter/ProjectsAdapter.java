/*
 * Feeds a list of Project rows into a RecyclerView, with each card showing a name, address,
 * description, like count, heart and main image. Taps on the card, the image and the like area are
 * routed to the DirectoryViewHolder, which is built with the ViewIndexCallback given to the
 * constructor. The like area gets that listener only while the project is not yet liked.
 */
package app.projects.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.model.Project;
import app.viewholder.DirectoryViewHolder;
import app.viewholder.ImageLoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util.UrlBuilder;

import java.util.ArrayList;

public class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Held by reference, so the owner can change the list and call notifyDataSetChanged to redraw.
     */
    public ArrayList<Project> projects;
    /**
     * Passed to every DirectoryViewHolder made in onCreateViewHolder, so every row reports to this
     * one callback.
     */
    public ViewIndexCallback listener;

    public ProjectsAdapter(Context context, ArrayList<Project> projects, FragmentManager activityCallback, ViewIndexCallback itemSelectListener) {
        this.context = context;
        this.projects = projects;
        this.listener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        DirectoryViewHolder holder = (DirectoryViewHolder) v ;
        Project project = projects.get(position);
        // The views are looked up from the row on every bind rather than kept in the holder.
        ImageView img = (ImageView) holder.rowView.findViewById(R.id.mProjectImageView);
        ProgressBar progressBar =(ProgressBar) holder.rowView.findViewById(R.id.homeprogress);
        CardView cardView=  (CardView) holder.rowView.findViewById(R.id.cardView);
        TextView mTextProjectTitle=(TextView) holder.rowView.findViewById(R.id.mTextProjectTitle);
        TextView mTextProjectLocation=(TextView) holder.rowView.findViewById(R.id.mTextProjectLocation);

        TextView mTextProjectDescription=(TextView) holder.rowView.findViewById(R.id.mTextProjectDescription);
        TextView totalLikes= (TextView) holder.rowView.findViewById(R.id.mTextTotalLikes);
        LinearLayout likeLayout=(LinearLayout)holder.rowView.findViewById(R.id.mLikeLayout);
        ImageView likeImage =(ImageView)holder.rowView.findViewById(R.id.mImageLike);
        ImageView mLocationImage = (ImageView) holder.rowView.findViewById(R.id.mImageProjectLocation);
        LinearLayout mLocationLayout =(LinearLayout)holder.rowView.findViewById(R.id.mImageProjectLocationLayout);

        mTextProjectTitle.setText(project.name);
        mTextProjectLocation.setText(project.address);
        // The empty-string prefix turns the int count into text, so 7 shows as "7".
        totalLikes.setText(""+project.totalLikes);

        mTextProjectDescription.setText(project.about);
        // An already liked project can not be liked again.
        if(project.isLiked == 1) {
            totalLikes.setTextColor(context.getResources().getColor(R.color.white));
            likeImage.setImageResource(R.drawable.like_active);
            // Clearing the listener matters because rows are reused: a row that last showed an
            // unliked project would otherwise still send like taps to the holder.
            likeLayout.setOnClickListener(null);
        } else {
            totalLikes.setTextColor(context.getResources().getColor(R.color.white));
            likeImage.setImageResource(R.drawable.like_inactive);
            likeLayout.setOnClickListener(holder);
        }


        // An empty image URL falls back to the bundled drawable. Otherwise Picasso loads the URL
        // without fade, and ImageLoadCallback receives the holder and this row's progress bar.
        if(!project.projectImageMain.equals("")){

            RequestCreator request = Picasso.get().load(project.projectImageMain);
            request.noFade();

            request.into(img, new ImageLoadCallback(holder, progressBar));
        }
        else {
            img.setImageResource(R.drawable.mumbai);
        }

        // The card and the image go to the holder whatever the like state.
        cardView.setOnClickListener(holder);
        img.setOnClickListener(holder);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the project row layout; the new holder carries the listener given to the
        // constructor.
        View v = UrlBuilder.inflate(parent, R.layout.neelam_project_child, parent, false);
        return new DirectoryViewHolder(v, listener);
    }
}
