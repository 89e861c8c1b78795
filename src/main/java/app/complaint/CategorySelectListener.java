/*
 * Records the category picked in the spinner on the fragment; position 0 is the "Category"
 * placeholder and is ignored, so an earlier choice stays in place.
 */
package app.complaint;

import android.view.View;
import android.widget.AdapterView;

public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    public final CreateComplaintFragment fragment;  // Store reference

    public CategorySelectListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != 0) {
            fragment.categoryPosition = adapterView.getSelectedItemPosition();
            // Spinner position i matches index i in categoryIds because both lists put the
            // placeholder at index 0; for example, ids [0,7,9] with position 2 gives 9.
            fragment.selectedCategoryId = fragment.categoryIds.get(i);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
