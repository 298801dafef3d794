// Stand-in for the host application's event bus (one listener registry, shared with EventManager).
package com.ur.util.event;

import com.ur.util.logging.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventNotificationService {

    private static final Map<Class<?>, List<Registration>> LISTENERS = new ConcurrentHashMap<>();

    private EventNotificationService() {
    }

    /**
     * Registers listener for events of type on behalf of owner. The registration lasts until the
     * returned subscription is disposed.
     */
    public static <T> Subscription register(Object owner, Class<T> type, T listener) {
        return addListener(type, listener);
    }

    static <T> Subscription addListener(Class<T> type, T listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        // One entry per registration, so disposing removes exactly this registration.
        Registration registration = new Registration(listener);
        List<Registration> listeners = LISTENERS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
        listeners.add(registration);
        return () -> listeners.remove(registration);
    }

    /**
     * Calls strategy for every listener registered for type, in registration order. A listener
     * that throws is logged and the others are still notified.
     */
    public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
        List<Registration> listeners = LISTENERS.get(type);
        if (listeners == null) {
            return;
        }
        for (Registration registration : listeners) {
            T listener = type.cast(registration.listener);
            try {
                strategy.notify(listener);
            } catch (RuntimeException e) {
                Log.error("Listener " + listener + " of " + type.getName() + " failed", e);
            }
        }
    }

    /**
     * Forgets every registration, as when the host starts afresh (a new injector in the same VM).
     */
    public static void removeAllListeners() {
        LISTENERS.clear();
    }

    private static final class Registration {
        private final Object listener;

        Registration(Object listener) {
            this.listener = listener;
        }
    }
}
