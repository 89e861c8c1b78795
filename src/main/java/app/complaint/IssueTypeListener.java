/*
 * Records the issue type chosen in the radio group: it sets issueTypeSelected and stores the
 * checked button's label text in issueType, which the submit check reads.
 */
package app.complaint;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class IssueTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final CreateComplaintFragment fragment;

    public IssueTypeListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton.isChecked()) {
            fragment.issueTypeSelected = true;
            fragment.issueType = radioButton.getText().toString();
        }
    }
}
