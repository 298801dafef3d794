// Stand-in for the host application's reactive stream of model values.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

import javax.inject.Provider;

public interface Recipe<T> {

    /**
     * The consumer gets the latest value at once, if there is one, and every later value until
     * the subscription is disposed.
     */
    Subscription subscribe(Consumer<? super T> consumer);

    /**
     * The same stream, delivered on the Swing event thread.
     */
    Recipe<T> executeOnUIThread();

    /**
     * Gives the latest value at each call; null until the first value.
     */
    Provider<T> lastProvider();
}
