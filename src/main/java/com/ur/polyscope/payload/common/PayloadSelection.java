package com.ur.polyscope.payload.common;

/**
 * A choice in a payload list that is not a payload itself: a custom mass or the active payload.
 */
public interface PayloadSelection {

    enum SelectionType {
        CUSTOM_MASS,
        USE_ACTIVE_PAYLOAD
    }

    SelectionType getPayloadSelectionType();
}
