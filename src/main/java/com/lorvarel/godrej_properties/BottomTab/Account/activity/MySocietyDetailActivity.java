/*
 * Shows one residence, read-only, taken from a list passed in the launching intent at a given
 * position. If residenceType is not "society" (case ignored), the intercom and society sections
 * are hidden and the fields come from the nested address object. A "society" residence shows those
 * sections and fills them from the nested society object plus the residence's own block, flat,
 * intercom and landline. A missing address or society object puts the no_data_error string in the
 * affected fields. Ownership "owner" or "tenant", in any case, enables and checks the matching
 * radio button; other values leave both buttons as the layout has them.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.client.core.tabs.account.listeners.CloseClickListener;
import user.residence.ResidenceDetails;

import java.util.ArrayList;

public class MySocietyDetailActivity extends AppCompatActivity {
    /**
     * Filled from the userSocietyArrayList extra; only the entry at position is read.
     */
    public ArrayList<ResidenceDetails> societyList;
    public TextView closeButton,cityText,typeText,pinCodeText,stateText,nameText,blockText,flatNumberText,
            address1Text,address2Text,intercomText,landlineText;
    /**
     * Shown only for residences of type society.
     */
    public LinearLayout intercomLayout,societyLayout;
    public int position = 0;
    public RadioButton ownerRadio, tenantRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        TextView toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Society Detail");

        cityText = findViewById(R.id.mEditTextSocietyCity);
        pinCodeText = findViewById(R.id.mEditTextSocietyPinCode);
        stateText = findViewById(R.id.mSpinnerSocietyState);
        typeText = findViewById(R.id.mSpinnerSocietyType);
        nameText = findViewById(R.id.mEditTextSocietyName);
        blockText = findViewById(R.id.mEditTextSocietyBlock);
        flatNumberText = findViewById(R.id.mEditTextSocietyFlatNumber);
        address1Text = findViewById(R.id.mEditTextSocietyAddress1);
        address2Text= findViewById(R.id.mEditTextSocietyAddress2);
        intercomText = findViewById(R.id.mEditTextSocietyIntercom);
        landlineText = findViewById(R.id.mEditTextLandlineNumber);
        intercomLayout = findViewById(R.id.mLinearLayoutIntercome);
        societyLayout = findViewById(R.id.linearLayoutSociety);
        closeButton = findViewById(R.id.mButtonSocietyDetailClose);
        ownerRadio = findViewById(R.id.mRadioOwner);
        tenantRadio = findViewById(R.id.mRadioTenant);
        // The type and state views are forced to normal weight, whatever typeface style the layout
        // declares.
        typeText.setTypeface(null, Typeface.NORMAL);
        stateText.setTypeface(null, Typeface.NORMAL);

        if (getIntent().getExtras() != null) {
            societyList = getIntent().getParcelableArrayListExtra("userSocietyArrayList");
            // A missing position extra gives 0, the first entry; the index must lie within the
            // list, or get throws.
            position = getIntent().getExtras().getInt("position");

            // An empty list leaves every field as the layout defines it.
            if (societyList.size() > 0) {
                // residenceType must be non-null here because equalsIgnoreCase is called on it;
                // for example, "Society" and "SOCIETY" both take the society branch.
                if (!societyList.get(position).residenceType.equalsIgnoreCase("society")) {
                    intercomLayout.setVisibility(View.GONE);
                    societyLayout.setVisibility(View.GONE);
                    if (societyList.size() > 0) {
                        typeText.setText(societyList.get(position).residenceType);
                        if (societyList.get(position).address != null) {
                            cityText.setText(societyList.get(position).address.city);
                            try {
                                // Concatenating with "" turns the value into text, so setText
                                // shows it as characters rather than treating it as a resource id.
                                pinCodeText.setText(societyList.get(position).address.zipcode + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The state is read through its name, so an address that is present
                            // needs a non-null state.
                            stateText.setText(societyList.get(position).address.state.name);
                            landlineText.setText(societyList.get(position).address.phone);
                        } else {
                            // Passing the resource id, not text, shows the no_data_error string.
                            cityText.setText(R.string.no_data_error);
                            pinCodeText.setText(R.string.no_data_error);
                            stateText.setText(R.string.no_data_error);
                            landlineText.setText(R.string.no_data_error);
                        }
                        if (societyList.get(position).address != null) {
                            address1Text.setText(societyList.get(position).address.address1);
                            address2Text.setText(societyList.get(position).address.address2);
                        } else {
                            address1Text.setText(R.string.no_data_error);
                            address2Text.setText(R.string.no_data_error);
                        }
                        if (societyList.get(position).ownership != null) {
                            // The comparison ignores case, so "OWNER" also enables and checks the
                            // owner radio.
                            if (societyList.get(position).ownership.equalsIgnoreCase("owner")) {
                                ownerRadio.setEnabled(true);
                                ownerRadio.setChecked(true);
                            } else if (societyList.get(position).ownership.equalsIgnoreCase("tenant")) {
                                tenantRadio.setEnabled(true);
                                tenantRadio.setChecked(true);
                            }
                        }
                    }
                } else {
                    // Both sections are made visible explicitly, overriding whatever visibility
                    // the layout gives them.
                    intercomLayout.setVisibility(View.VISIBLE);
                    societyLayout.setVisibility(View.VISIBLE);

                    if (societyList.get(position).society != null) {
                        cityText.setText(societyList.get(position).society.city);
                        try {
                            // Same text conversion as for the address zipcode, here for the
                            // society postcode.
                            pinCodeText.setText(societyList.get(position).society.postcode + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stateText.setText(societyList.get(position).society.state);
                        nameText.setText(societyList.get(position).society.buildingName);
                    } else {
                        cityText.setText(R.string.no_data_error);
                        pinCodeText.setText(R.string.no_data_error);
                        stateText.setText(R.string.no_data_error);
                        nameText.setText(R.string.no_data_error);
                    }

                    // Block, flat number, type, intercom, landline and ownership are filled only
                    // when a flat is present. Otherwise only block and flat show no_data_error,
                    // and the rest keep their layout values.
                    if (societyList.get(position).flat != null) {
                        blockText.setText(societyList.get(position).block);
                        flatNumberText.setText(societyList.get(position).flat);
                        typeText.setText(societyList.get(position).residenceType);
                        // Appending as an Object writes String.valueOf of the intercom, so a null
                        // value appears as the word null and a number is never taken as a resource
                        // id.
                        intercomText.setText(new StringBuilder("").append((Object) societyList.get(position).intercom).toString());
                        // A null landline leaves the layout's text in place.
                        if (societyList.get(position).landline != null) {
                            landlineText.setText(societyList.get(position).landline);
                        }
                        if (societyList.get(position).ownership != null) {
                            if (societyList.get(position).ownership.equalsIgnoreCase("owner")) {
                                ownerRadio.setEnabled(true);
                                ownerRadio.setChecked(true);
                            } else if (societyList.get(position).ownership.equalsIgnoreCase("tenant")) {
                                tenantRadio.setEnabled(true);
                                tenantRadio.setChecked(true);
                            }
                        }
                    } else {
                        blockText.setText(R.string.no_data_error);
                        flatNumberText.setText(R.string.no_data_error);
                    }
                    // The address lines come from the society object, not from the residence
                    // address used in the other branch.
                    if (societyList.get(position).society != null) {
                        address1Text.setText(societyList.get(position).society.address1);
                        address2Text.setText(societyList.get(position).society.address2);
                    } else {
                        address1Text.setText(R.string.no_data_error);
                        address2Text.setText(R.string.no_data_error);
                    }
                }
            }
        }

        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The arrow goes through the back dispatcher, so registered back callbacks see it
                // before the default back handling.
                this.getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
