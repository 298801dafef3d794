/*
 * Holds the name string of the payload selection combo box.
 */
package com.ur.polyscope.application.driver.payload.names;

public class PayloadSelectionView {
    public static final String COMBO_BOX_NAME = "payloadSelectionComboBox";
}
