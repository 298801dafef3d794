// Stand-in for the host application's installation lifecycle hook.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

/**
 * Told when a new or loaded installation is complete and becomes the current one.
 */
public interface PostSetInstallation {

    void postLoad(Installation installation);
}
