/*
 * Serves a looping image banner for a ViewPager. The page count is the list size times 1000, and
 * each position maps to an item by modulo, so swiping appears endless. Each page is inflated at
 * full screen width with a 16:9 height, and its image is loaded through Universal Image Loader. A
 * per-page click listener chooses the destination screen from the adapter's type and the item's
 * table value. Page state is never saved.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.home.ActTeachAlbumDetail;
import com.pribero.tiyushe.activity.home.NewsPictureActivity;
import com.pribero.tiyushe.model.NewInfoJsonEntity;
import com.pribero.tiyushe.model.News;
import com.pribero.tiyushe.model.video.VideoSpecial;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.webview.WebViewActivity;

import java.util.List;

public class AdverImageAdapter extends PagerAdapter {
    private Context mContext;
    private List<VideoSpecial> list;
    private LayoutInflater inflater;
    private int imgWidth;
    /**
     * A type of 2 sends every click to the album detail screen, whatever the item's table is.
     */
    private int type = 0;

    public AdverImageAdapter(Context context, List<VideoSpecial> list, int type) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        imgWidth = AppUtil.getWidth(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        if (list != null) {
            // Example: 5 items give 5000 pages, and page 2003 shows item 3; an empty list gives 0
            // pages, so instantiateItem is never asked for one.
            return list.size() * 1000;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // Each page object is the page view itself, as returned by instantiateItem.
        return view == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * This is the View-based overload, which the ViewGroup version in PagerAdapter delegates to.
     */
    @Override
    public Object instantiateItem(View view, int position) {
        if (view != null) {
            try {
                final VideoSpecial slideImageEntity = list.get(position % list.size());
                View item = inflater.inflate(R.layout.item_adver_image, null);
                // Division happens before multiplication, so a 1080-pixel width gives 67 × 9 = 603
                // pixels rather than 607.
                item.setLayoutParams(new ViewGroup.LayoutParams(imgWidth, imgWidth / 16 * 9));
                ImageView imageView = (ImageView) item.findViewById(R.id.imgView);
                RelativeLayout.LayoutParams imgPams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                imgPams.width = imgWidth;
                imgPams.height = imgWidth / 16 * 9;
                imageView.setLayoutParams(imgPams);
                imageView.setOnClickListener(imgClickListener(slideImageEntity));
                // The image loads asynchronously, so the page is added and returned before the
                // bitmap appears.
                ImageLoader.getInstance().displayImage(slideImageEntity.getImage(), imageView, ImageLoadOptions.getImgOptions());
                ((ViewPager) view).addView(item, 0, new ViewGroup.LayoutParams(imgWidth, imgWidth / 16 * 9));
                return item;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // If the page cannot be built, the exception is rethrown. A null container is returned
        // as is.
        return view;
    }

    /**
     * This works because object is the page view that instantiateItem added.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);

    }

    /**
     * Each page gets its own listener that holds that page's item.
     */
    private View.OnClickListener imgClickListener(final VideoSpecial slideImageEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    ActTeachAlbumDetail.startAction(mContext, slideImageEntity.getId(), slideImageEntity.getTitle());
                    return;
                }
                // An item with an empty table does nothing on click.
                if (!AppUtil.isEmpty(slideImageEntity.getTable())) {
                    // 其它
                    if (News.OTHER.equals(slideImageEntity.getTable())) {
                        WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                slideImageEntity.getId(), "", slideImageEntity.getTable(), 1);

                    }
                    // 文章
                    else if (News.ARTICLE.equals(slideImageEntity.getTable())) {
                        int commentType = 1;
                        // Articles open with comment mode 3 when isComment is "yes", and mode 1
                        // otherwise.
                        if ("yes".equals(slideImageEntity.getIsComment())) {
                            commentType = 3;
                        } else {
                            commentType = 1;
                        }
                        WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                slideImageEntity.getId(), slideImageEntity.getCommentCount(),
                                slideImageEntity.getTable(), commentType);

                    }
                    // 视频
                    else if (News.VIDEO.equals(slideImageEntity.getTable())) {
                        // Video items open in the web view with mode 2 and include the comment
                        // count.
                        WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                slideImageEntity.getId(), slideImageEntity.getCommentCount(),
                                slideImageEntity.getTable(), 2);

                    }
                    // 图集
                    else if (News.PLUGIN_PHOTOS.equals(slideImageEntity.getTable())) {
                        NewsPictureActivity.startAction(mContext, slideImageEntity.getId());
                    }
                    //商城
                    else if (News.MALL.equals(slideImageEntity.getTable())) {
                        // Mall items need JSON in info. If info is empty, the click does nothing.
                        // If parsing fails, the error is printed and swallowed. A malltype other
                        // than "activity" or "detailed" also does nothing. The goods id replaces
                        // the item id.
                        if (AppUtil.isEmpty(slideImageEntity.getInfo())) {
                            return;
                        }
                        try {
                            NewInfoJsonEntity goodsInfo = JSONObject.parseObject(slideImageEntity.getInfo(), NewInfoJsonEntity.class);
                            if ("activity".equals(goodsInfo.getMalltype())) {
                                WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                        goodsInfo.getGoodsid(), "", slideImageEntity.getTable(), 1);
                            }
                            //商品详情
                            else if ("detailed".equals(goodsInfo.getMalltype())) {
                                WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                        goodsInfo.getGoodsid(), "", slideImageEntity.getTable(), 5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    //圈子
                    else if (News.QUAN_ZI.equals(slideImageEntity.getTable())) {
                        // Circle items pass only the URL; id, count and table are empty and the
                        // mode is 0.
                        WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(), "", "", "", 0);
                    } else {
                        // Any other non-empty table falls back to mode 0 with the item's id,
                        // comment count and table.
                        WebViewActivity.startAction(mContext, "", slideImageEntity.getUrl(),
                                slideImageEntity.getId(), slideImageEntity.getCommentCount(),
                                slideImageEntity.getTable(), 0);

                    }
                }
            }
        };
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, and restoreState ignores its input, so the pager position
        // is not restored by this adapter.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {
    }

}
