/*
 * Card panel for editing one SetPayloadNode. A combo box chooses either an installation payload by
 * reference or a custom payload, the details view edits custom values, TransitionTimeView holds
 * the transition time, and the set-now button sends the node's payload to the controller right
 * away. enter must bind a node before any listener or button fires, because they all read the node
 * field. Combo selections switch between reference mode, where details are read-only and the
 * warning includes inertia, and custom mode, where details are editable and the warning checks
 * mass and center of gravity. Edits in the details view come back through
 * DetailsViewModifiedListener and are written to the node.
 */
package com.ur.polyscope.payload.impl.program.view;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_6_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_8_ROWS;

import com.ur.lang.Defense;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.application.driver.payload.names.PayloadReferenceView;
import com.ur.polyscope.application.driver.payload.names.SetPayloadSelectionView;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.common.domain.PayloadValidationRulesImpl;
import com.ur.polyscope.payload.impl.common.internal.InstallationPayloadRenderer;
import com.ur.polyscope.payload.impl.common.internal.PayloadComboBoxContentHandler;
import com.ur.polyscope.payload.impl.common.view.PayloadDetailsView;
import com.ur.polyscope.payload.impl.installation.domain.WarningPanel;
import com.ur.polyscope.payload.impl.program.domain.SendPayload;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class SetPayloadView extends CardPanel {
    private final ViewContext viewContext;
    private final PayloadService payloadService;
    private final PayloadDetailsView workpieceDetailsView;
    private final TransitionTimeView transitionTimeView;
    private final PayloadComboBoxContentHandler payloadComboBoxContentHandler;
    private final JButton setNowButton;
    private final WarningPanel warningPanel;
    private final SendPayload controllerSender;
    /**
     * Kept as a single instance so enter can detach it and re-attach the same listener.
     */
    private final ActionListener comboBoxActionListener = new ComboBoxActionListener();
    /**
     * Assigned by createPayloadSelectionPanel during construction, which is why it is not final.
     */
    private JComboBox payloadListComboBox;
    /**
     * Null until the first call to enter; every listener below dereferences it.
     */
    private SetPayloadNode node;


    @Inject
    public SetPayloadView(ViewContext viewContext,
                          PayloadService payloadService,
                          PayloadDetailsView workpieceDetailsView,
                          PayloadValidationRulesImpl payloadValidationRules,
                          RobotConfigurationProvider robotConfigurationProvider,
                          SendPayload controllerSender, TransitionTimeView transitionTimeView) {
        this.viewContext = viewContext;
        this.payloadService = payloadService;
        this.workpieceDetailsView = workpieceDetailsView;
        this.transitionTimeView = transitionTimeView;
        this.payloadComboBoxContentHandler = new PayloadComboBoxContentHandler(viewContext.getTextResource(TextResource.class));
        this.warningPanel = new WarningPanel(viewContext.getTextResource(com.ur.polyscope.payload.TextResource.class),
                robotConfigurationProvider.getRobotPayload(), payloadValidationRules);
        this.controllerSender = controllerSender;
        workpieceDetailsView.setModifyListener(new DetailsViewModifiedListener());
        TextResource translations = viewContext.getTextResource(TextResource.class);
        setNowButton = new JButton(translations.setNow(), ImageResource.setactive());
        setNowButton.setName(PayloadReferenceView.SET_ACTIVE_PAYLOAD);
        setNowButton.setFocusable(false);
        // The lambda reads the node field at click time, so it sends whichever node was entered
        // most recently.
        setNowButton.addActionListener(e -> this.controllerSender.sendSetToolPayload(node));

        setLayout(new BorderLayout());
        add(viewContext.createFormBuilder()
                .headerLabel(translations.setPayload(), SPAN_6_COLUMNS)
                .end(2)
                .label(translations.setTotalPayload(), SPAN_6_COLUMNS)
                .end()
                .component(createPayloadSelectionPanel(), SPAN_3_COLUMNS)
                .end()
                .component(
                        workpieceDetailsView.asComponent(), SPAN_4_COLUMNS, SPAN_8_ROWS)
                .end(9)
                .component(warningPanel, SPAN_6_COLUMNS, SPAN_2_ROWS)
                .end(2)
                .getPanel(), BorderLayout.CENTER);
        add(createTransitionTimeAndSetNowPanel(), BorderLayout.SOUTH);
        // The transition-time view calls this after it stores a new time, so the node can report a
        // text change and its tree label can show the new seconds.
        transitionTimeView.addTextUpdater(() -> {
            node.textHasChanged();
        });
    }

    private JPanel createTransitionTimeAndSetNowPanel() {
        JPanel result = new JPanel(new BorderLayout());
        result.add(createTransitionTimePanel(), BorderLayout.CENTER);
        result.add(createSetNowPanel(), BorderLayout.SOUTH);
        return result;
    }

    private JComponent createPayloadSelectionPanel() {
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        payloadListComboBox = widgetFactory.createComboBox();
        payloadListComboBox.setName(SetPayloadSelectionView.COMBO_BOX_NAME);
        payloadListComboBox.setPreferredSize(new Dimension(80, 32));
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        InstallationPayloadRenderer payloadRenderer = new InstallationPayloadRenderer(payloadService, textResource);
        payloadListComboBox.setRenderer(new ContributedComboBoxRenderer(payloadRenderer));
        payloadListComboBox.addPopupMenuListener(new WideDropDownRenderer(payloadRenderer, 500));
        // Attached once here. enter detaches it around its programmatic model swaps.
        payloadListComboBox.addActionListener(comboBoxActionListener);
        return payloadListComboBox;
    }

    private ComboBoxModel getPayloadModel(Set<DomainComponent> payloads) {
        return payloadComboBoxContentHandler.getPayloadComboBoxModel(payloads);
    }

    /**
     * Builds the choices: one reference for each installation payload, in the order the service
     * returns them, then one final entry. The LinkedHashSet keeps that order and drops entries
     * that equal an earlier one. Example: installation payloads A and B with a node holding custom
     * payload C give [ref A, ref B, C].
     */
    private Set<DomainComponent> getPayloadOptions() {
        Set<DomainComponent> payloadOptions = new LinkedHashSet<>();
        for (InstallationPayloadComponent c : payloadService.getAllPayloads()) {
            payloadOptions.add(new PayloadReferenceComponent(c.getName(), payloadService));
        }
        // When the node holds a reference, the last option is the zero payload; otherwise it is
        // the node's own custom payload, so the current custom values stay selectable.
        payloadOptions.add(node.getPayloadDomain() instanceof PayloadReferenceComponent ? PayloadComponent.ZERO_PAYLOAD : node.getPayloadDomain());
        return payloadOptions;
    }

    private JPanel createTransitionTimePanel() {
        JPanel transitionTimePanel = new JPanel();
        transitionTimePanel.setBorder(new MatteBorder(5, 0, 5, 0, UIManager.getColor("CardPanel.background")));
        transitionTimePanel.setLayout(new BoxLayout(transitionTimePanel, BoxLayout.LINE_AXIS));
        transitionTimePanel.add(transitionTimeView);
        return transitionTimePanel;
    }

    private JPanel createSetNowPanel() {
        JPanel setNowPanel = new JPanel();
        setNowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        setNowPanel.setLayout(new BoxLayout(setNowPanel, BoxLayout.X_AXIS));
        setNowPanel.add(Box.createHorizontalGlue());
        setNowPanel.setBorder(new EmptyBorder(20, 15, 10, 15));
        setNowPanel.add(setNowButton);
        return setNowPanel;
    }

    /**
     * Builds a fresh model from the current options, selects the given payload in it and only then
     * installs it on the combo box.
     */
    private void performSetDomain(DomainComponent selectedPayload) {
        ComboBoxModel comboBoxModel = getPayloadModel(getPayloadOptions());
        comboBoxModel.setSelectedItem(selectedPayload);
        payloadListComboBox.setModel(comboBoxModel);
    }

    @Override
    public void enter(Object o) {
        Defense.notNull(o, getClass().getName() + " entered with: null");
        Defense.isInstanceOf(o, SetPayloadNode.class, "Invalid type, expected " + SetPayloadNode.class + ", but was " + o.getClass());
        super.enter(o);
        this.node = (SetPayloadNode) o;

        // The listener is detached while the models are swapped, so the programmatic selection
        // does not run the user-selection handler, which would rewrite the node.
        payloadListComboBox.removeActionListener(comboBoxActionListener);
        payloadListComboBox.setModel(getPayloadModel(getPayloadOptions()));
        performSetDomain(node.getPayloadDomain());
        payloadListComboBox.addActionListener(comboBoxActionListener);

        // A non-null reference means reference mode; otherwise the node's domain is treated as a
        // custom PayloadComponent.
        if (node.getPayloadReferenceComponent() != null) {
            setPayloadReferenceComponent(node.getPayloadReferenceComponent());
        } else {
            setCustomPayloadComponent((PayloadComponent) node.getPayloadDomain());
        }
    }

    /**
     * A defined reference shows the referenced values and runs the full warning, including the
     * inertia matrix, on the dereferenced installation payload. An undefined reference shows zeros
     * and hides the warning. In both cases the details are read-only.
     */
    private void setPayloadReferenceComponent(PayloadReferenceComponent payloadReferenceComponent) {
        if (payloadReferenceComponent.isDefined()) {
            workpieceDetailsView.setDomain(payloadReferenceComponent);
            transitionTimeView.setModel(node);
            InstallationPayloadComponent installationPayloadComponent = payloadReferenceComponent.dereference();
            updateWarning(installationPayloadComponent);
        } else {
            workpieceDetailsView.setDomain(PayloadComponent.ZERO_PAYLOAD);
            transitionTimeView.setModel(node);
            warningPanel.setInvisible();
        }
        workpieceDetailsView.setReadOnly(true);
    }

    private void updateWarning(InstallationPayloadComponent payload) {
        warningPanel.updateWarningOrErrorMessage(payload.getMass(), payload.getCenterOfGravity(), payload.getInertiaMatrix());
    }

    /**
     * Custom mode: the details are editable, and the warning checks only mass and center of
     * gravity.
     */
    private void setCustomPayloadComponent(PayloadComponent customPayloadComponent) {
        workpieceDetailsView.setDomain(customPayloadComponent);
        workpieceDetailsView.setReadOnly(false);
        transitionTimeView.setModel(node);
        warningPanel.updateWarning(customPayloadComponent.getMass(), customPayloadComponent.getCenterOfGravity());
    }

    /**
     * These accessors return the same components that the view displays.
     */
    public NumberField payloadMassField() {
        return workpieceDetailsView.getPayloadMass();
    }

    public NumberField[] payloadCoGFields() {
        return workpieceDetailsView.getCoGFields();
    }

    public NumberField transitionTimeField() {
        return transitionTimeView.numberField();
    }

    public JButton setNowButton() {
        return setNowButton;
    }

    private class ComboBoxActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            payloadSelectedInCombobox();
        }

        /**
         * A PayloadComponent item, meaning the custom or zero entry, clears the node's reference
         * and switches to custom mode. Any other item is handled as a reference.
         */
        private void payloadSelectedInCombobox() {
            Object selectedItem = payloadListComboBox.getSelectedItem();
            if (selectedItem instanceof PayloadComponent) {
                node.setPayloadReferenceComponent(null);
                PayloadComponent payloadComponent = (PayloadComponent) selectedItem;
                setCustomPayloadComponent(payloadComponent);
            } else {
                PayloadReferenceComponent payloadReference = (PayloadReferenceComponent) selectedItem;
                // A null selection skips the view update, but the node's reference is still set to
                // null at the end.
                if (payloadReference != null) {
                    // The time currently in the field is copied to the node first, because
                    // setPayloadReferenceComponent calls setModel, which reloads the field from
                    // the node. Without this step, an edited time would be lost on the switch.
                    node.setTransitionTime(transitionTimeView.getTransitionTime());
                    setPayloadReferenceComponent(payloadReference);
                }
                node.setPayloadReferenceComponent(payloadReference);
            }
        }
    }

    private class DetailsViewModifiedListener implements ViewComponent.ModifyListener {
        @Override
        public void onModified(DomainComponent domainComponent) {
            // Only PayloadComponent values are stored. Any other type is logged and ignored.
            if (domainComponent instanceof PayloadComponent) {
                // The node is updated before the view refreshes, so the warning and the transition
                // field reflect the stored payload.
                node.setPayloadComponent((PayloadComponent) domainComponent);
                setCustomPayloadComponent((PayloadComponent) domainComponent);
            } else {
                Log.error("Should not happen");
            }
        }
    }

    /**
     * Callback type that TransitionTimeView uses to report that the transition time changed.
     */
    public interface UpdateTransitionTimeText {
        void updateText();
    }
}
