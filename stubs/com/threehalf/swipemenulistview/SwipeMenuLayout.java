// Stand-in for the swipemenulistview library's row layout, which Maven Central does not serve: a list row's own view with its swipe menu laid out just right of it; opening scrolls the menu in.
package com.threehalf.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends FrameLayout {

    private View mContentView;
    private final LinearLayout mMenuView;
    private final int mMenuWidth;
    private int mPosition;

    SwipeMenuLayout(View contentView, final SwipeMenu menu, final SwipeMenuListView listView) {
        super(contentView.getContext());
        Context context = getContext();
        setContentView(contentView);

        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        int menuWidth = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                title.setTextColor(item.getTitleColor());
                button.addView(title);
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(mPosition, menu, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        mMenuWidth = menuWidth;
        addView(mMenuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    View getContentView() {
        return mContentView;
    }

    /**
     * Puts the adapter's view for this row in place (the adapter may hand back a new view).
     */
    void setContentView(View contentView) {
        if (contentView == mContentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView = contentView;
        addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    boolean hasMenu() {
        return mMenuWidth > 0;
    }

    /**
     * Shows {@code offset} pixels of the menu (0 = closed, menu width = open).
     */
    void swipeTo(int offset) {
        // The menu jumps straight to this offset with no animation in this stub, whereas the
        // library's row layout scrolls its menu open and shut smoothly with a scroller.
        scrollTo(Math.max(0, Math.min(offset, mMenuWidth)), 0);
    }

    void setOpen(boolean open) {
        swipeTo(open ? mMenuWidth : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        mMenuView.layout(width, 0, width + mMenuWidth, bottom - top);
    }
}
