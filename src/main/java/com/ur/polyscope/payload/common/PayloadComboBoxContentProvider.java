package com.ur.polyscope.payload.common;

import java.util.List;

/**
 * Combo-box content for the installation payloads, as API payload wrappers.
 */
public interface PayloadComboBoxContentProvider {
    /**
     * One heading per contributing owner, each followed by that owner's payloads.
     */
    List<Object> getContributedPayloads();

    List<Object> getUserDefinedPayloads();
}
