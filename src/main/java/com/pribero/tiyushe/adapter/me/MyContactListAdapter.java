/*
 * Adapter for phone contacts that shows each contact's name, a status-dependent action button with
 * a detail line, and an avatar loaded once per URL. The context must be an ActAddMyContactList:
 * getView casts it and takes the button's click listener from it for each row. setSelect lets that
 * activity change a contact's status and redraw the list.
 */
package com.pribero.tiyushe.adapter.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActAddMyContactList;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.me.PhoneContacts;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.view.roundedimageview.RoundedImageView;

public class MyContactListAdapter extends SimpleAdapter<PhoneContacts> {

    public MyContactListAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    @Override
    public void getView(ViewHolder holder, final PhoneContacts item) {
        ImageView iv_sex = (ImageView) holder.getView(R.id.iv_sex);
        final TextView tv_accept = (TextView) holder.getView(R.id.tv_accept);
        iv_sex.setVisibility(View.GONE);
        RoundedImageView ivAvatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_msg = (TextView) holder.getView(R.id.tv_msg);
        tv_name.setText(item.getPhoneName());
        // The cast throws ClassCastException if the adapter is built with any other context.
        ActAddMyContactList ac = (ActAddMyContactList) context;




        // Statuses 5 and 1 share the "等待对方通过" gray button. Status 0 shows "邀请" with the phone
        // number, and 3, 2 and 4 show their own labels with the username. Any other status sets
        // neither the button nor the detail line, so a recycled row keeps its previous text and
        // colors for them.
        if (item.getStatus() != 5 && item.getStatus() != 1) {
            if (item.getStatus() == 0) {
                tv_accept.setText("邀请");
                tv_accept.setTextColor(context.getResources().getColor(R.color.green));
                tv_accept.setBackgroundResource(R.drawable.btn_f0f0f0);
                tv_msg.setText("手机号:"+item.getPhone());
            } else if (item.getStatus() == 3) {
                tv_accept.setText("已添加");
                tv_accept.setTextColor(context.getResources().getColor(R.color.gray_999999));
                tv_accept.setBackgroundResource(R.drawable.btn_white_bg);
                tv_msg.setText(item.getUsername()+"");
            } else if (item.getStatus() == 2) {
                tv_accept.setText("接受");
                tv_accept.setTextColor(context.getResources().getColor(R.color.white));
                tv_accept.setBackgroundResource(R.drawable.btn_green_25dp);
                tv_msg.setText(item.getUsername()+"");
            } else if (item.getStatus() == 4) {
                tv_accept.setText("添加");
                tv_accept.setTextColor(context.getResources().getColor(R.color.white));
                tv_accept.setBackgroundResource(R.drawable.btn_green_25dp);
                tv_msg.setText(item.getUsername()+"");
            }
        } else {
            tv_accept.setText("等待对方通过");
            tv_accept.setTextColor(context.getResources().getColor(R.color.gray_999999));
            tv_accept.setBackgroundResource(R.drawable.btn_white_bg);
            tv_msg.setText(item.getUsername()+"");
        }
        // The listener is set again on every bind, so a recycled button always acts on the contact
        // it currently shows.
        tv_accept.setOnClickListener(ac.myOnClickListener(item));

        // The avatar URL is stored as the view's tag only after a load succeeds. A recycled view
        // that already shows this URL skips the reload, while a failed or cancelled load leaves
        // the old tag so the next bind tries again.
        if (ivAvatar.getTag() == null || !ivAvatar.getTag().toString().equals(item.getAvatar())) {
            ImageLoader.getInstance()
                    .displayImage(item.getAvatar(),
                            ivAvatar,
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
     * Matches by phone number, so every entry sharing that number gets the new status, not just
     * the passed object; one refresh then redraws the rows.
     */
    public void setSelect(PhoneContacts phoneContacts, int i) {
        for (PhoneContacts contacts : data) {
            if (contacts.getPhone().equals(phoneContacts.getPhone())) {
                contacts.setStatus(i);
            }
        }
        notifyDataSetChanged();
    }
}
