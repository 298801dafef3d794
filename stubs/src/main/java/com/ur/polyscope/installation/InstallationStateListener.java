// Stand-in for the host application's installation state listener.
package com.ur.polyscope.installation;

/**
 * Told through the event bus when an installation has loaded, failed to load or been modified.
 */
public interface InstallationStateListener {

    void installationLoaded(Installation installation);

    void installationLoadFailed();

    void installationModified();

    /** Does nothing on every event; subclasses override what they need. */
    class Template implements InstallationStateListener {

        @Override
        public void installationLoaded(Installation installation) {
        }

        @Override
        public void installationLoadFailed() {
        }

        @Override
        public void installationModified() {
        }
    }
}
