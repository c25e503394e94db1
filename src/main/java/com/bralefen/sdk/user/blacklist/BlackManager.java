/*
 * Keeps the signed-in user's blacklist in a local BlackBean table, plus an in-memory set of
 * blocked uids that is built lazily from that table. Reads and writes of the set are guarded by
 * LOCK. Network calls add, remove and page the blacklist, while syncLocalBlackList reconciles a
 * full server list with the stored rows and replaces the set's contents. Every database query
 * filters on the current user id, so rows from several users can share the table.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.db.condition.WhereBuilder;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.db.DbHelper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FollowInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 拉黑时，只要传给后台uid就可以了
 * 拉黑列表会保存到本地
 */
public class BlackManager {
    private static final Object LOCK = "lock";

    DbHelper dbHelper = null;
    private static volatile BlackManager instance;
    /**
     * Null means not built yet: getLocalBlackSetUid fills it from the database on demand, clear()
     * drops it, and syncLocalBlackList overwrites its contents.
     */
    HashSet<String> localBlackUids = null;//存放最近一次拉黑列表的id合集

    public static BlackManager getInstance() {
        // Double-checked locking; volatile on instance makes other threads see a fully constructed
        // manager.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null)
                    instance = new BlackManager();
            }
        }
        return instance;
    }

    private BlackManager() {
        dbHelper = DbHelper.getInstance();
        // The table must exist before any findAll, count, delete or save below runs.
        dbHelper.ensureTable(BlackBean.class);
    }

    /**
     * The set holds uids for whoever was signed in when it was built, so after this the next
     * getLocalBlackSetUid reloads it under the current user id.
     */
    public void clear() {
        if (this.localBlackUids != null) {
            synchronized (LOCK) {
                if (this.localBlackUids != null) {
                    this.localBlackUids.clear();
                    this.localBlackUids = null;
                }
            }
        }
    }

    /**
     * Returns the cached set itself, so callers see later changes made by syncLocalBlackList or
     * clear().
     */
    public HashSet<String> getLocalBlackSetUid() {
        if (this.localBlackUids == null) {
            synchronized (LOCK) {
                if (this.localBlackUids == null) {
                    this.localBlackUids = new HashSet<>();
                    List<BlackBean> blackBeans = this.getLocalBlackList();
                    if (blackBeans != null && blackBeans.size() > 0) {
                        for (BlackBean b : blackBeans) {
                            this.localBlackUids.add(b.uid);
                        }
                    }
                }
            }
        }

        return this.localBlackUids;
    }

    private List<BlackBean> getLocalBlackList() {
        // Only rows whose hostUserId equals the current user id are returned.
        return (List) dbHelper.findAll(BlackBean.class, WhereBuilder.create("hostUserId", "=", UserUtils.getUserId()));
    }

    /**
     * @return true:拉黑列表中包含userId
     */
    public boolean isUserBlackedByMeFromSet(String userId) {
        // LOCK is taken again inside getLocalBlackSetUid; Java monitors are reentrant, so the
        // nested acquire does not block.
        synchronized (LOCK) {
            return getLocalBlackSetUid().contains(userId);
        }
    }

    /**
     * 不建议使用此方法，因为会访问数据库
     */
    public boolean isUserBlackedByMeFromLocal(String userId) {
        long cnt = dbHelper.count(BlackBean.class, WhereBuilder.create("uid", "=", userId).and("hostUserId", "=", UserUtils.getUserId()));
        return cnt > 0 ? true : false;
    }

    void removeLocalBlack(String uid) {
        dbHelper.delete(BlackBean.class, WhereBuilder.create("uid", "=", uid).and("hostUserId", "=", UserUtils.getUserId()));
    }

    public void updateDatabaseBlackList() {
        String url = HttpConstant.Login.blackList;
        // The reply goes to a BlackListSyncListener that holds this manager; no parameters are
        // added to the URL.
        ModelRequest<List<BlackBean>> request = new ModelRequest<>(0, url, new BlackListSyncListener(this));
        HttpClient.addRequest(request);
    }

    /**
     * Pages the same endpoint, passing num and offset through HttpUtils.formatUrlByMethod; the
     * reply goes only to the caller's listener and leaves the local table and set untouched.
     */
    public void getBlackList(int num, String offset, ModelRequestListener<FollowInfo> listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("num", num + "");
        map.put("offset", offset);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.blackList, map);
        ModelRequest<FollowInfo> request = new ModelRequest<>(0, url, listener);

        HttpClient.addRequest(request);
    }

    public void blackUser(String uid, boolean showToast) {
        // A uid already in the cached set sends no request; with showToast the user only sees a
        // short notice.
        if (isUserBlackedByMeFromSet(uid)) {
            if (showToast) {
                ToastUtils.showShort(AppConfig.getAppContext(), "已拉黑");
            }
            return;
        }
        String url = HttpConstant.Login.blackUser;
        ModelRequest request = new ModelRequest(1, url, new BlackUserListener(this, uid, showToast));

        request.addPostParameter("uid", String.valueOf(uid));

        HttpClient.addRequest(request);
    }

    public void blackCancelUser(String uid, boolean showToast) {
        // Unlike blackUser, no cache check is made, so the request is always sent.
        String url = HttpConstant.Login.blackCancelUser;
        ModelRequest request = new ModelRequest(1, url,
                new BlackCancelUserListener(this, uid, showToast));

        request.addPostParameter("uid", String.valueOf(uid));

        HttpClient.addRequest(request);
    }

    /**
     * 对比本地已经存在的黑名单
     * 将最新返回的黑名单中不存在的保存到本地,
     * 将本地存在最新返回的黑名单中不存在的删除
     */
    void syncLocalBlackList(List<BlackBean> netList) {
        // A null server list returns here; an empty reply clears the local rows and the cache.
        if (netList == null)
            return;

        // Stamping each bean with the current user id is needed before the contains and removeAll
        // steps below, because equality compares hostUserId as well as uid.
        HashSet<String> tmpBlackList = new HashSet<>(netList.size());
        for (BlackBean bean : netList) {
            tmpBlackList.add(bean.uid);
            bean.hostUserId = UserUtils.getUserId();
        }
        // The set is refilled under LOCK so readers never see it half-replaced by the new uids.
        synchronized (LOCK) {
            if (this.localBlackUids == null) {
                this.localBlackUids = new HashSet<>(netList.size());
            } else {
                this.localBlackUids.clear();
            }
            this.localBlackUids.addAll(tmpBlackList);
        }

        List<BlackBean> localList = this.getLocalBlackList();
        // With no stored rows for this user, the whole server list is saved and no comparison is
        // needed.
        if (localList == null || localList.size() == 0) {
            if (netList.size() > 0)
                dbHelper.saveAll(netList);
            return;
        }

        //本地有，网络没有的要从本地删除
        List<BlackBean> deleteList = new ArrayList<>();
        // Example: stored {a, b} and server {b, c} give deleteList {a}; the step at 261 leaves {c}
        // to save, and the set becomes {b, c}.
        for (BlackBean b : localList)
            if (!netList.contains(b))
                deleteList.add(b);
        if (deleteList.size() > 0) {
            dbHelper.deleteAll(deleteList);
        }

        //网络有，本地没有的要保存到本地的
        netList.removeAll(localList);
        if (netList.size() > 0) {
            dbHelper.saveAll(netList);
        }
    }
}
