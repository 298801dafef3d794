// Stand-in for the host application's installation component persistence extension point.
package com.ur.polyscope.installation;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import java.util.Map;

/**
 * Writes and reads one installation component type; the element name is one of its aliases.
 */
public interface InstallationComponentConversionStrategy<T> {

    void marshal(T component, PersistWriter writer);

    T unmarshal(PersistReader reader);

    Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling);

    Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling);
}
