package com.pribero.tiyushe.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * The title bar of a screen whose layout includes view_title_bar (topbar_back, topbar_title,
 * topbar_right). Build it after setContentView. The back button finishes the activity until a
 * caller sets its own listener on getBack().
 */
public class TitleBarView {
    private Activity activity;
    private TextView btnBack;
    private TextView txTitle;
    private TextView btnRight;
    private View divider;

    public TitleBarView(Activity activity) {
        this.activity = activity;
        btnBack = (TextView) activity.findViewById(R.id.topbar_back);
        txTitle = (TextView) activity.findViewById(R.id.topbar_title);
        btnRight = (TextView) activity.findViewById(R.id.topbar_right);
        divider = activity.findViewById(R.id.topbar_divider);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarView.this.activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        txTitle.setText(title);
    }

    /**
     * Shows the right button with this text and listener.
     */
    public void setRight(String text, View.OnClickListener listener) {
        btnRight.setText(text);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(listener);
    }

    /**
     * Changes the right button's text only; its listener stays.
     */
    public void setRight(String text) {
        btnRight.setText(text);
        btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a text on the right (a count, a label); its listener stays.
     */
    public void setRight1(String text) {
        setRight(text);
    }

    /**
     * Paints the whole bar with a colour resource.
     */
    public void setTitleBg(int colorRes) {
        ((View) txTitle.getParent()).setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Shows or hides the line under the bar (View.VISIBLE, View.GONE...).
     */
    public void setDividerShow(int visibility) {
        divider.setVisibility(visibility);
    }

    public TextView getBack() {
        return btnBack;
    }

    public TextView getTxTitle() {
        return txTitle;
    }

    public TextView getBtnRight() {
        return btnRight;
    }
}
