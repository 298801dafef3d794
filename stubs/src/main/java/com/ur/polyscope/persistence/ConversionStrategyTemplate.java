// Stand-in for the host application's base of XML conversion strategies for one type.
package com.ur.polyscope.persistence;

import java.util.Collections;
import java.util.Map;

public abstract class ConversionStrategyTemplate<T> {

    private final Class<T> type;

    protected ConversionStrategyTemplate(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    /**
     * Writes the object into the current node of writer.
     */
    public abstract void marshal(T object, PersistWriter writer);

    /**
     * Reads an object from the current node of reader.
     */
    public abstract T unmarshal(PersistReader reader);

    /**
     * Node names under which the type is written and read; by default its simple class name.
     */
    public Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling) {
        return Collections.singletonMap(type.getSimpleName(), type);
    }

    /**
     * Further class names accepted when reading; none by default.
     */
    public Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling) {
        return Collections.emptyMap();
    }

    /**
     * True when the current node's name, or its "class" attribute, is one of the aliases.
     */
    public boolean canUnmarshalFrom(PersistReader reader) {
        String classAttribute = reader.getStringAttribute("class");
        return isAlias(reader.getNodeName()) || (classAttribute != null && isAlias(classAttribute));
    }

    /**
     * The alias under which value is written: the first whose class value is an instance of.
     */
    public static String aliasFor(Object value, Map<String, ? extends Class<?>> aliases) {
        for (Map.Entry<String, ? extends Class<?>> alias : aliases.entrySet()) {
            if (alias.getValue().isInstance(value)) {
                return alias.getKey();
            }
        }
        return null;
    }

    private boolean isAlias(String name) {
        return getTypeAliases(false).containsKey(name) || getClassAliases(false).containsKey(name);
    }
}
