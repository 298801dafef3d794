// Stand-in for the host application's access to the installation being set up or in use.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class UnderwayInstallationProvider {

    private final Provider<InstallationManager> manager;

    @Inject
    public UnderwayInstallationProvider(Provider<InstallationManager> manager) {
        this.manager = manager;
    }

    /** The installation being created or loaded, otherwise the current one. */
    public Installation getUnderwayInstallation() {
        return manager.get().getUnderwayInstallation();
    }
}
