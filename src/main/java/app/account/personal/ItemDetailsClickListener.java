/*
 * Fills the city, name and address fields of SocietyDetailFragment from the society entry matching
 * the chosen suggestion.
 */
package app.account.personal;

import android.view.View;
import android.widget.AdapterView;

import app.model.user.BuildingAddressJson;

public class ItemDetailsClickListener
        implements AdapterView.OnItemClickListener {
    public final SocietyDetailFragment owner;

    public ItemDetailsClickListener(final SocietyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {
        // The entry is found from the text now in officeNameEdit, not from the clicked position,
        // so societyNameSuggestions and societyList must share one order; for example, text at
        // suggestion index 2 reads societyList.get(2).
        int position = owner.societyNameSuggestions.indexOf(owner.officeNameEdit.getText()
                .toString());
        BuildingAddressJson officeDetail = owner.societyList
                .get(position);
        owner.societyCityEdit.setText(officeDetail.city);
        owner.officeNameEdit.setText(officeDetail.buildingName);
        owner.officeAddress1Edit.setText(officeDetail.address1);
        owner.officeAddress2Edit.setText(officeDetail.address2);
        int officeNameId = owner.societyList.get(position).id;
    }
}
