// Stand-in for the host application's injectable event manager (same registry as EventNotificationService).
package com.ur.util.event;

import javax.inject.Singleton;

@Singleton
public class EventManager {

    public <T> Subscription addStrongListener(Class<T> type, T listener) {
        return EventNotificationService.addListener(type, listener);
    }

    public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
        EventNotificationService.notify(type, strategy);
    }
}
