/*
 * UserManager is a lazily created singleton that forwards account, profile, follow, report,
 * password, binding and verification requests to UserHttpManager, and copies a user's profile into
 * PreferenceManager keys. The static saveUser merges an AuthorBean into preferences, and
 * getAuchorBean rebuilds a smaller AuthorBean from UserUtils getters. A static isLoginSuccess
 * flag, set by onLoginSuccess and cleared by loginOut, tracks login in memory only. Most request
 * methods pass null as the listener, so their callers receive no result.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.VerifiedBean;
import com.bralefen.sdk.hjdata.bean.VerifiedResultBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import java.io.File;
import java.util.Map;

public class UserManager  {
	/**
	 * Set once in the private constructor; every request method null-checks it and does nothing
	 * when it is null.
	 */
	UserHttpManager httpManager;
	private static UserManager instance;
	/**
	 * Held in memory only and never persisted, so getPartnerInfo returns null until setPartnerInfo
	 * is called in this process.
	 */
	private ThirdPartyUserBean partnerInfo;
	private UserManager() {
		httpManager  = UserHttpManager.getInstance();
	}

	/**
	 * Synchronized so two threads calling this first at the same moment cannot each build their
	 * own instance.
	 */
	public synchronized static UserManager getInstance() {
		if(instance == null){
			instance  = new UserManager(); 
		}
		return instance;
	}

	/**
	 * A null argument is ignored; this writes the same two keys that saveUser writes from
	 * verifiedresult.
	 */
	public static void setUserVerifiedResult(VerifiedResultBean userVerifiedResultBean) {
		   if(null != userVerifiedResultBean){
			   PreferenceManager.setInt("verifiedresultstatus", userVerifiedResultBean.status);
			   PreferenceManager.setString("verifiedresulturl", userVerifiedResultBean.url);
		   }
	}

	public ThirdPartyUserBean getPartnerInfo() {
		return partnerInfo;
	}

	public void setPartnerInfo(ThirdPartyUserBean partnerInfo) {
		this.partnerInfo = partnerInfo;
	}

	/**
	 * Merges into stored values rather than replacing them: empty strings and zero counts are
	 * skipped, so a payload with followers 0 leaves the earlier stored follower count in place.
	 * anchorBean must be non-null, since its fields are read directly.
	 */
	public static void saveUser(AuthorBean anchorBean) {
		LogUtils.d("UserManager","saveUser:anchorBean:", anchorBean );
		if(!TextUtils.isEmpty(anchorBean.uid)){
		   PreferenceManager.setString("uid", anchorBean.uid);
		}
		if(!TextUtils.isEmpty(anchorBean.token)){
		   PreferenceManager.setString("token", anchorBean.token);
		}
		if(!TextUtils.isEmpty(anchorBean.sign)){
			UserUtils.setUserTokenSignature(anchorBean.sign);
		}
		if(!TextUtils.isEmpty(anchorBean.nickname)){
			PreferenceManager.setString("nickname", anchorBean.nickname);
		}
		if(!TextUtils.isEmpty(anchorBean.avatar)){
			PreferenceManager.setString("avatar", anchorBean.avatar);
		}
		if(!TextUtils.isEmpty(anchorBean.avatar_l)){
			// The field avatar_l is stored under the key "avatar_1", so readers must use that key.
			PreferenceManager.setString("avatar_1", anchorBean.avatar_l);
		}
		if(!TextUtils.isEmpty(anchorBean.signature)){
			PreferenceManager.setString("signature", anchorBean.signature);
		}
		
		if(anchorBean.lives!=0){
			PreferenceManager.setInt("lives",anchorBean.lives);
		}
		
		if(anchorBean.praises!=0){
			PreferenceManager.setInt("praises", anchorBean.praises);
		}
		
		if(anchorBean.followings!=0){
			PreferenceManager.setInt("followings", anchorBean.followings);
		}

		if(anchorBean.followers!=0){
			PreferenceManager.setInt("followers", anchorBean.followers);
		}
		if(anchorBean.watches!=0){
			PreferenceManager.setInt("watches", anchorBean.watches);
		}
		
		if(!TextUtils.isEmpty(anchorBean.type)){
			PreferenceManager.setString("type", anchorBean.type);
		}
		
		if(!TextUtils.isEmpty(anchorBean.source)){
			PreferenceManager.setString("source", anchorBean.source);
		}

		if(!TextUtils.isEmpty(anchorBean.qrcode)){
			PreferenceManager.setString("qrcode", anchorBean.qrcode);
		}
		
		// Only a true value is written, so saving a bean with isnew false leaves an earlier stored
		// true unchanged.
		if (anchorBean.isnew) {
			UserUtils.setIsNewUser(anchorBean.isnew);
		}
		
		// These two flags are written unconditionally, so a false in the bean overwrites an
		// earlier stored true.
		PreferenceManager.setBoolean("haspass", anchorBean.haspass);

		PreferenceManager.setBoolean("verified", anchorBean.verified);
		
		// When profiles is null, every option key keeps its previous value. Note that
		// getOptionOfficial is stored under "option_message", and timezone is written even when it
		// is empty.
		if(null != anchorBean.profiles){
			PreferenceManager.setBoolean("option_follow", anchorBean.profiles.getOptionFollow());
			PreferenceManager.setBoolean("option_dnd", anchorBean.profiles.getOptionDnd());
			PreferenceManager.setBoolean("option_notice", anchorBean.profiles.getOptionNotice());
			PreferenceManager.setBoolean("option_reply", anchorBean.profiles.getOptionReply());
			PreferenceManager.setBoolean("option_message", anchorBean.profiles.getOptionOfficial());
			PreferenceManager.setBoolean("option_sixin", anchorBean.profiles.getOptionSiXin());
			PreferenceManager.setString("timezone", anchorBean.profiles.timezone);
			PreferenceManager.setBoolean("option_followed_sixin", anchorBean.profiles.getOptionFollowedSiXin());
		}
		
		// Unlike the other fields, a missing verifiedinfo resets all four keys to 0, empty or
		// false, so no earlier verification survives the save.
		if(null != anchorBean.verifiedinfo){
			PreferenceManager.setInt("verifiedtype", anchorBean.getVerifiedType());
			PreferenceManager.setString("realname", anchorBean.getVerifiedName());
			PreferenceManager.setString("credentials", anchorBean.getVerifiedDes());
			PreferenceManager.setBoolean("official", anchorBean.isOfficial());
		}else{
			PreferenceManager.setInt("verifiedtype", 0);
			PreferenceManager.setString("realname", "");
			PreferenceManager.setString("credentials", "");
			PreferenceManager.setBoolean("official", false);
		}
		
		if (!TextUtils.isEmpty(anchorBean.gender)) {
			PreferenceManager.setString("gender", anchorBean.gender);
		}
		
		if (!TextUtils.isEmpty(anchorBean.astro)) {
			PreferenceManager.setString("astro", anchorBean.astro);
		}
		
		if (!TextUtils.isEmpty(anchorBean.location)) {
			PreferenceManager.setString("location", anchorBean.location);
		}
		
		if (anchorBean.level != 0) {
			UserUtils.setUserLevel(anchorBean.level);
		}
		// The null check is on medal, but the stored number comes from getTuHaoMedal().
		if (anchorBean.medal != null) {
			UserManager.setUserTuHaoMedal(anchorBean.getTuHaoMedal());
		}
		
		if (anchorBean.exp != 0L) {
			UserUtils.setUserExp(anchorBean.exp);
		}
		
		// These are the same keys as setUserVerifiedResult uses; a null verifiedresult keeps the
		// stored status and url.
		if (anchorBean.verifiedresult != null) {
			PreferenceManager.setInt("verifiedresultstatus", anchorBean.verifiedresult.status);
			PreferenceManager.setString("verifiedresulturl", anchorBean.verifiedresult.url);
		}

		if(!TextUtils.isEmpty(anchorBean.usign)){
			UserUtils.setUserUsign(anchorBean.usign);
		}
	}
	public static void setUserTuHaoMedal(int userTuHaoMedal) {
		PreferenceManager.setInt("tuhao_medal", userTuHaoMedal);
	}
	
	/**
	 * Public mutable static state that is not persisted: it is false again after a process
	 * restart, whatever uid or token is stored.
	 */
	public static boolean isLoginSuccess ;
	
    public static void onLoginSuccess(){
      isLoginSuccess = true;
    };
	public static boolean isLogin() {
		return isLoginSuccess;
	}
	
	/**
	 * Returns null unless UserUtils.isLogin() is true. Only uid, nickname, avatar, signature and,
	 * when the stored verified flag is true, type, credentials and real name are filled; every
	 * other field keeps its default.
	 */
	public static AuthorBean getAuchorBean(){
  		AuthorBean authorBean = null;
  		if(UserUtils.isLogin()){
  			authorBean = new AuthorBean();
  			authorBean.uid = UserUtils.getUserId();
  			authorBean.nickname = UserUtils.getUserNickname();
  			authorBean.avatar = UserUtils.getUserAvatar();
  			authorBean.signature = UserUtils.getUserSignture();
  			boolean verified = UserUtils.getVerified();
  			if(verified){
  				authorBean.verifiedinfo = new VerifiedBean();
  				authorBean.verifiedinfo.type = UserUtils.getVerifiedType();
  				authorBean.verifiedinfo.credentials = UserUtils.getUserVerifiedDes();
  				authorBean.verifiedinfo.realname = UserUtils.getUserVerifiedName();
  			}
  		}
  		return  authorBean;
  	}


	
	/**
	 * Like most methods below, this fires the request with a null listener, so the caller gets no
	 * success or failure signal.
	 */
	public void fastLogin() {
		if (null != httpManager) {
			httpManager.fastLogin(null);
		}
	}
	
	public void active(String token, String lotid, String mobile) {
		if (null != httpManager) {
			httpManager.active(token, lotid, mobile, null);
		}
	}
	
	/**
	 * The flag is cleared even when httpManager is null, so the local state reads logged out
	 * regardless of the request.
	 */
	public void loginOut(int userId) {
		if(null != httpManager){
			httpManager.loginOut(userId);
		}
		isLoginSuccess = false;
	}

	public void getMobileCode(String mobile, String type) {
		if (null != httpManager) {
			httpManager.getMobileCode(mobile, type, null);
		}
	}

	public void getMobileCodeNew(String mobile, String type, String token) {
		if (null != httpManager) {
			httpManager.getMobileCodeNew(mobile, type, token, null);
		}
	}

	/**
	 * The second argument to modifyUser is always null here; only the key and the caller's
	 * callback are passed on.
	 */
	public void modifyUser(String key, PartnerResultCallback<AuthorBean> callback) {
		if (null != httpManager) {
			httpManager.modifyUser(key, null, callback);
		}
	}

	/**
	 * The caller's callback is wrapped together with this manager in AvatarUploadCallback, so the
	 * upload result goes through that wrapper before reaching the caller.
	 */
	public void modifyUserAvatar(File avatar, PartnerResultCallback<AuthorBean> callback) {
		if (null != httpManager) {
			httpManager.uploadUserAvatar(avatar, new AvatarUploadCallback(
					this, callback));
		}
	}


	/**
	 * One of the few requests that passes the caller's listener through, so the fetched user is
	 * delivered to the caller.
	 */
	public void getUser(String authorId, ModelRequestListener listener) {
		if (null != httpManager) {
			httpManager.getUser(authorId,listener);
		}
	}

	/**
	 * The local blacklist set is checked before any network call. A user blacklisted by me gets a
	 * short toast saying they cannot be followed, and the method returns without a request.
	 */
	public void followUser(String orgiId, String from) {
		if(BlackManager.getInstance().isUserBlackedByMeFromSet(orgiId)){
			ToastUtils.showShort(AppConfig.getAppContext(), "该用户已在你的黑名单中，无法关注");
			return;
		}
		if (null != httpManager) {
			httpManager.followUser(orgiId, from, null);
		}
	}
	
	/**
	 * uids is passed as a single string, so any separator format is up to the caller and the
	 * server.
	 */
	public void followMulti(String uids, ModelRequestListener listener) {
		if (null != httpManager) {
			httpManager.followMulti(uids, listener);
		}
	}

	public void followCancel(String orgiId) {
		if (null != httpManager) {
			httpManager.followCancel(orgiId, null);
		}
	}

	public void settings(Map<String, String> map) {
		if (null != httpManager) {
			httpManager.settings(map, null);
		}
	}

	/**
	 * Both report methods pass the caller's listener through, unlike follow and cancel-follow.
	 */
	public void reportUser(String orgiId, String note, ModelRequestListener listener) {
		if (null != httpManager) {
			httpManager.reportUser(orgiId, note, listener);
		}
	}

	public void reportFeed(String eid, String note, ModelRequestListener listener) {
		if (null != httpManager) {
			httpManager.reportFeed(eid, note, listener);
		}
	}

	public void forward(String eid){
		if(null != httpManager){
			httpManager.forward(eid, null);
		}
	}
	
	public void addFavorite(String addFavorite){
		if(null != httpManager){
			httpManager.addFavorite(addFavorite, null);
		}
	}

	/**
	 * recommend is forwarded as given; no field is validated or trimmed here.
	 */
	public void register(String phone, String authcode, String password,
			String nickName, String recommend) {
		if (null != httpManager) {
			httpManager.register(phone, authcode, password, nickName, recommend,
					null);
		}
	}

	public void login(String phone, String password, String authcode) {
		if (null != httpManager) {
			httpManager.login(phone, password, authcode, null);
		}
	}

	public void getCaptcha(String phone) {
		if (null != httpManager) {
			httpManager.getCaptcha(phone, null);
		}
	}
	
	public void getCaptchaNew(String phone) {
		if (null != httpManager) {
			httpManager.getCaptchaNew(phone, null);
		}
	}

	/**
	 * The parameter order here (authcode, phone, password) differs from login (phone, password,
	 * authcode), so callers must match each signature.
	 */
	public void resetPassword(String authcode, String phone, String password) {
		if (null != httpManager) {
			httpManager.resetPassword(authcode, phone, password, null);
		}
	}
	
	public void setPassword(String password) {
		if (null != httpManager) {
			httpManager.setPassword(password, null);
		}
	}
	
	public void modPassword(String oldPwd, String newPwd) {
		if (null != httpManager) {
			httpManager.modPassword(oldPwd, newPwd, null);
		}
	}
	
	
	public void bind(String type, String key, String token, String name) {
		if (null != httpManager) {
			httpManager.bind(type, key, token, name, null);
		}
	}
	
	public void getBinds() {
		if (null != httpManager) {
			httpManager.getBinds( null);
		}
	}
	
	public void unbind(String type, String key) {
		if (null != httpManager) {
			httpManager.unbind(type, key, null);
		}
	}
	
	public void changeMobile(String mobile, String captcha, String token) {
		if (null != httpManager) {
			httpManager.changeMobile(mobile, captcha, token, null);
		}
	}

	public void getVerifiedInfo() {
		if (null != httpManager) {
			httpManager.getVerifiedInfo(null);
		}
	}

	/**
	 * All eight values are forwarded as strings in the same order, with no validation at this
	 * layer.
	 */
	public void modifyVerifiedInfo(String citycode, String city, String real_name, String credentials, String type, String picca, String pich, String picsrc) {
		if (null != httpManager) {
			httpManager.modifyVerifiedInfo(citycode, city, real_name, credentials, type, picca, pich, picsrc, null);
		}
	}
	
	public void checkNickname(String nickname) {
		if (null != httpManager) {
			httpManager.checkNickname(nickname, null);
		}
	}

	/**
	 * Both the option name and the value are sent as strings; nothing is written to preferences
	 * here, unlike the option keys saveUser stores.
	 */
	public void setOptionNotice(String optionname, String optionvalue) {
		if (null != httpManager) {
			httpManager.setOptionNotice(optionname, optionvalue, null);
		}
	}
}
