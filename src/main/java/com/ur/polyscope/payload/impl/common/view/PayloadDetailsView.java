/*
 * Form for editing a payload's mass and centre of gravity: one weight field and three CoG fields
 * from the injected factories share a single PayloadUpdater listener. setDomain loads a payload,
 * dereferencing references, into the fields. Each field action rebuilds a PayloadComponent from
 * all four values, keeps or recomputes inertia, and notifies the modify listener only when the
 * result differs. Each field also gets an extra warning check that tests the current payload's
 * mass and CoG distance through the warning calculator.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.common.internal.CogInputFactory;
import com.ur.polyscope.payload.impl.common.internal.WeightInputFactory;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.robot.configuration.payload.PayloadAndCogWarningCalculator;
import com.ur.polyscope.robot.configuration.payload.PayloadAndCogWarningProvider;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import static com.ur.polyscope.payload.common.PayloadComponent.ZERO_PAYLOAD;
import static com.ur.polyscope.valueobjects.Length.Unit.M;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.util.swing.HTML.fontBold;
import static com.ur.util.swing.HTML.html;

@HasKey("payload-mass-cog")
public class PayloadDetailsView implements ViewComponent {
    private NumberField weightField;
    /**
     * Index 0, 1, 2 hold X, Y, Z; the form layout, setDomain and PayloadUpdater all depend on that
     * order and on at least three fields.
     */
    private NumberField[] cogFields;
    private JComponent content;
    /**
     * Last payload loaded or built; PayloadUpdater and the warning strategy read it, so setDomain
     * must set it before any field action or warning check runs.
     */
    private PayloadComponent payloadComponent;
    private ModifyListener modifyListener;
    private final PayloadAndCogWarningCalculator payloadAndCogWarning;

    @Inject
    public PayloadDetailsView(ViewContext viewContext,
                              WeightInputFactory weightInputFactory,
                              CogInputFactory cogInputFactory,
                              PayloadAndCogWarningProvider payloadAndCogWarningProvider) {
        payloadAndCogWarning = payloadAndCogWarningProvider.getPayloadAndCogWarning();
        initComponents(viewContext, weightInputFactory, cogInputFactory);
    }

    private void initComponents(ViewContext viewContext, WeightInputFactory weightInputFactory, CogInputFactory cogInputFactory) {
        TextResource textResource = viewContext.getTextResource(TextResource.class);

        ActionListener listener = new PayloadUpdater();

        weightField = weightInputFactory.getEntryField(listener);

        cogFields = cogInputFactory.getEntryFields(listener);

        JLabel headerLabel = new JLabel(html(fontBold(textResource.payload())));
        JLabel centerOfGravity = new JLabel(html(fontBold(textResource.payloadCogSection())));
        content = viewContext.createFormBuilder()
                .component(headerLabel, SPAN_2_COLUMNS).end()
                .label(textResource.payloadMass()).component(weightField).end()
                .component(centerOfGravity, SPAN_2_COLUMNS).end()
                .componentWithLabel("CX", cogFields[0]).end()
                .componentWithLabel("CY", cogFields[1]).end()
                .componentWithLabel("CZ", cogFields[2])
                .getPanel();
        // The negative left inset shifts the form 5 pixels left.
        content.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
        // Must follow field creation, since it wraps each field's existing warning strategy.
        addPayloadAndCogWarningStrategies();
    }

    @Override
    public JComponent asComponent() {
        return content;
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    /**
     * setDomain later resets enabled state for plain payloads, overriding what this sets.
     */
    public void setReadOnly(boolean readOnly) {
        weightField.setEnabled(!readOnly);
        for (NumberField cogTextField : cogFields) {
            cogTextField.setEnabled(!readOnly);
        }
    }

    @Override
    public void setDomain(DomainComponent domain) {
        // A null domain leaves the fields and the current payload unchanged.
        if (domain == null) {
            return;
        }
        if (domain instanceof PayloadReferenceComponent) {
            // An undefined reference shows ZERO_PAYLOAD; this branch leaves the fields' enabled
            // state as it was.
            payloadComponent = domain.isDefined() ? ((PayloadReferenceComponent) domain).dereference() : ZERO_PAYLOAD;
        } else {
            payloadComponent = (PayloadComponent) domain;
            // A payload passed directly is editable only when it is user-defined.
            setFieldsEnabled(payloadComponent.isUserDefined());
        }

        weightField.setValue(payloadComponent.getMass());

        Vector3d cog = payloadComponent.getCenterOfGravity();
        // The CoG vector is in metres; each part is wrapped as a Length in M so the field can
        // convert it to its display unit.
        cogFields[0].setValue(Length.from(cog.x, M));
        cogFields[1].setValue(Length.from(cog.y, M));
        cogFields[2].setValue(Length.from(cog.z, M));
    }

    private void setFieldsEnabled(boolean enabled) {
        weightField.setEnabled(enabled);

        cogFields[0].setEnabled(enabled);
        cogFields[1].setEnabled(enabled);
        cogFields[2].setEnabled(enabled);
    }

    public NumberField getPayloadMass() {
        return weightField;
    }

    public NumberField[] getCoGFields() {
        return cogFields;
    }

    private class PayloadUpdater implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            Weight weight = (Weight) weightField.getValue();
            Vector3d cog = new Vector3d(((NumberValue) cogFields[0].getValue()).asDouble(),
                    ((NumberValue) cogFields[1].getValue()).asDouble(),
                    ((NumberValue) cogFields[2].getValue()).asDouble());

            // The default inertia is a sphere of water of the entered mass; with custom inertia
            // on, the stored matrix is kept instead. For example, changing mass from 1 to 2
            // recomputes the sphere matrix unless custom inertia is on, in which case the old
            // matrix carries over.
            Matrix3d inertiaMatrix = SphereOfWaterInertia.getInertiaMatrix(weight.asDouble());
            boolean customInertia = payloadComponent.isCustomInertiaEnabled();
            if (customInertia) {
                inertiaMatrix = payloadComponent.getInertiaMatrix();
            }

            PayloadComponent oldPayloadComponent = payloadComponent;
            PayloadComponent payload = new PayloadComponent(weight, cog, inertiaMatrix);
            // The second construction copies the payload with the custom inertia flag, so the flag
            // survives edits.
            payloadComponent = new PayloadComponent(payload, customInertia);

            triggerOnModifiedIfPayloadHasChanged(oldPayloadComponent);
        }

        private void triggerOnModifiedIfPayloadHasChanged(PayloadComponent oldPayloadComponent) {
            // The equality test skips notification when an action fires with unchanged values.
            if (!payloadComponent.equals(oldPayloadComponent) && modifyListener != null) {
                modifyListener.onModified(payloadComponent);
            }
        }
    }

    private void addPayloadAndCogWarningStrategies() {
        ValidationStrategy payloadAndCogStrategy = new PayloadAndCogWarningStrategy();
        for (NumberField cogField : cogFields) {
            // The composite keeps each field's own warning check and adds the shared payload
            // check; one strategy instance serves all four fields.
            ValidationStrategy combined = new ValidationStrategy.Composite(
                    cogField.getWarningValidationStrategy(), payloadAndCogStrategy);
            cogField.setWarningValidationStrategy(combined);
        }
        ValidationStrategy combined = new ValidationStrategy.Composite(
                weightField.getWarningValidationStrategy(), payloadAndCogStrategy);
        weightField.setWarningValidationStrategy(combined);
    }

    private class PayloadAndCogWarningStrategy implements ValidationStrategy {
        @Override
        public boolean isValid(String text) {
            // Validates against the current payload rather than the field contents
            return payloadAndCogWarning.isPayloadAndCogValid(payloadComponent.getMass(),
                    Length.from(payloadComponent.getCenterOfGravity().length(), M));
        }

        /**
         * Returns no message of its own.
         */
        public String getErrorMessage(String text) {
            return null;
        }
    }
}
