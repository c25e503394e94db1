/*
 * Lists finished downloads and keeps the LeCloud records chosen for deletion. Unlike the
 * unfinished list, the selection holds LeDownloadInfo records rather than row wrappers and is
 * matched with List.contains, so it relies on the records' equals. A row is toggled only by
 * tapping its check box, and each toggle redraws so the ticks follow removeList. getRemoveList
 * returns that live list, which setData and setAll replace with a new one.
 */
package com.pribero.tiyushe.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.util.FileSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of finished LeCloud downloads: image, title, size and whether it was played ("played" in
 * string1). In edit mode (setOpen(true)) each row shows a check box that selects it for deletion.
 */
public class MyHaveDownloadedAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null; the caller's list is kept as given, without copying.
     */
    private List<MyLeDownloadInfo> data = new ArrayList<>();
    /**
     * The LeCloud records selected for deletion.
     */
    private List<LeDownloadInfo> removeList = new ArrayList<>();
    private boolean isOpen = false;

    public MyHaveDownloadedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows. Selected records that are no longer listed are dropped from the
     * selection.
     */
    public void setData(List<MyLeDownloadInfo> list) {
        // A row whose record is null can never be selected, and a record stays selected only while
        // some row still holds it.
        data = list == null ? new ArrayList<MyLeDownloadInfo>() : list;
        List<LeDownloadInfo> selected = new ArrayList<>();
        for (MyLeDownloadInfo item : data) {
            if (item.getLeDownloadInfo() != null && removeList.contains(item.getLeDownloadInfo())) {
                selected.add(item.getLeDownloadInfo());
            }
        }
        removeList = selected;
        notifyDataSetChanged();
    }

    /**
     * Selects every row (true) or none (false).
     */
    public void setAll(boolean all) {
        // A new list is built in both cases, so a list handed out earlier by getRemoveList is left
        // unchanged.
        removeList = new ArrayList<>();
        if (all) {
            for (MyLeDownloadInfo item : data) {
                // Rows without a record are skipped, so select-all can pick fewer items than
                // getCount.
                if (item.getLeDownloadInfo() != null) {
                    removeList.add(item.getLeDownloadInfo());
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<LeDownloadInfo> getRemoveList() {
        return removeList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // View lookups run once per inflated row and are cached in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_have_downloaded, parent, false);
            holder = new Holder();
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
            holder.tvPlayed = (TextView) convertView.findViewById(R.id.tv_played);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final LeDownloadInfo info = data.get(position).getLeDownloadInfo();
        holder.cbSelect.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The old listener is cleared first, so a recycled row whose record is null does not keep
        // toggling the record of the row it showed before.
        holder.cbSelect.setOnClickListener(null);
        // A row with no record shows an unchecked box.
        holder.cbSelect.setChecked(info != null && removeList.contains(info));
        if (info != null) {
            String title = info.getString4();
            holder.tvTitle.setText(TextUtils.isEmpty(title) ? info.getFileName() : title);
            holder.tvSize.setText(FileSizeUtil.FormetFileSize(info.getFileLength()));
            // Only the exact string "played" in string1 counts as watched; null or anything else
            // reads as not watched.
            holder.tvPlayed.setText("played".equals(info.getString1()) ? "已观看" : "未观看");
            ImageLoader.getInstance().displayImage(info.getString3(), holder.ivImage);
            holder.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contains and remove both use equals; the redraw afterwards resets every box
                    // from removeList.
                    if (removeList.contains(info)) {
                        removeList.remove(info);
                    } else {
                        removeList.add(info);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    private static class Holder {
        CheckBox cbSelect;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvSize;
        TextView tvPlayed;
    }
}
