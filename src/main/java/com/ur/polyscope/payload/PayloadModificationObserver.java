package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;

/**
 * Told when an installation payload's parameters change or another payload becomes the default.
 */
public interface PayloadModificationObserver {
    void modified(InstallationPayloadComponent payload);
}
