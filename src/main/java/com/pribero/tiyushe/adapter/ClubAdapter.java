/*
 * Shows club members' avatars in a RecyclerView, one inflated icon item per entry in a list that
 * can be replaced. onCreateViewHolder inflates the item and caches its RoundImageView;
 * onBindViewHolder loads that member's avatar into it through the shared ImageLoader with avatar
 * options.
 */
package com.pribero.tiyushe.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.MemberInfoEntity;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.widget.RoundImageView;

import java.util.ArrayList;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.myViewHolder> {
    private ArrayList<MemberInfoEntity> list;
    private Activity activity;

    public ClubAdapter(Activity activity, ArrayList<MemberInfoEntity> list) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Replaces the whole list reference and redraws every item.
     */
    public void setList(ArrayList<MemberInfoEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        MemberInfoEntity memberInfoEntity = list.get(position);
        ImageLoader.getInstance()
                .displayImage(memberInfoEntity.getAvatar(), holder.mIvAvatar, ImageLoadOptions.getAvatarOptions());
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item take its layout params from the
        // RecyclerView without being added to it yet.
        return new myViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_club_icon_person, parent, false));
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        RoundImageView mIvAvatar;

        public myViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (RoundImageView) itemView.findViewById(R.id.item_club_icon);
        }
    }
}
