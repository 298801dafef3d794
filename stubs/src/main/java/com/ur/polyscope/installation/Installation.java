// Stand-in for the host application's installation.
package com.ur.polyscope.installation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One installation: one component of each InstallationComponent extension (PayloadSettings...).
 * Created and filled by the InstallationManager.
 */
public class Installation {

    private final List<Object> components = new ArrayList<>();

    /** The component that is an instance of the given type, or null when there is none. */
    public synchronized <T> T getComponent(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    public synchronized List<Object> getComponents() {
        return Collections.unmodifiableList(new ArrayList<>(components));
    }

    /** Adds a component, replacing one of the same class. */
    synchronized void setComponent(Object component) {
        components.removeIf(existing -> existing.getClass() == component.getClass());
        components.add(component);
    }
}
