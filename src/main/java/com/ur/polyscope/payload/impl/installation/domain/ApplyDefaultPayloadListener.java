/*
 * Makes the payload selected in the view's combo box the installation default when the button is
 * clicked, then repaints the list and refreshes the button states. If the settings call throws,
 * the error is logged, and the repaint and button refresh are skipped.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyDefaultPayloadListener implements ActionListener {

    final InstallationPayloadsListView view;

    ApplyDefaultPayloadListener(InstallationPayloadsListView view) {
        this.view = view;
    }

    @Override
    @InstallationChangedEvent
    public void actionPerformed(ActionEvent event) {
        // The selection is passed to the settings unchecked, including when nothing is selected.
        InstallationPayloadComponent selectedItem = (InstallationPayloadComponent)
            view.payloadListComboBox.getSelectedItem();
        try {
            view.installationComponentLookup.getComponent(PayloadSettings.class)
                .setAsInstallationDefaultPayload(selectedItem);

            view.payloadListComboBox.repaint();
            view.updateButtonStates();

        } catch (Exception e) {
            Log.error("Write failed in PayloadTab:PayloadUpdate");
        }
    }
}
