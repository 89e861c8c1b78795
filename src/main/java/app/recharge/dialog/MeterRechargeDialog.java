/*
 * Shows a small dialog where the user enters an amount to recharge a meter, then hands off to a
 * payment web view activity. onViewCreated wires the views and reads the meter id from the
 * arguments. It reads the sub-account from the meter-recharge module settings and shows the first
 * stored profile's flat, block and building name. onClick either dismisses the dialog or checks
 * the amount and calls startPayment. startPayment builds an order id and an Intent that carries
 * merchant settings from string resources plus the callback addresses. random is only created in
 * onViewCreated, so startPayment must not run before it.
 */
package app.recharge.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.R;

import app.core.FeatureFlags;
import app.core.ModuleType;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.ui.util.DateTimeUtils;

import java.util.Random;

public class MeterRechargeDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public DataStore balanceData;

    public int orderNonce = 0;
    public int meterId;
    public Button rechargeButton;
    public EditText amountInput;
    public String subAccountId;
    public Random random;
    public ImageView closeButton;
    public String orderId;
    public TextView apartmentNameView, flatNumberView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom style, no title bar and a transparent window background let the layout's own
        // background form the dialog's shape. Both width and height wrap the content.
        Dialog dialog = new Dialog(getActivity(), R.style.AlerrtDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Taps outside the dialog do not dismiss it; the close button is the in-layout way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);
        // With adjust-resize, the window shrinks when the keyboard opens instead of the keyboard
        // covering the amount field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against a throwaway LinearLayout with attachToRoot false. The
        // root's layout params are resolved, but nothing is attached to the fragment's container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_recharge_balance_dialog, new LinearLayout(getActivity()), false);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBalanceDialog:
                // getDialog can return null when the fragment has no dialog, hence the check
                // before dismissing.
                Dialog d = getDialog();
                if (d != null)
                    d.dismiss();
                break;
            case R.id.mRechargeMeter:
                try {
                    String amountString = amountInput.getText().toString().trim();
                    // The text is trimmed before parsing. "250" gives 250.0 and passes; "", "abc"
                    // or "1,000" throw and reach the catch; "-5", "0" and "NaN" parse but fail the
                    // check below. Every failure shows the same toast.
                    float amount = Float.parseFloat(amountString);
                    if (amount > 0) {
                        startPayment(amount);
                    } else {
                        DateTimeUtils.showToast(getActivity(), "Please Enter Valid Amount");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DateTimeUtils.showToast(getActivity(), "Please Enter Valid Amount");
                    // This return has the same effect as the break below, since nothing follows
                    // the switch.
                    return;
                }


                break;
        }
    }

    public final void startPayment(float amount1) {
        // The nonce is 0 to 999. For example, meter 42 with nonce 7 gives the order id
        // "42-flat_meter-7".
        orderNonce = random.nextInt(1000);
        // Order id: meter id plus a random suffix
        orderId = meterId + "-flat_meter" + "-" + orderNonce;
        // Float.toString writes whole amounts with a decimal part, e.g. 250 becomes "250.0".
        String billAmount = Float.toString(amount1);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("order_id", orderId.trim());
        intent.putExtra("from", "RECHARGE");
        intent.putExtra("id", meterId);
        // The access code, merchant id and currency come from string resources, trimmed, so they
        // can change without code edits.
        intent.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code).toString().trim());
        intent.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id).toString().trim());
        intent.putExtra("currency", getResources().getString(R.string.ccavenue_currency).toString().trim());
        intent.putExtra("amount", billAmount);
        intent.putExtra("redirect_url", "https://vendor.example/ccavenue_network_callback".trim());
        intent.putExtra("cancel_url", "https://vendor.example/ccavenue_network_callback".trim());
        intent.putExtra("rsa_key_url", "https://chat.vendor.example/ccavenue/GetRSA.php".trim());
        // The sub-account extra is only added when the module setting holds a non-empty value.
        if (subAccountId != null && !subAccountId.equals(""))
            intent.putExtra("sub_account_id", subAccountId.toString().trim());
        // The payment activity is started on top, and this dialog is left open behind it.
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        random = new Random();
        // The meter-recharge module entry is used directly; its ccaSubAccount may be null or
        // empty, which startPayment allows for.
        subAccountId = FeatureFlags.getInstance().findModule(ModuleType.METERRECHARGE).ccaSubAccount;
        rechargeButton = view.findViewById(R.id.mRechargeMeter);
        amountInput = view.findViewById(R.id.mEditTextAmount);
        apartmentNameView = view.findViewById(R.id.mApartmentName);
        flatNumberView = view.findViewById(R.id.mFlatNumber);
        closeButton = view.findViewById(R.id.closeBalanceDialog);
        balanceData = DataStore.getInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, meterId stays 0, and that 0 goes into the order id and the "id"
            // extra.
            meterId = bundle.getInt("meterId");
        }
        if (balanceData != null) {
            // The first profile in the store is used, so the profiles list must have at least one
            // entry here.
            UserProfile profile = balanceData.profiles.get(0);
            if (profile.userFlat != null) {
                flatNumberView.setText(profile.userFlat.flat + " / " + profile.userFlat.block);
            }
            if (profile.society != null) {
                apartmentNameView.setText(profile.society.buildingName);
            }
        }
        rechargeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

}
