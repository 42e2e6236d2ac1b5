/*
 * Keeps a static list of registered pages and calls onReceiveEvent on each of them for every
 * posted event. Registering and unregistering change the list under the class lock, and post
 * delivers to a copy of it.
 */
package com.galdeto.utils;

import com.galdeto.base.BaseActivity;
import com.galdeto.base.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process event bus for the pages that return true from isRegisteredEventBus. post delivers
 * the event at once, on the posting thread, to every page registered at that moment.
 */
public class EventBusUtil {

    /**
     * Holds strong references, so a page stays listed, and keeps receiving events, until it is
     * unregistered.
     */
    private static final List<BaseActivity> subscribers = new ArrayList<BaseActivity>();

    public static synchronized void register(BaseActivity subscriber) {
        // Registering twice has no further effect, so a page never gets an event twice.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static synchronized void unregister(BaseActivity subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(Event event) {
        List<BaseActivity> targets;
        synchronized (EventBusUtil.class) {
            // Works on a copy so that pages can register or unregister while an event is being
            // delivered, and so that the lock is not held while pages handle it.
            targets = new ArrayList<BaseActivity>(subscribers);
        }
        for (BaseActivity target : targets) {
            target.onReceiveEvent(event);
        }
    }
}
