/*
 * Shows a payment confirmation screen, titled "Confirmation" with the up arrow hidden, that has a
 * single button. Clicking it opens MySocietyActivity with FLAG_ACTIVITY_CLEAR_TOP, passing item
 * position 0 and the module name "Concierge Services".
 */
package app.osr.ui;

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

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;

public class PaymentSuccessFragment extends Fragment implements View.OnClickListener{

    public TextView successButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host returned by getActivity() must be an AppCompatActivity, or the casts below throw ClassCastException.
        View rootView = inflater.inflate(com.lorvarel.godrej_properties.R.layout.fragment_payment_sucessfull, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Confirmation");
        ImageView logoView = (ImageView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.sucess_logo);

        successButton = (TextView) rootView.findViewById(com.lorvarel.godrej_properties.R.id.sucess_button);
        successButton.setOnClickListener(this);

        SharedPreferences prefs = getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        return  rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MySocietyActivity.class);
        // If MySocietyActivity is already in the back stack, the activities above it are finished
        // instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extras tell MySocietyActivity which item position and module name to use.
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("moduleName", "Concierge Services");
        startActivity(intent);
    }
}
