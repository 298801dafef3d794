/*
 * Creates the combo box that lists available payloads. The box is named for lookup and sized. It
 * is subscribed to the payload attributes recipe on the UI thread, so each new attributes model
 * re-selects the service's active payload. One InstallationPayloadRenderer instance is shared by
 * the box renderer and the popup menu listener.
 */
package com.ur.polyscope.payload.impl.installation.internal;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.impl.common.internal.InstallationPayloadRenderer;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.JComboBox;

public class PayloadsListCreator {

    private final TextResource textResource;
    private final Recipe<PayloadAttributesModel> payloadRecipe;
    private final PayloadService payloadService;

    @Inject
    public PayloadsListCreator(PayloadService payloadService, TextResource textResource, @Source(PayloadAttributesModel.class) Recipe<PayloadAttributesModel> payloadRecipe) {
        this.payloadService = payloadService;
        this.textResource = textResource;
        this.payloadRecipe = payloadRecipe;
    }

    public JComboBox getPayloadsList() {
        final JComboBox payloadListComboBox = new JComboBox();
        // The name constant comes from a same-named class in the driver names package, not from
        // this class.
        payloadListComboBox.setName(com.ur.polyscope.application.driver.payload.names.PayloadsListCreator.AVAILABLE_PAYLOADS);
        payloadListComboBox.setPreferredSize(new Dimension(180, 32));
        // Selection follows the active payload whenever a new attributes model arrives; the
        // returned subscription is not kept.
        payloadRecipe.executeOnUIThread().subscribe( payloadModel -> payloadListComboBox.setSelectedItem(payloadService.getActivePayload()));
        final InstallationPayloadRenderer installationPayloadRenderer = new InstallationPayloadRenderer(payloadService, textResource);
        payloadListComboBox.setRenderer(new ContributedComboBoxRenderer(installationPayloadRenderer));
        // The popup listener gets the same renderer instance as the box, plus the value 500.
        payloadListComboBox.addPopupMenuListener(new WideDropDownRenderer(installationPayloadRenderer, 500));

        return payloadListComboBox;
    }
}
