// Stand-in for the host application's contributor info persistence.
package com.ur.polyscope.installation.urcap.contributor;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public interface ContributorInfoPersister {

    void write(PersistWriter writer, ContributorInfo contributorInfo);

    ContributorInfo read(PersistReader reader);
}
