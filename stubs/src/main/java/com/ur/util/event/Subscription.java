// Stand-in for the host application's listener subscription handle.
package com.ur.util.event;

public interface Subscription {

    /**
     * A subscription that holds nothing; disposing it does nothing.
     */
    Subscription NULL = () -> {
    };

    void dispose();
}
