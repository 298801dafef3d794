// Stand-in for the host application's installation lifecycle hook.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

/**
 * Told after the components of a new (not loaded) installation were created.
 */
public interface PostCreateInstallation {

    void postCreate(Installation installation);
}
