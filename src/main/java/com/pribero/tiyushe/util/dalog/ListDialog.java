/*
 * Shows a list of strings at the bottom of the screen and reports the chosen row. The constructor
 * builds and shows the dialog, so the listener is set on a dialog that is already showing. A row
 * tap closes the dialog and passes the row's position, which indexes the given items, to the
 * listener; the cancel row and a touch outside only close it.
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;

import java.util.List;

/**
 * A list of choices at the bottom of the screen with a cancel row. It shows itself when built;
 * picking a row closes it and tells the listener the row's position.
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private onListDialgItemClickListener listener;

    public ListDialog(Activity activity, Context context, List<String> items) {
        // activity owns the dialog's window; context is used only to inflate the layout and build
        // the adapter.
        super(activity, R.style.ViewBottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.list_dialog_list);
        TextView txCancel = (TextView) view.findViewById(R.id.list_dialog_cancel);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_list_dialog, R.id.list_dialog_item_text, items));
        listView.setOnItemClickListener(this);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        // Bottom gravity with a full-width, content-height layout makes the list sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void setonListDialgItemClickListener(onListDialgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // With no listener set, a tap only closes the dialog.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public interface onListDialgItemClickListener {
        void onItemClick(int position);
    }
}
