/*
 * Opens the aging chart screen. On click it puts the owning fragment's current flat list into a
 * new QuarantinedAgingFragment under the "list" key, then replaces the crmContainer content with
 * that fragment.
 */
package app.covid.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

public class OpenAgingClickListener implements View.OnClickListener{

    public final QuarantinedUnitsFragment fragment;

    public OpenAgingClickListener(QuarantinedUnitsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new QuarantinedAgingFragment();

        Bundle bundle = new Bundle();
        // The cast needs flats to be an ArrayList at runtime, which QuarantinedUnitsFragment
        // creates. The list is read at click time, so it holds whatever the last response loaded.
        bundle.putParcelableArrayList("list", (ArrayList) this.fragment.flats);

        fragment.setArguments(bundle);

        // getActivity() must be non-null here, which requires the owning fragment to be attached.
        FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.crmContainer , fragment, null);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost of the change not being restored.
        transaction.commitAllowingStateLoss();
    }

}
