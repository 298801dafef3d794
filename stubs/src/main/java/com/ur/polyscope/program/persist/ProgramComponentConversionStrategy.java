// Stand-in for the host application's program node persistence extension point.
package com.ur.polyscope.program.persist;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import java.util.Map;

/**
 * Writes and reads one program node type; the element name is one of its type aliases.
 */
public interface ProgramComponentConversionStrategy<T> {

    void marshal(T node, PersistWriter writer);

    T unmarshal(PersistReader reader);

    Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling);

    boolean canUnmarshalFrom(PersistReader reader);
}
