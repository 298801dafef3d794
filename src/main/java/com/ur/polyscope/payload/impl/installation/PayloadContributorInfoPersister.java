/*
 * Writes and reads the contributor information of a payload as one node with three string
 * attributes: owner id, id and owner display name. write opens and closes its own node. read
 * expects the reader to be already positioned on that node, leaves it there, and returns a
 * PayloadContributorInfoImpl built from the three values.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfoPersister;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributorInfoImpl;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public class PayloadContributorInfoPersister implements ContributorInfoPersister {

    /**
     * These attribute names are shared by write and read, so a saved node is read back under the
     * same keys.
     */
    private static final String OWNER_ID = "OwnerId";
    private static final String ID = "Id";
    private static final String OWNER_DISPLAY_NAME = "OwnerDisplayName";

    @Override
    public void write(PersistWriter writer, ContributorInfo contributorInfo) {
        // The node name must match the one readContributorInfo checks when loading.
        writer.startNode("ContributorInfo");
        writer.addAttribute(OWNER_ID, contributorInfo.getOwnerId());
        writer.addAttribute(ID, contributorInfo.getId());
        writer.addAttribute(OWNER_DISPLAY_NAME, contributorInfo.getOwnerDisplayName());
        writer.endNode();
    }

    @Override
    public ContributorInfo read(PersistReader reader) {
        // The reader is not moved here; the caller steps into the ContributorInfo node before this
        // call and back out after it.
        String ownerId = reader.getStringAttribute(OWNER_ID);
        String id = reader.getStringAttribute(ID);
        String ownerDisplayName = reader.getStringAttribute(OWNER_DISPLAY_NAME);
        return new PayloadContributorInfoImpl(ownerId, id, ownerDisplayName);
    }
}
