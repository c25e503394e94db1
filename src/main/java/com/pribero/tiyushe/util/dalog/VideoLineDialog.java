/*
 * Bottom dialog that lists a match's lines with one row checked. setShowData hands the lines to
 * the adapter, clears the list's check, then checks each row whose line id equals selectId. A tap
 * closes the dialog and passes the adapter's entity at that row to onLineClick. setShowData is
 * public, so it can refresh an open dialog.
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.LineAdapter;
import com.pribero.tiyushe.model.video.LineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the line of a live match: the lines in a list at the bottom, the current one (selectId)
 * marked. A tap tells the line to the listener and closes the dialog.
 */
public class VideoLineDialog extends Dialog {
    private ListView mListView;
    private LineAdapter mAdapter;
    private onLineClick onLineClick;

    public VideoLineDialog(Context context, List<LineEntity> lines, LineEntity current, int selectId) {
        super(context, R.style.ViewBottomDialog);
        setContentView(R.layout.dialog_video_line);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        mListView = (ListView) findViewById(R.id.video_line_list);
        // Single choice mode is what lets setItemChecked mark a row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new LineAdapter(context, R.layout.item_line_switching);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onLineClick != null) {
                    // Reads the entity from the adapter, so it matches the row as currently shown.
                    onLineClick.onLineClick(mAdapter.getItem(position));
                }
            }
        });
        setShowData(lines, current, selectId);
    }

    /**
     * Shows these lines, marking the one whose id is selectId.
     */
    public void setShowData(List<LineEntity> lines, LineEntity current, int selectId) {
        // A null list is replaced by an empty one, and the loop below runs over what the adapter
        // then holds.
        mAdapter.addFirst(lines == null ? new ArrayList<LineEntity>() : lines);
        // Clears any earlier mark first, so a refresh with a new selectId does not leave the old
        // row checked.
        mListView.clearChoices();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // For example, selectId 2 checks the row whose line has id 2; if no line has that id,
            // no row is checked.
            if (mAdapter.getItem(i).getId() == selectId) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    public void setOnLineClick(onLineClick onLineClick) {
        this.onLineClick = onLineClick;
    }

    public interface onLineClick {
        void onLineClick(LineEntity entity);
    }
}
