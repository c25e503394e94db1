package com.pribero.tiyushe.adapter.club;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.ClubMapEntity;
import com.pribero.tiyushe.util.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Gym rows: name, address, distance from the device position (lng, la) and an activity label. A
 * tap on a row reports select(position, type, gym); a tap on its navigation button reports
 * gps(position). type is the one given to the constructor or last to setType.
 */
public class MapGymnasiumAdapter extends BaseAdapter {

    public interface GysGpsListener {
        void gps(int position);

        void select(int position, int type, ClubMapEntity clubMapEntity);
    }

    private Activity activity;
    private int resId;
    private int type;
    private String lng, la;
    private List<ClubMapEntity> data = new ArrayList<>();
    private GysGpsListener gpsListener;

    /**
     * startAdr and endAdr are the caller's navigation addresses; navigating is left to the
     * listener, so they are not kept.
     */
    public MapGymnasiumAdapter(Activity activity, int resId, int type, String lng, String la, String startAdr, String endAdr) {
        this.activity = activity;
        this.resId = resId;
        this.type = type;
        this.lng = lng;
        this.la = la;
    }

    public void setGpsListener(GysGpsListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void addFirst(List<ClubMapEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addMore(List<ClubMapEntity> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClubMapEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(resId, parent, false);
        }
        final ClubMapEntity item = data.get(position);
        TextView txName = (TextView) convertView.findViewById(R.id.map_gys_name);
        TextView txAddress = (TextView) convertView.findViewById(R.id.map_gys_address);
        TextView txDistance = (TextView) convertView.findViewById(R.id.map_gys_distance);
        TextView txLable = (TextView) convertView.findViewById(R.id.map_gys_lable);
        TextView txGps = (TextView) convertView.findViewById(R.id.map_gys_gps);
        txName.setText(item.getTitle());
        txAddress.setText(item.getAddress());
        // Metres to km with two decimals, e.g. 1500 m gives "1.50km"; empty without a position.
        if (!AppUtil.isEmpty(lng) && !AppUtil.isEmpty(la)) {
            LatLng my = new LatLng(Double.parseDouble(la), Double.parseDouble(lng));
            LatLng gym = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
            txDistance.setText(new DecimalFormat("######0.00").format(DistanceUtil.getDistance(my, gym) / 1000) + "km");
        } else {
            txDistance.setText("");
        }
        txLable.setVisibility("0".equals(item.getHasActivity()) ? View.GONE : View.VISIBLE);
        txGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gpsListener != null) {
                    gpsListener.gps(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gpsListener != null) {
                    gpsListener.select(position, type, item);
                }
            }
        });
        return convertView;
    }
}
