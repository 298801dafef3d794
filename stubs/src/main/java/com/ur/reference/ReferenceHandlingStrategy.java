// Stand-in for the host application's keeper of the references of one kind and their owners.
package com.ur.reference;

import java.util.Collection;

public interface ReferenceHandlingStrategy<K, T, R> {

    R getReferenceTo(T target);

    R getReference(K key);

    void setOwnedReferences(ReferenceOwner owner, Collection<R> references);

    void clear();
}
