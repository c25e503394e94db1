/*
 * Builds and queues the account requests through one helper, send, which puts the stored user
 * token first, then the caller's key-value pairs, as GET query or POST form parameters, and hands
 * the request to HttpClient. Most public methods are thin wrappers posting to a Login endpoint
 * with their own pairs. The follow, unfollow, forward and favorite methods wrap the listener in
 * userEvent so an event goes out on the event bus before the caller hears. modifyUser reports to
 * both a listener and a host callback, and uploadUserAvatar reads the file itself.
 */
package com.bralefen.sdk.user;

import android.util.Base64;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant.Login;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * The account requests. Each sends the user's token with its parameters; a null listener ignores
 * the reply. Follow and unfollow results are also posted as UserBean (type 3 and 4), forward and favorite
 * ones as type 11 and 12.
 */
public class UserHttpManager {
    /**
     * One shared instance; the class keeps no state of its own.
     */
    private static final UserHttpManager instance = new UserHttpManager();

    public static UserHttpManager getInstance() {
        return instance;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void send(int method, String url, ModelRequestListener listener, String... keyValues) {
        ModelRequest request = new ModelRequest(method, url, listener);
        // Two extra slots hold the token pair in front; for example "uid", "7" becomes token, the
        // stored token, uid, 7.
        String[] params = new String[keyValues.length + 2];
        params[0] = "token";
        params[1] = UserUtils.getUserToken();
        System.arraycopy(keyValues, 0, params, 2, keyValues.length);
        // The i + 1 bound drops a trailing key with no value: with five entries, pairs 0-1 and 2-3
        // are sent and entry 4 is skipped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Only GET puts the pairs in the query; any other method sends them as form fields.
            if (method == Request.GET) {
                request.addGetParameter(params[i], params[i + 1]);
            } else {
                request.addPostParameter(params[i], params[i + 1]);
            }
        }
        HttpClient.addRequest(request);
    }

    /**
     * Every request below except getUser goes through here.
     */
    private static void post(String url, ModelRequestListener<?> listener, String... keyValues) {
        send(Request.POST, url, listener, keyValues);
    }

    /**
     * Posts the outcome of a follow action as a UserBean of the type.
     */
    private static ModelRequestListener<Object> userEvent(final int type, final ModelRequestListener<Object> listener) {
        // The event goes out before the caller's listener runs: on success with error number 0 and
        // an empty message, on failure with the server's number and message.
        return new ModelRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                EventBusManager.post(new UserBean(type, 0, ""));
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                EventBusManager.post(new UserBean(type, errno, msg));
                if (listener != null) {
                    listener.onFailure(error, errno, msg);
                }
            }
        };
    }

    public void getUser(String uid, ModelRequestListener listener) {
        // The only GET request here.
        send(Request.GET, Login.getUser, listener, "uid", uid);
    }

    public void fastLogin(ModelRequestListener listener) {
        // Sends nothing but the stored token.
        post(Login.fastLogin, listener);
    }

    /**
     * The caller's token goes as a second "token" pair after the stored one.
     */
    public void active(String token, String lotid, String mobile, ModelRequestListener listener) {
        post(Login.active, listener, "token", token, "lotid", lotid, "mobile", mobile);
    }

    public void loginOut(int userId) {
        // No listener, so the reply is dropped; the id is sent as decimal text.
        post(Login.loginOut, null, "uid", String.valueOf(userId));
    }

    public void getMobileCode(String mobile, String type, ModelRequestListener listener) {
        post(Login.getMobileCode, listener, "mobile", mobile, "type", type);
    }

    public void getMobileCodeNew(String mobile, String type, String token, ModelRequestListener listener) {
        // Here too the caller's token follows the stored one as a second "token" pair.
        post(Login.getMobileCodeNew, listener, "mobile", mobile, "type", type, "token", token);
    }

    /**
     * The host learns the changed user through the callback.
     */
    public void modifyUser(String key, final ModelRequestListener<AuthorBean> listener, final PartnerResultCallback<AuthorBean> callback) {
        // The listener hears first, then the callback; either may be null.
        post(Login.modifyUser, new ModelRequestListener<AuthorBean>() {
            @Override
            public void onSuccess(AuthorBean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                if (listener != null) {
                    listener.onFailure(error, errno, msg);
                }
                if (callback != null) {
                    // The callback gets only the error number and message, not the HttpError.
                    callback.onFailure(errno, msg);
                }
            }
        }, "key", key);
    }

    /**
     * The picture goes as Base64 text in the form.
     */
    public void uploadUserAvatar(File avatar, ModelRequestListener<AuthorBean> listener) {
        try {
            // The whole file is read into memory first; NO_WRAP keeps the Base64 text on one line
            // with no breaks.
            post(Login.uploadAvatar, listener, "avatar", Base64.encodeToString(Files.readAllBytes(avatar.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(new HttpError("-1", e.getMessage()), -1, e.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void followUser(String uid, String from, ModelRequestListener listener) {
        // Outcomes are also posted as UserBean type 3.
        post(Login.followUser, userEvent(3, listener), "uid", uid, "from", from);
    }

    public void followMulti(String uids, ModelRequestListener listener) {
        post(Login.followMulti, listener, "uids", uids);
    }

    @SuppressWarnings("unchecked")
    public void followCancel(String uid, ModelRequestListener listener) {
        // Outcomes are also posted as UserBean type 4.
        post(Login.followCancel, userEvent(4, listener), "uid", uid);
    }

    public void settings(Map<String, String> map, ModelRequestListener listener) {
        // Flattens the map into alternating pairs in its iteration order; an empty map posts only
        // the token.
        String[] keyValues = new String[map.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : map.entrySet()) {
            keyValues[i++] = e.getKey();
            keyValues[i++] = e.getValue();
        }
        post(Login.settings, listener, keyValues);
    }

    public void reportUser(String uid, String note, ModelRequestListener listener) {
        post(Login.reportUser, listener, "uid", uid, "note", note);
    }

    public void reportFeed(String eid, String note, ModelRequestListener listener) {
        post(Login.reportFeed, listener, "eid", eid, "note", note);
    }

    public void forward(String eid, ModelRequestListener listener) {
        // Outcomes are also posted as UserBean type 11.
        post(Login.forward, userEvent(11, listener), "eid", eid);
    }

    public void addFavorite(String relateid, ModelRequestListener listener) {
        // Outcomes are also posted as UserBean type 12.
        post(Login.addFavorite, userEvent(12, listener), "relateid", relateid);
    }

    public void register(String phone, String authcode, String password, String nickName, String recommend, ModelRequestListener listener) {
        post(Login.register, listener, "phone", phone, "authcode", authcode, "password", password, "nickname", nickName, "recommend", recommend);
    }

    public void login(String phone, String password, String authcode, ModelRequestListener listener) {
        post(Login.login, listener, "phone", phone, "password", password, "authcode", authcode);
    }

    public void getCaptcha(String phone, ModelRequestListener listener) {
        post(Login.getCaptcha, listener, "phone", phone);
    }

    public void getCaptchaNew(String phone, ModelRequestListener listener) {
        post(Login.getCaptchaNew, listener, "phone", phone);
    }

    public void resetPassword(String authcode, String phone, String password, ModelRequestListener listener) {
        post(Login.resetPassword, listener, "authcode", authcode, "phone", phone, "password", password);
    }

    public void setPassword(String password, ModelRequestListener listener) {
        post(Login.setPassword, listener, "password", password);
    }

    public void modPassword(String oldPwd, String newPwd, ModelRequestListener listener) {
        post(Login.modPassword, listener, "oldpwd", oldPwd, "newpwd", newPwd);
    }

    public void bind(String type, String key, String token, String name, ModelRequestListener listener) {
        // This token goes out as access_token, beside the stored token.
        post(Login.bind, listener, "type", type, "key", key, "access_token", token, "name", name);
    }

    public void getBinds(ModelRequestListener listener) {
        post(Login.getBinds, listener);
    }

    public void unbind(String type, String key, ModelRequestListener listener) {
        post(Login.unbind, listener, "type", type, "key", key);
    }

    public void changeMobile(String mobile, String captcha, String token, ModelRequestListener listener) {
        // The caller's token is sent as a second "token" pair after the stored one.
        post(Login.changeMobile, listener, "mobile", mobile, "captcha", captcha, "token", token);
    }

    public void getVerifiedInfo(ModelRequestListener listener) {
        post(Login.getVerifiedInfo, listener);
    }

    public void modifyVerifiedInfo(String citycode, String city, String realName, String credentials, String type,
                                   String picca, String pich, String picsrc, ModelRequestListener listener) {
        // The wire names differ from the parameters where shown, such as real_name for realName.
        post(Login.modifyVerifiedInfo, listener, "citycode", citycode, "city", city, "real_name", realName,
                "credentials", credentials, "type", type, "picca", picca, "pich", pich, "picsrc", picsrc);
    }

    public void checkNickname(String nickname, ModelRequestListener listener) {
        post(Login.checkNickname, listener, "nickname", nickname);
    }

    public void setOptionNotice(String optionName, String optionValue, ModelRequestListener listener) {
        post(Login.setOptionNotice, listener, "optionname", optionName, "optionvalue", optionValue);
    }
}
