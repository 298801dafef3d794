/*
 * Adds a payload when the add button is clicked. It asks the installation's payload settings for a
 * new payload, rebuilds the combo box model from the settings, and selects the new entry. It then
 * points the mass/center-of-gravity, inertia and estimation views at the new payload and refreshes
 * the button states.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPayloadListener implements ActionListener {

    final InstallationPayloadsListView view;

    AddPayloadListener(InstallationPayloadsListView view) {
        this.view = view;
    }

    @Override
    @InstallationChangedEvent
    public void actionPerformed(ActionEvent e) {
        InstallationPayloadComponent newPayload = view.installationComponentLookup.getComponent(PayloadSettings.class)
            .addPayload();

        // The model is rebuilt from the settings instead of being appended to, so the new payload
        // is listed only because addPayload has already stored it.
        view.payloadListComboBox.setModel(view.getPayloadModel());
        view.payloadListComboBox.setSelectedItem(newPayload);

        view.payloadMassCogView.setDomain(newPayload);
        view.payloadInertiaView.setDomain(newPayload);
        view.payloadEstimationButtonPanel.setDomain(newPayload);
        view.updateButtonStates();
    }
}
