// Stand-in for the host application's registry of reference handling strategies (one per reference type).
package com.ur.reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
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
     * Records owner as the owner of the references among entities, each with the strategy
     * registered for its type (an empty collection drops the owner), so the owner follows renames.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setOwnedEntities(ReferenceOwner owner, Collection<Object> entities) {
        for (Map.Entry<Class<?>, ReferenceHandlingStrategy<?, ?, ?>> entry : strategies.entrySet()) {
            List<Object> owned = new ArrayList<>();
            for (Object entity : entities) {
                if (entry.getKey().isInstance(entity)) {
                    owned.add(entity);
                }
            }
            ((ReferenceHandlingStrategy) entry.getValue()).setOwnedReferences(owner, owned);
        }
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
