/*
 * Checks how MySocietyDetailActivity fills its views from a ResidenceDetails passed in a
 * one-element list with position 0. residence(type) takes the account's first residence from the
 * backend record and replaces its residence_type, so the same data can be shown as a flat or as a
 * society residence. Tests then change or null parts of the parsed object before opening. A flat
 * shows its own address with the society and intercom sections hidden. A society residence shows
 * the society's name and address with block, flat and intercom. Missing parts fall back to the
 * no_data_error text.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.network.BackendCase;
import user.residence.ResidenceDetails;

/**
 * A residence's detail (MySocietyDetailActivity), opened with the resident's residences from the
 * backend stand-in's account record and the position of the one to show.
 */
@RunWith(RobolectricTestRunner.class)
public class MySocietyDetailTest extends BackendCase {

    /** The account's first residence, with the given residence type. */
    public ResidenceDetails residence(String type) throws Exception {
        JSONObject json = read("/api/users/account").getJSONArray("residences").getJSONObject(0);
        // The type is changed on the JSON before Gson parses it, so the rest of the residence
        // stays as stored.
        json.put("residence_type", type);
        return new Gson().fromJson(json.toString(), ResidenceDetails.class);
    }

    public MySocietyDetailActivity open(ResidenceDetails residence) {
        ArrayList<ResidenceDetails> list = new ArrayList<>();
        list.add(residence);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySocietyDetailActivity.class)
                .putParcelableArrayListExtra("userSocietyArrayList", list).putExtra("position", 0);
        return Robolectric.buildActivity(MySocietyDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aFlatShowsItsOwnAddressWithoutTheSocietyPart() throws Exception {
        MySocietyDetailActivity activity = open(residence("flat"));
        // The type text shows residence_type exactly as passed, lower case included.
        assertEquals("flat", activity.typeText.getText().toString());
        assertEquals("Mumbai", activity.cityText.getText().toString());
        assertEquals("400001", activity.pinCodeText.getText().toString());
        assertEquals("Maharashtra", activity.stateText.getText().toString());
        assertEquals("9876543210", activity.landlineText.getText().toString());
        assertEquals(View.GONE, activity.societyLayout.getVisibility());
        assertEquals(View.GONE, activity.intercomLayout.getVisibility());
        // The ownership radios mirror the record: the held one is checked and enabled, and the
        // other is disabled.
        assertTrue(activity.ownerRadio.isChecked());
        assertTrue(activity.ownerRadio.isEnabled());
        assertFalse(activity.tenantRadio.isEnabled());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSocietyFlatShowsTheSocietysAddressAndTheFlat() throws Exception {
        ResidenceDetails residence = residence("Society");
        // Changing ownership on the parsed object, after Gson, is enough to flip which radio is
        // checked.
        residence.ownership = "tenant";
        MySocietyDetailActivity activity = open(residence);
        assertEquals(View.VISIBLE, activity.societyLayout.getVisibility());
        assertEquals("Green Meadows", activity.nameText.getText().toString());
        assertEquals("1 Garden Road", activity.address1Text.getText().toString());
        assertEquals("Mumbai", activity.cityText.getText().toString());
        assertEquals("400001", activity.pinCodeText.getText().toString());
        assertEquals("A", activity.blockText.getText().toString());
        assertEquals("101", activity.flatNumberText.getText().toString());
        // The intercom shows the same number as the flat in this record.
        assertEquals("101", activity.intercomText.getText().toString());
        assertTrue(activity.tenantRadio.isChecked());
        assertFalse(activity.ownerRadio.isChecked());
    }

    @Test
    public void withoutAddressOrFlatTheNoDataTextShows() throws Exception {
        ResidenceDetails flat = residence("flat");
        // With the address gone, the city field shows the no-data text instead of staying empty.
        flat.address = null;
        String noData = RuntimeEnvironment.getApplication().getString(R.string.no_data_error);
        assertEquals(noData, open(flat).cityText.getText().toString());

        ResidenceDetails society = residence("society");
        // With both flat and society gone, the flat number, society name and first address line
        // each fall back to the no-data text.
        society.flat = null;
        society.society = null;
        MySocietyDetailActivity activity = open(society);
        assertEquals(noData, activity.flatNumberText.getText().toString());
        assertEquals(noData, activity.nameText.getText().toString());
        assertEquals(noData, activity.address1Text.getText().toString());
    }
}
