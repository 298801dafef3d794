// Stand-in for the host application's injection start: one Guice injector for the host module and the plug-ins' ServicesBinders.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.BindingAnnotation;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingStrategy;
import com.ur.util.logging.Log;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;

public final class GuiceInjection {

    private final Injector injector;

    /**
     * Lets every binder bind into one injector together with the host module, then calls each
     * binder's load with a Builder backed by that injector.
     */
    public GuiceInjection(Collection<? extends ServicesBinder> servicesBinders, Module hostModule) {
        List<ServicesBinder> binders = new ArrayList<>(servicesBinders);
        injector = Guice.createInjector(hostModule, new ServicesModule(binders));
        Builder builder = injector.getInstance(Builder.class);
        for (ServicesBinder servicesBinder : binders) {
            servicesBinder.load(builder);
        }
    }

    public Injector getInjector() {
        return injector;
    }

    private static final class ServicesModule extends AbstractModule {
        private final List<ServicesBinder> binders;

        ServicesModule(List<ServicesBinder> binders) {
            this.binders = binders;
        }

        @Override
        protected void configure() {
            bind(Builder.class).to(InjectorBuilder.class);
            // The naming service reads these sets; they exist even when no plug-in contributes.
            Multibinder.newSetBinder(binder(), NamedEntitySource.class);
            Multibinder.newSetBinder(binder(), NamingStrategy.class);

            GuiceBinder guiceBinder = new GuiceBinder(binder());
            for (ServicesBinder servicesBinder : binders) {
                servicesBinder.bind(guiceBinder);
            }
        }
    }

    private static final class GuiceBinder implements Binder {
        private final com.google.inject.Binder binder;
        private final Set<Key<?>> boundKeys = new HashSet<>();

        GuiceBinder(com.google.inject.Binder binder) {
            this.binder = binder;
        }

        @Override
        public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
            HasKey hasKey = impl.getAnnotation(HasKey.class);
            Key<T> key = hasKey != null ? Key.get(type, Names.named(hasKey.value())) : Key.get(type);
            // A second implementation for the same key cannot be told apart by the injector, so
            // the first one stays bound.
            if (!boundKeys.add(key)) {
                Log.warning("Ignoring binding of " + key + " to " + impl.getName() + ": already bound");
                return;
            }
            binder.bind(key).to(impl);
        }

        @Override
        public <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> impl) {
            Multibinder<T> multibinder = Multibinder.newSetBinder(binder, type);
            multibinder.permitDuplicates();
            multibinder.addBinding().to(impl);
        }

        @Override
        public <T> void bindProvider(TypeLiteral<T> type, Class<? extends Provider<? extends T>> providerClass) {
            Annotation bindingAnnotation = findBindingAnnotation(providerClass);
            Key<T> key = bindingAnnotation != null ? Key.get(type, bindingAnnotation) : Key.get(type);
            binder.bind(key).toProvider(providerClass);
        }

        @Override
        public void requestStaticBinding(Class<?> cls) {
            binder.requestStaticInjection(cls);
        }

        private static Annotation findBindingAnnotation(Class<?> cls) {
            for (Annotation annotation : cls.getAnnotations()) {
                Class<? extends Annotation> annotationType = annotation.annotationType();
                if (annotationType.isAnnotationPresent(Qualifier.class)
                        || annotationType.isAnnotationPresent(BindingAnnotation.class)) {
                    return annotation;
                }
            }
            return null;
        }
    }

    static final class InjectorBuilder implements Builder {
        private final Injector injector;

        @Inject
        InjectorBuilder(Injector injector) {
            this.injector = injector;
        }

        @Override
        public <T> T get(Class<T> cls) {
            return injector.getInstance(cls);
        }
    }
}
