/*
 * Lists goods gate passes. Each row shows the person's photo, name, visitor type and item name,
 * plus an In or Out badge chosen by whether outAt is set. Rows that are out also show outAt
 * reformatted for display. Tapping a card opens the detail screen for that row's GatePass through
 * GoodsOutwardClickListener.
 */
package app.resident.visitor.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lorvarel.godrej_properties.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.staff.GatePass;

public class GoodsOutwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<GatePass> items;

    /**
     * The context must be an Activity, or the cast throws ClassCastException when the adapter is
     * built.
     */
    public GoodsOutwardAdapter(Context context, ArrayList<GatePass> items) {
        this.context = context;
        Activity activity = (Activity) context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.gifts_list_child, parent, false);
        return new GoodsOutwardViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsOutwardViewHolder giftHolder = ((GoodsOutwardViewHolder) holder);
        context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
        final GatePass item = items.get(position);

        String Name = item.name;
        String getImage = item.profileImage;
        String visitorType = item.visitorType;
        String goodsname = item.itemName;
        String outTime = item.outAt;

        // Rows without a profile image get the goods-outward profile icon rather than an empty
        // view.
        if (getImage != null) {
            Glide
                    .with(context)
                    .load(getImage)
                    .apply(new RequestOptions().fitCenter().placeholder(R.drawable.loading))
                    .into(giftHolder.profileImage);

        } else {
            giftHolder.profileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_profile_good_outward_list));
        }

        giftHolder.nameText.setText(Name);
        giftHolder.staffOrOtherText.setText(visitorType);
        giftHolder.goodText.setText(goodsname);

        // A null outAt means the goods have not left. The badge reads In, and the time view is
        // made INVISIBLE, so it still takes up its space and the row height stays steady.
        if (outTime == null) {
            giftHolder.inOutText.setText("In");
            giftHolder.inOutText.setBackground(context.getResources().getDrawable(R.drawable.goods_outward_in_bg));
            giftHolder.outTimeText.setVisibility(View.INVISIBLE);
        } else {
            giftHolder.inOutText.setText("Out");
            giftHolder.inOutText.setBackground(context.getResources().getDrawable(R.drawable.goods_outward_out_bg));
            // outAt is parsed as a timestamp with milliseconds and a numeric zone offset. It is
            // shown as day/month/year and 12-hour time with AM/PM, in the device's default zone
            // and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            SimpleDateFormat newTimeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            String convertedDate = null;
            try {
                // If parsing fails, only the stack trace is printed and the time view keeps
                // whatever text and visibility it already had.
                convertedDate = newTimeFormat.format(sdf.parse(outTime));
                giftHolder.outTimeText.setText(convertedDate);
                giftHolder.outTimeText.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A new listener is made on each bind and holds the GatePass itself, so a tap opens the
        // item bound to that card.
        giftHolder.cardView.setOnClickListener(new GoodsOutwardClickListener(this, item));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only rebound for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class GoodsOutwardViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public CircularImageView profileImage;
        public TextView nameText, staffOrOtherText, goodText, outTimeText, inOutText;

        public GoodsOutwardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.crdVw);
            profileImage = itemView.findViewById(R.id.ivGoodProfilePic);
            nameText = itemView.findViewById(R.id.tvName);
            staffOrOtherText = itemView.findViewById(R.id.tvStaffOrOther);
            goodText = itemView.findViewById(R.id.tvGood);
            outTimeText = itemView.findViewById(R.id.tvOutTime);
            inOutText = itemView.findViewById(R.id.tvInOut);
        }
    }
}
