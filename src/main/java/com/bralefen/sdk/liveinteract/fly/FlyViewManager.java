/*
 * Queues bullet comments and gives each one to the first idle lane, in lane order. Each add and
 * each finished flight calls next, which fills idle lanes from the front of the queue; while every
 * lane is busy, comments wait. The added set remembers messages by identity, so callers can skip a
 * message they have already given.
 */
package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Gives bullet comments to free lines; the others wait until a line is free. Type 36 messages
 * are level-up congratulations.
 */
public class FlyViewManager implements FlyItemView.OnFlyListener {
    private final List<FlyView> views;
    private final LinkedList<FlyInfo> waiting = new LinkedList<>();
    /**
     * Matches by identity: two separate but equal-looking messages are both accepted, and only the
     * same object counts as already added.
     */
    private final Set<ChatBean> added = Collections.newSetFromMap(new IdentityHashMap<ChatBean, Boolean>());

    public FlyViewManager(List<FlyView> views) {
        this.views = new ArrayList<>(views);
        for (FlyView view : this.views) {
            view.item.setOnFlyListener(this);
        }
    }

    public boolean contains(ChatBean chatBean) {
        return added.contains(chatBean);
    }

    public void add(ChatBean chatBean) {
        added.add(chatBean);
        FlyInfo info = new FlyInfo();
        info.author = chatBean.anchorBean;
        // Type 36 becomes banner type 1; every other type becomes 0.
        info.type = chatBean.type == 36 ? 1 : 0;
        info.text = chatBean.text;
        waiting.add(info);
        next();
    }

    private void next() {
        // Stops once the queue is empty; a busy lane is skipped, so the next comment goes to the
        // next idle lane.
        for (FlyView view : views) {
            if (waiting.isEmpty()) {
                return;
            }
            if (!view.isFlying()) {
                view.fly(waiting.poll());
            }
        }
    }

    public void clear() {
        // The queue is emptied first because cancelling a running animation ends it and triggers
        // onFlyEnd, which runs next; with an empty queue, no new banner starts during the reset.
        waiting.clear();
        added.clear();
        for (FlyView view : views) {
            view.reset();
        }
    }

    public void setVisible(boolean visible) {
        for (FlyView view : views) {
            view.setVisibility(visible ? FlyView.VISIBLE : FlyView.INVISIBLE);
        }
    }

    @Override
    public void onFlyStart(FlyItemView view) {
    }

    @Override
    public void onFlyEnd(FlyItemView view) {
        next();
    }
}
