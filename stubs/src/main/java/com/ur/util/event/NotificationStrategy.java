// Stand-in for the host application's event delivery callback.
package com.ur.util.event;

@FunctionalInterface
public interface NotificationStrategy<T> {

    void notify(T listener);
}
