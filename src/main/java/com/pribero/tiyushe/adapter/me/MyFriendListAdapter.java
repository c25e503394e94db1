/*
 * Adapter for the friend list, with an edit mode that shows a checkbox image on each row and
 * tracks the checked friends in mSelectedList. getView draws from isOpen and mSelectedList, and
 * every method that changes them calls notifyDataSetChanged so the rows are redrawn. Callers can
 * read the selected friends as a comma-separated fid string, then drop those rows or a single row
 * from the local data by fid.
 */
package com.pribero.tiyushe.adapter.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.me.FriendEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class MyFriendListAdapter extends SimpleAdapter<FriendEntity> {

    /**
     * When false, getView hides the checkbox images; setOpen changes it and redraws.
     */
    private boolean isOpen = false;
    /**
     * Holds the checked friends themselves; contains and remove here rely on FriendEntity's
     * equals.
     */
    private ArrayList<FriendEntity> mSelectedList = new ArrayList<>();


    public MyFriendListAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    @Override
    public void getView(ViewHolder holder, final FriendEntity item) {
        final ImageView cb_check = (ImageView) holder.getView(R.id.cb_check);
        RoundImageView iv_avatar = (RoundImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        SimpleDraweeView iv_sex_img = (SimpleDraweeView) holder.getView(R.id.iv_sex_img);

        if (isOpen) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
        // Sex "0" loads one bundled image; any other value, including null, loads the other.
        if ( "0".equals(item.getSex())){
            FrescoImgUtil.loadImage("res://com.pribero.tiyushe/2131231959", iv_sex_img);
        } else{
            FrescoImgUtil.loadImage("res://com.pribero.tiyushe/2131232724", iv_sex_img);
        }
        // The checkbox image comes from mSelectedList, not from the entity's selected flag.
        if (mSelectedList.contains(item)) { // 是否被选中
            cb_check.setImageResource(R.drawable.check_box_checked);  // 如果是被选中的，显示选中的图标

        } else {
            cb_check.setImageResource(R.drawable.check_box_unchecked);  // 反之，显示未选中的图标
        }

        cb_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                select(item);
            }
        });

        tv_name.setText(item.getUsername());
        // Same tag check as the contact list: the tag is written only after a successful load, so
        // only a URL change or an earlier failure starts a new load.
        if (iv_avatar.getTag() == null || !iv_avatar.getTag().toString().equals(item.getAvatar())) {
            ImageLoader.getInstance()
                    .displayImage(item.getAvatar(),
                            iv_avatar,
                            ImageLoadOptions.getAvatarOptions(),
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap oImg) {
                                    view.setTag(item.getAvatar());
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }
                            });
        }
    }

    /**
     * Toggles the friend in or out of the selection, then redraws so its checkbox image flips.
     */
    public void select(FriendEntity item) {//添加数据在这里
        if (mSelectedList.contains(item)) {
            mSelectedList.remove(item);

        } else {
            mSelectedList.add(item);
        }
        notifyDataSetChanged();//通知刷新
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * Each fid is put in front of the string, so the ids come out in reverse of selection order,
     * and the last character (a trailing comma) is cut off. For example, fids 7 then 9 give "7,"
     * then "9,7," and finally "9,7". An empty selection returns "".
     */
    public String getRemoveID() {
        String ids = "";
        if (!AppUtil.isEmpty(mSelectedList)) {
            for (FriendEntity friendsEntity : mSelectedList) {
                ids = friendsEntity.getFid() + "," + ids;
            }
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Always clears first, so unchecking leaves nothing selected and checking selects every row
     * exactly once; the entity flag is set too but getView does not read it.
     */
    public void setAll(boolean isChecked) {
        mSelectedList.clear();
        for (FriendEntity friendsEntity : data) {
            friendsEntity.setSelected(isChecked);
            if (isChecked) {
                mSelectedList.add(friendsEntity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches rows to selected friends by fid rather than by object, and removes through the
     * iterator so data can be changed while it is being walked. mSelectedList itself is left
     * unchanged.
     */
    public void removeAll() {//删除勾选的person
        Iterator<FriendEntity> iterator = data.iterator();
        while (iterator.hasNext()) {
            FriendEntity DataItem = iterator.next();
            for (FriendEntity listBean : mSelectedList) {
                if (listBean.getFid().equals(DataItem.getFid())) {
                    iterator.remove();
                    break;
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Removes every row whose fid equals the given friend's fid, not just the first one found.
     */
    public void removeOne(FriendEntity itemUser) {//删除单个person
        Iterator<FriendEntity> iterator = data.iterator();

        while (iterator.hasNext()) {
            FriendEntity DataItem = iterator.next();
            if (itemUser.getFid().equals(DataItem.getFid())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }
}
