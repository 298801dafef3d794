// Stand-in for the host application's source of a streamed model: emits values and provides their Recipe.
package com.ur.monitor;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.util.event.Subscription;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public class ModelSource<T> implements Provider<Recipe<T>> {

    protected final Broadcaster<T> broadcaster = new Broadcaster<>();

    private final Recipe<T> recipe = new BroadcastRecipe<>(broadcaster, false);

    public void emit(T model) {
        broadcaster.next(model);
    }

    @Override
    public Recipe<T> get() {
        return recipe;
    }

    /**
     * Keeps the latest value and passes each new one to the current subscribers.
     */
    public static final class Broadcaster<T> {
        private final List<Consumer<? super T>> consumers = new CopyOnWriteArrayList<>();
        private volatile T last;

        public void next(T value) {
            last = value;
            for (Consumer<? super T> consumer : consumers) {
                consumer.accept(value);
            }
        }

        T last() {
            return last;
        }

        Subscription add(Consumer<? super T> consumer) {
            // Each registration gets its own wrapper, so dispose removes only this one.
            Consumer<T> registration = consumer::accept;
            consumers.add(registration);
            T current = last;
            if (current != null) {
                registration.accept(current);
            }
            return () -> consumers.remove(registration);
        }
    }

    private static final class BroadcastRecipe<T> implements Recipe<T> {
        private final Broadcaster<T> broadcaster;
        private final boolean onUIThread;

        BroadcastRecipe(Broadcaster<T> broadcaster, boolean onUIThread) {
            this.broadcaster = broadcaster;
            this.onUIThread = onUIThread;
        }

        @Override
        public Subscription subscribe(Consumer<? super T> consumer) {
            if (!onUIThread) {
                return broadcaster.add(consumer);
            }
            AtomicBoolean disposed = new AtomicBoolean();
            Subscription subscription = broadcaster.add(value -> {
                if (EventQueue.isDispatchThread()) {
                    consumer.accept(value);
                } else {
                    EventQueue.invokeLater(() -> {
                        if (!disposed.get()) {
                            consumer.accept(value);
                        }
                    });
                }
            });
            return () -> {
                disposed.set(true);
                subscription.dispose();
            };
        }

        @Override
        public Recipe<T> executeOnUIThread() {
            return onUIThread ? this : new BroadcastRecipe<>(broadcaster, true);
        }

        @Override
        public Provider<T> lastProvider() {
            return broadcaster::last;
        }
    }
}
