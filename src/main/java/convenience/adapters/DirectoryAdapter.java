/*
 * Binds a list of CompanyProfile entries to rows inflated from bd_child. Each row shows the
 * company name, a "category/subCategory" line, the key offering, and one contact number. The
 * adapter keeps the caller's list by reference, so the owner edits it in place and then calls a
 * notify method. Clicks on a row's three tappable areas go to its DirectoryViewHolder, which was
 * built with the ViewIndexCallback given to the constructor.
 */
package convenience.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewIndexCallback;
import app.data.society.CompanyProfile;
import app.viewholder.DirectoryViewHolder;

import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public Context context;
    public ViewIndexCallback listener;
    /**
     * This is the same list object the constructor received, not a copy. getItemCount and
     * onBindViewHolder read it directly, so the owner's clear and add calls show only after it
     * calls notifyDataSetChanged.
     */
    public ArrayList<CompanyProfile> directories;

    public DirectoryAdapter(ArrayList<CompanyProfile> list, Context context,ViewIndexCallback listener) {
        directories = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView =
                LayoutInflater.from(context).inflate(R.layout.bd_child, parent, false);

        // The holder gets the listener here. The click wiring at the end of onBindViewHolder only
        // reaches the callback because of this.
        return new DirectoryViewHolder(rowView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DirectoryViewHolder
        // instances.
        DirectoryViewHolder buisinesDirectoryViewHolder = ((DirectoryViewHolder) holder);
        CompanyProfile directory = directories.get(position);

// Every bind looks the row's views up again through rowView rather than keeping them in fields on
// the holder.
TextView  mNameOfIndustry =        (TextView)buisinesDirectoryViewHolder.rowView.findViewById(R.id.mNameOfIndustry);
 TextView  categoryAndsubCategory =        (TextView)buisinesDirectoryViewHolder.rowView.findViewById(R.id.categoryAndsubCategory);
 TextView  mTypeofWork =        (TextView)buisinesDirectoryViewHolder.rowView.findViewById(R.id.mTypeofWork);
 TextView  mDirectoryContactNo =        (TextView)buisinesDirectoryViewHolder.rowView.findViewById(R.id.mDirectoryContactNo);

LinearLayout clickRetailDetails =        (LinearLayout)buisinesDirectoryViewHolder.rowView.findViewById(R.id.clickRetailDetails);
LinearLayout callByRetails =        (LinearLayout)buisinesDirectoryViewHolder.rowView.findViewById(R.id.callByRtails);
TextView  keyOfferingHeding =        (TextView)buisinesDirectoryViewHolder.rowView.findViewById(R.id.keyOfferingHeding);
LinearLayout mKnowMoreAboutHotels =        (LinearLayout)buisinesDirectoryViewHolder.rowView.findViewById(R.id.mKnowMoreAboutHotels);


mNameOfIndustry.setText(directory.companyName);


// Builds the "category/" prefix (category "Food" gives "Food/"). UrlBuilder.appendAndSetText then
// combines it with subCategory and fills categoryAndsubCategory.
UrlBuilder.appendAndSetText(new StringBuilder().append(directory.category).append("/"), directory.subCategory, categoryAndsubCategory);

        // A null or empty key offering uses INVISIBLE, which hides the text but still keeps its
        // space in the row layout.
        if (directory.keyOffering != null && !directory.keyOffering.equals("")) {
            mTypeofWork.setText(directory.keyOffering);
            mTypeofWork.setVisibility(View.VISIBLE);
        } else {
            mTypeofWork.setVisibility(View.INVISIBLE);


        }

         // Picks the first of mobile, landline1 and landline2 that is not null and not blank after
         // trim. The number is shown untrimmed. For example, mobile "   " with landline1 "12345"
         // shows "12345". makeCall in ClickToCallFragment dials in the same order.
         if (directory.mobile != null && directory.mobile.trim().length() > 0) {
                mDirectoryContactNo.setText(directory.mobile);
            } else if (directory.landline1 != null && directory.landline1.trim().length() > 0) {
                mDirectoryContactNo.setText(directory.landline1);
            } else if (directory.landline2 != null && directory.landline2.trim().length() > 0) {

                mDirectoryContactNo.setText(directory.landline2);
            }
            else
                {
                // "NA" appears only when all three numbers are null or blank. In that case
                // makeCall dials nothing.
                mDirectoryContactNo.setText("NA");
            }


        // All three clickable areas go to the holder, which was built with listener in onCreateViewHolder.
        clickRetailDetails.setOnClickListener(buisinesDirectoryViewHolder);
        callByRetails.setOnClickListener(buisinesDirectoryViewHolder);
        mKnowMoreAboutHotels.setOnClickListener(buisinesDirectoryViewHolder);
    }

}
