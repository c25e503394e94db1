/*
 * Shows a full-screen tipping dialog where the user checks one of four preset amounts or types a
 * custom one, then opens a web page carrying that amount. setRewardData fills the preset labels,
 * the title and the callback URL. The check-box listener and the text watcher keep the two input
 * modes exclusive and record the choice in type, and getMoney turns that state into an amount
 * string when confirm is tapped.
 */
package com.pribero.tiyushe.view.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.detail.VideoReward;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.EditInputFilter;
import com.pribero.webview.WebViewActivity;

import java.util.List;

public class VideoRewardDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    CheckBox radioOne;
    CheckBox radioTwo;
    CheckBox radioThree;
    CheckBox radioFour;
    TextView txTitle;
    EditText etMoney;

    private Context mContext;
    private View mView;

    private Drawable drawablePraise;
    private List<String> moneys;
    private String callbackUrl;

    /**
     * Records which preset is chosen: 1 to 4 index moneys as type - 1, and 0 marks a typed custom
     * amount. It starts at 1, the first preset.
     */
    private int type = 1;

    public VideoRewardDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_video_reward_dialog, null);
        this.setContentView(mView);
        // Fills the view fields through the binding class, and init reads them right after, so
        // these two calls must stay in this order.
        ButterKnife.bind(this, mView);
        init();
    }

    private void init(){
        // setCompoundDrawables in update draws nothing for a drawable without bounds, so the
        // bounds are set here.
        drawablePraise = mContext.getResources().getDrawable(R.drawable.choicebox_white_selected_icon);
        drawablePraise.setBounds(0, 0,
                drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());

        InputFilter[] filter = {new EditInputFilter(9999)};
        etMoney.setFilters(filter);

        radioOne.setOnCheckedChangeListener(this);
        radioTwo.setOnCheckedChangeListener(this);
        radioThree.setOnCheckedChangeListener(this);
        radioFour.setOnCheckedChangeListener(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field falls back to the first preset. Any typed text unchecks all
                // presets and sets type to 0, so getMoney returns the typed amount.
                if (AppUtil.isEmpty(etMoney.getText().toString().trim())){
                    update(radioOne);
                }else {
                    update(null);
                    type = 0;
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_reward_close:
                this.dismiss();
                break;
            case R.id.video_reward_confirm1:
                // The amount is read while etMoney still holds any typed text, and it is appended
                // to callbackUrl with no separator.
                WebViewActivity.startAction(getContext(), callbackUrl + getMoney());
                dismiss();
                // Clearing the field after dismissal sends the text watcher back to the first
                // preset for the dialog's next showing.
                etMoney.setText("");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {//当未选中时不做处理
            return;
        }
        // Picking a preset clears any typed amount, so the two modes never both hold a value.
        etMoney.setText("");
        switch (buttonView.getId()) {
            case R.id.reward_radio_one:
                type = 1;
                update(radioOne);
                break;
            case R.id.reward_radio_two:
                type = 2;
                update(radioTwo);
                break;
            case R.id.reward_radio_three:
                type = 3;
                update(radioThree);
                break;
            case R.id.reward_radio_four:
                type = 4;
                update(radioFour);
                break;
        }
    }

    /**
     * Clears all four boxes and their check-mark drawables, then marks only the given box. Passing
     * null leaves none checked, as happens when a custom amount is typed.
     */
    private void update(CheckBox checkBox){
        radioOne.setCompoundDrawables(null,null,null,null);
        radioTwo.setCompoundDrawables(null,null,null,null);
        radioThree.setCompoundDrawables(null,null,null,null);
        radioFour.setCompoundDrawables(null,null,null,null);

        radioOne.setChecked(false);
        radioTwo.setChecked(false);
        radioThree.setChecked(false);
        radioFour.setChecked(false);

        if (checkBox != null) {
            checkBox.setChecked(true);
            checkBox.setCompoundDrawables(null, null, drawablePraise, null);
        }
    }

    public void setRewardData(VideoReward videoReward) {
        if (videoReward == null) {
            return;
        }

        moneys = videoReward.getMoneyList();
        // The labels change only when exactly four amounts arrive. Otherwise the layout's own
        // labels stay, and getMoney returns "0" for presets.
        if (!AppUtil.isEmpty(moneys) && moneys.size() == 4) {
            radioOne.setText(moneys.get(0) + "元");
            radioTwo.setText(moneys.get(1) + "元");
            radioThree.setText(moneys.get(2) + "元");
            radioFour.setText(moneys.get(3) + "元");
        }

        callbackUrl = videoReward.getCallbackUrl();
        txTitle.setText("打赏给：" + videoReward.getUserName());
    }

    @Override
    public void dismiss() {
        // Hands etMoney to AppUtil.clearInputMethod before closing, on every dismiss path
        // including the close view.
        AppUtil.clearInputMethod(etMoney);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Typed text wins over presets. Example: with moneys ["5","10","20","50"], an empty field and
     * type 3, the result is "20"; with "8" typed, it is "8".
     */
    public String getMoney(){
        String money = etMoney.getText().toString().trim();
        if (!AppUtil.isEmpty(money)) {
            return money;
        }else {
            if (moneys != null && moneys.size() == 4) {
                return moneys.get(type - 1);
            }else {
                return "0";
            }
        }
    }
}
