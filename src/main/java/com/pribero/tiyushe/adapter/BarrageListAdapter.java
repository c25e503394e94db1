/*
 * Renders each chat barrage as one styled line of text: a name prefix whose colour, badge and
 * wording depend on the sender's power and VIP flag, followed by the message, with its first
 * matched URL optionally marked. The logged-in user's name is read once at construction and
 * compared in getView, so one's own messages are styled like "self" ones. The addBarrage overloads
 * and clearBarrage change the inherited data list and then call notifyDataSetChanged so the list
 * redraws.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.video.BarrageEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.MyImageSpan;

public class BarrageListAdapter extends SimpleAdapter<BarrageEntity> {
    private int  meColo;
    private int megerColo;
    private int otherColo;
    private int manageColo;
    private int msgColo;

    /**
     * Stays empty when no stored user exists, so no contact name except an empty one matches it.
     */
    private String userName = "";

    public BarrageListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        meColo = context.getResources().getColor(R.color.toolbar);
        megerColo = context.getResources().getColor(R.color.vip_red);
        otherColo = context.getResources().getColor(R.color.gray_999999);
        manageColo = context.getResources().getColor(R.color.green);
        msgColo = context.getResources().getColor(R.color.black);
        User user = SharedPreUtil.getUser(context);
        if(user != null){
            userName = user.getUsername();
        }
    }

    @Override
    public void getView(ViewHolder holder, BarrageEntity item) {
        TextView tvContent = (TextView)holder.getView(R.id.tv_content);
        // Defaults are for an ordinary sender; the branches below override the name colour, and
        // for managers the message colour too.
        int currColo = otherColo;
        int msgCurrColo = msgColo;

        // The leading "i" is a placeholder character that the badge image span later covers at
        // range 0..1; manager names drop it and get no badge.
        String name = "i  "+item.getContactname()+":  ";
        String msg = ""+item.getMessage();

        if("manage".equals(item.getPower())){
            currColo = manageColo;
            name = item.getContactname()+":  ";
            msgCurrColo = manageColo;
        }else if("self".equals(item.getPower())){
            name = "i  我:  ";
        }else if(userName != null && userName.equals(item.getContactname())){
            name = "i  我:  ";
        }

        int imageId = R.drawable.live_vip_no;
        // VIP colour and badge apply to anyone except managers, including one's own messages.
        if(item.isVip() && !"manage".equals(item.getPower())){
            imageId = R.drawable.live_vip_yes;
            currColo = megerColo;
        }
        // The view-wide text colour colours the message part, while the ForegroundColorSpan below
        // overrides only the name part.
        tvContent.setTextColor(msgCurrColo);
        MyImageSpan span = new MyImageSpan(context, imageId);

        SpannableString nameText = new SpannableString(name+msg);
        // For example, with name "i  Tom:  " (length 9) and msg "hi", the name colour covers
        // characters 0..9.
        nameText.setSpan(new ForegroundColorSpan(currColo), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if("manage".equals(item.getPower())){
            nameText.removeSpan(span);
            StyleSpan bold_span = new StyleSpan(Typeface.BOLD);
            nameText.setSpan(bold_span,0,(name+msg).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if("self".equals(item.getPower()) || (userName != null && userName.equals(item.getContactname()))){
            nameText.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan bold_span = new StyleSpan(Typeface.BOLD);
            nameText.setSpan(bold_span,name.length(),(name+msg).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            nameText.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan bold_span = new StyleSpan(Typeface.NORMAL);
            // In that example indexOf(msg) is 9, so the span covers 9..11, the message only.
            nameText.setSpan(bold_span,(name+msg).indexOf(msg),(name+msg).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(item.isShowUrl() && !AppUtil.isEmpty(item.getMatchedUrls())){
            String url = item.getMatchedUrls().get(0);
            // Locates the URL in the combined text so the blue colour and underline cover exactly
            // its characters.
            int indexOf = (name+msg).indexOf(url);
            nameText.setSpan(new ForegroundColorSpan(Color.parseColor("#0000cc")), indexOf, indexOf + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nameText.setSpan(new UnderlineSpan(), indexOf, indexOf + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(nameText);
    }

    public void addBarrage(BarrageEntity entity){
        if(entity != null){
            data.add(entity);
            notifyDataSetChanged();
        }
    }

    /**
     * Trims from the front, dropping the oldest entries: with 305 items, index is 5 and items 0..4
     * are removed, leaving the newest 300.
     */
    public void addBarrage(BarrageEntity entity,boolean isClearList){
        if(entity != null){
            data.add(entity);
            // keep only the latest 300 barrages
            if(data.size() > 300 && isClearList){
                int index = data.size() - 300;
                data.subList(0, index).clear();
            }
            notifyDataSetChanged();
        }
    }

    public void clearBarrage(){
        if(data != null ){
            data.clear();
            notifyDataSetChanged();
        }
    }
}
