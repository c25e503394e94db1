/*
 * Panel shown when a live broadcast has ended: it displays the author's avatar and name, an
 * optional watch count and a description, and passes a tap on the go-square view to a
 * FinishViewListener. bindAuthor and setFinishDesc can be called in any order after construction.
 * Without a listener the tap is ignored.
 */
package com.bralefen.sdk.liveplay.finish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

/**
 * 直播结束提示窗口
 */

public class LiveFinishView extends LinearLayout implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView watchNumView;
    private TextView finishDescView;
    private FinishViewListener finishListener;

    public void setFinishViewListener(FinishViewListener listener){
        this.finishListener = listener;
    }


    public LiveFinishView(Context context) {
        super(context);
        initView(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.hj_ui_liveplay_play_finish, this);
        avatarView = (ImageView) findViewById(R.id.img_header);
        nameView = (TextView) findViewById(R.id.tv_name);
        watchNumView = (TextView) findViewById(R.id.tv_watch_num);
        finishDescView = (TextView) findViewById(R.id.tv_finish_desc);
        findViewById(R.id.tv_go_square).setOnClickListener(this);
    }

    /**
     * author must be non-null because its fields are read directly. A watchNum of -1 leaves the
     * count text unchanged; any other value, e.g. 120, is formatted into the watch-number string
     * resource.
     */
    public void bindAuthor(AuthorBean author, int watchNum) {
        if (null != avatarView) {
            ImageHelper.displayImage(author.avatar, avatarView);
        }
        if (null != nameView) {
            nameView.setText(author.nickname);
        }
        if (null != watchNumView && watchNum != -1) {
            watchNumView.setText(getContext().getString(R.string.hj_ui_liveplay_liveplay_watch_num, watchNum));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the go-square view has this listener, and the FinishViewListener is optional.
        if (v.getId() == R.id.tv_go_square){
            if(finishListener != null){
                finishListener.onGoSquare();
            }
        }
    }

    public void setFinishDesc(String desc){
        if(null != finishDescView){
            finishDescView.setText(desc);
        }
    }


    /**
     * Receives the go-square tap; the view itself takes no further action on it.
     */
    public interface FinishViewListener{
        void onGoSquare();
    }
}
