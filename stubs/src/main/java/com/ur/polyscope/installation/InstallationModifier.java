// Stand-in for the host application's service that marks the installation modified.
package com.ur.polyscope.installation;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class InstallationModifier {

    private final Provider<InstallationManager> manager;

    @Inject
    public InstallationModifier(Provider<InstallationManager> manager) {
        this.manager = manager;
    }

    /** Marks the current installation modified and tells the InstallationStateListeners. */
    public void makeDirty() {
        manager.get().makeDirty();
    }
}
