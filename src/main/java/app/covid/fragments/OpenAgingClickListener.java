package app.covid.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.n.d.a0;
import c.n.d.r;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

public class OpenAgingClickListener implements View.OnClickListener{

    public final QuarantinedUnitsFragment fragment;

    public OpenAgingClickListener(QuarantinedUnitsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Replaces crmContainer with the aging chart for the flats loaded so far;
        // QuarantinedUnitsFragment creates flats as an ArrayList, so the cast holds.
        Fragment fragment = new QuarantinedAgingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList) this.fragment.flats);

        fragment.F0(bundle);

        r fgt = this.fragment.q().L();
        a0 transaction = new c.n.d.a_2(fgt);
        transaction.j(R.id.crmContainer , fragment, null);
        transaction.f();
    }

}
