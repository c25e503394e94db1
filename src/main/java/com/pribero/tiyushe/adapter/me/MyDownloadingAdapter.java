/*
 * Shows the unfinished downloads and tracks which rows are selected for deletion. Rows arrive
 * through setData as MyLeDownloadInfo wrappers. LeCloud rows read their progress and state
 * straight from their LeDownloadInfo. Aliyun rows read the aliProgress and aliStatus maps, which
 * are filled only when nitifyAiData is called with a vid, so the caller must call it on each
 * downloader update for the row to move. The selection lives in removeList and is matched by
 * indexIn rather than by equals, so it survives setData with fresh wrappers; setAll and row taps
 * call selectChange after changing it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.myinterface.DownListener;
import com.pribero.tiyushe.myinterface.VideoSelectChangeListener;
import com.pribero.tiyushe.util.FileSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of unfinished downloads, LeCloud (type 0) and Aliyun (type 1). A tap hands the row to
 * DownListener.pause (start/stop), a long press to smoothOpenMenu. In edit mode (setOpen(true))
 * each row shows a check box and a tap selects it for deletion instead.
 */
public class MyDownloadingAdapter extends BaseAdapter {

    private Context context;
    private DownListener listener;
    private VideoSelectChangeListener changeListener;
    /**
     * Never null: setData swaps a null list for an empty one, so getCount and getView can read it
     * directly.
     */
    private List<MyLeDownloadInfo> data = new ArrayList<>();
    /**
     * Rows selected in edit mode. getRemoveListData hands out this live list, and a later setData
     * or setAll replaces it with a new one.
     */
    private List<MyLeDownloadInfo> removeList = new ArrayList<>();
    /**
     * Latest progress (percent) of each Aliyun video, by vid, read in nitifyAiData.
     */
    private Map<String, Integer> aliProgress = new HashMap<>();
    /**
     * Latest downloader status of each Aliyun video, by vid, read in nitifyAiData.
     */
    private Map<String, AliyunDownloadMediaInfo.Status> aliStatus = new HashMap<>();
    /**
     * Edit-mode flag: it decides whether the check box shows and whether a tap selects the row or
     * goes to the listener.
     */
    private boolean isOpen = false;

    public MyDownloadingAdapter(Context context, DownListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setChangeListener(VideoSelectChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Replaces the rows. Rows that stand for a selected download stay selected.
     */
    public void setData(List<MyLeDownloadInfo> list) {
        // A new row stays selected when indexIn finds an old selected row for the same download.
        // For example, a fresh wrapper around a selected LeCloud record joins the selection, and a
        // selection whose download is gone is dropped. The given list is kept without copying, so
        // the caller's later changes to it show on the next redraw.
        List<MyLeDownloadInfo> selected = new ArrayList<>();
        data = list == null ? new ArrayList<MyLeDownloadInfo>() : list;
        for (MyLeDownloadInfo item : data) {
            if (indexIn(removeList, item) >= 0) {
                selected.add(item);
            }
        }
        removeList = selected;
        notifyDataSetChanged();
    }

    public void setDatas(List<MyLeDownloadInfo> list) {
        setData(list);
    }

    /**
     * Reads the current progress and status of the Aliyun video vid from the download manager and
     * redraws.
     */
    public void nitifyAiData(String vid) {
        // Active downloads are searched first, then unfinished ones. When the vid is in neither,
        // the maps keep their last values and the list still redraws.
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(context);
        AliyunDownloadMediaInfo media = find(manager.getDownloadingMedias(), vid);
        if (media == null) {
            media = find(manager.getUnfinishedDownload(), vid);
        }
        if (media != null) {
            aliProgress.put(vid, media.getProgress());
            aliStatus.put(vid, media.getStatus());
        }
        notifyDataSetChanged();
    }

    private AliyunDownloadMediaInfo find(List<AliyunDownloadMediaInfo> medias, String vid) {
        // A null list or vid gives null, as does a list with no match.
        if (medias != null && vid != null) {
            for (AliyunDownloadMediaInfo media : medias) {
                if (vid.equals(media.getVid())) {
                    return media;
                }
            }
        }
        return null;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * Selects every row (true) or none (false).
     */
    public void setAll(boolean all) {
        // Select-all copies data, so removeList never shares the row list and later toggles leave
        // the rows untouched.
        removeList = all ? new ArrayList<>(data) : new ArrayList<MyLeDownloadInfo>();
        notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.selectChange();
        }
    }

    public List<MyLeDownloadInfo> getRemoveListData() {
        return removeList;
    }

    /**
     * The LeCloud records of the selected rows.
     */
    public List<LeDownloadInfo> getRemoveList() {
        // Rows whose LeCloud record is null are left out, so this list can be shorter than
        // getRemoveListData().
        List<LeDownloadInfo> list = new ArrayList<>();
        for (MyLeDownloadInfo item : removeList) {
            if (item.getLeDownloadInfo() != null) {
                list.add(item.getLeDownloadInfo());
            }
        }
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // View lookups run once per inflated row and are cached in its tag; reused rows read them
        // back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_downloading, parent, false);
            holder = new Holder();
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pb_progress);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MyLeDownloadInfo item = data.get(position);
        holder.cbSelect.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The checked state is worked out again on every bind through indexIn, so a recycled row
        // never keeps another row's tick.
        holder.cbSelect.setChecked(indexIn(removeList, item) >= 0);

        LeDownloadInfo leInfo = item.getLeDownloadInfo();
        // type 1 is an Aliyun row. Any other type falls to the LeCloud branch, which needs a
        // LeCloud record.
        if (item.getType() == 1) {
            AliVideoInfo aliInfo = item.getAliDownloadInfo();
            holder.tvTitle.setText(aliInfo != null ? aliInfo.getTitle() : item.getTitle());
            // Only the Start status reads as downloading; a vid with no status yet, or with any
            // other status, reads as paused.
            holder.tvStatus.setText(aliStatus.get(item.getVid()) == AliyunDownloadMediaInfo.Status.Start ? "正在缓存" : "已暂停");
            // A vid never reported through nitifyAiData has no entry in the map, so its bar starts
            // at 0%.
            Integer progress = item.getVid() == null ? null : aliProgress.get(item.getVid());
            int percent = progress == null ? 0 : progress;
            holder.pbProgress.setMax(100);
            holder.pbProgress.setProgress(percent);
            holder.tvProgress.setText(percent + "%");
            // No thumbnail is loaded for Aliyun rows; clearing the image keeps a recycled row from
            // showing a LeCloud picture.
            holder.ivImage.setImageDrawable(null);
        } else if (leInfo != null) {
            String title = leInfo.getString4();
            holder.tvTitle.setText(TextUtils.isEmpty(title) ? leInfo.getFileName() : title);
            holder.tvStatus.setText(stateText(leInfo.getDownloadState()));
            long length = leInfo.getFileLength();
            long progress = leInfo.getProgress();
            holder.pbProgress.setMax(100);
            // The percent is computed in long before the cast. For 30,000,000 of 120,000,000
            // bytes, 3,000,000,000 / 120,000,000 = 25; that product would overflow int arithmetic.
            // A length of 0 or less shows 0 rather than dividing by zero.
            holder.pbProgress.setProgress(length > 0 ? (int) (progress * 100 / length) : 0);
            // The text shows bytes done over total bytes, both formatted by FileSizeUtil.
            holder.tvProgress.setText(FileSizeUtil.FormetFileSize(progress) + "/" + FileSizeUtil.FormetFileSize(length));
            ImageLoader.getInstance().displayImage(leInfo.getString3(), holder.ivImage);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the redraw after a toggle makes the check box follow removeList,
                // and the listener hears about the new selection.
                if (isOpen) {
                    // Removal uses the index indexIn found, so the stored wrapper is removed even
                    // when item is a different wrapper for the same download.
                    int index = indexIn(removeList, item);
                    if (index >= 0) {
                        removeList.remove(index);
                    } else {
                        removeList.add(item);
                    }
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.selectChange();
                    }
                } else if (listener != null) {
                    listener.pause(item);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is passed on; it matches data only until
                    // the list changes.
                    listener.smoothOpenMenu(position);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * LeCloud download states: 1 running, 2 stopped, 4 and 6 failed; others wait.
     */
    private String stateText(int state) {
        switch (state) {
            case 1:
                return "正在缓存";
            case 2:
                return "已暂停";
            case 4:
            case 6:
                return "缓存失败";
            default:
                return "等待缓存";
        }
    }

    /**
     * Position in list of the row standing for the same download as item (same LeCloud record,
     * or same Aliyun vid), or -1.
     */
    private static int indexIn(List<MyLeDownloadInfo> list, MyLeDownloadInfo item) {
        // Each element is tested in order: the same wrapper, then the same LeCloud record by
        // reference, then the same non-null vid when both rows are type 1. An Aliyun item with a
        // null vid matches only its own wrapper or a shared LeCloud record.
        for (int i = 0; i < list.size(); i++) {
            MyLeDownloadInfo other = list.get(i);
            if (other == item) {
                return i;
            }
            if (item.getLeDownloadInfo() != null && other.getLeDownloadInfo() == item.getLeDownloadInfo()) {
                return i;
            }
            if (item.getType() == 1 && other.getType() == 1 && item.getVid() != null
                    && item.getVid().equals(other.getVid())) {
                return i;
            }
        }
        return -1;
    }

    private static class Holder {
        CheckBox cbSelect;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvProgress;
        ProgressBar pbProgress;
    }
}
