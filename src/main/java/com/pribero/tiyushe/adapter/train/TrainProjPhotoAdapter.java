/*
 * Feeds a RecyclerView with school photos loaded through Fresco. setImgList supplies both the
 * photos to show and the school's total photo count, which may be larger. Only the last shown cell
 * reveals the count label, and a tap reports the cell's position to the TrainPhotoSelector given
 * through setSelector.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo strip of a school page. The last photo shown carries the number of photos the school
 * has; a tap on a photo goes to the selector.
 */
public class TrainProjPhotoAdapter extends RecyclerView.Adapter<TrainProjPhotoAdapter.PhotoHolder> {
    private Context context;
    private List<String> imgList = new ArrayList<>();
    /**
     * The school's total number of photos, which can exceed imgList.size(); it only feeds the
     * label.
     */
    private int count;
    private TrainPhotoSelector selector;

    public TrainProjPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setSelector(TrainPhotoSelector selector) {
        this.selector = selector;
    }

    /**
     * The list is kept as given rather than copied, and the whole strip is rebound.
     */
    public void setImgList(List<String> imgList, int count) {
        this.imgList = imgList;
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_train_image, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        FrescoImgUtil.loadImage(imgList.get(position), holder.image);
        // Example: with five photos shown and a total of 36, positions 0 to 3 hide the label and
        // position 4 shows 共36张. Visibility is set both ways on every bind because holders are
        // recycled.
        holder.count.setVisibility(position == imgList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.count.setText("共" + count + "张");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selector set, a tap does nothing.
                if (selector != null) {
                    selector.photoOnclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView count;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_train_image);
            count = (TextView) itemView.findViewById(R.id.item_train_image_count);
        }
    }

    public interface TrainPhotoSelector {
        void photoOnclick(int position);
    }
}
