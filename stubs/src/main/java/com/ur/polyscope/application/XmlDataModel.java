// Stand-in for the host application's named values kept as attributes of one XML node.
package com.ur.polyscope.application;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public class XmlDataModel {

    private final PersistWriter writer;
    private final PersistReader reader;

    /**
     * A model that writes its values onto the writer's current node.
     */
    public XmlDataModel(PersistWriter writer) {
        this.writer = writer;
        this.reader = null;
    }

    /**
     * A model that reads its values from the reader's current node.
     */
    public XmlDataModel(PersistReader reader) {
        this.writer = null;
        this.reader = reader;
    }

    public void set(String key, String value) {
        writer().addAttribute(key, value);
    }

    public void set(String key, boolean value) {
        writer().addAttribute(key, value);
    }

    public void set(String key, double value) {
        writer().addAttribute(key, value);
    }

    public void set(String key, double[] value) {
        writer().addAttribute(key, value);
    }

    public boolean isSet(String key) {
        return reader().getStringAttribute(key) != null;
    }

    public String get(String key, String defaultValue) {
        return isSet(key) ? reader.getStringAttribute(key) : defaultValue;
    }

    public boolean get(String key, boolean defaultValue) {
        return isSet(key) ? reader.getBooleanAttribute(key) : defaultValue;
    }

    public double get(String key, double defaultValue) {
        return isSet(key) ? reader.getDoubleAttribute(key) : defaultValue;
    }

    public double[] get(String key, double[] defaultValue) {
        return isSet(key) ? reader.getDoubleArrayAttribute(key) : defaultValue;
    }

    private PersistWriter writer() {
        if (writer == null) {
            throw new IllegalStateException("This data model reads; it cannot write");
        }
        return writer;
    }

    private PersistReader reader() {
        if (reader == null) {
            throw new IllegalStateException("This data model writes; it cannot read");
        }
        return reader;
    }
}
