/*
 * Each forecast row shows its date converted to month/day, its icon loaded by URL through
 * Universal Image Loader, and a low-to-high temperature range.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.weather.WeatherDetailEntity;
import com.pribero.tiyushe.util.AppUtil;

/**
 * The forecast's days on the weather screen: date, icon and temperatures.
 */
public class WeatherAdapter extends SimpleAdapter<WeatherDetailEntity> {

    public WeatherAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * The date goes through AppUtil.timeConversion from the yyyy-MM-dd pattern to M/d.
     * Temperatures are joined as low~high, so a low of 12 and a high of 20 show as 12~20°C.
     */
    @Override
    public void getView(ViewHolder holder, WeatherDetailEntity item) {
        ((TextView) holder.getView(R.id.weather_item_date)).setText(AppUtil.timeConversion(item.getDate(), "yyyy-MM-dd", "M/d"));
        // The image loader fetches the icon asynchronously into this row's ImageView.
        ImageLoader.getInstance().displayImage(item.getWeather_img(), (ImageView) holder.getView(R.id.weather_item_img));
        ((TextView) holder.getView(R.id.weather_item_temp)).setText(item.getLow() + "~" + item.getHigh() + "°C");
    }
}
