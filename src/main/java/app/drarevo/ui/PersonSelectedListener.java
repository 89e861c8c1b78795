/*
 * Reacts to picks in CreateGoodsOutwardFragment's person spinner: it resets the staff photo, then
 * loads the picked staff member's image with Glide. A counter guards against late loads. Each pick
 * gets a number, and a finished load writes the photo only if no newer pick has come in since.
 */
package app.drarevo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvarel.godrej_properties.R;

import app.staff.StaffProfile;

/**
 * The staff picked in the person spinner (position 0 is "Select Person"): their photo becomes the
 * staff photo that is sent, and shows in the profile image; no pick, or a staff without a photo,
 * leaves no photo and the placeholder.
 */
public class PersonSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CreateGoodsOutwardFragment fragment;
    private int selection;

    public PersonSelectedListener(CreateGoodsOutwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, picking A (number 1) and then B (number 2) quickly: if A's image arrives
        // last, 1 != 2 and it is dropped.
        final int current = ++selection;
        fragment.staffPhoto = null;
        fragment.profileImage.setImageResource(R.drawable.ic_add_photo_goods_outward);
        // The reset runs before this check, so position 0 or a detached fragment leaves the
        // placeholder and no photo.
        if (position < 1 || fragment.getContext() == null) {
            return;
        }
        // Spinner positions are shifted by the leading prompt entry, so position 1 is staffList
        // index 0.
        StaffProfile staff = fragment.staffList.get(position - 1);
        if (staff.staffImageUrl == null || staff.staffImageUrl.isEmpty()) {
            return;
        }
        Glide.with(fragment.getContext()).asBitmap().load(staff.staffImageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (current != selection) {
                    return;
                }
                fragment.staffPhoto = resource;
                fragment.profileImage.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
