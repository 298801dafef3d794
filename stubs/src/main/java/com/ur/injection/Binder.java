// Stand-in for the host application's binding interface handed to each ServicesBinder.
package com.ur.injection;

import com.google.inject.TypeLiteral;

import javax.inject.Provider;

public interface Binder {

    /**
     * Binds type to impl, under @Named(k) when impl carries @HasKey("k").
     */
    <T> void bindClass(Class<T> type, Class<? extends T> impl);

    /**
     * Adds impl to the set of extensions of type.
     */
    <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> impl);

    /**
     * Binds type, under the binding annotation the provider class carries, to the provider's product.
     */
    <T> void bindProvider(TypeLiteral<T> type, Class<? extends Provider<? extends T>> providerClass);

    /**
     * Injects the static members of cls.
     */
    void requestStaticBinding(Class<?> cls);
}
