/*
 * Shows a list of payment receipts in a RecyclerView, one row per Invoice in the list passed to
 * the constructor. onCreateViewHolder inflates a row and wraps it in ReceiptViewHolder, and
 * onBindViewHolder fills that holder from the receipt at the given position. Optional rows hide
 * themselves when their data is missing. A tap on a row's download button goes to the shared
 * ViewIndexCallback with the row's adapter position, so the caller looks the receipt up in the
 * same list.
 */
package app.invoice.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.invoice.Invoice;
import app.ui.util.DateTimeUtils;

import java.util.ArrayList;

public class InvoiceReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list read directly by getItemCount and onBindViewHolder, so changes to it only show
     * after the adapter is notified.
     */
    public ArrayList<Invoice> receipts;
    /**
     * Overwritten on every bind, so it holds the last row bound, not the row the user tapped.
     */
    public Invoice currentReceipt;
    public Context context;
    public ViewIndexCallback clickListener;

    public InvoiceReceiptAdapter(ArrayList<Invoice> receipts, Context context, ViewIndexCallback clickListener) {
        this.receipts = receipts;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ReceiptViewHolder instances.
        final ReceiptViewHolder mViewHolder = (ReceiptViewHolder) holder;

        currentReceipt = receipts.get(position);

        mViewHolder.receiptIdText.setText(String.valueOf(currentReceipt.receiptNumber));
        // A receipt with no invoice number hides both the label and the value, so the row
        // collapses instead of showing an empty field.
        if (currentReceipt.invoiceNumber == null) {
            mViewHolder.receiptInvoiceNoText.setVisibility(View.GONE);
            mViewHolder.invoiceText.setVisibility(View.GONE);
        } else {
            mViewHolder.receiptInvoiceNoText.setText(String.valueOf(currentReceipt.invoiceNumber));
            mViewHolder.receiptInvoiceNoText.setVisibility(View.VISIBLE);
            mViewHolder.invoiceText.setVisibility(View.VISIBLE);
        }
        mViewHolder.receiptDateText.setText(DateTimeUtils.formatDateSafe(currentReceipt.receiptDate));
        mViewHolder.paymentDateText.setText(DateTimeUtils.normalizeDate(currentReceipt.paymentDate));
        // Builds text of the form rupee symbol, a space, the amount, then "/-".
        mViewHolder.amountPaidText.setText(context.getString(R.string.rupees_symbol) +
                " " + currentReceipt.amount + "/-");
        // The download button only shows when a PDF reference is present, so the callback only
        // fires for receipts that have one.
        if (currentReceipt.receiptPdf != null) {
            mViewHolder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not sized against the RecyclerView's layout
        // parameters.
        View receiptView = LayoutInflater.from(context).inflate(R.layout.oberoi_invoice_reciept_list, null, false);
        return new ReceiptViewHolder(receiptView, clickListener);
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView invoiceText, receiptInvoiceNoText, receiptIdText, receiptDateText,
                paymentDateText, amountPaidText, downloadButton;
        public ViewIndexCallback clickListener;

        public ReceiptViewHolder(View itemView, ViewIndexCallback clickListener) {
            super(itemView);

            this.clickListener = clickListener;
            invoiceText = itemView.findViewById(R.id.minvoiceText);
            receiptIdText = itemView.findViewById(R.id.mRecieptId);
            receiptInvoiceNoText = itemView.findViewById(R.id.mRecieptInvoiceNo);
            downloadButton = itemView.findViewById(R.id.mDownloadRecipt);
            receiptDateText = itemView.findViewById(R.id.mRecieptDate);
            paymentDateText = itemView.findViewById(R.id.mPaymentDate);
            amountPaidText = itemView.findViewById(R.id.mtxtAmountPaid);

            // Only the download button gets the listener; tapping elsewhere in the row does
            // nothing.
            downloadButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no longer in
            // the adapter, so the callback must check for that before indexing the list.
            clickListener.onViewIndexSelected(v, getAdapterPosition());
        }
    }
}
