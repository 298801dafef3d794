// Stand-in for the host application's installation lifecycle hook.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

/**
 * Told first when an installation starts being created or loaded.
 */
public interface UnderWayInstallation {

    void installationUnderWay(Installation installation);
}
