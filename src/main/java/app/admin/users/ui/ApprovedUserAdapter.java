/*
 * Binds approved society members to card rows and acts as the Volley reply target for the disable
 * requests its rows send. Each bind fills the date, name, phone, role badge and block/flat text
 * from the member at that position. It then attaches a details listener and a disable listener,
 * each built with this adapter and the position, and the disable listener also gets the member id.
 * Those listeners read the public context, session, log tag and users fields directly. A non-empty
 * reply restarts the user management screen, and errors go to the shared handler while a context
 * is set.
 */
package app.admin.users.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.Admin.ManageUser.activity.AdminUserManageActivity;
import com.lorvarel.godrej_properties.R;

import app.prefs.AppPreferences;
import app.society.SocietyMember;
import app.ui.util.DateTimeUtils;
import app.network.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApprovedUserAdapter extends RecyclerView.Adapter  implements Response.Listener, Response.ErrorListener
{
    public Context context;
    public String logTag = "ApprovedUserAdapterSample";
    /**
     * This is whichever list the rows show. The fragment swaps it for a filtered copy while
     * searching and back to its full list on each fetch, so positions index the current one.
     */
    public ArrayList<SocietyMember> users;
    public int selectedPosition;
    public AppPreferences sessionManager;

    public ApprovedUserAdapter(Context context, ArrayList<SocietyMember> userList)
    {
        this.context = context;
        this.users = userList;
        this.sessionManager =new AppPreferences(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    @Override
    public int getItemCount()
    {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates ApprovedUserViewHolder
        // instances.
        ApprovedUserViewHolder holder1 = (ApprovedUserViewHolder) holder;
        // Any exception while binding, such as a null user or userFlat, is printed. The row is
        // then cleared and its click listeners removed.
        try {

            sessionManager.getFirstName();
            sessionManager.getLastName();

            // The name line is first and last name joined by a space, for example "Asha Doe".
            String firstName=users.get(position).user.firstName;
            String lastName=users.get(position).user.lastName;

            String name= firstName+" "+lastName;

            holder1.dateText.setText(DateTimeUtils.formatDateOnly(users.get(position).createdAt));
            holder1.nameText.setText(name);
            holder1.phoneText.setText(users.get(position).user.mobile);


            // The badge colour depends on the role type, ignoring case: owner is green, tenant is
            // yellow and builder is orange. An empty type or the text "null" hides the badge but
            // keeps its space, and so does a null type. Any other text leaves the badge as the
            // recycled view had it.
            String type = users.get(position).userFlat.ownership;
            if(type!=null && type.length()>0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("owner"))
            {
               holder1.typeText.setVisibility(View.VISIBLE);
               holder1.typeText.setText(type);
               holder1.typeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_light_green));
            }
            else if(type!=null && type.length()>0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("Tenant"))
            {
                holder1.typeText.setVisibility(View.VISIBLE);
                holder1.typeText.setText(type);
                holder1.typeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_yellow));
            }
            else if(type!=null && type.length()>0 && !type.equalsIgnoreCase("null") && type.equalsIgnoreCase("Builder"))
            {
                holder1.typeText.setVisibility(View.VISIBLE);
                holder1.typeText.setText(type);
                holder1.typeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_orange));
            }
            else if(type==null || type.equalsIgnoreCase("null") || type.isEmpty())
            {
                holder1.typeText.setVisibility(View.INVISIBLE);
                holder1.typeText.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_uplod_button));
            }

            // The flat line is block and flat joined by a slash, so block "A" and flat "101" give
            // "A/101". A null, "null" or empty block shows just "101".
            String wing=users.get(position).userFlat.block;
            String flat=users.get(position).userFlat.flat;
            if(wing!=null && !wing.equals("null") && !wing.equals("")) {

                holder1.flatText.setText(wing+"/"+flat);
            }
            else
                holder1.flatText.setText(flat);

            // The numeric id becomes text for the request path, so 42 gives "42".
            String userId=users.get(position).id+"";
            // Listeners are replaced on every bind, or cleared in the catch, so a recycled card
            // does not keep an earlier row's position or id.
            holder1.cardView.setOnClickListener(new ApprovedViewDetailsClickListener(this, position));
            holder1.disableButton.setOnClickListener(new ApprovedDisableClickListener(this, position, userId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            holder1.dateText.setText("");
            holder1.nameText.setText("");
            holder1.phoneText.setText("");
            holder1.flatText.setText("");
            holder1.typeText.setVisibility(View.INVISIBLE);
            holder1.cardView.setOnClickListener(null);
            holder1.disableButton.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_approved_user, parent, false);
        return new ApprovedUserViewHolder(v);
    }

    @Override
    public void onResponse(Object response)
    {
         JSONObject resultObject = (JSONObject)response;
        // Only a non-null, non-empty JSON reply triggers the restart. An empty object leaves the
        // screen as it is.
        if (resultObject != null && resultObject.length()>0)
        {
            try
            {
                Intent intent = new Intent(context, AdminUserManageActivity.class);
                // CLEAR_TOP removes any activities above an existing instance of the screen, so it
                // is not stacked twice.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 1 is the index that ManageUserPagerAdapter maps to ApprovedUserFragment.
                intent.putExtra("AdminUserPosition", 1);
                context.startActivity(intent);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if(context!=null)
          NetworkUtils.handleVolleyError(context, error);
    }

    public class ApprovedUserViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateText;
        public TextView disableButton;
        public TextView nameText;
        public TextView phoneText;
        public TextView typeText;
        public CardView cardView;
        public TextView flatText;

        public ApprovedUserViewHolder(View v)
        {
            super(v);
            // Each view is looked up once per inflated row, so binding only sets values.
            cardView = (CardView)v.findViewById(R.id.mainView);
            typeText=(TextView)v.findViewById(R.id.txtType);
            nameText = (TextView)v.findViewById(R.id.nameValue);
            dateText = (TextView)v.findViewById(R.id.mTextDate);
            disableButton = (TextView)v.findViewById(R.id.disable);
            phoneText = (TextView)v.findViewById(R.id.phoneValue);
            flatText = (TextView)v.findViewById(R.id.flatValue);

        }
    }
}
