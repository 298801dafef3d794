// Stand-in for the host application's contract for values that write themselves as XML.
package com.ur.polyscope.persistence;

public interface XmlSerializable {

    void write(PersistWriter writer, String key);
}
