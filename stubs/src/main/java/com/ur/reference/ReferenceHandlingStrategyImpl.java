// Stand-in for the host application's reference bookkeeping: one reference per key and the owners of each key.
package com.ur.reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class ReferenceHandlingStrategyImpl<K, T, R extends Reference<?, ?>>
        implements ReferenceHandlingStrategy<K, T, R> {

    protected final Map<K, R> references = new HashMap<>();
    protected final Map<K, Collection<ReferenceOwner>> ownerMap = new HashMap<>();

    protected abstract R createReference(K key);

    protected abstract K getKeyFor(T target);

    @Override
    public R getReferenceTo(T target) {
        return getReference(getKeyFor(target));
    }

    /**
     * The one reference for key, created on first request.
     */
    @Override
    public synchronized R getReference(K key) {
        R reference = references.get(key);
        if (reference == null) {
            reference = createReference(key);
            references.put(key, reference);
        }
        return reference;
    }

    /**
     * Makes owner the owner of exactly these references (under their keys), replacing what it
     * owned before.
     */
    @Override
    public synchronized void setOwnedReferences(ReferenceOwner owner, Collection<R> ownedReferences) {
        for (Collection<ReferenceOwner> owners : ownerMap.values()) {
            owners.remove(owner);
        }
        for (R reference : ownedReferences) {
            K key = keyOf(reference);
            references.putIfAbsent(key, reference);
            Collection<ReferenceOwner> owners = ownerMap.computeIfAbsent(key, k -> new ArrayList<>());
            if (!owners.contains(owner)) {
                owners.add(owner);
            }
        }
    }

    /**
     * Moves the reference and owners of oldKey to newKey; each owner is told to use the
     * reference for newKey in place of the old one.
     */
    public void keyChange(K oldKey, K newKey) {
        if (Objects.equals(oldKey, newKey)) {
            return;
        }
        R oldReference;
        R newReference;
        List<ReferenceOwner> owners;
        synchronized (this) {
            oldReference = references.remove(oldKey);
            Collection<ReferenceOwner> oldOwners = ownerMap.remove(oldKey);
            owners = oldOwners == null ? new ArrayList<>() : new ArrayList<>(oldOwners);
            newReference = getReference(newKey);
            Collection<ReferenceOwner> newOwners = ownerMap.computeIfAbsent(newKey, k -> new ArrayList<>());
            for (ReferenceOwner owner : owners) {
                if (!newOwners.contains(owner)) {
                    newOwners.add(owner);
                }
            }
        }
        for (ReferenceOwner owner : owners) {
            owner.substituteReference(oldReference, newReference);
        }
    }

    /**
     * Tells the owners of the reference's key that its state changed (its target came or went).
     */
    public void referenceChange(R reference) {
        List<ReferenceOwner> owners;
        synchronized (this) {
            Collection<ReferenceOwner> current = ownerMap.get(keyOf(reference));
            owners = current == null ? new ArrayList<>() : new ArrayList<>(current);
        }
        for (ReferenceOwner owner : owners) {
            owner.referenceStateChanged(reference);
        }
    }

    @Override
    public synchronized void clear() {
        references.clear();
        ownerMap.clear();
    }

    @SuppressWarnings("unchecked")
    private K keyOf(R reference) {
        return (K) reference.getKey();
    }
}
