/*
 * Loads the resident's invoices and payment receipts into two lists on one page. onCreateView
 * builds both RecyclerViews and, when online, sends two GET requests at once with the stored
 * token. readList parses each reply into its own list, and that list's adapter is then refreshed.
 * Both requests share onErrorResponse. Invoice rows open the detail screen through open, and
 * receipt rows call back into onViewIndexSelected to download the receipt's file.
 */
package app.invoice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity.InvoiceDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.invoice.model.Invoice;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.PermissionHelper;

/**
 * The "Demand Notes" page of MySocietyActivity: the resident's invoices, each opening
 * InvoiceDetailActivity with the invoice ("data") from this list ("from": "userlist"), and the
 * receipts of the payments made, whose download button fetches the receipt's PDF.
 */
public class DemandNotesFragment extends Fragment implements ViewIndexCallback, Response.ErrorListener {

    /**
     * The token is added to the end of the URL after token= without any encoding.
     */
    public static final String INVOICES_URL = "https://www.app-backend.example/api/user_invoices.json?token=";
    public static final String RECEIPTS_URL = "https://www.app-backend.example/api/user_receipts.json?token=";

    /**
     * Invoices and receipts use two different Invoice classes, and each list is passed to readList
     * with its own class.
     */
    public ArrayList<Invoice> invoices = new ArrayList<>();
    public ArrayList<app.invoice.Invoice> receipts = new ArrayList<>();
    public RecyclerView invoiceRecycler, receiptRecycler;
    public DemandNoteAdapter invoiceAdapter;
    public InvoiceReceiptAdapter receiptAdapter;
    public ProgressBar progressBar;
    public TextView errorText, receiptsTitle;
    public Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demand_notes, container, false);
        invoiceRecycler = view.findViewById(R.id.mRecyclerDemandNotes);
        receiptRecycler = view.findViewById(R.id.mRecyclerReceipts);
        progressBar = view.findViewById(R.id.mProgressBar);
        errorText = view.findViewById(R.id.mTxtError);
        receiptsTitle = view.findViewById(R.id.mTxtReceipts);

        invoiceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        receiptRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoiceAdapter = new DemandNoteAdapter();
        // The receipt adapter holds this same receipts list, so readList must refill that list
        // object rather than assign a new one.
        receiptAdapter = new InvoiceReceiptAdapter(receipts, getActivity(), this);
        invoiceRecycler.setAdapter(invoiceAdapter);
        receiptRecycler.setAdapter(receiptAdapter);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String token = new AppPreferences(getActivity()).getToken();
            // The progress bar follows only the invoice request: the invoice reply or any error
            // hides it, while the receipt reply leaves it as it is.
            progressBar.setVisibility(View.VISIBLE);
            ApiClient client = ApiClient.getInstance(getActivity());
            client.sendRequest("GET_INVOICES", Request.Method.GET, INVOICES_URL + token, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    progressBar.setVisibility(View.GONE);
                    readList((JSONObject) response, "admin_invoices", invoices, Invoice.class);
                    invoiceAdapter.notifyDataSetChanged();
                    // The error text stands for an empty invoice list, which also happens when the
                    // reply lacks the key.
                    errorText.setVisibility(invoices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }, this);
            client.sendRequest("GET_RECEIPTS", Request.Method.GET, RECEIPTS_URL + token, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    readList((JSONObject) response, "admin_invoice_receipts", receipts, app.invoice.Invoice.class);
                    receiptAdapter.notifyDataSetChanged();
                    // The receipts heading shows only when at least one receipt was read.
                    receiptsTitle.setVisibility(receipts.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }, this);
        } else {
            // Offline, no request is sent, and beyond the toast nothing on the page changes.
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
        return view;
    }

    /** Fills the list from the reply's array under key (nothing when the key is missing). */
    public <T> void readList(JSONObject response, String key, ArrayList<T> list, Class<T> type) {
        // Clearing first means a repeated reply replaces the list instead of adding to it, and a
        // missing key leaves the list empty.
        list.clear();
        JSONArray array = response.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            try {
                // Each element is turned back into JSON text and parsed by Gson into type; an
                // element that is not an object throws, is logged and is skipped.
                list.add(gson.fromJson(array.getJSONObject(i).toString(), type));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // A failure of either request lands here, and both lists keep whatever they last held.
        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    /** A receipt's download button: its PDF, once storage may be written. */
    @Override
    public void onViewIndexSelected(View view, int pos) {
        // A negative position is ignored before the receipts list is indexed.
        if (pos < 0) return;
        PermissionHelper permissions = new PermissionHelper(getActivity());
        if (!permissions.hasPermission()) {
            // Without the permission, this tap only asks for it; the download starts on a later
            // tap once the permission is granted.
            permissions.requestPermission();
        } else {
            DateTimeUtils.downloadFile(getActivity(), "https://" + receipts.get(pos).receiptPdf);
        }
    }

    /**
     * putExtra can carry the Invoice only because it is Serializable or Parcelable; the detail
     * screen reads it under "data".
     */
    public void open(Invoice invoice) {
        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
        intent.putExtra("from", "userlist");
        intent.putExtra("data", invoice);
        startActivity(intent);
    }

    /** One demand note a row: title, number, period, amount due and payment status. */
    public class DemandNoteAdapter extends RecyclerView.Adapter<DemandNoteAdapter.Row> {

        @Override
        public int getItemCount() {
            return invoices.size();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.demand_note_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            // The invoice is captured at each bind, so a click opens the invoice the row shows
            // now, even after the holder has been reused.
            final Invoice invoice = invoices.get(position);
            row.titleText.setText(invoice.billTitle);
            // For example, invoice number 42 shows as #42, and the amount line is the rupee symbol
            // resource, a space, then amountDue.
            row.numberText.setText("#" + invoice.invoiceNumber);
            row.periodText.setText(invoice.billingPeriod);
            row.amountText.setText(getString(R.string.rupees_symbol) + " " + invoice.amountDue);
            row.statusText.setText(invoice.paymentStatus);
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(invoice);
                }
            });
        }

        /**
         * Looks up the five text views once per inflated row, so binding does not search the
         * layout again.
         */
        public class Row extends RecyclerView.ViewHolder {
            public TextView titleText, numberText, periodText, amountText, statusText;

            public Row(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.mTxtBillTitle);
                numberText = itemView.findViewById(R.id.mTxtInvoiceNo);
                periodText = itemView.findViewById(R.id.mTxtBillPeriod);
                amountText = itemView.findViewById(R.id.mTxtAmountDue);
                statusText = itemView.findViewById(R.id.mTxtStatus);
            }
        }
    }
}
