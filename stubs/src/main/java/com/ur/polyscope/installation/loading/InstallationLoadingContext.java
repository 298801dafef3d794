// Stand-in for the host application's installation loading state.
package com.ur.polyscope.installation.loading;

import com.ur.polyscope.installation.InstallationManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class InstallationLoadingContext {

    private final Provider<InstallationManager> manager;

    @Inject
    public InstallationLoadingContext(Provider<InstallationManager> manager) {
        this.manager = manager;
    }

    /** True while an installation is being created or loaded. */
    public boolean isLoading() {
        return manager.get().isLoading();
    }
}
