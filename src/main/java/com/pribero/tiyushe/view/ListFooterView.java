package com.pribero.tiyushe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * Footer of a paged list: loading more, no more data, nothing at all, or a failed page that is
 * tapped to try again. It starts empty.
 */
public class ListFooterView extends LinearLayout implements View.OnClickListener {
    private LinearLayout item;
    private ProgressBar progress;
    private TextView text;
    private ListFooterListener footerListener;

    public ListFooterView(Context context) {
        super(context);
        init(context);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_list_footer, this, true);
        item = (LinearLayout) findViewById(R.id.list_footer_item);
        progress = (ProgressBar) findViewById(R.id.list_footer_progress);
        text = (TextView) findViewById(R.id.list_footer_text);
        item.setOnClickListener(this);
        noData();
    }

    public void setFooterListener(ListFooterListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * Background of the footer, as a colour resource.
     */
    public void setFoolterBg(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * More pages follow: shows the loading row.
     */
    public void hasMoreData() {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        text.setText(getContext().getString(R.string.view_loading));
        item.setClickable(false);
    }

    /**
     * The last page is shown.
     */
    public void noMoreData() {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        text.setText(getContext().getString(R.string.view_no_more_data));
        item.setClickable(false);
    }

    /**
     * The list is empty: the footer shows nothing.
     */
    public void noData() {
        item.setVisibility(View.GONE);
        item.setClickable(false);
    }

    /**
     * A page failed to load; a tap shows the loading row and asks the listener again.
     */
    public void addDataFail() {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        text.setText(getContext().getString(R.string.view_footer_fail));
        item.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        hasMoreData();
        if (footerListener != null) {
            footerListener.footerFail();
        }
    }

    public interface ListFooterListener {
        void footerFail();
    }
}
