/*
 * Shows a profile card for another user in a live room and fills it from a user lookup, with the
 * actions depending on who is viewing whom. Callers pick a view mode through one of the three
 * showDialogFor methods. Each stores the target and calls showDialog. That method hands off to a
 * UserCardDialog when SDKCore holds a custom profile card callback, and to SelfCardHelper when the
 * target is the logged-in user. Otherwise it fills the card's own views with placeholders, shows
 * the dialog and starts a user request. Clicks go through onClick, confirm dialogs and
 * login-wrapped callbacks; silence and kick send HTTP requests keyed by the live id. Follow and
 * unfollow results arrive as UserBean events on the main thread.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.LoginHelper;
import com.bralefen.views.CustomDialog;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves every clickable view in the card, and onClick tells them apart by view
 * id.
 */
public class DialogUserProfileManager implements View.OnClickListener {

    public static final int REQUEST_CODE_FOR_PROFILE = 50005;
    /**
     * FROM_CHAT, FROM_LIVING and FROM_REPLAY are values for setFromWhere. Of these, only
     * FROM_REPLAY changes what bindUserViews shows.
     */
    public static final int FROM_CHAT = 1;
    public static final int FROM_LIVING = 2;
    public static final int FROM_REPLAY = 3;

    private static final String TAG = DialogUserProfileManager.class.getSimpleName();

    /**
     * The default 0 matches none of the FROM_ constants, so bindUserViews treats it like any
     * non-replay source.
     */
    private int fromWhere = 0;

    /**
     * Built once in toggleDialog around dialogView and reused for every later show.
     */
    private Dialog profileDialog = null;
    private Activity activity = null;
    /**
     * Decides which rows and actions bindUserViews reveals and whether tapping the name or avatar
     * opens a user space.
     */
    private ViewMode viewMode;
    /**
     * Overwritten by each show call. Click handlers and both confirm dialogs read these at click
     * time, so they always act on the most recently shown target.
     */
    String userId, userName;
    private View dialogView;
    private View guardLayout;
    private RoundedImageView guardHeader;
    private RoundedImageView avatarImage;
    private TextView nameText;
    private TextView signatureText;
    private TextView sayText;
    private TextView focusNumText;
    private TextView fansNumText;
    private TextView silenceText;
    private TextView blackText;
    private TextView kickText;
    private TextView locationText;
    private View locationLayout;
    private View phoneModelLayout;
    private TextView phoneModelText;
    private UserLevelView levelView;
    private TextView userIdText;
    private ImageView sexImage;

    /**
     * Only showDialogForUserLookAtHost sets this, and only the USER_LOOK_AT_HOST branches read it,
     * so a leftover value from another mode is never shown.
     */
    private String hostLocation = "";
    private String phoneModel;
    /**
     * This class never assigns this field. bindAuthorInfo, reportAuthor and the follow handlers
     * all skip their work while it is null.
     */
    AuthorBean authorInfo;
    /**
     * Non-null only while the guard row is visible. resetViews clears it through updateGuard(null)
     * on every show.
     */
    private AuthorBean guardAuthor;
    private View giftSayContainer;

    /**
     * While empty, kickUser and silenceUser return without sending anything.
     */
    private String liveId = "";
    /**
     * Created on the first self view and reused after that, so its host flag comes from the mode
     * of that first call.
     */
    private SelfCardHelper selfCardHelper = null;

    private ReportAuchorListener reportListener = null;
    private OnClickGiftListener giftListener = null;
    OnClickToSayListener sayListener;
    KickUserListener kickListener = null;

    /**
     * Both confirm dialogs are built lazily and kept. Their OK handlers read userId when clicked,
     * not when built.
     */
    CustomDialog silenceDialog;
    CustomDialog blacklistDialog;
    private UserHttpManager userHttpManager;

    /**
     * Only stores the activity and the shared UserHttpManager. Views are inflated later, on the
     * first showDialog.
     */
    public DialogUserProfileManager(Activity activity) {
        this.activity = activity;
        userHttpManager = UserHttpManager.getInstance();
    }

    public void setFromWhere(int from) {
        this.fromWhere = from;
    }

    /**
     * 用户看主播
     *
     * @param userId
     * @param userName
     */
    public void showDialogForUserLookAtHost(String userId, String userName, String phoneModel, String city) {
        this.viewMode = ViewMode.USER_LOOK_AT_HOST;
        this.userId = userId;
        this.userName = userName;
        this.phoneModel = phoneModel;
        this.hostLocation = city;
        showDialog();
    }

    /**
     * 观众看观众
     *
     * @param userId
     * @param userName
     */
    public void showDialogForUserLookAtUser(String userId, String userName) {
        this.viewMode = ViewMode.USER_LOOK_AT_USER;
        this.userId = userId;
        this.userName = userName;

        showDialog();
    }

    /**
     * 主播看用户
     *
     * @param userId
     * @param userName
     */
    public void showDialogForHostLookAtUser(String userId, String userName, String liveId) {
        this.viewMode = ViewMode.HOST_LOOK_AT_USER;
        this.liveId = liveId;
        this.userId = userId;
        this.userName = userName;
        showDialog();
    }

    /**
     * The checks run in a fixed order: invalid activity, then the custom card callback, then the
     * self card, and only then this class's own card.
     */
    private void showDialog() {
        if (isActivityInvalid()) {
            return;
        }
        // When a custom profile card callback is registered, a new UserCardDialog is built on
        // every call and none of this class's views are touched.
        if (SDKCore.getInstance().mProfileCardCallback != null) {
            UserCardDialog card =new UserCardDialog(userId,userName);
            card.show(activity);
            return;
        }

        // The target id is compared with the logged-in user's id, so viewing yourself opens the
        // self card instead.
        if (TextUtils.equals(UserUtils.getUserId(), userId)) {
            if (selfCardHelper == null) {
                selfCardHelper = new SelfCardHelper(activity, viewMode == ViewMode.HOST_LOOK_AT_USER);
            }
            selfCardHelper.show();
            return;
        }
        // Views are inflated once. bindUserViews needs them, so this must run before it.
        if (dialogView == null) {
            initViews();
        }
        // Resetting comes before showing, so the previous user's data is not visible while the new
        // request is in flight.
        bindUserViews();
        // If the dialog is already showing, this call dismisses it instead of showing it again,
        // yet loadUserInfo below still runs.
        toggleDialog();
        loadUserInfo();
    }

    private void toggleDialog() {

        if (profileDialog == null) {
            profileDialog = new Dialog(activity, R.style.hj_ui_dialog_popup_style);
            profileDialog.setCanceledOnTouchOutside(true);
            profileDialog.setContentView(dialogView);
            profileDialog.setCanceledOnTouchOutside(true);
            Window window = profileDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the window to the full screen width in pixels, taken from the display metrics.
            lp.width = activity.getApplicationContext().getResources()
                    .getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }

        if (profileDialog.isShowing()) {
            profileDialog.dismiss();
        } else {
            profileDialog.show();
        }

    }

    /**
     * Besides the card itself, also closes the blacklist and silence confirm dialogs. onDestroy
     * relies on it to close everything.
     */
    public void hiddenAllDialog() {
        hiddenDialog();

        if (blacklistDialog != null && blacklistDialog.isShowing()) {
            blacklistDialog.dismiss();
        }

        if (silenceDialog != null && silenceDialog.isShowing()) {
            silenceDialog.dismiss();
        }
    }

    /**
     * Closes whichever card may be up: the custom callback's dialog, this class's dialog and the
     * self card. Each is checked on its own.
     */
    public void hiddenDialog() {

        CustomizedProfileCardCallback callback = SDKCore.getInstance().mProfileCardCallback;

        if (callback != null) {
            callback.dismissDialog();
        }

        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        if (selfCardHelper != null) {
            selfCardHelper.dismiss();
        }
    }

    public void onDestroy(){
        hiddenAllDialog();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent; the Dialog supplies the container through setContentView.
        dialogView = inflater.inflate(R.layout.hj_ui_live_interact_dialog_header_list_profile_view, null);
        avatarImage = dialogView.findViewById(R.id.user_head_iv);
        nameText = dialogView.findViewById(R.id.username_tv);
        signatureText = dialogView.findViewById(R.id.signature_tv);
        focusNumText = dialogView.findViewById(R.id.tv_focus_num);
        fansNumText = dialogView.findViewById(R.id.fans_num_tv);
        silenceText = dialogView.findViewById(R.id.silence_tv);
        locationText = dialogView.findViewById(R.id.host_location_tv);
        sayText = dialogView.findViewById(R.id.tv_say);
        levelView = dialogView.findViewById(R.id.user_level_view);
        locationLayout = dialogView.findViewById(R.id.layout_location);
        blackText = dialogView.findViewById(R.id.black_tv);
        kickText = dialogView.findViewById(R.id.kick_tv);
        guardLayout = dialogView.findViewById(R.id.layout_guard);
        guardHeader = dialogView.findViewById(R.id.img_header_guard);
        userIdText = dialogView.findViewById(R.id.tv_user_id);
        phoneModelLayout = dialogView.findViewById(R.id.layout_phone_model);
        phoneModelText = dialogView.findViewById(R.id.tv_phone_model);
        sexImage = dialogView.findViewById(R.id.img_sex);
        // A tap on the root layout that no child view consumes closes the card.
        dialogView.findViewById(R.id.root_layout).setOnClickListener(this);

        silenceText.setOnClickListener(this);

        avatarImage.setOnClickListener(this);

        nameText.setOnClickListener(this);
        userIdText.setOnClickListener(this);
        sayText.setOnClickListener(this);
        blackText.setOnClickListener(this);
        kickText.setOnClickListener(this);
        dialogView.findViewById(R.id.tv_report).setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        giftSayContainer = dialogView.findViewById(R.id.layout_gift_say_container);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.root_layout) {
            hiddenDialog();
        } else if (id == R.id.tv_user_id || id == R.id.username_tv
                || id == R.id.user_head_iv) {
            hiddenDialog();
            if (viewMode != ViewMode.HOST_LOOK_AT_USER) {
                openUserSpace(userId);
            }
        } else if (id == R.id.tv_report) {
            // Report, blacklist and say run only through LoginHelper.runWithLogin. Each callback
            // object is given this manager.
            LoginHelper.runWithLogin(activity, new ReportClickCallback(this));
        } else if (id == R.id.black_tv) {
            LoginHelper.runWithLogin(activity, new BlackClickCallback(this));
        } else if (id == R.id.tv_say) {
            LoginHelper.runWithLogin(activity, new SayClickCallback(this));
        } else if (id == R.id.silence_tv) {
            // Silence and kick skip the login wrapper; bindUserViews shows their buttons only to a
            // logged-in host.
            showSilenceDialog();
        } else if (id == R.id.kick_tv) {
            kickUser();
        } else if (id == R.id.layout_guard) {
            // guardAuthor is null while the guard row is hidden, so this check only matters when
            // the row is visible.
            if (guardAuthor != null) {
                openUserSpace(guardAuthor.uid);
            }
        }
    }

    private void openUserSpace(String userId) {
    }

    private void kickUser() {
        // Without a network connection, a short toast is shown and no request is built.
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(), AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // The id is captured now so that KickUserCallback receives the user who was kicked, even
        // if userId changes before the response.
        final String kickedUid = userId;
        Map<String, String> params = new HashMap<>();
        params.put("rid", liveId);
        params.put("uid", kickedUid);
        // The live id goes in as rid and the target as uid. HttpUtils turns them into the URL for
        // the kickUser method constant.
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.kickUser, params);
        HttpClient.addRequest(new ModelRequest<>(0, url, new KickUserCallback(this, kickedUid)));
    }

    /**
     * Called from the silence confirm dialog. It follows the same network and live-id checks as
     * kickUser but does not capture the target id.
     */
    final void silenceUser() {
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(), AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("rid", liveId);
        params.put("uid", userId);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.silenceUser, params);
        HttpClient.addRequest(new ModelRequest<>(0, url, new SilenceUserCallback(this)));
    }

    private void loadUserInfo() {
        // UserInfoCallback gets this manager. The card keeps showing resetViews' placeholders
        // until the response is handled.
        userHttpManager.getUser(userId, new UserInfoCallback(this));
        afterLoadRequested();
    }

    private void afterLoadRequested() {
    }

    /**
     * Same effect as the liveId stored by showDialogForHostLookAtUser; whichever call runs last
     * wins.
     */
    public void setLivedid(String liveId) {
        this.liveId = liveId;
    }

    private void bindUserViews() {
        // Returns early for a finishing activity, leaving the views as they were.
        if (isActivityInvalid()) {
            return;
        }
        resetViews();
        userIdText.setText("花椒号：" + userId);
        // Replay hides the say button and the whole gift/say container. Any other source only
        // makes the say button visible.
        if (fromWhere == FROM_REPLAY) {
            sayText.setVisibility(View.GONE);
            giftSayContainer.setVisibility(View.GONE);
        }else {
            sayText.setVisibility(View.VISIBLE);
        }
        // Blacklist state comes from BlackManager's local set, with no network call. It picks both
        // the label and the top drawable.
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(userId)) {
            blackText.setText("已拉黑");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.live_interact_ic_profile_has_blacked_selector);
            blackText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            blackText.setText("拉黑");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.live_interact_ic_profile_black_selector);
            blackText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        // Kick and silence appear only when a logged-in user is the host viewing someone. Every
        // other case hides both.
        if (viewMode == ViewMode.HOST_LOOK_AT_USER && UserManager.isLogin()) {
            kickText.setVisibility(View.VISIBLE);
            silenceText.setVisibility(View.VISIBLE);
        } else {
            kickText.setVisibility(View.GONE);
            silenceText.setVisibility(View.GONE);
        }
        // The phone model row shows only when viewing the host with a non-empty model. Example: a
        // host shown with an empty model hides the row.
        if (viewMode == ViewMode.USER_LOOK_AT_HOST) {
            if (TextUtils.isEmpty(phoneModel)) {
                phoneModelLayout.setVisibility(View.GONE);
            } else {
                phoneModelLayout.setVisibility(View.VISIBLE);
                phoneModelText.setText(phoneModel);
            }
        } else {
            phoneModelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts every field back to a placeholder so one card can be reused across users. The level -1
     * hides the level view.
     */
    private void resetViews() {
        updateGuard(null);
        sexImage.setVisibility(View.GONE);
        avatarImage.setImageBitmap(null);
        avatarImage.setVerified(0, 0);
        if (!TextUtils.isEmpty(userName)) {
            nameText.setText(userName);
        } else {
            nameText.setText("");
        }
        // The loading placeholder is not the unknown text, so the location row stays visible while
        // info loads.
        if (viewMode == ViewMode.USER_LOOK_AT_HOST) {
            if (!TextUtils.isEmpty(hostLocation)) {
                setLocation(hostLocation);
            } else {
                setLocation("位置获取中");
            }
        } else {
            setLocation("位置获取中");
        }
        setSignature("");
        setFocusNum(0);
        setFansNum(0);
        setFollowedState(false);
        updateLevel(-1, false);
    }

    /**
     * Fills the card from authorInfo and does nothing while that field is null.
     */
    final void bindAuthorInfo() {
        if (authorInfo == null) {
            return;
        }
        // Gender is matched case-insensitively against F and M. Any other value, including null,
        // hides the sex icon.
        if ("F".equalsIgnoreCase(authorInfo.gender)) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.hj_ui_ic_sex_female);
        } else if ("M".equalsIgnoreCase(authorInfo.gender)) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.hj_ui_ic_sex_male);
        } else {
            sexImage.setVisibility(View.GONE);
        }

        ImageHelper.displayImage(authorInfo.avatar_l, avatarImage, BitmapUtils.getHeaderImageOptions());
        nameText.setText(authorInfo.getVerifiedName());
        avatarImage.setVerified(authorInfo.getVerifiedType(), authorInfo
                .getTuHaoMedal());

        nameText.setText(authorInfo.getVerifiedName());
        setSignature(authorInfo.getVerifiedDes());
        setFocusNum(authorInfo.followings);
        setFansNum(authorInfo.followers);

        // When viewing the host, a non-empty location passed by the caller wins over the loaded
        // one. Otherwise the loaded location is used, and an empty one becomes the unknown text,
        // which hides the row.
        if (viewMode != ViewMode.USER_LOOK_AT_HOST) {
            if (TextUtils.isEmpty(authorInfo.location)) {
                setLocation("未知");
            } else {
                setLocation(authorInfo.location);
            }
        } else {
            if (TextUtils.isEmpty(hostLocation)) {
                if (TextUtils.isEmpty(authorInfo.location)) {
                    setLocation("未知");
                } else {
                    setLocation(authorInfo.location);
                }
            }
        }

        // A loaded level is shown together with the official flag. resetViews' -1 is what hides
        // the level view.
        updateLevel(authorInfo.level, authorInfo.isOfficial());
        setFollowedState(authorInfo.followed);
    }

    /**
     * Stores the guard and updates the row together, so guardAuthor and the row's visibility
     * always agree.
     */
    private void updateGuard(AuthorBean guard) {
        this.guardAuthor = guard;
        if (guardAuthor == null) {
            guardLayout.setVisibility(View.GONE);
        } else {
            guardLayout.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(guardAuthor.avatar, guardHeader, BitmapUtils.getHeaderImageOptions());
        }
    }

    /**
     * -1 marks "no level": the view is then hidden.
     */
    private void updateLevel(int level, boolean official) {
        if (level != -1) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(level, official);
        } else {
            levelView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null text falls back to the default signature kept in PreferenceManager, so the row
     * is never blank for a known default.
     */
    private void setSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            String content = PreferenceManager.getMiniCardSignature();
            signatureText.setText(content);
        } else {
            signatureText.setText(signature);
        }
    }

    /**
     * The row hides only when the text equals the unknown sentinel exactly; the loading
     * placeholder keeps it visible.
     */
    private void setLocation(String location) {
        locationText.setText(location);
        if (TextUtils.equals(location, "未知")) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setFocusNum(int foucsNum) {
        if (focusNumText != null && activity != null) {
            // The count becomes a string, is put into the format resource and is parsed as HTML,
            // so the resource may contain markup.
            focusNumText.setText(Html.fromHtml(activity.getResources().getString(R.string.hj_ui_user_profile_focus_num, foucsNum + "")));
        }
    }

    private void setFansNum(int fansNum) {
        if (activity != null) {
            fansNumText.setText(Html.fromHtml(activity.getResources().getString(R.string.hj_ui_user_profile_fans_num, fansNum + "")));
        }
    }

    /**
     * Per the annotation, runs on the main thread. Type 3 is a follow result and type 4 an
     * unfollow result; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        if (isActivityInvalid()) {
            return;
        }
        switch (bean.type) {
            // follow result
            case 3:
                // Example: 10 followers and a successful follow gives 11. A success that arrives
                // while authorInfo is null falls through to the failure toast.
                if (bean.errno == 0 && authorInfo != null) {
                    authorInfo.followed = true;
                    setFansNum(++authorInfo.followers);
                    setFollowedState(true);
                } else if (bean.errno == 1136) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "已经被对方拉黑");
                } else {
                    ToastUtils.showShort(AppConfig.getAppContext(), "关注失败，请稍后重试");
                }
                break;
            // unfollow result
            case 4:
                if (bean.errno == 0 && authorInfo != null) {
                    authorInfo.followed = false;
                    // The count never drops below zero: with 0 followers, a successful unfollow
                    // leaves it at 0 and only changes the followed state.
                    if (authorInfo.followers > 0) {
                        setFansNum(--authorInfo.followers);
                    }
                    setFollowedState(false);
                } else {
                    ToastUtils.showShort(AppConfig.getAppContext(), "操作失败，请稍后重试");
                }
                break;
        }
    }

    private void setFollowedState(boolean follow) {
    }

    /**
     * Treats a missing or finishing activity as invalid, so callers return early instead of
     * touching views or dialogs.
     */
    final boolean isActivityInvalid() {
        return activity == null || activity.isFinishing();
    }

    /**
     * The card closes first, even when there is no network. The report uses authorInfo.uid, so
     * nothing is reported before user info has loaded.
     */
    final void reportAuthor() {
        hiddenDialog();

        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (reportListener != null && authorInfo != null) {
            reportListener.report(authorInfo.uid);
        }
    }

    /**
     * Requires a valid activity and a network connection before showing the confirm dialog.
     */
    final void showBlacklistDialog() {
        if (isActivityInvalid()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (blacklistDialog == null) {
            String msg = "拉黑将取消你们的\n关注关系且无法私信";
            blacklistDialog = new CustomDialog(activity).setTitle(msg).setOkText("拉黑").setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onCLickOk() {
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // The OK button toggles the state: an already-blacklisted user is removed from
                    // the blacklist, and anyone else is added.
                    if (BlackManager.getInstance().isUserBlackedByMeFromSet(userId)) {
                        BlackManager.getInstance().blackCancelUser(userId, true);
                    } else {
                        BlackManager.getInstance().blackUser(userId, true);
                    }
                    hiddenDialog();
                }

                @Override
                public void onClickCancel() {
                }

            });
        }
        blacklistDialog.show();
    }

    /**
     * Shown only from the silence button, which bindUserViews offers only to a logged-in host.
     */
    private void showSilenceDialog() {
        if (isActivityInvalid()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }
        if (silenceDialog == null) {
            silenceDialog = new CustomDialog(activity).setTitle("确定将此人在直播间禁言？").setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onCLickOk() {
                    // An empty target id ends the handler before any request, and the card stays
                    // open.
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    silenceUser();
                    hiddenDialog();
                }

                @Override
                public void onClickCancel() {

                }

            });
        }
        silenceDialog.show();
    }

    /**
     * Setters only store the listener; the last one set replaces any earlier one.
     */
    public void setOnClickGiftListener(OnClickGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setReportAuchorListener(ReportAuchorListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setOnClickToSayListener(OnClickToSayListener sayListener) {
        this.sayListener = sayListener;
    }

    public void setKickUserListener(KickUserListener listener) {
        this.kickListener = listener;
    }

    public void refreshDialogByOrientation() {
        // Chooses a branch by view mode; it changes nothing in any mode.
        if (viewMode == ViewMode.USER_LOOK_AT_HOST
                || viewMode == ViewMode.USER_LOOK_AT_USER) {

        } else if (viewMode == ViewMode.HOST_LOOK_AT_USER) {

        }
    }

    /**
     * Who is viewing whom. bindUserViews, bindAuthorInfo and onClick branch on it.
     */
    public enum ViewMode {
        USER_LOOK_AT_USER, USER_LOOK_AT_HOST, HOST_LOOK_AT_USER
    }

}
