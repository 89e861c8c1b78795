/*
 * Builds an alert dialog that lists the invoice breakup documents passed under "data". An
 * empty-state text is visible only when the list is empty. Otherwise each InvoiceDocument becomes
 * one inflated row, labelled with its docType, and a tap on the row passes that document's
 * document value to DateTimeUtils.downloadFile. The positive button only closes the dialog.
 */
package app.main.core.ui.invoice.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.invoice.model.InvoiceDocument;
import app.ui.util.DateTimeUtils;

/**
 * The invoice's breakup documents (arguments: "data", the list of InvoiceDocument), one row each
 * by its type; tapping a row downloads that document.
 */
public class InvoiceBreakupDialog extends DialogFragment {

    public ArrayList<InvoiceDocument> documents;
    public LinearLayout container;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog needs arguments that carry a "data" list, and the lines below read that list
        // without a null check.
        documents = getArguments().getParcelableArrayList("data");
        // The view is inflated with a null root because AlertDialog.Builder.setView attaches it
        // later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invoice_breakup, null, false);
        container = view.findViewById(R.id.mBreakupContainer);
        TextView empty = view.findViewById(R.id.mTxtNoBreakup);
        empty.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
        // The loop variable is final so that each row's click listener captures its own document.
        for (final InvoiceDocument document : documents) {
            // Inflating against container with attachToRoot false gives the row the container's
            // layout params, and addView then attaches it in list order.
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.invoice_breakup_row, container, false);
            row.setText(document.docType);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimeUtils.downloadFile(getActivity(), document.document);
                }
            });
            container.addView(row);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.invoice_breakup)
                .setView(view)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
