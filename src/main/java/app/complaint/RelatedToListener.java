/*
 * When a related-to button is checked, stores its view id as issueTypeId, marks the selection as
 * made, and reloads the categories, which display view 1 filters by that id.
 */
package app.complaint;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RelatedToListener implements RadioGroup.OnCheckedChangeListener {
    public final CreateComplaintFragment fragment;

    public RelatedToListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton.isChecked()) {
            fragment.issueTypeId = radioButton.getId();
            fragment.relatedToSelected = true;
            fragment.fetchHelpdeskCategories();
        }
    }
}
