package com.bralefen.views.listview.pinned;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into sections, each opened by a section row that can stay pinned.
 */
public interface PinnedHeader {
    View getSectionViewCache(int section, View convertView, ViewGroup parent);

    int getSectionPosition(int position);

    /**
     * The row's place in its section; -1 for the section row itself.
     */
    int getItemPositionInSection(int position);
}
