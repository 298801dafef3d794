/*
 * Holds the name string of the set-payload selection combo box.
 */
package com.ur.polyscope.application.driver.payload.names;

public class SetPayloadSelectionView {
    public static final String COMBO_BOX_NAME = "setPayloadSelectionComboBox";
}
