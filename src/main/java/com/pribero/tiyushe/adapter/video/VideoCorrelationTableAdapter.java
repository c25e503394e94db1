/*
 * Shows related-video tags as a RecyclerView row and keeps one selected index. setData replaces
 * the tags and setSelectPosition moves the mark; a tap does both, moving the mark and calling the
 * listener with the tag text.
 */
package com.pribero.tiyushe.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribero.tiyushe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of related videos in a row; the selected one is marked, a tap selects it and tells the
 * listener.
 */
public class VideoCorrelationTableAdapter extends RecyclerView.Adapter<VideoCorrelationTableAdapter.Holder> {
    private Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Starts at 0, so the first tag is marked before any tap; an index outside the list marks
     * nothing.
     */
    private int selectPosition;
    private VideoTableListener listener;

    public VideoCorrelationTableAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> tags) {
        // The tags are copied into the adapter's own list; null leaves it empty.
        data.clear();
        if (tags != null) {
            data.addAll(tags);
        }
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setListener(VideoTableListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.name.setText(data.get(position));
        // The selected state is set on every bind, true or false, so a recycled holder drops an
        // old mark.
        holder.name.setSelected(position == selectPosition);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with tags A, B and C and B marked, a tap on C sets the index to 2 and
                // rebinds every row, unmarking B; then the listener gets 2 and C.
                setSelectPosition(position);
                if (listener != null) {
                    listener.tableSelect(position, data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.video_tag_name);
        }
    }

    public interface VideoTableListener {
        void tableSelect(int position, String tag);
    }
}
