/*
 * Opens GoodsOutwardDetailActivity for one gate pass, sent as a one-element parcelable list under
 * the key "OutwardGoods". The GatePass is captured when the row is bound, not looked up by
 * position on tap.
 */
package app.resident.visitor.list;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.GoodsOutwardDetailActivity;

import java.util.ArrayList;

import app.staff.GatePass;

public class GoodsOutwardClickListener implements View.OnClickListener {
    public final GoodsOutwardAdapter adapter;
    public final GatePass item;

    public GoodsOutwardClickListener(GoodsOutwardAdapter adapter, GatePass item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Starting from the adapter's context needs no NEW_TASK flag, because
        // GoodsOutwardAdapter's constructor already requires that context to be an Activity.
        Intent intent = new Intent(adapter.context, GoodsOutwardDetailActivity.class);
        ArrayList<GatePass> goodsOutwardsArrayList = new ArrayList<>();
        goodsOutwardsArrayList.add(item);
        intent.putParcelableArrayListExtra("OutwardGoods", goodsOutwardsArrayList);
        adapter.context.startActivity(intent);
    }
}
