/*
 * Drives a club map popup built from views already in the activity's layout. The constructor looks
 * up each view by id, fixes the bottom panel's height and sends clicks to the activity. The
 * activity then fills in the club text and list adapters and shows or hides the popup with
 * animations. The activity's content view must be set before construction, because each view is
 * found by id in it.
 */
package com.pribero.tiyushe.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.ClubMapActAdapter;
import com.pribero.tiyushe.adapter.ClubMapDateAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.widget.NoScrollListView;

public class ClubMapPopView {
    private BaseActivity baseActivity;
    private TextView txClubName;
    private TextView txClubDistance;
    private TextView txClubAddress;
    private ImageView ivCancle;
    private NoScrollListView actList;
    private NoScrollGridView dateGrid;
    private LinearLayout itemPop;
    private LinearLayout itemPopShow;
    private TextView txPopShow;
    private LinearLayout ivLocation;
    private FrameLayout itemTop;
    private int height;
    private TextView txGps;
    private TextView txActLable;

    /**
     * Runs init at once, so the activity must already have its layout inflated or the lookups will
     * fail.
     */
    public ClubMapPopView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        init();
    }

    private void init() {
        txClubName = (TextView) baseActivity.findViewById(R.id.club_map_name);
        txClubDistance = (TextView) baseActivity.findViewById(R.id.club_map_distance);
        txClubAddress = (TextView) baseActivity.findViewById(R.id.club_map_address);
        ivCancle = (ImageView) baseActivity.findViewById(R.id.club_map_cancle);
        actList = (NoScrollListView) baseActivity.findViewById(R.id.club_map_act_list);
        dateGrid = (NoScrollGridView) baseActivity.findViewById(R.id.club_map_date_grid);
        itemPop = (LinearLayout) baseActivity.findViewById(R.id.club_map_pop_item);
        itemPopShow = (LinearLayout) baseActivity.findViewById(R.id.club_pop_show_item);
        txPopShow = (TextView) baseActivity.findViewById(R.id.club_pop_show_tx);
        ivLocation = (LinearLayout) baseActivity.findViewById(R.id.club_map_location);
        txGps = (TextView) baseActivity.findViewById(R.id.gys_gps);
        txActLable = (TextView) baseActivity.findViewById(R.id.gys_lable);

        // These four views send their clicks to the activity's own onClick, which must tell them
        // apart by view id.
        ivCancle.setOnClickListener(baseActivity);
        itemPopShow.setOnClickListener(baseActivity);
        ivLocation.setOnClickListener(baseActivity);
        txGps.setOnClickListener(baseActivity);
        height = AppUtil.getHeight(baseActivity) - 40;
        itemTop = (FrameLayout) baseActivity.findViewById(R.id.club_btom);
        // The cast assumes club_btom sits in a FrameLayout. It fixes the panel at 265 dp,
        // converted to pixels by AppUtil.dip2px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemTop.getLayoutParams();
        layoutParams.height = AppUtil.dip2px(baseActivity, 265);
        itemTop.setLayoutParams(layoutParams);
    }
    /**
     * Concatenating with an empty string turns a null name or address into the text "null". A
     * distance of "3.2" is shown as "3.2km". The label appears only when actCount is above zero;
     * zero or a negative count hides it.
     */
    public void setInfo(String name,String distance,String address,int actCount){
        txClubName.setText(""+name);
        txClubAddress.setText(""+address);
        txClubDistance.setText(distance+"km");
        if(actCount>0){
            txActLable.setVisibility(View.VISIBLE);
        }else{
            txActLable.setVisibility(View.GONE);
        }
    }
   public void setDateGridAdapter(ClubMapDateAdapter dateAdapter){
       dateGrid.setAdapter(dateAdapter);
   }
    public void setActListAdapter(ClubMapActAdapter actAdapter){
        actList.setAdapter(actAdapter);
    }
    /**
     * Starts the out animation on the popup item and then sets it GONE.
     */
    public void canclePop(){
        Animation animation= AnimationUtils.loadAnimation(baseActivity, R.anim.map_pop_out);
        itemPop.startAnimation(animation);
        itemPop.setVisibility(View.GONE);

    }
    /**
     * Sets the item visible first so the insert animation plays on a shown view.
     */
    public void showPp(){
        itemPop.setVisibility(View.VISIBLE);
        Animation animation= AnimationUtils.loadAnimation(baseActivity, R.anim.map_pop_insert);
        itemPop.startAnimation(animation);

    }
    /**
     * Each list row starts its insert animation 0.4 of the animation's duration after the previous
     * row. Order 0 is ORDER_NORMAL, so rows animate first to last on the list's next layout.
     */
    public void setList(){
        Animation animation= AnimationUtils.loadAnimation(baseActivity, R.anim.map_pop_insert);
        LayoutAnimationController lac=new LayoutAnimationController(animation);
        lac.setDelay(0.4f);
        lac.setOrder(0);
        actList.setLayoutAnimation(lac);
    }
    /**
     * True shows the show-item strip; false sets it GONE so it takes no space.
     */
    public void cancleBtom(boolean isOn){
        if(isOn){
            itemPopShow.setVisibility(View.VISIBLE);
        }else{
            itemPopShow.setVisibility(View.GONE);
        }
    }
}
