/*
 * A single shared instance keeps entries of observer, name and method name. addObserver appends an
 * entry and removeObserver drops entries by identity. sendNotification collects the matching
 * entries under the lock, then calls each one by reflection outside it, so an observer may add or
 * remove entries during its own callback.
 */
package com.pribero.tiyushe.base;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide notifications by name. An observer names one of its public methods taking an Object;
 * sendNotification calls it on every observer of that name.
 */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();

    private final List<Object[]> observers = new ArrayList<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addObserver(Object observer, String name, String method) {
        observers.add(new Object[]{observer, name, method});
    }

    public synchronized void removeObserver(Object observer) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (observers.get(i)[0] == observer) {
                observers.remove(i);
            }
        }
    }

    public synchronized void removeObserver(Object observer, String name) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            Object[] o = observers.get(i);
            if (o[0] == observer && name.equals(o[1])) {
                observers.remove(i);
            }
        }
    }

    public void sendNotification(String name, Object message) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] o : observers) {
                if (name.equals(o[1])) {
                    targets.add(o);
                }
            }
        }
        for (Object[] o : targets) {
            try {
                // getMethod finds only a public method whose single parameter is declared as
                // Object. If the lookup or the call fails, the stack trace is printed and the next
                // observer still runs.
                Method method = o[0].getClass().getMethod((String) o[2], Object.class);
                method.invoke(o[0], message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
