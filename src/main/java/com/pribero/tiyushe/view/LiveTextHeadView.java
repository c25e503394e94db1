/*
 * Inflates the text live header layout and fills it from a player entity and a score entity.
 * showUi places each side's first two players into avatar and name slots through showSlot and
 * hideSlot, then copies the three score strings into their text views. The slots keep the layout's
 * defaults until showUi runs. The view keeps no state besides the child references found in init,
 * so showUi can be called again to redraw the header.
 */
package com.pribero.tiyushe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.ScoreEntity;
import com.pribero.tiyushe.model.video.TextLivePlayerEnity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.widget.RoundImageView;

/**
 * Header of a text live: up to two players on each side (avatar and name) and the score, as on
 * the text live screen.
 */
public class LiveTextHeadView extends LinearLayout {
    private RoundImageView mIvLeftAvatarOne;
    private RoundImageView mIvLeftAvatarTwo;
    private RoundImageView mIvRightAvatarOne;
    private RoundImageView mIvRightAvatarTwo;
    private TextView mTvLeftNameOne;
    private TextView mTvLeftNameTwo;
    private TextView mTvRightNameOne;
    private TextView mTvRightNameTwo;
    private TextView mTvScoreMax;
    private TextView mTvScoreMin;
    private TextView mTvReal;

    public LiveTextHeadView(Context context) {
        super(context);
        init(context);
    }

    public LiveTextHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, and every later method assumes these lookups found their views.
     */
    private void init(Context context) {
        // Inflating with attachToRoot false and then calling addView with explicit sizes replaces
        // the inflated root's own layout params: full width, height wrapping its content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_text_head, this, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mIvLeftAvatarOne = (RoundImageView) view.findViewById(R.id.my_icon_one);
        mIvLeftAvatarTwo = (RoundImageView) view.findViewById(R.id.my_icon_two);
        mIvRightAvatarOne = (RoundImageView) view.findViewById(R.id.my_icon_righe_one);
        mIvRightAvatarTwo = (RoundImageView) view.findViewById(R.id.my_icon_righe_two);
        mTvLeftNameOne = (TextView) view.findViewById(R.id.tv_left_one);
        mTvLeftNameTwo = (TextView) view.findViewById(R.id.tv_left_two);
        mTvRightNameOne = (TextView) view.findViewById(R.id.tv_right_one);
        mTvRightNameTwo = (TextView) view.findViewById(R.id.tv_right_two);
        mTvScoreMax = (TextView) view.findViewById(R.id.tv_score_max);
        mTvScoreMin = (TextView) view.findViewById(R.id.tv_score_min);
        mTvReal = (TextView) view.findViewById(R.id.tv_real);
    }

    /**
     * Left side: the first player goes to the inner ("two") slot, the second to the outer
     * ("one") slot. Right side: the first player goes to the inner ("one") slot, the second to
     * the outer ("two") slot. A side with one player hides its outer slot.
     */
    public void showUi(TextLivePlayerEnity player, ScoreEntity scoreEntity) {
        // A null player or an empty left list hides both left slots. Only the first two players
        // are read. With three left players, index 0 goes to the "two" slot, index 1 to the "one"
        // slot, and index 2 is never shown.
        if (player != null && !AppUtil.isEmpty(player.getLeft())) {
            int size = player.getLeft().size();
            showSlot(mIvLeftAvatarTwo, mTvLeftNameTwo, player.getLeft().get(0).getImage(), player.getLeft().get(0).getName());
            if (size > 1) {
                showSlot(mIvLeftAvatarOne, mTvLeftNameOne, player.getLeft().get(1).getImage(), player.getLeft().get(1).getName());
            } else {
                hideSlot(mIvLeftAvatarOne, mTvLeftNameOne);
            }
        } else {
            hideSlot(mIvLeftAvatarOne, mTvLeftNameOne);
            hideSlot(mIvLeftAvatarTwo, mTvLeftNameTwo);
        }
        // Mirrors the left side with the slot roles swapped, so on both sides the first player
        // sits nearest the score.
        if (player != null && !AppUtil.isEmpty(player.getRight())) {
            int size = player.getRight().size();
            showSlot(mIvRightAvatarOne, mTvRightNameOne, player.getRight().get(0).getImage(), player.getRight().get(0).getName());
            if (size > 1) {
                showSlot(mIvRightAvatarTwo, mTvRightNameTwo, player.getRight().get(1).getImage(), player.getRight().get(1).getName());
            } else {
                hideSlot(mIvRightAvatarTwo, mTvRightNameTwo);
            }
        } else {
            hideSlot(mIvRightAvatarOne, mTvRightNameOne);
            hideSlot(mIvRightAvatarTwo, mTvRightNameTwo);
        }

        // With a null scoreEntity all three score texts keep whatever they showed before, so a
        // reused header keeps its old score.
        if (scoreEntity != null) {
            mTvScoreMax.setText(scoreEntity.getMax());
            // A "0 : 0" main score shows the secondary score bare, any other one in brackets.
            if ("0 : 0".equals(scoreEntity.getMax())) {
                mTvScoreMin.setText(scoreEntity.getMin());
            } else if (!AppUtil.isEmpty(scoreEntity.getMax())) {
                mTvScoreMin.setText("（" + scoreEntity.getMin() + "）");
            }
            mTvReal.setText(scoreEntity.getReal());
        }
    }

    /**
     * Makes both views visible first, because an earlier hideSlot call may have hidden them. The
     * avatar is then handed to the shared ImageLoader by URL.
     */
    private void showSlot(RoundImageView avatar, TextView name, String image, String text) {
        avatar.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(image, avatar);
        name.setText(text);
    }

    /**
     * INVISIBLE rather than GONE, so an empty slot keeps its space and the other slots do not
     * shift.
     */
    private void hideSlot(RoundImageView avatar, TextView name) {
        avatar.setVisibility(View.INVISIBLE);
        name.setVisibility(View.INVISIBLE);
    }
}
