/*
 * Shows the terms text passed in the "term" argument in a title-less dialog that closes only from
 * its close image or back. onCreateDialog builds the view and sizes the window, then onStart dims
 * the screen behind it and clears the background.
 */
package crm.facility.booking;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.lorvarel.godrej_properties.R;
import app.util.UrlBuilder;

public class TermsDialog extends DialogFragment implements View.OnClickListener {

    public ImageView closeButton;
    public TextView termsView;
    /**
     * Kept only when the fragment has no arguments at all; a bundle without "term" makes getString
     * return null, which replaces this default.
     */
    public String terms = "No Terms";
    public Window dialogWindow;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating against a throwaway LinearLayout parent with attachToRoot false lets the
        // layout root's own layout parameters apply without attaching it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_condition, new LinearLayout(getActivity()), false);
        SharedPreferences prefs = getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        prefs.edit();
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        termsView = (TextView) view.findViewById(R.id.txtTerms);

        closeButton.setOnClickListener(this);
        if (getArguments() != null) {
            this.terms = getArguments().getString("term");
        }
        termsView.setText(terms);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, lp);
        // Unlike the status dialog's full width, this window wraps its content in both directions.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close image is the only view given this listener, so this is the only case
            // handled.
            case R.id.imageClose:
                getDialog().dismiss();
                break;

        }
    }

    @Override
    public void onStart() {
        // Runs after onCreateDialog, so the transparent background set here replaces the white
        // one, and the screen behind is dimmed to 0.75.
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
