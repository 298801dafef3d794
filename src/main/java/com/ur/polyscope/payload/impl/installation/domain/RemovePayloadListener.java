/*
 * Removes the selected payload when the remove button is clicked. It asks the payload settings to
 * remove the payload and, only if that succeeds, removes it from the combo box model too. If the
 * removed payload was the installation default, the combo box moves to the default the settings
 * report after removal. The button states are refreshed last.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.MutableComboBoxModel;

class RemovePayloadListener implements ActionListener {

    final InstallationPayloadsListView view;

    RemovePayloadListener(InstallationPayloadsListView view) {
        this.view = view;
    }

    @Override
    @InstallationChangedEvent
    public void actionPerformed(ActionEvent e) {
        PayloadSettings payloadSettings = view.installationComponentLookup.getComponent(PayloadSettings.class);
        InstallationPayloadComponent selectedPayload = (InstallationPayloadComponent)
            view.payloadListComboBox.getSelectedItem();

        // Compared by reference before removal: when removing the default makes the settings pick
        // another default, that one is selected.
        boolean setActive = selectedPayload == payloadSettings.getInstallationDefaultPayload();
        // A false result leaves the combo box and the button states untouched.
        boolean removed = payloadSettings.removePayload(selectedPayload);
        if (!removed) {
            return;
        }

        // The cast relies on the view's model being mutable; getPayloadModel supplies a
        // DefaultComboBoxModel, which is.
        MutableComboBoxModel model = (MutableComboBoxModel) view.payloadListComboBox.getModel();
        model.removeElement(selectedPayload);
        if (setActive) {
            // The default is read again after removal, so this selects the replacement default
            // rather than the payload just removed.
            model.setSelectedItem(payloadSettings.getInstallationDefaultPayload());
        }
        view.updateButtonStates();
    }
}
