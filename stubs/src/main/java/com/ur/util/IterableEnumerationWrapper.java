// Stand-in for the host application's Enumeration-to-Iterable adapter.
package com.ur.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class IterableEnumerationWrapper<T> implements Iterable<T> {

    private final List<T> elements;

    /**
     * Reads the enumeration once, so the result can be iterated any number of times.
     */
    public IterableEnumerationWrapper(Enumeration<T> enumeration) {
        this.elements = Collections.list(enumeration);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(elements).iterator();
    }
}
