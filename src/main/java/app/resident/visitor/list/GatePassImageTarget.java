/*
 * Glide target that takes a loaded bitmap, encodes it as a base64 string with DateTimeUtils,
 * stores it on the VisitorListAdapter and then asks that adapter to mark the row at the given
 * position as a favourite.
 */
package app.resident.visitor.list;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ui.util.DateTimeUtils;

public class GatePassImageTarget extends SimpleTarget<Bitmap> {
    public final VisitorListAdapter holder;
    public final int position;
    public final View view;

    public GatePassImageTarget(VisitorListAdapter holder, int position, View view) {
        this.holder = holder;
        this.position = position;
        this.view = view;
    }
    @Override
    public void onResourceReady(Bitmap resource, Transition<?
            super Bitmap> glideAnimation) {
        // The string is saved on the adapter before markFavourite runs, so code reading
        // favouriteImageBase64 during or after that call sees this image.
        holder.favouriteImageBase64 = DateTimeUtils.encodeBitmapBase64(resource);
        holder.markFavourite(position, view, holder.favouriteImageBase64);

    }
}
