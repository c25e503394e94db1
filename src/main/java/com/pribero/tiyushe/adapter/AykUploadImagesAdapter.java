/*
 * Backs the image picker grid for an upload form. data holds local file paths. The grid shows one
 * tile per path plus a trailing "add" tile, and it shows at most nine tiles. Tiles are square and
 * sized from the screen width, four per row, or six for type 1. Tapping the add tile calls the
 * listener's addImage. A tile's delete badge calls deleteImage, removes that entry and redraws.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.myinterface.UploadImageLisenter;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

public class AykUploadImagesAdapter extends SimpleDataAdapter<String> {
	private Bitmap mBitmap;
	private int drawable;
	private UploadImageLisenter lisenter;
	/**
	 * The holder is a field reassigned on every getView call; the click listeners rely on the
	 * captured position, not on the holder.
	 */
	ViewHolder holder = null;
	private int type;
	private int width;

	public AykUploadImagesAdapter(Context context) {
		super(context);
		width= AppUtil.getWidth(context);
	}

	public AykUploadImagesAdapter(Context context,int type) {
		super(context);
		this.type = type;
		width= AppUtil.getWidth(context);
	}

	public void setLisenter(UploadImageLisenter lisenter) {
		this.lisenter = lisenter;
	}

	private void defaultBitmap(int rid) {
		 mBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(rid)).getBitmap();
	}

	@Override
	public int getCount() {
		// Example: 3 paths give 4 tiles, and 8 give 9 including the add tile. At 9 or more paths
		// there is no add tile, and paths past the ninth are not shown.
		if (data.size() < 9) {
			return data.size() + 1;
		} else {
			return 9;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_image, null);
			holder.delete = (ImageView) convertView.findViewById(R.id.upload_delete);
			holder.add = (SimpleDraweeView) convertView.findViewById(R.id.upload_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.d("","====="+"11111111111111==="+data.size()+"==="+ "count="+getCount());
		// 按列数把图片设为正方形
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.add.getLayoutParams();
		if(type==1){
			// Example: a width of 1080 with a 40dp margin of 120 pixels gives 960 / 6 = 160 pixels
			// per side, or 240 pixels in the four-column layout.
			layout.width = (width - AppUtil.dip2px(context,40.0F)) /6;
			layout.height = (width - AppUtil.dip2px(context,40.0F)) / 6;
		}else{
			layout.width = (width - AppUtil.dip2px(context,40.0F)) / 4;
			layout.height = (width - AppUtil.dip2px(context,40.0F)) / 4;
		}
		holder.add.setLayoutParams(layout);
		// Positions below data.size() are picked images, and the last position is the add tile.
		if (position < data.size()) {
			holder.delete.setVisibility(View.VISIBLE);
			// The stored path is turned into a file URI, so entries are expected to be absolute
			// file-system paths.
			FrescoImgUtil.loadImageUri(Uri.parse("file://"+data.get(position)),holder.add);
			Log.e("d","==========="+"11"+"================"+position);
		}
		else {
			holder.delete.setVisibility(View.GONE);
			if(type==1){
				FrescoImgUtil.loadImageUri(Uri.parse("res://com.pribero.tiyushe/"+R.drawable.bmsm_image),holder.add);
			}else{
				FrescoImgUtil.loadImageUri(Uri.parse("res://com.pribero.tiyushe/"+R.drawable.addpic),holder.add);
			}
			Log.e("d","============================"+position);
		}
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping an existing image only logs; only the add tile triggers an action.
				if (position < data.size()) {
					 Log.d("","==============look=");
				} else {
					if (lisenter != null) {
						lisenter.addImage();
						Log.d("","==============add=");
					}
				}
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Deletion runs only when a listener is set. The listener hears the old index
				// before the entry is removed, and the grid is then redrawn, which shifts later
				// positions down by one.
				if (lisenter != null) {
					lisenter.deleteImage(position);
					removeView(position);
					notifyDataSetChanged();
					Log.d("","==============delete=");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView add;
		ImageView delete;
	}
}
