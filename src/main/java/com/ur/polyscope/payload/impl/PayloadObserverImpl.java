/*
 * Implements PayloadObserver with empty handlers, so added, removed and rename events for
 * installation payloads are received and ignored.
 */
package com.ur.polyscope.payload.impl;

import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;

public class PayloadObserverImpl implements PayloadObserver {
    @Override
    public void added(InstallationPayloadComponent payload) {

    }

    @Override
    public void removed(InstallationPayloadComponent payload) {

    }

    @Override
    public void nameChanged(InstallationPayloadComponent entity, String oldName, String newName) {

    }
}
