/*
 * Lays out one page of emoji images as a 3 by 3 grid of ImageViews, positioned by margins inside a
 * RelativeLayout, and reports taps on them through WordEmojiSubFragmentListenner. setData stores a
 * copy of the page's items and builds the grid, and onConfigurationChanged rebuilds it from the
 * same data with fresh display metrics. The group count and index fields are only stored and
 * returned to satisfy the EmojiParentFragment.EmojiFragmentStub contract.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;

import java.io.Serializable;
import java.util.Arrays;

public class WordEmojiSubFragment extends RelativeLayout implements EmojiParentFragment.EmojiFragmentStub {

    /**
     * The grid is fixed at 3 rows by 3 columns, so a page shows at most the first 9 entries of
     * mData.
     */
    private static final int m_n_emoticon_row = 3;
    private static final int m_n_emoticon_col = 3;
    private FaceIDString[] mData;
    private int m_n_group_index = 0;
    private int m_n_group_num = 0;
    private int m_n_member_index = 0;


    public WordEmojiSubFragment(Context context) {
        super(context);
    }

    public WordEmojiSubFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordEmojiSubFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface WordEmojiSubFragmentListenner {
        public void onClickItem(View v, FaceIDString faceid_string);
    }

    WordEmojiSubFragmentListenner m_listenner = null;

    public void SetListener(WordEmojiSubFragmentListenner listenner) {
        m_listenner = listenner;
    }

    /**
     * Pairs the image resource id shown in a grid cell with its text; the pair is handed back to
     * the listener when the cell is tapped.
     */
    public static class FaceIDString implements Serializable {
        public int n_face_id;
        public String str_text;
    }

    public void setData(FaceIDString[] arr) {
        // Stores a new array rather than the caller's, so later changes to the caller's array do
        // not reach the grid.
        mData = Arrays.asList(arr).toArray(new FaceIDString[arr.length]);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int height = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
        // The grid width is the screen width minus 12 dp, and its height comes from the pager
        // height dimension.
        IniEmoticonView(this, metrics.widthPixels - (int) (12 * metrics.density), height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int height = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
        IniEmoticonView(this, metrics.widthPixels - (int) (12 * metrics.density), height);
    }

    private void IniEmoticonView(ViewGroup layout, int width, int height) {
        if (mData == null) {
            return;
        }
        // Clears the previous grid so a rebuild never stacks new cells on top of old ones.
        layout.removeAllViews();
        int row_height = height / m_n_emoticon_row;
        // col_height holds each column's width; a 1044 px wide area gives 348 px columns.
        int col_height = width / m_n_emoticon_col;
        float density = this.getResources().getDisplayMetrics().density;
        for (int i = 0; i < m_n_emoticon_row; ++i) {
            for (int j = 0; j < m_n_emoticon_col; ++j) {
                ImageView view = new ImageView(this.getContext());
                LayoutParams params = new LayoutParams(col_height, row_height);
                params.leftMargin = j * col_height;
                params.topMargin = i * row_height;
                int index = i * m_n_emoticon_col + j;
                // break leaves only the inner loop, but every later index is larger, so the
                // remaining rows also stop at once. With 5 items, row 0 is full, row 1 gets two
                // cells and row 2 gets none.
                if (index >= mData.length) {
                    break;
                }
                // Captured as final so that each click handler reports its own cell's item.
                final FaceIDString faceid_string = mData[index];
                view.setImageResource(faceid_string.n_face_id);
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener set after the
                        // grid is built still receives taps.
                        if (m_listenner != null) {
                            m_listenner.onClickItem(v, faceid_string);
                        }
                    }
                });
                layout.addView(view, params);
            }
        }
    }

    @Override
    public int GetGroupIndex() {
        return m_n_group_index;
    }

    @Override
    public int GetGroupMemberCount() {
        return m_n_group_num;
    }

    @Override
    public int GetMemberIndexInGroup() {
        return m_n_member_index;
    }

    @Override
    public Object SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(int n_count_of_group,
                                                                        int n_index_of_group, int n_member_index_of_group) {

        m_n_group_index = n_index_of_group;
        m_n_group_num = n_count_of_group;
        m_n_member_index = n_member_index_of_group;

        // Returns this so the caller can use the configured page directly.
        return this;
    }
}
