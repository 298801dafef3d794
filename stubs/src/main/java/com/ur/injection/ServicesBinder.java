// Stand-in for the host application's service contract through which a plug-in contributes bindings.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
