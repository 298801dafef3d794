// Stand-in for the host's extension point that reads plug-in API values back from persisted XML.
package com.ur.polyscope.urcaps.domain;

import com.ur.polyscope.persistence.PersistReader;

public interface ValueParser<T> {

    boolean canRead(String nodeName);

    String readKey(PersistReader reader);

    T readValue(PersistReader reader);
}
