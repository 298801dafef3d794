// Stand-in for the host application's description of who contributed an installation item.
package com.ur.polyscope.installation.urcap.contributor;

public interface ContributorInfo {

    String getOwnerId();

    String getId();

    String getOwnerDisplayName();
}
