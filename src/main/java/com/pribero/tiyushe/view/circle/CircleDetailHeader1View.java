/*
 * Inflates the article header layout into itself, keeps its title, avatar, author, follow and
 * group views, and hands their clicks to the owning activity. setData fills the text and avatar
 * from one QuanziDetailData. setIsAttention changes only the follow button's label, so the caller
 * keeps the follow state.
 */
package com.pribero.tiyushe.view.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.cricle.QuanziDetailData;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

/**
 * Top of a circle article: title, author with the follow button, group and share. Its clicks
 * (center_attention1, circle_avatar, circle_group_name, ll_share) go to the activity's onClick.
 */
public class CircleDetailHeader1View extends LinearLayout {
    private TextView txTitle;
    private SimpleDraweeView avatar;
    private TextView txName;
    private TextView txAttention;
    private TextView txGroup;

    public CircleDetailHeader1View(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.view_circle_detail_header1, this);
        txTitle = (TextView) findViewById(R.id.circle_title);
        avatar = (SimpleDraweeView) findViewById(R.id.circle_avatar);
        txName = (TextView) findViewById(R.id.circle_name);
        txAttention = (TextView) findViewById(R.id.center_attention1);
        txGroup = (TextView) findViewById(R.id.circle_group_name);

        // The activity must implement View.OnClickListener or this cast throws ClassCastException;
        // it tells the four views apart by their ids.
        OnClickListener listener = (OnClickListener) activity;
        avatar.setOnClickListener(listener);
        txAttention.setOnClickListener(listener);
        txGroup.setOnClickListener(listener);
        // The share row is not kept in a field; only its click is wired.
        findViewById(R.id.ll_share).setOnClickListener(listener);
    }

    public void setData(QuanziDetailData data) {
        txTitle.setText(data.getTitle());
        txName.setText(data.getMemberName());
        txGroup.setText(data.getGroupName());
        // The avatar URL is handed to FrescoImgUtil together with the SimpleDraweeView to show it
        // in.
        FrescoImgUtil.loadImage(data.getMemberAvatar(), avatar);
    }

    /**
     * The follow button shows "关注" while not following, "已关注" after.
     */
    public void setIsAttention(boolean isAttention) {
        txAttention.setText(isAttention ? R.string.circle_attended : R.string.circle_attend);
    }
}
