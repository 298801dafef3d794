// Stand-in for the host application's object builder (the injector's instances).
package com.ur.injection;

public interface Builder {

    <T> T get(Class<T> cls);
}
