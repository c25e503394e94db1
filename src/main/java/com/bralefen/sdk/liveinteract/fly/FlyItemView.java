/*
 * Shows one flying banner with an avatar, name, level and message, which slides horizontally from
 * a given offset until it is fully past the left edge. startFly binds a FlyInfo to the child
 * views, measures the banner, builds a fresh ValueAnimator sized to its width and starts it. The
 * update and lifecycle listeners it attaches receive this view. reset detaches those listeners and
 * hides the view, so the same view can be started again with new data. Clicks are passed to
 * OnItemClickListener once a FlyInfo has been bound.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class FlyItemView extends RelativeLayout implements View.OnClickListener {

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView valueView;
    private ImageView topStarView;
    private ImageView rightStarView;
    private UserLevelView levelView;
    public ValueAnimator animator;
    public FlyInfo info;
    /**
     * The current user's id, read once when the view is built and compared with the author uid in
     * bindData.
     */
    private String userId;
    OnFlyListener onFlyListener;
    private OnItemClickListener onItemClickListener;

    public FlyItemView(Context context) {
        super(context);
        initView(context);
    }

    public FlyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor the children are not looked up, so the other view fields stay null
        // there.
        View view = inflate(context, R.layout.hj_ui_live_interact_fly_anim_view, this);
        if (isInEditMode()) {
            return;
        }
        avatarView = (RoundedImageView) view.findViewById(R.id.fly_anim_avatar);
        setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.fly_anim_username);
        valueView = (TextView) view.findViewById(R.id.fly_anim_value);
        topStarView = (ImageView) view.findViewById(R.id.fly_anim_top_star_iv);
        rightStarView = (ImageView) view.findViewById(R.id.fly_anim_right_star_iv);
        levelView = (UserLevelView) view.findViewById(R.id.fly_level_view);
        userId = UserUtils.getUserId();
    }

    boolean isAnimating = false;

    public void startFly(FlyInfo info, int offset, int duration, int margin) {
        this.setVisibility(View.VISIBLE);
        isAnimating = false;
        this.info = info;
        bindData(info);
        // Measures with zero, that is unspecified, specs so that getMeasuredWidth reflects the
        // freshly bound content, which initAnimator needs for its end point.
        measure(0, 0);
        initAnimator(offset, duration, margin);
        animator.start();
    }

    private void bindData(FlyInfo info) {
        LogUtils.d("devuser", info.toString());
        boolean self = false;
        AuthorBean bean = info.author;
        if (bean != null) {
            // Type 1 shows the app logo and the stars instead of the author's avatar and name.
            // Both branches set every visibility, so nothing from an earlier binding stays shown.
            if (info.type == 1) {
                avatarView.setImageResource(R.drawable.hj_ui_logo180);
                nameView.setVisibility(GONE);
                topStarView.setVisibility(VISIBLE);
                rightStarView.setVisibility(VISIBLE);
            } else {
                String url = bean.avatar;
                ImageHelper.displayImage(url, avatarView);
                nameView.setText(bean.getVerifiedName());
                nameView.setVisibility(VISIBLE);
                topStarView.setVisibility(GONE);
                rightStarView.setVisibility(GONE);
            }
            levelView.setLevel(bean.level);
            // Marks the value text as selected only when the author is the current user; with no
            // author it stays unselected.
            if (!TextUtils.isEmpty(bean.uid) && bean.uid.equals(userId)) {
                self = true;
            }
        }
        valueView.setSelected(self);
        // For type 1 the text is built from three coloured pieces: the prefix, the author name and
        // the level phrase. Otherwise the FlyInfo text is shown as is.
        if (info.type == 1 && bean != null) {
            String name = bean.getVerifiedName();
            String level = "升级到" + bean.level + "级！";
            SpannableStringBuilder builder = buildHighlightText(AppConfig.getAppContext(), true, textFormat, textColors, "撒花！恭喜", name, level);
            valueView.setText(builder);
        } else {
            valueView.setText(info.text);
        }
    }

    String textFormat = "%s %s %s";
    /**
     * One colour per piece passed to buildHighlightText, in order: yellow, translucent white,
     * yellow.
     */
    private int[] textColors = new int[]{R.color.hj_ui_chat_yellow, R.color.hj_ui_alpha80_white, R.color.hj_ui_chat_yellow};
    StringBuffer textBuffer = new StringBuffer();

    public void initAnimator(int offset, int duration, int margin) {
        LogUtils.d("FlyItem", "initAnimator");
        int start = offset;
        // The animation ends at minus the measured width, where the banner's right edge has passed
        // the left side.
        int end = 0 - getMeasuredWidth();
        // The duration grows with travel distance at 40 px2dip units per second. From offset 1080
        // to end -360 the distance is 1440 px; if px2dip returns 480 for that, the animation lasts
        // 12000 ms.
        int realDuration = (int) ((DensityUtil.px2dip(start - end) * 1000) / 40.0);
        LogUtils.d("FlyItem", "initAnimator: end " + end + ", duration:" + duration + ", real:" + realDuration);
        animator = ValueAnimator.ofObject(new FloatEvaluator(), start, end);
        animator.setDuration(realDuration);
        // Hands this view and the margin to the update listener, which is added before start so it
        // receives every frame.
        animator.addUpdateListener(new FlyUpdateListener(this, margin));
        animator.addListener(new FlyAnimatorListener(this));
    }


    public interface OnItemClickListener {
        void onItemClick(FlyItemView view);
    }


    public interface OnFlyListener {
        void onFlyStart(FlyItemView view);

        void onFlyEnd(FlyItemView view);
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported before startFly has set info.
        if (onItemClickListener != null && info != null) {
            onItemClickListener.onItemClick(this);
        }

    }

    public void setOnFlyListener(OnFlyListener listener) {
        this.onFlyListener = listener;
    }

    public void setOnAnimItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void reset() {
        // Requires startFly to have run first, because animator exists only after initAnimator.
        // Removing the listeners means the previous animator's update and end callbacks no longer
        // act on this view.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        this.setVisibility(View.INVISIBLE);
        isAnimating = false;
    }

    public SpannableStringBuilder buildHighlightText(Context context, boolean bNewLine, String strFormat, int[] textColor, String... strArr) {
        int count = strArr.length;
        // textBuffer is a shared field, so it is cleared first to keep text from an earlier call
        // out of the result.
        textBuffer.delete(0, textBuffer.length());
        for (int i = 0; i < count; ++i) {
            // The pieces are joined with nothing between them.
            textBuffer.append(strArr[i]);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(textBuffer.toString());
        int start = 0;
        for (int i = 0; i < count; ++i) {
            // Each piece gets the colour at the same index, so textColor needs at least as many
            // entries as strArr. For example, pieces "A", "Bob" and "C" get spans 0-1, 1-4 and
            // 4-5. EXCLUSIVE_INCLUSIVE means text inserted at the end of a span takes that span's
            // colour.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor[i])), start, start + strArr[i].length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            start += strArr[i].length();
        }
        return builder;
    }

}
