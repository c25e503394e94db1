package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.Comparator;

/**
 * Audience order: registered users before guests, higher levels first.
 */
class UserComparator implements Comparator<AuthorBean> {
    @Override
    public int compare(AuthorBean a, AuthorBean b) {
        if (a.isYouke != b.isYouke) {
            return a.isYouke ? 1 : -1;
        }
        return b.level - a.level;
    }
}
