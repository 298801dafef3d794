// Stand-in for the host application's reactive value consumer.
package com.ur.lang.react;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T value);
}
