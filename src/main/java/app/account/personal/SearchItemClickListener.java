/*
 * Copies the society matching the chosen suggestion into SocietyDetailFragment and records its id.
 */
package app.account.personal;

import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener
        implements AdapterView.OnItemClickListener {
    public final SocietyDetailFragment owner;

    public SearchItemClickListener(final SocietyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {
        // The index comes from looking up the text of societyNameEdit in societyNameSuggestions,
        // and the same index is used on societyList, so both lists must be in the same order.
        int position = owner.societyNameSuggestions.indexOf(owner.societyNameEdit.getText()
                .toString());
        owner.fillSocietyFields(
                owner.societyList.get(position));
        owner.societyId = owner.societyList.get(position).id;
    }
}
