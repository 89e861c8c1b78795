package com.lorvarel.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the maker's country code picker library (not served by any registry), not part of
 * the app. A plain view that shows the selected country's phone code; a tap lists the countries it
 * knows to choose from. The number field bound to it gets, as its hint, a number of the length that
 * the country's mobile numbers have, which the app's screens compare lengths against.
 */
public class CountryCodePicker extends TextView {

    /** Name code, phone code, name, digits of a mobile number. */
    private static final String[][] COUNTRIES = {
            {"IN", "91", "India", "10"},
            {"AE", "971", "United Arab Emirates", "9"},
            {"GB", "44", "United Kingdom", "10"},
            {"US", "1", "United States", "10"},
            {"SG", "65", "Singapore", "8"},
    };

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private int selected;
    private EditText numberField;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelected();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[COUNTRIES.length];
                for (int i = 0; i < COUNTRIES.length; i++) {
                    names[i] = COUNTRIES[i][2] + " (+" + COUNTRIES[i][1] + ")";
                }
                new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> select(which)).show();
            }
        });
    }

    private void select(int index) {
        selected = index;
        showSelected();
        if (listener != null) {
            listener.onCountrySelected();
        }
    }

    private void showSelected() {
        setText("+" + COUNTRIES[selected][1]);
        if (numberField != null) {
            numberField.setHint(getHint());
        }
    }

    public void setEditText_registeredCarrierNumber(EditText field) {
        numberField = field;
        showSelected();
    }

    /** An example number of the selected country's length, as the bound field's hint shows. */
    @Override
    public String getHint() {
        StringBuilder example = new StringBuilder();
        int digits = Integer.parseInt(COUNTRIES[selected][3]);
        for (int i = 0; i < digits; i++) {
            example.append((char) ('1' + i % 9));
        }
        return example.toString();
    }

    public void setCountryForPhoneCode(int phoneCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][1].equals(String.valueOf(phoneCode))) {
                selected = i;
                showSelected();
                return;
            }
        }
    }

    public void setCountryForNameCode(String nameCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equalsIgnoreCase(nameCode)) {
                selected = i;
                showSelected();
                return;
            }
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    public String getSelectedCountryNameCode() {
        return COUNTRIES[selected][0];
    }

    public String getSelectedCountryName() {
        return COUNTRIES[selected][2];
    }
}
