/*
 * Provides a title bar inflated from a fixed layout: a back icon on the left, a title in the
 * middle and a text button on the right. Every constructor inflates the layout into this view and
 * wires the left icon to finish the hosting Activity. It then reads the HjTopBar attributes to
 * override height, background, icon, title size, alignment and colour. Setters change the texts,
 * the right button and both click handlers afterwards.
 */
package com.bralefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class TopBarView extends RelativeLayout {
    private ImageView mLeft;
    private TextView mCenter;
    private TextView mRight;

    /**
     * Without attrs, styling comes only from the theme's hjTopBarStyle or the default style.
     */
    public TopBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // 初始化
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.hj_ui_top_bar, this);
        // In the layout editor it returns right after inflating, so the child fields stay null and
        // no attributes are applied.
        if (isInEditMode()) {
            return;
        }
        mLeft = (ImageView) findViewById(R.id.top_bar_left_btn);
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back action requires the context to be an Activity.
                // setBackClickListener replaces it.
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });
        mCenter = (TextView) findViewById(R.id.top_bar_center_top_tv);
        mRight = (TextView) findViewById(R.id.top_bar_right_btn);
        initTheme(context, attrs);
    }

    // 读取样式文件
    private void initTheme(Context context, AttributeSet attrs) {
        // Values come from the XML attrs first, then from the style named by the theme attribute
        // hjTopBarStyle, and otherwise from HjTopBarStyleDefault.
        final TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.HjTopBar, R.attr.hjTopBarStyle,
                R.style.HjTopBarStyleDefault);
        // 设置高度
        int height = (int) arr.getDimension(R.styleable.HjTopBar_hjHeight, 0);
        // getDimension returns pixels already converted from dp or sp, and the cast truncates, so
        // 48.7px becomes 48. A result of 0 means the attribute is absent and the layout height is
        // kept.
        if (height != 0) {
            ViewGroup lineLayout = (ViewGroup) findViewById(R.id.top_bar);
            ViewGroup.LayoutParams lineLayoutParams = lineLayout
                    .getLayoutParams();
            lineLayoutParams.height = height;
            lineLayout.setLayoutParams(lineLayoutParams);
        }
        // 设置背景
        int color = arr.getColor(R.styleable.HjTopBar_hjBackground, 0);
        // A colour value of 0 counts as unset, so a fully transparent 0 is never applied. The same
        // holds for the text colour below.
        if (color != 0) {
            setBackgroundColor(color);
        }
        // 设置图标shape
        int drawableId = arr.getResourceId(R.styleable.HjTopBar_hjIconDrawable,
                0);
        if (drawableId != 0) {
            mLeft.setImageResource(drawableId);
        }
        int imgWidth = (int) arr.getDimension(R.styleable.HjTopBar_hjIconWidth,
                0);
        if (imgWidth != 0) {
            // Width and height are applied separately, so either may be given alone.
            ViewGroup.LayoutParams imgLayoutParams = mLeft.getLayoutParams();
            imgLayoutParams.width = imgWidth;
            mLeft.setLayoutParams(imgLayoutParams);
        }
        int imgHeight = (int) arr.getDimension(
                R.styleable.HjTopBar_hjIconHeight, 0);
        if (imgHeight != 0) {
            ViewGroup.LayoutParams imgLayoutParams = mLeft.getLayoutParams();
            imgLayoutParams.height = imgHeight;
            mLeft.setLayoutParams(imgLayoutParams);
        }
        // 文字尺寸
        float textSize = arr.getDimension(R.styleable.HjTopBar_hjTextSize, 0);
        if (textSize != 0f) {
            // Uses the pixel unit because getDimension already converted the value. Passing sp
            // here would scale it twice.
            mCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 标题文字对齐方式
        int textArrg = arr.getInt(R.styleable.HjTopBar_hjTextAlign, -1);
        // -1 means the attribute is absent. 0 centres the title and 1 places it to the right of
        // the back icon. Other values leave the params unchanged. addRule adds to the rules from
        // the layout XML.
        if (textArrg != -1) {
            RelativeLayout.LayoutParams CentertextParams = (RelativeLayout.LayoutParams) mCenter
                    .getLayoutParams();
            if (textArrg == 0) {
                CentertextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (textArrg == 1) {
                CentertextParams.addRule(RelativeLayout.RIGHT_OF,
                        R.id.top_bar_left_btn);
            }
            mCenter.setLayoutParams(CentertextParams);
        }
        // 文字颜色
        int textColor = arr.getColor(R.styleable.HjTopBar_hjTextColor, 0);
        if (textColor != 0) {
            mCenter.setTextColor(textColor);
        }
        // Recycle only after all reads, since the TypedArray must not be used afterwards.
        arr.recycle();
    }

    /**
     * 设置返回按钮的点击事件
     * 
     * @param listener
     */
    public void setBackClickListener(OnClickListener listener) {
        // Replaces the default finish() handler set in init.
        mLeft.setOnClickListener(listener);
    }

    /**
     * 设置标题文字
     * 
     * @param textID
     */
    public void setText(int textID) {
        mCenter.setText(textID);
    }

    /**
     * 设置标题文字
     * 
     * @param text
     */
    public void setText(CharSequence text) {
        mCenter.setText(text);
    }

    /**
     * 设置最右边的按钮
     * 
     * @param id
     */
    public void setRightText(int id) {
        mRight.setText(id);
    }

    /**
     * 设置最右边的按钮
     * 
     * @param text
     */
    public void setRightText(CharSequence text) {
        mRight.setText(text);
    }

    /**
     * 设置最右边按钮的字体颜色
     * 
     * @param color
     */
    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    /**
     * 设置最右边按钮是否显示
     * 
     * @param visibility
     */
    public void setRightVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        mRight.setVisibility(visibility);
    }

    /**
     * 设置右边按钮点击时触发事件
     * 
     * @param listener
     */
    public void setRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
