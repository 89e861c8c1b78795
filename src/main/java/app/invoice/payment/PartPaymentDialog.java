/*
 * Lets the user pay an invoice either in full or in part, and shows the convenience charge and
 * total before payment. onCreateDialog reads the Invoice from the "data" argument and the fee type
 * and rate for the invoice module, then wires the radio group, amount field and pay button back to
 * this class. Choosing a mode, or any edit to the amount field, runs refreshCharges or
 * updateCharges to redraw the charge labels. Pressing pay checks the mode and the amount, then
 * passes a ("full" or "part", amount) pair to paymentCallback. The host must set paymentCallback
 * and supply the "data" argument before the dialog is used.
 */
package app.invoice.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

import app.callback.view.StringPairCallback;
import app.core.FeatureFlags;
import app.core.ModuleType;
import app.data.DataStore;
import app.invoice.model.Invoice;
import app.quaderix.QuadeRix;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;

public class PartPaymentDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {


    /**
     * Fields
     */

    public Window mDialogWindow;
    public RadioGroup mRadioGrpPaymentMode;
    public EditText mEdtAmountPaid;
    public TextView mTxtPayButton, mTxtNetPayable, mTxtConvenienceCharge, mTxtTotalAmount;
    /**
     * Only one of these flags is true at a time, and only after the user picks a radio button;
     * both stay false until then.
     */
    public boolean mOutStandingIsSelected = false, mPartPayIsSeleceted = false;
    public StringPairCallback paymentCallback;
    public Invoice mInvoice;

    /**
     * Used for Charges
     **/

    public float gatewayValue;
    /**
     * "fixed" means gatewayValue is a flat fee; any other value, including null, makes it a
     * percentage rate.
     */
    public String gatewayType = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_invoice_part_payment, new LinearLayout(getActivity()), false);

        // The fragment must be created with a parcelable Invoice under "data"; the amounts,
        // charges and validation below all read it.
        mInvoice = getArguments().getParcelable("data");
        SharedPreferences.Editor mEditor = getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE).edit();
        DataStore mDataStore = DataStore.getInstance();

        mRadioGrpPaymentMode = (RadioGroup) mView.findViewById(R.id.mRadioGroupPaymentMode);
        RadioButton mOutStandingAmount = (RadioButton) mView.findViewById(R.id.mOutStandingRadioButton);
        RadioButton mPartPaymentAmount = (RadioButton) mView.findViewById(R.id.mPartPaymentRadioButton);
        mTxtPayButton = (TextView) mView.findViewById(R.id.txtPayButton);
        mTxtNetPayable = (TextView) mView.findViewById(R.id.txtNetPayable);
        mEdtAmountPaid = (EditText) mView.findViewById(R.id.edtAmountPaid);
        mTxtConvenienceCharge = (TextView) mView.findViewById(R.id.mTxtConvenienceCharge);
        mTxtTotalAmount = (TextView) mView.findViewById(R.id.mTxtTotalAmount);

        UrlBuilder.setAmountText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupees_symbol)).append(" "), mInvoice.amountDue, mTxtNetPayable);


        mTxtPayButton.setOnClickListener(this);
        mRadioGrpPaymentMode.setOnCheckedChangeListener(this);
        mEdtAmountPaid.addTextChangedListener(this);

        /**
         * Get the Invoice charges
         */

        QuadeRix mFeature = FeatureFlags.getInstance().findModule(ModuleType.INVOICE);
        String mPaymentGatewayCharge = mFeature.ccaSubAccount;
        // The fee type and rate are read once here, so the charges use the feature settings that
        // held when the dialog opened.
        gatewayType = mFeature.feeType;
        gatewayValue = mFeature.rate;

        Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The helper fills lp first, then width and height are overridden so the dialog spans the
        // screen width and fits its content height.
        UrlBuilder.setDialogLayout(mDialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // These attributes are applied after show(); onStart later dims the background and makes
        // the window background transparent, replacing the white drawable set above.
        mDialog.getWindow().setAttributes(lp);
        mDialog.setContentView(mView);

        return mDialog;
    }

    /**
     * Calls on each charge calculation.
     */
    public final void refreshCharges() {

        String amountText = mEdtAmountPaid.getText().toString();

        // An empty field shows a toast and zeroes both labels, so clearing the field while typing
        // also shows the prompt.
        if (TextUtils.isEmpty(amountText)) {
            DateTimeUtils.showToast(getContext(), "Please Enter Amount");
            mTxtConvenienceCharge.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            mTxtTotalAmount.setText(getString(R.string.rupees_symbol) + "  0.0/-");
        } else {

            float originalAmount;
            try {
                originalAmount = Float.parseFloat(amountText);
            } catch (NumberFormatException e) {
                // Text that is not a number, such as ".", counts as 0, which updateCharges shows
                // as zero charges.
                originalAmount = 0;
            }
            updateCharges(originalAmount);
        }

    }

    /**
     * Calculate the charges
     *
     * @param originalAmount derive between charge type as fixed or percentage .
     */
    public final void updateCharges(float originalAmount) {

        // A zero amount skips the fee logic and shows zero for both the charge and the total, even
        // under a fixed fee.
        if (originalAmount != 0.0) {

            float amount = Float.parseFloat(String.valueOf(originalAmount));

            // Fixed example: gatewayValue 25 and amount 500 give a charge of 25 and a total of
            // 525.
            if (gatewayType != null && gatewayType.equals("fixed")) {

                /**
                 * will calculate the fixed charges
                 */
                float charges = 0;
                float totalAmount = 0;

                if (gatewayValue != 0) {
                    charges = gatewayValue;
                    totalAmount = amount + gatewayValue;
                } else {
                    charges = 0;
                    totalAmount = amount + 0;
                }
                UrlBuilder.setSuffixText(new StringBuilder().append(getString(R.string.rupees_symbol)).append(" ").append(charges), "/-", mTxtConvenienceCharge);
                UrlBuilder.setSuffixText(new StringBuilder().append(getString(R.string.rupees_symbol)).append(" ").append(totalAmount), "/-", mTxtTotalAmount);

            } else {

                /**
                 * will calculate percentage charges
                 */
                float charges = 0;
                float totalAmount = 0;
                if (gatewayValue != 0) {
                    //gatewayValue in %
                    charges = gatewayValue * amount / 100;
                }
                totalAmount = amount + charges;

                UrlBuilder.setSuffixText(new StringBuilder().append(getString(R.string.rupees_symbol)).append(" ").append(charges), "/-", mTxtConvenienceCharge);
                UrlBuilder.setSuffixText(new StringBuilder().append(getString(R.string.rupees_symbol)).append(" ").append(totalAmount), "/-", mTxtTotalAmount);
            }
        } else {
            mTxtConvenienceCharge.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            mTxtTotalAmount.setText(getString(R.string.rupees_symbol) + "  0.0/-");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group.getId() == R.id.mRadioGroupPaymentMode) {
            // Full payment locks the amount field and prices the whole amountDue, whatever was
            // typed before.
            if (checkedId == R.id.mOutStandingRadioButton) {
                mOutStandingIsSelected = true;
                mPartPayIsSeleceted = false;
                mEdtAmountPaid.setEnabled(false);
                updateCharges(mInvoice.amountDue);
            } else if (checkedId == R.id.mPartPaymentRadioButton) {
                mPartPayIsSeleceted = true;
                mOutStandingIsSelected = false;
                mEdtAmountPaid.setEnabled(true);
                // Switching to part payment re-prices whatever is already in the field, and shows
                // the empty-amount toast if nothing is there.
                refreshCharges();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.txtPayButton) {

            if (!mOutStandingIsSelected && !mPartPayIsSeleceted) {

                DateTimeUtils.showToast(getActivity(), "Please Select Payment Mode");

            } else if (mOutStandingIsSelected && !mPartPayIsSeleceted) {
                // Full payment always sends amountDue as text, never the typed value.
                paymentCallback.onStringPairReceived("full", UrlBuilder.newBuilder("").append(mInvoice.amountDue).toString());
            } else if (mPartPayIsSeleceted) {

                if (mEdtAmountPaid.getText().toString().trim().isEmpty() || mEdtAmountPaid.getText().toString().trim().equals("."))
                    DateTimeUtils.showToast(getActivity(), "Please Enter Amount");
                else {
                    // The part amount must be strictly below amountDue. With 1000 due, 400 is sent
                    // as ("part", "400"), while 1000 shows "Payment Exceeds Due Amount". The raw
                    // field text is sent, not the parsed float.
                    if (Float.parseFloat(mEdtAmountPaid.getText().toString()) < mInvoice.amountDue)
                        paymentCallback.onStringPairReceived("part", mEdtAmountPaid.getText().toString());
                    else
                        DateTimeUtils.showToast(getActivity(), "Payment Exceeds Due Amount");
                }
            } else {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each character change reprices immediately, so the labels always match the current text.
        refreshCharges();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onStart() {
        super.onStart();
        mDialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = mDialogWindow.getAttributes();
        // Runs after onCreateDialog has shown the window, so the dim and the transparent
        // background here are the settings left in force.
        windowParams.dimAmount = 0.75f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        mDialogWindow.setAttributes(windowParams);
        mDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
