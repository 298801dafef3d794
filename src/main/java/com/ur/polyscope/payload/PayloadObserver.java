package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;

/**
 * Told when installation payloads are added, removed or renamed.
 */
public interface PayloadObserver {
    void added(InstallationPayloadComponent payload);

    void removed(InstallationPayloadComponent payload);

    /**
     * newName can differ from the name asked for when it is made unique; asking for "Payload" can
     * give "Payload_2".
     */
    void nameChanged(InstallationPayloadComponent payload, String oldName, String newName);
}
