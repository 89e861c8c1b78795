/*
 * Collects a remark in a full-screen dimmed dialog and sends it to the server for one visitor
 * host. The host comes from the VisitorHost argument and the text from the input. On submit the
 * remark is serialized with Gson and sent by PUT with the stored token and the host's id.
 * RemarkSubmitCallback and RemarkErrorCallback receive this fragment and read its progressDialog,
 * and the success path also reads detailView, so both must be set before a response arrives.
 */
package app.visitor.remark;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

import app.model.remarks.RemarksRecord;
import visitor.VisitorHost;
import app.network.ApiClient;
import app.ui.callback.ActionCallback;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;
import app.network.NetworkUtils;
import com.android.volley.Request;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkDialogFragment extends DialogFragment {
    public Button submitButton;
    public EditText remarkInput;
    public TextView closeButton;
    public VisitorHost visitorHost;
    public ProgressDialog progressDialog;
    public AppCompatActivity activity;
    public ApiClient apiClient;
    public ActionCallback detailView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an AppCompatActivity, or this cast throws; the dialog is built from it.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // activity is set in onAttach, which runs before onCreateDialog, so the dialog can be
        // built from it here.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutParams layoutParams = new LayoutParams();
        // Width, height, dim and flags are assigned after this call, so they override whatever it
        // puts in layoutParams for those values.
        UrlBuilder.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        // With FLAG_DIM_BEHIND set on the next line, content behind the dialog is dimmed by 0.75
        // on a 0-to-1 scale.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
        // A touch outside doesn't close the dialog; the close button calls dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        // The window resizes when the keyboard opens, so the input and the submit button stay in
        // view.
        dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.gatekeeper_remark_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {

        // Without arguments visitorHost stays null, and submitRemark later reads its hostId, so
        // callers must pass the VisitorHost parcelable.
        if (getArguments() != null) {
            visitorHost = getArguments().getParcelable("VisitorHost");
        }

        closeButton = view.findViewById(R.id.close);
        remarkInput = view.findViewById(R.id.edtRemarks);
        submitButton = view.findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarksText = remarkInput.getText().toString();
                // Only an empty field is rejected; text made of spaces alone passes and is sent.
                if (TextUtils.isEmpty(remarksText)) {
                    remarkInput.setError("Please put some remark before submission.");
                } else {
                    remarkInput.setError(null);
                    RemarksRecord remark = new RemarksRecord();
                    remark.remarks = remarksText;
                    submitRemark(remark);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void submitRemark(RemarksRecord remark) {
        // Gson writes the remark's fields to JSON text, which is then parsed back into the
        // JSONObject body that the request takes.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Gson parser = new Gson();
            String json = parser.toJson(remark);
            JSONObject jsonReq = null;
            try {
                jsonReq = new JSONObject(json);
                // Shown before the request is queued; either callback dismisses it through this
                // field.
                progressDialog = ProgressDialog.show(getContext(), "", "Please Wait...", false);
                final SharedPreferences appSession =
                        getContext().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
                // A missing token yields an empty string, so the URL is still built.
                String authToken =
                        appSession.getString("Lorvarel_Token", "");
                StringBuilder sb = new StringBuilder();
                sb.append("https://api.portal.example/update_remarks.json?token=");
                sb.append(authToken);
                sb.append("&host_id=");
                // The URL becomes the update_remarks address followed by
                // ?token=<token>&host_id=<hostId>.
                sb.append(visitorHost.hostId);
                String url = sb.toString();
                apiClient = ApiClient.getInstance(getContext());
                // PUT with the remark as the body; each callback gets this fragment, and the
                // success callback also gets the remark so it can show the text.
                apiClient.addRequest("submitRemark", Request.Method.PUT, url, jsonReq,
                        new RemarkSubmitCallback(this, remark), new RemarkErrorCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DateTimeUtils.showToast(getContext(), getString(R.string.internet_connection_error));
        }
    }

}
