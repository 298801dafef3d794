package com.ur.polyscope.application.driver.payload.names;

/**
 * Component names of the Set payload node view.
 */
public final class SetPayloadSelectionView {

    public static final String COMBO_BOX_NAME = "setPayloadSelectionComboBox";

    private SetPayloadSelectionView() {
    }
}
