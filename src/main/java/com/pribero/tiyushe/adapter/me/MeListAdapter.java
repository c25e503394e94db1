/*
 * Builds each row of the Me entry list from a MeListEntity and routes its tap. getView fills the
 * icon, title and count badge, and the click listener it installs calls open. open checks sign-in
 * through the hosting BaseActivity before it picks a web page or a native screen. The activity is
 * kept in its own field because open needs isLogin and the startActivity(Class, ...) helper, which
 * are BaseActivity methods.
 */
package com.pribero.tiyushe.adapter.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActFriendsList;
import com.pribero.tiyushe.activity.me.ActMyBrowse;
import com.pribero.tiyushe.activity.me.ActMyClub;
import com.pribero.tiyushe.activity.me.ActMyEvent;
import com.pribero.tiyushe.activity.me.ActMyFavorite;
import com.pribero.tiyushe.activity.me.download.DownloadLoadingActivity;
import com.pribero.tiyushe.activity.train.TrainOrderActivity;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.me.MeListEntity;
import com.pribero.webview.WebViewActivity;

/**
 * Rows of the older Me screen: icon, title and a count. A tap on an entry that needs signing in
 * opens the sign-in first; otherwise a native entry opens its screen (by gotoType) and a server
 * entry its link.
 */
public class MeListAdapter extends SimpleDataAdapter<MeListEntity> {
    private BaseActivity activity;

    public MeListAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is reused when the list offers one; every view below is set again, so a recycled
        // row shows no leftover data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_list, parent, false);
        }
        final MeListEntity entity = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.me_list_icon);
        // from 1 marks a built-in entry whose icon is a drawable resource; any other value means
        // the icon is an image address loaded by the image loader.
        if (entity.getFrom() == 1) {
            icon.setImageResource(entity.getIconNative());
        } else {
            ImageLoader.getInstance().displayImage(entity.getThefile(), icon);
        }
        ((TextView) convertView.findViewById(R.id.me_list_title)).setText(entity.getTitle());
        TextView dot = (TextView) convertView.findViewById(R.id.me_list_dot);
        // The badge shows only for a positive count; at 0 or below it is hidden, although its text
        // is still set.
        dot.setVisibility(entity.getDot() > 0 ? View.VISIBLE : View.GONE);
        dot.setText("" + entity.getDot());
        // The listener is replaced on every bind, so a recycled row opens the entity it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(entity);
            }
        });
        return convertView;
    }

    private void open(MeListEntity entity) {
        // Only the exact string "yes" requires sign-in; a null or any other iflogin value opens
        // the entry without it. This check comes first, so a locked entry never reaches its target
        // while the user is signed out.
        if ("yes".equals(entity.getIflogin()) && !activity.isLogin()) {
            activity.startActivity(UserLoginHomeActivity.class, null);
        } else if (entity.getFrom() != 1) {
            WebViewActivity.startAction(activity, entity.getLink());
        } else {
            // gotoType picks the native screen; for example, 6 opens favorites titled with the
            // entry's title. Values outside 1 to 7 do nothing on tap.
            switch (entity.getGotoType()) {
                case 1:
                    activity.startActivity(ActMyClub.class, null);
                    break;
                case 2:
                    TrainOrderActivity.startAction(activity, 0);
                    break;
                case 3:
                    activity.startActivity(ActMyEvent.class, null);
                    break;
                case 4:
                    activity.startActivity(ActFriendsList.class, null);
                    break;
                case 5:
                    activity.startActivity(DownloadLoadingActivity.class, null);
                    break;
                case 6:
                    ActMyFavorite.startAction(activity, entity.getTitle(), 0);
                    break;
                case 7:
                    ActMyBrowse.startAction(activity, entity.getTitle());
                    break;
            }
        }
    }
}
