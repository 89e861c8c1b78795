/*
 * Shows a list of meter recharge payments as RecyclerView rows, one row per entry in the list
 * passed in. onCreateViewHolder inflates each row and wraps it in PaymentViewHolder, which looks
 * up five text views once and, on Lollipop and later, saves their first background tints.
 * onBindViewHolder then fills those views for one position: the transaction id, the rupee amount,
 * the payment and recharge status labels, and a date and time. Whenever a status is not the
 * highlighted one, it puts the saved tint back. The adapter keeps a reference to the caller's list
 * and reads it on every bind, so list changes show once the RecyclerView is told to refresh.
 */
package app.meter.payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.payment.Payment;
import app.ui.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeterPaymentAdapter extends RecyclerView.Adapter {

    public List<Payment> payments;
    public Context context;

    public MeterPaymentAdapter(List<Payment> payments, Context context, String functionalityType, String meterUnit) {
        this.payments = payments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list gives zero rows and onBindViewHolder is
        // not called.
        return payments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PaymentViewHolder.
        PaymentViewHolder paymentHolder = (PaymentViewHolder) holder;
        if (!payments.isEmpty()) {
            // A null field clears that view's text.
            if (payments.get(position).pgTransactionId != null) {
                // The label from resources is joined straight onto the id with no separator added,
                // so any spacing must come from the resource string.
                String txnNoString = context.getResources().getString(R.string.txn_no) + payments.get(position).pgTransactionId;
                paymentHolder.txnIdView.setText(txnNoString);
            } else {
                paymentHolder.txnIdView.setText("");
            }
            if (payments.get(position).totalAmount != null) {
                // The text is the rupee-symbol resource, one space, then the amount's string form.
                String txnPaymentAmountText = context.getResources().getString(R.string.rupees_symbol) + " " + payments.get(position).totalAmount;
                paymentHolder.paymentAmountView.setText(txnPaymentAmountText);
            } else {
                paymentHolder.paymentAmountView.setText("");
            }
            if (payments.get(position).paymentStatus != null) {
                // This is an exact, case-sensitive match: only "Failure" gets the recharge_status
                // tint, and "failure" or any other value takes the else branch. Both branches show
                // "Payment : " followed by the raw status.
                if (payments.get(position).paymentStatus.equals("Failure")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        paymentHolder.txnStatusView.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(context,
                                R.color.recharge_status));
                    }
                    String txnStatus = "Payment : " + payments.get(position).paymentStatus;
                    paymentHolder.txnStatusView.setText(txnStatus);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Rows are reused, so the saved tint must be put back here; without it, a
                        // row that once showed a failure would keep that colour for a later
                        // payment.
                        paymentHolder.txnStatusView.setBackgroundTintList(paymentHolder.txnStatusTint);
                    }
                    String txnStatus = "Payment : " + payments.get(position).paymentStatus;
                    paymentHolder.txnStatusView.setText(txnStatus);
                }
            } else {
                // A null status restores the saved tint and clears the label, so no text from a
                // reused row stays behind.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paymentHolder.txnStatusView.setBackgroundTintList(paymentHolder.txnStatusTint);
                }
                paymentHolder.txnStatusView.setText("");
            }
            if (payments.get(position).evalStatus != null) {
                // Only this exact value shows as success; any other non-null value is shown as
                // is, and null shows Pending.
                if (payments.get(position).evalStatus.equals("Recharged Sucessfully")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        paymentHolder.rechargeStatusView.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(context,
                                R.color.primary));
                    }
                    // The fixed word "Success" replaces the raw value here, so the misspelled
                    // source text never reaches the screen.
                    paymentHolder.rechargeStatusView.setText("Recharge : Success");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        paymentHolder.rechargeStatusView.setBackgroundTintList(paymentHolder.rechargeStatusTint);
                    }
                    paymentHolder.rechargeStatusView.setText("Recharge : " + payments.get(position).evalStatus);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    paymentHolder.rechargeStatusView.setBackgroundTintList(paymentHolder.rechargeStatusTint);
                }
                paymentHolder.rechargeStatusView.setText("Recharge : Pending");
            }
            StringBuilder dateTimeText = new StringBuilder();
            // createdAt is read without a null check. The literal text "null" is treated as
            // missing and shows "No Date".
            String date = payments.get(position).createdAt;
            if (!date.equals("null")) {
                try {
                    // Keep only the date part of an ISO timestamp
                    if (date.contains("T")) {
                        // For example, text of the form yyyy-MM-ddTHH:mm:ss is cut to yyyy-MM-dd
                        // here and then reformatted below as dd MMM yyyy with English month names.
                        date = date.substring(0, date.indexOf("T"));
                    }
                    try {
                        // If parsing fails, the inner catch leaves date as the cut text, so the
                        // row shows that raw text. The outer catch, which sets "No data", only
                        // handles failures thrown outside the inner try.
                        Date dateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
                        date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(dateObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    date = "No data";
                }
            } else
                date = "No Date";
            // The time part is taken from the full, uncut createdAt value. It is joined to the
            // date with " , " between them.
            dateTimeText.append(date).append(" , ").append(DateTimeUtils.formatTimeSafe(payments.get(position).createdAt));
            paymentHolder.paymentDateView.setText(dateTimeText.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML layout params apply, while
        // leaving it to the RecyclerView to attach the row.
        View v = LayoutInflater.from(context).inflate(R.layout.meter_payment_child, parent,
                false);
        PaymentViewHolder paymentHolder =
                new PaymentViewHolder(v);
        return paymentHolder;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView rechargeStatusView, txnIdView, txnStatusView, paymentDateView, paymentAmountView;
        private ColorStateList txnStatusTint, rechargeStatusTint;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            rechargeStatusView = itemView.findViewById(R.id.mRechargeStatus);
            txnIdView = itemView.findViewById(R.id.mTXNid);
            txnStatusView = itemView.findViewById(R.id.mTXNStatus);
            paymentDateView = itemView.findViewById(R.id.mPaymentDate);
            paymentAmountView = itemView.findViewById(R.id.mPaymentAmount);
            // The tints are saved once, at creation, before any bind changes them. Below Lollipop
            // they stay null, and every tint call in onBindViewHolder is skipped by the same
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                txnStatusTint = txnStatusView.getBackgroundTintList();
                rechargeStatusTint = rechargeStatusView.getBackgroundTintList();
            }
        }
    }
}
