/*
 * Maps each name to its own Observable. addObserver makes the channel on first use, removeObserver
 * detaches an observer, and postNotification synchronously hands the name and object to that
 * channel's observers.
 */
package utils;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Notification bus: one Observable per name. A post reaches every observer of that name at once,
 * on the posting thread, as a NotificationData carrying the name and the object.
 */
public class Vispect_SDK_NotifyCenter {
    /**
     * Guarded by locking the map itself; channels are never removed, so a name keeps its empty
     * channel after its last observer leaves.
     */
    private static final HashMap<String, Channel> channels = new HashMap<String, Channel>();

    public static class NotificationData {
        private final String name;
        private final Object object;

        public NotificationData(String name, Object object) {
            this.name = name;
            this.object = object;
        }

        public String getName() {
            return name;
        }

        public Object getObject() {
            return object;
        }
    }

    private static class Channel extends Observable {
        void post(NotificationData data) {
            // Without setChanged, notifyObservers delivers nothing.
            setChanged();
            notifyObservers(data);
        }
    }

    public static void addObserver(String name, Observer observer) {
        synchronized (channels) {
            Channel channel = channels.get(name);
            if (channel == null) {
                channel = new Channel();
                channels.put(name, channel);
            }
            channel.addObserver(observer);
        }
    }

    public static void removeObserver(String name, Observer observer) {
        synchronized (channels) {
            Channel channel = channels.get(name);
            if (channel != null) {
                channel.deleteObserver(observer);
            }
        }
    }

    public static void postNotification(String name, Object object) {
        Channel channel;
        synchronized (channels) {
            channel = channels.get(name);
        }
        // A name that was never observed has no channel, so its post is dropped; delivery runs
        // outside the map lock, letting observers add or remove observers while handling it.
        if (channel != null) {
            channel.post(new NotificationData(name, object));
        }
    }
}
