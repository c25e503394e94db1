/*
 * Shows related videos as RecyclerView cells with a cover and a title, the cover loaded by
 * Universal Image Loader. setDatta replaces the list and setVideoChange sets who hears taps;
 * VideoSpecialAdapter reuses this for the episodes of a series. A tap hands over the whole
 * VideoAboutEntity, not an index.
 */
package com.pribero.tiyushe.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.detail.VideoAboutEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Related videos in a row (cover and title); a tap tells the listener which video to play.
 */
public class VideoCorrelationVideoAdapter extends RecyclerView.Adapter<VideoCorrelationVideoAdapter.Holder> {
    private Context context;
    private List<VideoAboutEntity> data = new ArrayList<>();
    private VideoChangeListener videoChange;

    public VideoCorrelationVideoAdapter(Context context) {
        this.context = context;
    }

    public void setDatta(List<VideoAboutEntity> videos) {
        // The videos are copied into the adapter's own list; null clears it.
        data.clear();
        if (videos != null) {
            data.addAll(videos);
        }
        notifyDataSetChanged();
    }

    public void setVideoChange(VideoChangeListener listener) {
        this.videoChange = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_about, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The entity is captured per bind; the full rebind after setDatta replaces it, so taps
        // follow the current data.
        final VideoAboutEntity video = data.get(position);
        holder.title.setText(video.getTitle());
        ImageLoader.getInstance().displayImage(video.getImage(), holder.cover);
        // The whole cell is the tap target, not just the cover; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoChange != null) {
                    videoChange.videoChange(video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        /**
         * Views are looked up once per holder and reused for every bind.
         */
        Holder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.video_about_cover);
            title = (TextView) view.findViewById(R.id.video_about_title);
        }
    }

    public interface VideoChangeListener {
        void videoChange(VideoAboutEntity video);
    }
}
