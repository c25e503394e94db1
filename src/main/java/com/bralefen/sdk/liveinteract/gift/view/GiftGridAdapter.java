/*
 * Binds one page of gifts to grid cells showing icon, name and price, and highlights the gift
 * whose id matches the pager's selected marker. Cells are recycled through a view holder kept in
 * the view's tag. A tap on a cell is forwarded to the enclosing GridView as an item click, so the
 * grid's own item-click listener handles selection.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;

import java.util.List;

/**
 * One page of gifts: icon, name and price; the pager's selected gift is marked.
 */
class GiftGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<GiftBean> gifts;
    /**
     * Read on every bind for its selected marker, so the highlight follows whatever id the pager
     * holds at that moment.
     */
    private final GiftPagerView pager;

    GiftGridAdapter(Activity activity, List<GiftBean> gifts, GiftPagerView pager) {
        this.activity = activity;
        this.gifts = gifts;
        this.pager = pager;
    }

    /**
     * Cached child views of one cell; selection is shown through the root view's selected state.
     */
    static class GiftViewHolder {
        View root;
        ImageView icon;
        TextView name;
        TextView price;

        void showSelected() {
            root.setSelected(true);
        }

        void hideSelected() {
            root.setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GiftViewHolder holder;
        // Holder and click listener are set up only when a cell is first inflated; recycled cells
        // reuse both.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.hj_ui_live_interact_gift_item, parent, false);
            holder = new GiftViewHolder();
            holder.root = convertView;
            holder.icon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.gift_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.gift_item_price);
            convertView.setTag(holder);
            // A tap on the item is the grid's item click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter must be attached to a GridView for this cast to hold. The
                    // position is asked of the grid at tap time rather than taken from getView,
                    // because this listener stays on the view while it is recycled for other
                    // positions.
                    GridView grid = (GridView) parent;
                    grid.performItemClick(v, grid.getPositionForView(v), 0);
                }
            });
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftBean gift = gifts.get(position);
        ImageHelper.displayImage(gift.icon, holder.icon, GiftImageOptions.displayOptions);
        holder.name.setText(gift.giftname);
        holder.price.setText(String.valueOf(gift.amount));
        GiftPagerView.SelectedMarker marker = pager.getSelectedMarker();
        // TextUtils.equals compares the ids without throwing on null.
        if (TextUtils.equals(marker.selectedGiftId, gift.giftid)) {
            holder.showSelected();
            // Remembers which holder currently shows the mark.
            marker.selectedHolder = holder;
        } else {
            // A recycled cell may still carry the mark from its previous gift, so it is cleared
            // explicitly.
            holder.hideSelected();
        }
        return convertView;
    }
}
