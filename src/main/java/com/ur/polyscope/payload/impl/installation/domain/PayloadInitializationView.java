/*
 * Lets the user pick the active payload and, when that choice is a payload, edit its mass; changes
 * go to the controller through the inherited sendSetToolPayload. Both setDomain and the
 * PayloadChanged listener record the chosen component in lastSelectedInstallationPayload. Whether
 * that component is a PayloadComponent decides if the weight field is enabled, filled and checked
 * with warnings. Editing the weight fires ActivePayloadControllerSender, which builds a new
 * payload from the field's mass and from the centre of gravity and inertia of the active payload
 * held in PayloadSettings. The view only pushes changes out and accepts no modify listener of its
 * own.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.injection.HasKey;
import com.ur.lang.Defense;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.impl.common.internal.WeightInputFactory;
import com.ur.polyscope.payload.impl.common.view.PayloadSelectionView;
import com.ur.polyscope.payload.impl.common.view.PayloadValidationStrategy;
import com.ur.polyscope.payload.impl.installation.internal.ActivePayloadViewHelper;
import com.ur.polyscope.payload.impl.robotstate.ControllerSender;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang3.NotImplementedException;

@HasKey("payload-initialization")
public class PayloadInitializationView extends ControllerSender implements ViewComponent {

    static private final ValidationStrategy REMOVE_VALIDATION_STRATEGY =
            null; // if null, no validation will be performed for the param
    private final JPanel parameterPanel;
    private final NumberField weightTextField;
    private final PayloadSelectionView payloadSelectionView;
    private final InstallationComponentLookup installationComponentLookup;

    private final ValidationStrategy weightTextFieldWarningStrategy;
    private DomainComponent lastSelectedInstallationPayload;

    @Inject
    public PayloadInitializationView(
            ViewContext viewContext,
            ControllerInterface controllerInterface,
            PayloadSelectionView installationPayloadSelectionView,
            WeightInputFactory weightInputFactory,
            PayloadValidationStrategy payloadValidationStrategy,
            InstallationComponentLookup installationComponentLookup
    ) {
        super(controllerInterface);
        this.installationComponentLookup = installationComponentLookup;
        TextResource textResource = viewContext.getTextResource(TextResource.class);

        payloadSelectionView = installationPayloadSelectionView;
        // Selections made in the selection view come back through PayloadChanged, which updates
        // this view and sends to the controller.
        payloadSelectionView.setModifyListener(new PayloadChanged());
        JComponent payloadSelectionComponent = payloadSelectionView.asComponent();

        ActionListener payloadUpdateAction = new ActivePayloadControllerSender();
        weightTextField = weightInputFactory.getEntryField(payloadUpdateAction);
        // The composite joins the field's own warning strategy with the payload rules. It is kept
        // in a field so it can be put back after removeWeightWarningStrategy has replaced it with
        // null.
        weightTextFieldWarningStrategy = new ValidationStrategy.Composite(
                weightTextField.getWarningValidationStrategy(), payloadValidationStrategy);

        JPanel topPanel = ActivePayloadViewHelper.getActivePayloadExplanation(textResource, viewContext);
        JPanel centerPanel =
                viewContext.createFormBuilder()
                        .label(textResource.activePayload()).component(payloadSelectionComponent).end().end()
                        .componentWithLabel(textResource.payload(), weightTextField).end()
                        .getPanel();

        parameterPanel = new JPanel(new BorderLayout());
        parameterPanel.add(topPanel, BorderLayout.PAGE_START);
        parameterPanel.add(centerPanel, BorderLayout.CENTER);

        // The field starts disabled; only setDomain or PayloadChanged with a PayloadComponent
        // enables it.
        enableEditInputs(false);
    }

    @Override
    public JComponent asComponent() {
        return parameterPanel;
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        // Callers must not register a listener here: this view reports changes only to the
        // controller, and the call always throws.
        throw new NotImplementedException("Notifications not supported");
    }

    /**
     * Unlike PayloadChanged, this sends nothing to the controller; it only mirrors the given
     * component in the selection view and the weight field.
     */
    @Override
    public void setDomain(DomainComponent activePayloadComponent) {
        Defense.notNull(activePayloadComponent);
        // Stored first, because updateWeightValidator and enableEditInputs read it through
        // isPayloadInstallationSelected.
        lastSelectedInstallationPayload = activePayloadComponent;
        updateWeightValidator();
        payloadSelectionView.setDomain(activePayloadComponent);
        setInputValues(activePayloadComponent);
        enableEditInputs(isPayloadInstallationSelected());
    }

    private void setInputValues(DomainComponent payloadComponent) {
        // Only a PayloadComponent has a mass to show; any other DomainComponent leaves the field
        // as it was (it is disabled then).
        if (!(payloadComponent instanceof PayloadComponent)) {
            return;
        }
        PayloadComponent payload = (PayloadComponent) payloadComponent;
        weightTextField.setValue(payload.getMass());
    }

    /**
     * A PayloadComponent gets the composite warning checks; any other selection leaves the field
     * with no warning validation.
     */
    private void updateWeightValidator() {
        if (isPayloadInstallationSelected())
            setWeightWarningStrategy();
        else
            removeWeightWarningStrategy();
    }

    private boolean isPayloadInstallationSelected() {
        return lastSelectedInstallationPayload instanceof PayloadComponent;
    }


    private void enableEditInputs(boolean enable) {
        weightTextField.setEnabled(enable);
    }

    private class PayloadChanged implements ModifyListener {

        @Override
        public void onModified(DomainComponent domainComponent) {
            // Example: a defined component that is not a PayloadComponent disables the field,
            // keeps its old value, drops the warning checks and is sent as is. A PayloadComponent
            // with an invalid inertia decomposition is shown and editable but is not sent.
            lastSelectedInstallationPayload = domainComponent;
            enableEditInputs(isPayloadInstallationSelected());
            setInputValues(domainComponent);
            updateWeightValidator();
            // Every component, a PayloadComponent included, is gated by canSendToController.
            if(isPayloadInstallationSelected() && canSendToController(domainComponent)) {
                sendSetToolPayload(lastSelectedInstallationPayload);
            } else if (canSendToController(domainComponent)) {
                sendSetToolPayload(domainComponent);
            }
        }

        /**
         * A component can be sent only when it is defined; a PayloadComponent must also have a
         * valid inertia decomposition.
         */
        private boolean canSendToController(DomainComponent domainComponent) {
            boolean result = domainComponent.isDefined();
            if (domainComponent instanceof PayloadComponent) {
                result &= InertiaDecomposition.isValid((PayloadComponent) domainComponent);
            }
            return result;
        }


    }

    /**
     * Reinstalls the composite built in the constructor.
     */
    private void setWeightWarningStrategy() {
        weightTextField.setWarningValidationStrategy(weightTextFieldWarningStrategy);
    }

    private void removeWeightWarningStrategy() {
        weightTextField.setWarningValidationStrategy(REMOVE_VALIDATION_STRATEGY);
    }


    private class ActivePayloadControllerSender implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The cast requires the entry field built by WeightInputFactory to hold a Weight
            // value.
            Weight weight = (Weight) weightTextField.getValue();
            PayloadSettings payloadSettings = installationComponentLookup.getComponent(PayloadSettings.class);
            PayloadComponent activePayload = payloadSettings.getActivePayload();
            sendSetToolPayload(new PayloadComponent(weight, activePayload.getCenterOfGravity(),
                    activePayload.getInertiaMatrix()));
        }

    }
   
}
