/*
 * Header section of a video page showing a title with an optional label badge, a description, play
 * and comment counts, and a download button whose text, icon and colour reflect the download state
 * and permission. The constructor inflates and binds the layout; setDesc fills the text from a
 * VideoInfo, setDownloadState updates the download button, and setOnclick routes six controls to
 * one listener from the host. getBarrageMessage reads and clears the message input in a single
 * call.
 */
package com.pribero.tiyushe.view.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.detail.VideoInfo;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;

public class VideoHeaderDescView extends LinearLayout {

    TextView txTitle;
    RoundTextView txLabel;
    TextView txDesc;
    TextView txPlayCount;
    TextView txCommentCount;
    TextView txCircuit;
    TextView txDown;
    RelativeLayout itemPraise;
    RelativeLayout itemBarrage;
    EditText etBarrageMessage;
    View viewBarrageDivider;
    TextView txBarrageSend;
    TextView txPraise;
    private View mView;
    /**
     * A run of spaces prepended to the title only when a label is shown.
     */
    private String labelPrech = "          ";

    public VideoHeaderDescView(Context context) {
        super(context);

        mView = inflate(context, R.layout.include_video_header_desc, null);
        ButterKnife.bind(this, mView);
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * info is dereferenced at once, so it must not be null.
     */
    public void setDesc(VideoInfo info) {
        if (!AppUtil.isEmpty(info.getLabel())) {
            txLabel.setVisibility(VISIBLE);
            txLabel.setText(info.getLabel());
            // With a label, the badge shows it and the title starts with labelPrech, e.g. label
            // "HD" and title "Goal" give the spaces followed by "Goal".
            txTitle.setText(labelPrech + info.getTitle());
        } else {
            txLabel.setVisibility(GONE);
            txTitle.setText(info.getTitle() + "");
        }
        if (!AppUtil.isEmpty(info.getDescribe())) {
            txDesc.setText(info.getDescribe());
            txDesc.setVisibility(VISIBLE);
        } else {
            txDesc.setVisibility(GONE);
        }
        // The counts become text by concatenation with an empty string.
        txPlayCount.setText(info.getHitsTotal() + "");
        txCommentCount.setText(info.getCommentTotal() + "");
    }

    //设置打赏是否可见
    public void setRewardViseble(int visibility) {
        itemPraise.setVisibility(visibility);
    }

    public void setDownloadState(int state, boolean hasPermissions) {
        // Without permission the state is ignored: the button shows the grey undownload icon and
        // 下载.
        if(!hasPermissions){
            setDownloadStateNoPermissions();
            return;
        }
        setDownloadStateHasPermissions();
        // States 0 to 5 map to ready, waiting, downloading, paused, error and downloaded labels;
        // any other value keeps the previous text while the black colour and download icon are
        // still applied.
        switch (state) {
            case 0:
                this.txDown.setText("下载");
                break;
            case 1:
                this.txDown.setText("等待中");
                break;
            case 2:
                this.txDown.setText("下载中");
                break;
            case 3:
                this.txDown.setText("暂停");
                break;
            case 4:
                this.txDown.setText("下载出错");
                break;
            case 5:
                this.txDown.setText("已下载");
                break;
        }
    }

    private void setDownloadStateNoPermissions() {
        Drawable drawable = getResources().getDrawable(R.drawable.video_undownload_icon);
        // setCompoundDrawables needs bounds set, so the drawable's minimum size is used; the icon
        // sits above the text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txDown.setCompoundDrawables(null,drawable,null,null);
        txDown.setText("下载");
        txDown.setTextColor(getContext().getResources().getColor(R.color.gray_cccccc));
    }
    private void setDownloadStateHasPermissions() {
        Drawable drawable = getResources().getDrawable(R.drawable.video_download_icon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txDown.setCompoundDrawables(null,drawable,null,null);
        txDown.setTextColor(getContext().getResources().getColor(R.color.black));
    }

    /**
     * One listener for six views, including the comment count and the message input; the host
     * tells them apart by the clicked view.
     */
    public void setOnclick(View.OnClickListener onClickListener) {
        this.txCircuit.setOnClickListener(onClickListener);
        this.txDown.setOnClickListener(onClickListener);
        this.txPraise.setOnClickListener(onClickListener);
        this.txBarrageSend.setOnClickListener(onClickListener);
        this.etBarrageMessage.setOnClickListener(onClickListener);
        this.txCommentCount.setOnClickListener(onClickListener);
    }

    public String getBarrageMessage() {
        // Returns the trimmed text and clears the field, so a second call returns an empty string.
        String message = this.etBarrageMessage.getText().toString().trim();
        this.etBarrageMessage.setText("");
        return message;
    }
}
