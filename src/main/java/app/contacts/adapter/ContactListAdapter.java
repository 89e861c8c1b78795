/*
 * Backs a contact list view with a text filter and a multi-selection. The full list lives in
 * allContacts, and filter copies the matching entries into filteredContacts. getCount, getItem,
 * getItemId and getView read only the filtered list, so nothing shows until filter has run. Rows
 * whose id is the heading marker draw as letter headings, and other rows show a name, an avatar
 * and a checkbox. Toggling a checkbox keeps selectedContacts and the phones, names and labels
 * lists in step, then copies those three lists into the hosting activity and tells it to update.
 */
package app.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvarel.godrej_properties.CommonFiles.Contact.activity.MainContactListActivity;
import com.lorvarel.godrej_properties.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.callback.MarkerCallback;
import app.society.model.Attachment;
import app.society.model.AttachmentList;

public class ContactListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Source list for every filter run; ContactLoaderTask appends loaded entries to its items and
     * then calls filter again.
     */
    public AttachmentList allContacts;
    /**
     * The rows on screen, rebuilt in place by filter, so every position passed to getItem or
     * getView indexes this list.
     */
    public AttachmentList filteredContacts;
    /**
     * Checked contacts in the order they were checked; entry i here belongs with entry i of
     * phones, names and labels.
     */
    public AttachmentList selectedContacts;
    /**
     * Lowercased, trimmed text of the last filter call, or empty; ContactLoaderTask passes it back
     * to filter so newly loaded entries get the same query.
     */
    public String filterText;
    /**
     * Parallel lists: position i holds the phone, name and label of selectedContacts entry i, with
     * "" where a value was null or empty.
     */
    public final ArrayList<String> phones = new ArrayList();
    public final ArrayList<String> names = new ArrayList();
    public final ArrayList<String> labels = new ArrayList();


    /**
     * Cast to MainContactListActivity inside the checkbox listener, so it must be set to that
     * activity before any box is toggled; the constructor leaves it null.
     */
    public MarkerCallback activity;


    /**
     * The filtered list starts empty, so getCount returns 0 until filter is called.
     */
    public ContactListAdapter(Context context, AttachmentList contacts) {
        this.context = context;
        allContacts = contacts;
        filteredContacts = new AttachmentList();
        selectedContacts = new AttachmentList();
        filterText = "";
    }

    /**
     * Parses the contact's id as an int and looks it up in selectedContacts, so the id must be a
     * numeric string.
     */
    public boolean isSelected(Attachment contact) {
        return selectedContacts.findById(Integer.parseInt(contact.id)) != null;
    }


    /**
     * Empty text restores every contact; otherwise titles are matched as case-insensitive
     * substrings. For "an", "Anna" and "Dan" stay. Heading rows are matched on their letter too,
     * so "a" keeps the heading "A" but "an" drops it. Text of only spaces is not empty here but
     * trims to "", which every title contains, so all entries stay.
     */
    public void filter(String text) {
        filteredContacts.items.clear();
        if (text.isEmpty() || text.length() < 1) {
            filteredContacts.items.addAll(allContacts.items);
            filterText = "";
        } else {
            filterText = text.toLowerCase().trim();
            for (int i = 0; i < allContacts.items.size(); i++) {
                if (allContacts.items.get(i).title.toLowerCase().contains(filterText))
                    filteredContacts.items.add(allContacts.items.get(i));
            }
        }
        // Tells the list view that count and rows changed, so it redraws from the rebuilt filtered
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredContacts.count();
    }

    @Override
    public Object getItem(int i) {
        return filteredContacts.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Parses the stored id as a long, so heading rows all report 99999.
        return Long.parseLong(filteredContacts.items.get(i).id);
    }


    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView headerView;
        public CircleImageView avatar;
        public LinearLayout container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // Only a fresh row is inflated; the context must be an Activity for the inflater cast to
        // work.
        if (rowView == null) {
            final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.contact_item, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.chk_contact);
            holder.nameView = (TextView) rowView.findViewById(R.id.chk_contactTXT);
            holder.avatar = (CircleImageView) rowView.findViewById(R.id.conIMG);
            holder.container = (LinearLayout) rowView.findViewById(R.id.mainLL);
            holder.headerView = (TextView) rowView.findViewById(R.id.titALPhATXT);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // id "99999" marks an alphabet section header row
        if (filteredContacts.items.get(position).id.equals("99999")) {
            // Heading rows hide the contact container and show only the letter.
            holder.container.setVisibility(View.GONE);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(filteredContacts.items.get(position).title);
            holder.nameView.setId(Integer.parseInt("99999"));
            holder.checkBox.setId(Integer.parseInt("99999"));
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.headerView.setVisibility(View.GONE);

            holder.nameView.setText(filteredContacts.items.get(position).toString());
            // The checkbox id carries the contact id; the listener reads it back with getId to
            // find which contact was toggled.
            holder.nameView.setId(Integer.parseInt(filteredContacts.items.get(position).id));
            holder.checkBox.setId(Integer.parseInt(filteredContacts.items.get(position).id));

            boolean isSelected = isSelected(filteredContacts.items.get(position));
            // Clears the old listener before restoring checked state, so setChecked on a recycled
            // row does not fire the previous row's listener and alter the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(isSelected);

            // Loads the contact photo URI; if that leaves no drawable, or there is no URI, the
            // default account image is shown.
            Uri uri = filteredContacts.items.get(position).uri;
            if (uri != null) {
                holder.avatar.setImageURI(uri);
                if (holder.avatar.getDrawable() == null) {
                    holder.avatar.setImageResource(R.drawable.account_image);
                }
            } else {
                holder.avatar.setImageResource(R.drawable.account_image);
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // The contact and its phone (subtitle), name (title) and label (category) come
                    // from the first filtered entry whose parsed id equals the checkbox id.
                    Attachment contact = filteredContacts.findById(compoundButton.getId());
                    String phoneValue = null, nameValue = null, labelValue = null;
                    for (int i = 0; i < filteredContacts.count(); i++) {
                        if (Integer.parseInt(filteredContacts.items.get(i).id) == compoundButton.getId()) {
                            phoneValue = filteredContacts.items.get(i).subtitle;
                            break;
                        }
                    }
                    for (int i = 0; i < filteredContacts.count(); i++) {
                        if (Integer.parseInt(filteredContacts.items.get(i).id) == compoundButton.getId()) {
                            nameValue = filteredContacts.items.get(i).title;
                            break;
                        }
                    }
                    for (int i = 0; i < filteredContacts.count(); i++) {
                        if (Integer.parseInt(filteredContacts.items.get(i).id) == compoundButton.getId()) {
                            labelValue = filteredContacts.items.get(i).category;
                            break;
                        }
                    }

                    // Adds only when the contact is not already selected, so duplicates never
                    // enter; null or empty values are stored as "" so all four lists keep the same
                    // length.
                    if (contact != null && checked && !isSelected(contact)) {
                        if (nameValue != null && !nameValue.equals(""))
                            names.add(nameValue);
                        else
                            names.add("");
                        if (phoneValue != null && !phoneValue.equals(""))
                            phones.add(phoneValue);
                        else
                            phones.add("");
                        if (labelValue != null && !labelValue.equals(""))
                            labels.add(labelValue);
                        else
                            labels.add("");
                        selectedContacts.items.add(contact);
                    } else if (contact != null && !checked) {
                        // The selection's position is removed from each list so they stay parallel.
                        int index = selectedContacts.items.indexOf(selectedContacts.findById(compoundButton.getId()));
                        // indexOf gives -1 when the contact was never selected, and then nothing
                        // is removed. With selections A, B, C, unchecking B finds index 1 and
                        // removes position 1 from all four lists, leaving A, C.
                        if (index >= 0) {
                            names.remove(index);
                            phones.remove(index);
                            labels.remove(index);
                            selectedContacts.items.remove(index);
                        }
                    }

                    // The activity's three lists are cleared and refilled from the adapter's lists
                    // on every toggle, so they always mirror the current selection order.
                    MainContactListActivity listActivity = (MainContactListActivity) ContactListAdapter.this.activity;
                    listActivity.selectedPhones.clear();
                    listActivity.selectedNames.clear();
                    listActivity.selectedLabels.clear();
                    for (int i = 0; i < names.size(); i++) {
                        listActivity.selectedPhones.add(phones.get(i));
                        listActivity.selectedNames.add(names.get(i));
                        listActivity.selectedLabels.add(labels.get(i));
                    }

                    listActivity.selectedPhones.size();
                    listActivity.selectedNames.size();
                    listActivity.selectedNames.size();
                    listActivity.updateSelectedContacts();
                }
            });
        }
        return rowView;
    }
}
