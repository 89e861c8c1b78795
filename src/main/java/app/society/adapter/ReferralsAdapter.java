/*
 * Shows the caller's referral list, one row per Referral, with the project, the referee's name and
 * a combined contact line; the rows take no clicks.
 */
package app.society.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.model.referral.Referral;

/**
 * The rows of MyReferralFragment: the referred project, then the name, phone and email sent with
 * it.
 */
public class ReferralsAdapter extends RecyclerView.Adapter<ReferralsAdapter.ReferralViewHolder> {

    public Context context;
    public ArrayList<Referral> referrals;

    public ReferralsAdapter(Context context, ArrayList<Referral> referrals) {
        this.context = context;
        this.referrals = referrals;
    }

    @Override
    public int getItemCount() {
        return referrals.size();
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReferralViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_referral, parent, false));
    }

    @Override
    public void onBindViewHolder(ReferralViewHolder holder, int position) {
        Referral referral = referrals.get(position);
        holder.projectText.setText(referral.projectName);
        holder.nameText.setText(referral.refName);
        // Phone and email share one line, joined by two spaces. Java string concatenation turns a
        // null field into the text "null", e.g. phone "98" with a null email shows "98  null".
        holder.contactText.setText(referral.refPhone + "  " + referral.clientEmail);
    }

    /**
     * Finds its three text views once, so binding only sets their text.
     */
    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        public TextView projectText, nameText, contactText;

        public ReferralViewHolder(View itemView) {
            super(itemView);
            projectText = itemView.findViewById(R.id.mTxtReferralProject);
            nameText = itemView.findViewById(R.id.mTxtReferralName);
            contactText = itemView.findViewById(R.id.mTxtReferralContact);
        }
    }
}
