/*
 * A Swing form for editing a payload's symmetric 3x3 inertia matrix. Six editable fields hold the
 * independent entries: indices 0–2 are the XX, YY and ZZ diagonal, and 3–5 are XY, XZ and YZ.
 * Three disabled fields mirror the off-diagonal values below the diagonal. setDomain loads an
 * InstallationPayloadComponent into the fields, and PayloadUpdater then replaces that component on
 * every field or checkbox action, notifying the ModifyListener when the result differs. Unchecking
 * the checkbox asks for confirmation, and on Yes the matrix is replaced by a sphere-of-water
 * inertia computed from the payload's mass.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.common.internal.MomentOfInertiaInputFactory;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.MomentOfInertia;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.help.HelpIdAssignerExt;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.ArrayUtils;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.vecmath.Matrix3d;

@HasKey("payload-inertia")
public class PayloadInertiaView implements ViewComponent {
    /**
     * The fields which the end user edits in the GUI will have an index into this array
     * of a primitive number representing the underlying value.
     */
    protected NumberField[] inertiaMatrixFields;
    /**
     * Read-only mirrors of the lower triangle: index 0 shows field 3 (XY), 1 shows field 4 (XZ)
     * and 2 shows field 5 (YZ); both PayloadUpdater and setDomain copy the values across so the
     * grid stays symmetric.
     */
    private NumberField[] duplicatedInertiaFields;

    private final MomentOfInertiaInputFactory momentOfInertiaInputFactory;
    private final ConfirmationDialogCreator confirmationDialogCreator;
    private final TextResource textResource;
    private JLabel xColumnLabel, yColumnLabel, zColumnLabel;
    private JLabel xRowLabel, yRowLabel, zRowLabel;

    private JCheckBox inertiaCheckbox;
    private final ViewContext viewContext;
    private JPanel content;
    /**
     * Null until setDomain runs; PayloadUpdater dereferences it, so setDomain must be called
     * before any field or checkbox action fires. Each edit assigns a new instance rather than
     * changing this one.
     */
    private InstallationPayloadComponent payloadComponent;
    /**
     * May stay null, in which case changes are simply not reported.
     */
    private ModifyListener modifyListener;

    @Inject
    public PayloadInertiaView(final ViewContext viewContext, final MomentOfInertiaInputFactory momentOfInertiaInputFactory,
                              final ConfirmationDialogCreator confirmationDialogCreator) {
        this.viewContext = viewContext;
        this.momentOfInertiaInputFactory = momentOfInertiaInputFactory;
        this.confirmationDialogCreator = confirmationDialogCreator;
        this.textResource = viewContext.getTextResource(TextResource.class);
        // initComponents must come first, because updateStateOfInertiaFields touches the fields,
        // labels and checkbox it creates.
        initComponents();
        assignHelpIDs();
        // payloadComponent is still null here, so the payload counts as editable and the fields
        // follow the checkbox, which starts unselected and leaves them disabled.
        updateStateOfInertiaFields();
    }

    private void initComponents() {
        // A single listener serves the checkbox and all six entry fields; actionPerformed tells
        // them apart by event source.
        ActionListener listener = new PayloadUpdater();
        inertiaCheckbox = new JCheckBox(textResource.payloadInertiaMatrixSection());
        inertiaCheckbox.setName(com.ur.polyscope.application.driver.payload.names.PayloadInertiaView.USE_CUSTOM_INERTIA_NAME);
        inertiaCheckbox.addActionListener(listener);
        inertiaMatrixFields = momentOfInertiaInputFactory.getEntryFields(listener);
        duplicatedInertiaFields = momentOfInertiaInputFactory.getDuplicatedFields();
        // The mirrored cells are display-only, and updateStateOfInertiaFields never enables them.
        duplicatedInertiaFields[0].setEnabled(false);
        duplicatedInertiaFields[1].setEnabled(false);
        duplicatedInertiaFields[2].setEnabled(false);

        xColumnLabel = new JLabel("X", SwingConstants.CENTER);
        yColumnLabel = new JLabel("Y", SwingConstants.CENTER);
        zColumnLabel = new JLabel("Z", SwingConstants.CENTER);

        xRowLabel = new JLabel("X", SwingConstants.CENTER);
        // Only the X row label gets an explicit size, 60 pixels wide.
        xRowLabel.setMinimumSize(new Dimension(60, 1));
        xRowLabel.setPreferredSize(new Dimension(60, 1));
        xRowLabel.setMaximumSize(new Dimension(60, 19));

        yRowLabel = new JLabel("Y", SwingConstants.CENTER);
        zRowLabel = new JLabel("Z", SwingConstants.CENTER);

        // A label column plus three two-column cells per row lays the matrix out as X: [0] [3]
        // [4], Y: mirror0 [1] [5], Z: mirror1 mirror2 [2], the same arrangement PayloadUpdater
        // passes to Matrix3d.
        content = viewContext.createFormBuilder()
            .label(HTML.fontBold(textResource.inertia() + " (" + momentOfInertiaInputFactory.getInertiaUnitText() + ")"),
                FormBuilder.PanelConstraints.SPAN_6_COLUMNS).end()
            .component(inertiaCheckbox, FormBuilder.PanelConstraints.SPAN_6_COLUMNS).end()
            .spacer(1)
            .component(xColumnLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
            .component(yColumnLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
            .component(zColumnLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
            .component(xRowLabel).component(inertiaMatrixFields[0], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(inertiaMatrixFields[3], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(inertiaMatrixFields[4], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
            .component(yRowLabel).component(duplicatedInertiaFields[0], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(inertiaMatrixFields[1], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(inertiaMatrixFields[5], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
            .component(zRowLabel).component(duplicatedInertiaFields[1], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(duplicatedInertiaFields[2], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(inertiaMatrixFields[2], FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
            .getPanel();
        // Must run after the field arrays are filled, since it wraps each field's existing warning
        // strategy.
        addInertiaStrategies();
    }

    private void assignHelpIDs() {
        HelpIdAssignerExt helpIdAssigner = viewContext.getHelpIdAssigner();
        helpIdAssigner.assignHelpId(inertiaCheckbox, "gui:payload_inertia");
    }

    private class PayloadUpdater implements java.awt.event.ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // Snapshot taken before any reassignment, so the final comparison can detect whether
            // this action replaced the payload.
            PayloadComponent oldPayloadComponent = payloadComponent;
            // Only the six entry fields count here; the mirrored fields never receive this
            // listener.
            if (ArrayUtils.contains(actionEvent.getSource(), inertiaMatrixFields)) {
                // Update the duplicated number fields.
                duplicatedInertiaFields[0].setValue(inertiaMatrixFields[3].getValue());
                duplicatedInertiaFields[1].setValue(inertiaMatrixFields[4].getValue());
                duplicatedInertiaFields[2].setValue(inertiaMatrixFields[5].getValue());
                // Set the payload component inertia matrix
                final int len = inertiaMatrixFields.length;
                double[] iValue = new double[len];
                for (int i = 0; i < len; i++) {
                    // The array keeps the field order, so iValue[0..2] are diagonal and
                    // iValue[3..5] are XY, XZ, YZ.
                    iValue[i] = ((NumberValue) inertiaMatrixFields[i].getValue()).asDouble();
                }
                // Matrix3d takes its nine values row by row, so the matrix is symmetric by
                // construction; fields [1, 2, 3, 0.1, 0.2, 0.3] give rows (1, 0.1, 0.2), (0.1, 2,
                // 0.3), (0.2, 0.3, 3).
                Matrix3d updatedInertia = new Matrix3d(iValue[0], iValue[3], iValue[4],
                    iValue[3], iValue[1], iValue[5],
                    iValue[4], iValue[5], iValue[2]);
                // Name, mass, centre of gravity and contributor info carry over unchanged; only
                // the inertia is new, and the last argument is true.
                payloadComponent = new InstallationPayloadComponent(payloadComponent.getName(),
                    new PayloadComponent(payloadComponent.getMass(),
                        payloadComponent.getCenterOfGravity(),
                        updatedInertia),
                    payloadComponent.getContributorInfo(),
                    true);
            } else if (actionEvent.getSource() == inertiaCheckbox) {
                // By the time the action fires, isSelected already reports the state after the
                // click.
                if (inertiaCheckbox.isSelected()) {
                    /*
                     * User is opting to use custom inertia, reload the payload component to indicate use of custom inertia
                     * but keeps the current inertia field unchanged.
                     * */
                    payloadComponent = new InstallationPayloadComponent(payloadComponent.getName(),
                        new PayloadComponent(payloadComponent.getMass(),
                            payloadComponent.getCenterOfGravity(),
                            payloadComponent.getInertiaMatrix()),
                        payloadComponent.getContributorInfo(),
                        true);

                    updateStateOfInertiaFields();
                } else {
                    /*
                     * - User is opting to switch off the custom inertia by unchecking the checkbox.
                     * - A confirmation dialog should appear asking if user wants to remove the user inertia values.
                     * - User select `Yes`: Calculate sphere of water inertia for the current payload mass and store it.
                     * - User select `Cancel`: Turn on the check box back (inertia fields stay unchanged).
                     * */
                    showClearValuesDialog(oldPayloadComponent);
                }
            }
            // The comparison is against the snapshot from the start of this call; if nothing was
            // reassigned, no notification goes out.
            triggerOnModifiedIfPayloadHasChanged(oldPayloadComponent);
        }
    }

    private void triggerOnModifiedIfPayloadHasChanged(PayloadComponent oldPayloadComponent) {
        // Equality, not identity, decides this, so a new instance with equal contents stays
        // silent.
        if (!payloadComponent.equals(oldPayloadComponent) && (modifyListener != null)) {
            modifyListener.onModified(payloadComponent);
        }
    }

    /**
     * Takes the pre-action snapshot so the Yes handler compares against the state before the
     * checkbox was unchecked.
     */
    private void showClearValuesDialog(PayloadComponent oldPayloadComponent) {
        confirmationDialogCreator.showConfirmationDialog(
            new ConfirmationMessage(textResource.confirmRemoveInertiaTitle(),
                textResource.confirmRemoveInertiaDescription(), textResource.yes(), textResource.cancel()),
            new ConfirmationDialogListener() {
                public void onOkClicked() {
                    // The inertia is recomputed from the mass as a plain double, and the last
                    // argument is false. The checkbox stays unchecked, matching the user's click.
                    payloadComponent = new InstallationPayloadComponent(payloadComponent.getName(),
                        new PayloadComponent(payloadComponent.getMass(), payloadComponent.getCenterOfGravity(),
                            SphereOfWaterInertia.getInertiaMatrix(payloadComponent.getMass().asDouble())),
                        payloadComponent.getContributorInfo(),
                        false);
                    // With the box unchecked, this disables the entry fields and labels.
                    updateStateOfInertiaFields();
                    triggerOnModifiedIfPayloadHasChanged(oldPayloadComponent);
                }

                public void onCancelClicked() {
                    // Only the checkbox is restored; payloadComponent was never replaced, so no
                    // notification is needed.
                    inertiaCheckbox.setSelected(true);
                }
            });
    }

    private void updateStateOfInertiaFields() {
        // A payload that is not user-defined locks the whole section: the checkbox and fields are
        // all disabled, whatever the checkbox state.
        final boolean isPayloadEditable = (payloadComponent == null || payloadComponent.isUserDefined());
        // The entry fields need both conditions; for example, a user-defined payload with the box
        // unchecked keeps the checkbox enabled but the fields disabled.
        final boolean enableInertiaFields = isPayloadEditable && inertiaCheckbox.isSelected();

        for (NumberField inertiaField : inertiaMatrixFields) {
            inertiaField.setEnabled(enableInertiaFields);
        }
        xColumnLabel.setEnabled(enableInertiaFields);
        yColumnLabel.setEnabled(enableInertiaFields);
        zColumnLabel.setEnabled(enableInertiaFields);

        xRowLabel.setEnabled(enableInertiaFields);
        yRowLabel.setEnabled(enableInertiaFields);
        zRowLabel.setEnabled(enableInertiaFields);

        inertiaCheckbox.setEnabled(isPayloadEditable);
    }

    @Override
    public JComponent asComponent() {
        return content;
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public void setDomain(DomainComponent domainComponent) {
        if (domainComponent == null) {
            // A null domain becomes the zero payload, so the fields always get values.
            domainComponent = new InstallationPayloadComponent(PayloadComponent.ZERO_PAYLOAD);
        }
        // Any other DomainComponent type fails this cast with a ClassCastException.
        payloadComponent = (InstallationPayloadComponent) domainComponent;

        final Matrix3d inertia = payloadComponent.getInertiaMatrix();
        // Entries are created in KG_M2 and mapped to the field indices used by the layout and by
        // PayloadUpdater: m00, m11, m22, then m01, m02, m12.
        inertiaMatrixFields[0].setValue(MomentOfInertia.create(inertia.m00, MomentOfInertia.Unit.KG_M2));
        inertiaMatrixFields[1].setValue(MomentOfInertia.create(inertia.m11, MomentOfInertia.Unit.KG_M2));
        inertiaMatrixFields[2].setValue(MomentOfInertia.create(inertia.m22, MomentOfInertia.Unit.KG_M2));
        inertiaMatrixFields[3].setValue(MomentOfInertia.create(inertia.m01, MomentOfInertia.Unit.KG_M2));
        inertiaMatrixFields[4].setValue(MomentOfInertia.create(inertia.m02, MomentOfInertia.Unit.KG_M2));
        inertiaMatrixFields[5].setValue(MomentOfInertia.create(inertia.m12, MomentOfInertia.Unit.KG_M2));
        duplicatedInertiaFields[0].setValue(inertiaMatrixFields[3].getValue());
        duplicatedInertiaFields[1].setValue(inertiaMatrixFields[4].getValue());
        duplicatedInertiaFields[2].setValue(inertiaMatrixFields[5].getValue());

        // In Swing, setSelected fires no action event, so loading a domain does not pass through
        // PayloadUpdater.
        inertiaCheckbox.setSelected(payloadComponent.isCustomInertiaEnabled());
        updateStateOfInertiaFields();
    }

    /**
     * Every field, including the mirrors, keeps its own warning check and gains the shared inertia
     * check; a field warns if either check fails.
     */
    private void addInertiaStrategies() {
        ValidationStrategy inertiaWarningStrategy = new InertiaWarningStrategy();
        for (NumberField field : inertiaMatrixFields) {
            ValidationStrategy combinedStrategy = new ValidationStrategy.Composite(field.getWarningValidationStrategy(), inertiaWarningStrategy);
            field.setWarningValidationStrategy(combinedStrategy);
        }

        for (NumberField field : duplicatedInertiaFields) {
            ValidationStrategy combinedStrategy = new ValidationStrategy.Composite(field.getWarningValidationStrategy(), inertiaWarningStrategy);
            field.setWarningValidationStrategy(combinedStrategy);
        }
    }

    /**
     * Ignores the typed text and checks the currently stored payloadComponent, so a warning
     * reflects the last matrix committed through PayloadUpdater or setDomain.
     */
    private class InertiaWarningStrategy implements ValidationStrategy {

        @Override
        public boolean isValid(String s) {
            return InertiaDecomposition.isValid(payloadComponent);
        }

        @Override
        public String getErrorMessage(String s) {
            // No message text is provided for this warning.
            return null;
        }
    }
}
