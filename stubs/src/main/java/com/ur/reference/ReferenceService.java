// Stand-in for the host application's registry of reference handling strategies (one per reference type).
package com.ur.reference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ReferenceService {

    private final Map<Class<?>, ReferenceHandlingStrategy<?, ?, ?>> strategies = new ConcurrentHashMap<>();

    public <R> void registerReferenceStrategy(Class<R> referenceType, ReferenceHandlingStrategy<?, ?, R> strategy) {
        strategies.put(referenceType, strategy);
    }

    /**
     * Clears every registered strategy, as the host does when a program is replaced.
     */
    public void clear() {
        for (ReferenceHandlingStrategy<?, ?, ?> strategy : strategies.values()) {
            strategy.clear();
        }
    }
}
