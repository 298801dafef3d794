package com.ur.polyscope.payload.common;

/**
 * A choice in a payload list that is not a payload itself: a custom mass, the active payload, or
 * the prompt to select one.
 */
public final class PayloadSelection {

    public enum SelectionType {
        SELECT_PAYLOAD,
        CUSTOM_MASS,
        USE_ACTIVE_PAYLOAD
    }

    private final SelectionType payloadSelectionType;

    public PayloadSelection(SelectionType payloadSelectionType) {
        this.payloadSelectionType = payloadSelectionType;
    }

    public SelectionType getPayloadSelectionType() {
        return payloadSelectionType;
    }
}
