// Stand-in for the host application's lookup of the installation's components.
package com.ur.polyscope.installation;

import com.ur.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Finds components in the installation being created or loaded, otherwise in the current one.
 */
@Singleton
public class InstallationComponentLookup {

    private final Provider<InstallationManager> manager;

    @Inject
    public InstallationComponentLookup(Provider<InstallationManager> manager) {
        this.manager = manager;
    }

    /** The component of the given type, or null when the installation has none. */
    public <T> T getComponent(Class<T> type) {
        return manager.get().getUnderwayInstallation().getComponent(type);
    }

    public <T> Optional<T> get(Class<T> type) {
        return Optional.ofNullable(getComponent(type));
    }
}
