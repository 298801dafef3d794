// Stand-in for the host application's reference to a target by key.
package com.ur.reference;

public interface Reference<K, T> {

    K getKey();
}
