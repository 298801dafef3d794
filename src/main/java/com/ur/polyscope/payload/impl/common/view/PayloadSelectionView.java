/*
 * A payload chooser combo box built on AbstractPayloadSelectionView. Its list holds the service's
 * payloads that pass InertiaDecomposition.isValid, plus the current payload. performSetDomain
 * records the active payload and rebuilds the combo model with it selected.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.swing.ViewContext;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.ComboBoxModel;

public class PayloadSelectionView extends AbstractPayloadSelectionView {

    @Inject
    public PayloadSelectionView(PayloadService payloadService, ViewContext viewContext) {
        super(payloadService, viewContext);
    }

    @Override
    public void performSetDomain(final DomainComponent activePayloadComponent) {
        // A non-PayloadComponent argument, including null, leaves the stored payload as it was but
        // is still passed to setSelectedItem.
        if (activePayloadComponent instanceof PayloadComponent) {
            if (activePayloadComponent != payloadComponent)
                payloadComponent = (PayloadComponent) activePayloadComponent;
        }

        // The model is rebuilt on every call, so the list reflects the service's payloads at that
        // moment.
        ComboBoxModel comboBoxModel = getComboBoxModel();
        comboBoxModel.setSelectedItem(activePayloadComponent);
        payloadListComboBox.setModel(comboBoxModel);
    }

    @Override
    protected ComboBoxModel getComboBoxModel() {
        return payloadComboBoxContentHandler.getPayloadComboBoxModel(getPayloadComponents());
    }

    @Override
    protected DomainComponent getSelectedItem() {
        // The cast fails if the combo holds an item that is not a PayloadComponent.
        return (PayloadComponent) payloadListComboBox.getSelectedItem();
    }

    @Override
    protected String getComboBoxName() {
        return com.ur.polyscope.application.driver.payload.names.PayloadSelectionView.COMBO_BOX_NAME;
    }

    private Set<PayloadComponent> getPayloadComponents() {
        // LinkedHashSet keeps the service's order and drops entries that are equal to one already
        // present.
        Set<PayloadComponent> payloadComponents = new LinkedHashSet<>(payloadService.getAllPayloads());

        Iterator<PayloadComponent> it = payloadComponents.iterator();
        while (it.hasNext()) {
            PayloadComponent payloadComponent = it.next();
            if (!InertiaDecomposition.isValid(payloadComponent)) {
                it.remove();
            }
        }

        // The current payload is added back even if it failed the inertia check, appended at the
        // end unless an equal entry remains, so the selection is always in the list.
        if (payloadComponent != null)
            payloadComponents.add(payloadComponent);

        return payloadComponents;
    }
}
