/*
 * Checks how UserManager keeps the signed-in user. Saving a user with the same uid again keeps the
 * earlier nickname and token, while the empty verified info of the second save replaces the stored
 * one. A bind sends the session token together with the linked account's access token.
 */
package com.bralefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.VerifiedBean;

import org.junit.Test;

public class UserManagerTest extends LiveTestBase {

    @Test
    public void keepsTheSignedInUser() {
        // No user is stored when the test begins.
        assertNull(UserManager.getAuchorBean());
        AuthorBean user = new AuthorBean();
        user.uid = "u1";
        user.token = "tok";
        user.nickname = "小张";
        user.verified = true;
        user.verifiedinfo = new VerifiedBean();
        user.verifiedinfo.realname = "张三";
        UserManager.saveUser(user);

        AuthorBean again = new AuthorBean();
        again.uid = "u1";
        // This second save for u1 sets only the uid: the nickname and token stay, but the verified
        // info ends up null.
        UserManager.saveUser(again);
        assertTrue(UserUtils.isLogin());
        assertEquals("tok", UserUtils.getUserToken());
        AuthorBean stored = UserManager.getAuchorBean();
        assertEquals("小张", stored.nickname);
        assertNull(stored.verifiedinfo);
        // With no verified info, the verified name falls back to the nickname.
        assertEquals("小张", stored.getVerifiedName());
    }

    @Test
    public void bindingSendsTheSessionAndTheAccountsTokens() throws Exception {
        signIn("u1");
        UserManager.getInstance().bind("qq", "openid-1", "qq-token", "QQuser");
        waitFor(() -> server.last("user_bind") != null);
        // signIn("u1") gives the session token t-u1, sent as token, and the account's own token
        // goes as access_token.
        assertEquals("t-u1", server.last("user_bind").params().get("token"));
        assertEquals("qq-token", server.last("user_bind").params().get("access_token"));
    }
}
