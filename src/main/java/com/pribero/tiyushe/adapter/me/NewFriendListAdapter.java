/*
 * Binds friend-request entries to list rows and keeps each entry's selection and status in the
 * adapter's data list. getView styles a row by sex and status, takes the accept button's click
 * handler from the hosting ActNewFridends, and loads the avatar only when its URL differs from the
 * one tagged on the view. The mutators match entries by fid, change the shared data list, then
 * call notifyDataSetChanged so every row rebinds.
 */
package com.pribero.tiyushe.adapter.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActNewFridends;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.me.FriendEntity;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 新朋友列表适配器
 */

public class NewFriendListAdapter extends SimpleAdapter<FriendEntity> {

    private boolean isOpen = false;

    public NewFriendListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void getView(ViewHolder holder, final FriendEntity item) {
        RoundedImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageView iv_sex = holder.getView(R.id.iv_sex);
        TextView tv_accept = holder.getView(R.id.tv_accept);
        TextView tv_msg = holder.getView(R.id.tv_msg);
        TextView tv_name = holder.getView(R.id.tv_name);
        // Only the exact string "0" gets the man icon; any other value, null included, gets the
        // woman icon.
        if ("0".equals(item.getSex())) {
            iv_sex.setBackgroundResource(R.drawable.man);
        } else {
            iv_sex.setBackgroundResource(R.drawable.woman);
        }
        // The click handler comes from the host activity, so the adapter's context must be an
        // ActNewFridends or this cast throws ClassCastException.
        tv_accept.setOnClickListener(((ActNewFridends) context).myOnClickListener(item));
        tv_msg.setText(item.getMsg());
        tv_name.setText(item.getUsername());
        // Statuses other than "1" and "2" change nothing here, so a recycled row keeps whatever
        // button text and style it had before.
        if ("1".equals(item.getStatus())) {
            tv_accept.setText("接受");
            tv_accept.setTextColor(context.getResources().getColor(R.color.white));
            tv_accept.setBackgroundResource(R.drawable.btn_green_25dp);
        } else if ("2".equals(item.getStatus())) {
            tv_accept.setText("已添加");
            tv_accept.setTextColor(context.getResources().getColor(R.color.gray_999999));
            tv_accept.setBackgroundResource(R.drawable.btn_white_bg);
        }
        // The tag holds the avatar URL of the view's last completed load, so a matching URL skips
        // reloading on rebind; a null avatar never matches and is always passed to the loader.
        if (!(iv_avatar.getTag() != null && iv_avatar.getTag().toString().equals(item.getAvatar()))) {
            ImageLoader.getInstance()
                    .displayImage(item.getAvatar(), iv_avatar, ImageLoadOptions.getAvatarOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The tag is set only on success, so a failed or cancelled load is
                            // tried again on the next bind.
                            view.setTag(item.getAvatar());
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
    }

    /**
     * Every entry with this fid is updated, not just the first; status is stored as its decimal
     * string, e.g. 2 becomes "2", which getView shows as added.
     */
    public void setSelect(FriendEntity item, boolean isSelect, int status) {
        for (FriendEntity entity : data) {
            if (entity.getFid().equals(item.getFid())) {
                entity.setSelected(isSelect);
                entity.setStatus(status + "");
            }
        }
        this.notifyDataSetChanged();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        this.notifyDataSetChanged();
    }

    /**
     * Prepends each selected fid, so the result is in reverse list order: selected A then B gives
     * "A," then "B,A,", and dropping the last character yields "B,A". With nothing selected it
     * returns the empty string.
     */
    public String getRemoveID() {
        String result = "";
        for (FriendEntity entity : data) {
            if (entity.isSelected()) {
                result = entity.getFid() + "," + result;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public void setAll(boolean isSelect) {
        for (FriendEntity entity : data) {
            entity.setSelected(isSelect);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Two passes: collect the selected entries, then remove through the iterator every entry whose
     * fid matches one of them, so an unselected entry sharing a selected fid goes too. it.remove
     * avoids ConcurrentModificationException.
     */
    public void removeAll() {
        ArrayList<FriendEntity> list = new ArrayList<>();
        for (FriendEntity entity : data) {
            if (entity.isSelected()) {
                list.add(entity);
            }
        }
        Iterator<FriendEntity> it = data.iterator();
        while (it.hasNext()) {
            FriendEntity p = it.next();
            for (FriendEntity temp : list) {
                if (temp.getFid().equals(p.getFid())) {
                    it.remove();
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Removes every entry whose fid equals the given item's; item.getFid() must not be null.
     */
    public void removeOne(FriendEntity item) {
        Iterator<FriendEntity> it = data.iterator();
        while (it.hasNext()) {
            FriendEntity p = it.next();
            if (item.getFid().equals(p.getFid())) {
                it.remove();
            }
        }
        this.notifyDataSetChanged();
    }


}
