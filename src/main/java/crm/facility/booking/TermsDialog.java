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

import c.n.d.c_2;
import com.lorvarel.godrej_properties.R;
import app.util.UrlBuilder;

/**
 * Dialog that shows a terms text passed in under "term"; a touch outside does not close it, the
 * close icon does.
 */
public class TermsDialog extends c_2 implements View.OnClickListener {

    public ImageView closeButton;
    public TextView termsView;
    public String terms = "No Terms";
    public Window dialogWindow;


    @Override
    public Dialog Q0(Bundle savedInstanceState) {
        View view = q().getLayoutInflater().inflate(R.layout.fragment_terms_and_condition, new LinearLayout(q()), false);
        SharedPreferences prefs = q().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        prefs.edit();
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        termsView = (TextView) view.findViewById(R.id.txtTerms);

        closeButton.setOnClickListener(this);
        // Without an argument bundle the default "No Terms" is shown.
        if (this.g != null) {
            this.terms = this.g.getString("term");
        }
        termsView.setText(terms);

        final Dialog dialog = new Dialog(q());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, lp);
        // Unlike the status dialog, width wraps the text instead of filling the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClose:
                f0.dismiss();
                break;

        }
    }

    @Override
    public void r0() {
        super.r0();
        dialogWindow = f0.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Dims what lies behind the window to 75% and makes the window background transparent.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
