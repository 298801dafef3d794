// Stand-in for the host application's owner of references, told when they change or are replaced.
package com.ur.reference;

public interface ReferenceOwner {

    void referenceStateChanged(Reference<?, ?> reference);

    void substituteReference(Reference<?, ?> originalReference, Reference<?, ?> newReference);
}
