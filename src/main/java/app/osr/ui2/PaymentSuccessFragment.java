package app.osr.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.b.k.l_2;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;

/**
 * Confirmation screen; its button returns to MySocietyActivity.
 */
public class PaymentSuccessFragment extends Fragment implements View.OnClickListener{

    public TextView successButton;

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host returned by q() must be an l_2, or the casts below throw ClassCastException.
        View rootView = inflater.inflate(com.lorvarel.godrej_properties.R.layout.fragment_payment_sucessfull, container, false);

        ((l_2) q()).Q().n(false);
        ((l_2) q()).Q().t("Confirmation");
        ImageView logoView = (ImageView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.sucess_logo);

        successButton = (TextView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.sucess_button);
        successButton.setOnClickListener((View.OnClickListener) this);

        SharedPreferences prefs = q().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        return  rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(q(), MySocietyActivity.class);
        // CLEAR_TOP removes activities above an existing MySocietyActivity in the task, so back
        // does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These keys must match the ones MySocietyActivity reads.
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("moduleName", "Concierge Services");
        M0(intent);
    }
}
