/*
 * Builds the installation card for managing payloads. The card has a top line with rename, a
 * payload combo box, set-default, add and remove buttons. Below it sit the mass/center-of-gravity
 * view next to a set-active button and the estimation panel, a warning panel, the inertia view and
 * an inertia info panel. The combo box is the shared state: every listener reads its selection,
 * and after a change the model is rebuilt from PayloadSettings, the payload is reselected and
 * button enablement is recomputed. Edits in the child views come back through
 * PayloadModifyListener, which stores them in the settings as a new payload object.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.impl.common.domain.PayloadValidationRulesImpl;
import com.ur.polyscope.payload.impl.common.internal.PayloadComboBoxContentHandler;
import com.ur.polyscope.payload.impl.installation.estimation.PayloadEstimationButtonPanel;
import com.ur.polyscope.payload.impl.installation.internal.PayloadNameValidator;
import com.ur.polyscope.payload.impl.installation.internal.PayloadsListCreator;
import com.ur.polyscope.payload.impl.installation.visualization.Payload3DUpdate;
import com.ur.polyscope.payload.impl.robotstate.ControllerSender;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@HasKey("payload-operations-installation")
public class InstallationPayloadsListView extends CardPanel {

    /**
     * Preferred size, in pixels, of each icon button in the top line.
     */
    private static final int BUTTON_WIDTH = 44;
    private static final int BUTTON_HEIGHT = 32;
    /**
     * The top line is pinned to this size through its minimum, preferred and maximum sizes, so the
     * vertical BoxLayout neither stretches nor shrinks it.
     */
    private static final int TOP_LINE_WIDTH = 500;
    private static final int TOP_LINE_HEIGHT = 50;

    /*
     * Help Id's for the help buttons.
     */
    private static final String HELP_ID_ADD_RENAME_REMOVE = "gui:installation:payload:add";
    private static final String HELP_ID_SET_ACTIVE = "gui:installation:payload:active";
    private static final String HELP_ID_DEFAULT = "gui:installation:payload:default";
    private static final String HELP_ID_PAYLOAD_SELECTION = "gui:installation:payload";

    private JButton addPayload;
    private JButton removePayload;
    private JButton renamePayload;
    private JButton applySelectedPayload;
    /**
     * Package-private so the add, remove and apply listeners can replace its model and read its
     * selection; its selected item drives every other part of the view.
     */
    JComboBox payloadListComboBox;
    private JButton setActiveButton;
    /**
     * Package-private because the add, remove and apply listeners look up PayloadSettings through
     * it.
     */
    final InstallationComponentLookup installationComponentLookup;
    private final ViewContext viewContext;
    /**
     * Package-private so AddPayloadListener can point these views at a newly created payload.
     */
    final ViewComponent payloadMassCogView;
    final ViewComponent payloadInertiaView;
    final PayloadEstimationButtonPanel payloadEstimationButtonPanel;
    private final ControllerSender controllerSender;
    private final HelpIdAssigner helpIdAssigner;
    private final TextResource payloadApiTextResource;
    private final PayloadComboBoxContentHandler payloadComboBoxContentHandler;
    /**
     * Created in createLayout and null before it, so updatePayloadParameterView must not run
     * earlier with a non-null selection.
     */
    private WarningPanel warningPanel;
    private InertiaInfoPanel inertiaInfoPanel;
    /**
     * Stays null until setPayload3DUpdate is called; until then, selections are not forwarded to a
     * 3D view.
     */
    private Payload3DUpdate payload3DUpdate;
    private final PayloadValidationRulesImpl payloadValidationRules;
    private final RobotPayload robotPayload;

    @Inject
    public InstallationPayloadsListView(
            InstallationComponentLookup installationLookup,
            ViewContext viewContext,
            @Named("payload-mass-cog") ViewComponent payloadMassCogView,
            @Named("payload-inertia") ViewComponent payloadInertiaView,
            PayloadNameValidator payloadNameValidator,
            PayloadsListCreator payloadsListCreator,
            PayloadEstimationButtonPanel payloadEstimationButtonPanel,
            ControllerSender controllerSender,
            PayloadValidationRulesImpl payloadValidationRules,
            RobotConfigurationProvider robotConfigurationProvider
    ) {
        this.installationComponentLookup = installationLookup;
        this.viewContext = viewContext;
        this.payloadMassCogView = payloadMassCogView;
        this.payloadInertiaView = payloadInertiaView;
        this.payloadEstimationButtonPanel = payloadEstimationButtonPanel;
        this.controllerSender = controllerSender;
        this.payloadValidationRules = payloadValidationRules;
        this.robotPayload = robotConfigurationProvider.getRobotPayload();
        this.helpIdAssigner = viewContext.getHelpIdAssigner();
        this.payloadApiTextResource = viewContext.getTextResource(TextResource.class);
        // Built with the internal text resource, not the payload API text resource above, and used
        // by getPayloadModel to build every combo box model.
        this.payloadComboBoxContentHandler = new PayloadComboBoxContentHandler(
                viewContext.getTextResource(com.ur.polyscope.payload.internal.resources.TextResource.class));

        // Order matters: createLayout places the buttons and combo box made here, and
        // createActionListeners attaches to them. updatePayloadParameterView needs the warning and
        // inertia info panels that createLayout creates.
        createActionButtons(payloadsListCreator);
        createLayout();
        createActionListeners(payloadNameValidator);
        // Shows the combo box's initial selection in the child views and panels.
        updatePayloadParameterView();

        // Each child view gets its own listener; every one of them writes edits back to the
        // payload selected in the combo box.
        payloadMassCogView.setModifyListener(new PayloadModifyListener(installationLookup));
        payloadInertiaView.setModifyListener(new PayloadModifyListener(installationLookup));
        payloadEstimationButtonPanel.setModifyListener(new PayloadModifyListener(installationLookup));
    }

    @Override
    public void setFlipManager(FlipManager flipManager) {
        // Passes the flip manager on to the estimation panel, which is laid out inside this card.
        super.setFlipManager(flipManager);
        payloadEstimationButtonPanel.setFlipManager(flipManager);
    }

    public void setPayload3DUpdate(Payload3DUpdate payload3DUpdate) {
        this.payload3DUpdate = payload3DUpdate;
    }

    private void createLayout() {
        com.ur.polyscope.payload.internal.resources.TextResource textResource = viewContext.getTextResource(
                com.ur.polyscope.payload.internal.resources.TextResource.class);
        this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        this.setBorder(new CardBorder(textResource.payload()));

        // Both panels are refreshed later with the selected payload's values in
        // updatePayloadParameterView and PayloadModifyListener.
        warningPanel = new WarningPanel(payloadApiTextResource, robotPayload, payloadValidationRules);
        inertiaInfoPanel = new InertiaInfoPanel(textResource);
        warningPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        // The children stack top to bottom in this order because the card uses a page-axis
        // BoxLayout.
        add(createTopLine());
        add(createMassCogInertiaPanel());
        add(warningPanel);
        add(createInertiaPanel());
        add(inertiaInfoPanel);
    }

    private JPanel createMassCogInertiaPanel() {
        JPanel massCogPanel = new JPanel();
        massCogPanel.setLayout(new BoxLayout(massCogPanel, BoxLayout.LINE_AXIS));
        JComponent payloadDetailsView = payloadMassCogView.asComponent();
        payloadDetailsView.setBorder(new EmptyBorder(15, 10, 0, 0));
        setActiveButton.setAlignmentY(JButton.TOP_ALIGNMENT);
        // The set-active button takes one form row and the estimation panel takes seven, stacked
        // in a single column to the right of the mass view.
        JPanel estimationPanel = viewContext.createFormBuilder()
                .component(setActiveButton, FormBuilder.PanelConstraints.SPAN_1_ROW)
                .end(1)
                .component(payloadEstimationButtonPanel.asComponent(), FormBuilder.PanelConstraints.SPAN_7_ROWS)
                .end(7)
                .getPanel();
        estimationPanel.setMaximumSize(new Dimension(199, 219));
        estimationPanel.setPreferredSize(new Dimension(199, 210));
        estimationPanel.setBorder(new EmptyBorder(0, 0, 0, 13));
        massCogPanel.add(payloadDetailsView);
        massCogPanel.add(estimationPanel);
        massCogPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        return massCogPanel;
    }

    private JPanel createInertiaPanel() {
        JPanel inertiaPanel = new JPanel();
        inertiaPanel.setLayout(new BoxLayout(inertiaPanel, BoxLayout.LINE_AXIS));
        JComponent inertiaView = payloadInertiaView.asComponent();
        inertiaView.setBorder(new EmptyBorder(0, 10, 0, 0));
        inertiaPanel.add(inertiaView);
        inertiaPanel.add(Box.createRigidArea(new Dimension(144 + 20, 1)));
        inertiaPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        return inertiaPanel;
    }

    private JPanel createTopLine() {
        // Lays out one form row: rename, spacer, the combo box spanning seven columns, spacer,
        // then the set-default, add and remove buttons.
        JPanel topline = viewContext.createFormBuilder()
                .component(renamePayload)
                .spacer()
                .component(payloadListComboBox, FormBuilder.PanelConstraints.SPAN_7_COLUMNS)
                .spacer()
                .component(applySelectedPayload)
                .component(addPayload)
                .component(removePayload)
                .end()
                .groupColumns(1, 3, 9, 11, 12)
                .spacer()
                .end()
                .getPanel();
        topline.setBorder(new EmptyBorder(15, 10, 5, 10));
        setToplineDimensions(topline);

        return topline;
    }

    @Override
    public void enter(Object configuration) {
        // updatePayload3DView does nothing while the card is hidden, so a selection made then
        // reaches the 3D view only here, together with refreshed button states.
        super.enter(configuration);
        updateButtonStates();
        updatePayload3DView((PayloadComponent) payloadListComboBox.getSelectedItem());
    }

    /**
     * Set-default needs a selection other than the default and valid inertia. Set-active needs an
     * active payload that differs from the selection, plus valid inertia. Remove needs an editable
     * selection and at least two entries; rename needs only an editable selection. Example: with a
     * single user-defined payload listed, the size check is 1 > 1, which is false, so remove stays
     * disabled.
     */
    final void updateButtonStates() {
        applySelectedPayload.setEnabled(isApplySelectedPayloadEnabled());
        setActiveButton.setEnabled(isActivePayloadEnabled() && isInertiaValid());
        removePayload.setEnabled(
                isSelectedPayloadEditable() && payloadListComboBox.getModel().getSize() > 1
        );
        renamePayload.setEnabled(isSelectedPayloadEditable());
    }

    private void setToplineDimensions(JPanel topline) {
        Dimension panelSize = new Dimension(TOP_LINE_WIDTH, TOP_LINE_HEIGHT);
        topline.setMaximumSize(panelSize);
        topline.setMinimumSize(panelSize);
        topline.setPreferredSize(panelSize);
    }

    @SuppressWarnings("unchecked")
    private void createActionButtons(PayloadsListCreator payloadsListCreator) {
        renamePayload = new JButton(ImageResource.rename());
        // Each button gets its name from a shared constant so other code can find it by component
        // name.
        renamePayload.setName(com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView.RENAME_PAYLOAD);
        renamePayload.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        renamePayload.setFocusable(false);
        helpIdAssigner.assignHelpId(renamePayload, HELP_ID_ADD_RENAME_REMOVE);

        payloadListComboBox = payloadsListCreator.getPayloadsList();
        // Each selection change refreshes the child views and panels, then the 3D view, then the
        // buttons.
        payloadListComboBox.addActionListener(e -> {
            updatePayloadParameterView();
            updatePayload3DView((PayloadComponent) payloadListComboBox.getSelectedItem());
            updateButtonStates();
        });
        helpIdAssigner.assignHelpId(payloadListComboBox, HELP_ID_PAYLOAD_SELECTION);

        applySelectedPayload = new JButton(ImageResource.defaultIcon());
        applySelectedPayload.setName(com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView.APPLY_SELECTED_PAYLOAD);
        applySelectedPayload.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        applySelectedPayload.setFocusable(false);
        helpIdAssigner.assignHelpId(applySelectedPayload, HELP_ID_DEFAULT);

        setActiveButton = new JButton(
                viewContext.getTextResource(
                        com.ur.polyscope.payload.internal.resources.TextResource.class).setNow(),
                ImageResource.setactive());
        setActiveButton.setName(com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView.SET_ACTIVE_PAYLOAD);
        setActiveButton.setFocusable(false);
        setActiveButton.addActionListener(e -> {
            // With nothing selected the click does nothing. Otherwise the selection is sent to the
            // controller as the tool payload, and the buttons are refreshed against the active
            // payload reported by the settings.
            if (payloadListComboBox.getSelectedItem() != null) {
                controllerSender.sendSetToolPayload((PayloadComponent) payloadListComboBox.getSelectedItem());
                updateButtonStates();
            }
        });
        helpIdAssigner.assignHelpId(setActiveButton, HELP_ID_SET_ACTIVE);

        addPayload = new JButton(ImageResource.gtkAdd());
        addPayload.setName(com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView.ADD_PAYLOAD);
        addPayload.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        addPayload.setFocusable(false);
        helpIdAssigner.assignHelpId(addPayload, HELP_ID_ADD_RENAME_REMOVE);

        removePayload = new JButton(ImageResource.delete());
        removePayload.setName(com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView.REMOVE_PAYLOAD);
        removePayload.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        removePayload.setFocusable(false);
        // Starts disabled; updateButtonStates enables it once a user-defined payload is selected
        // and the list holds more than one entry.
        removePayload.setEnabled(false);
        helpIdAssigner.assignHelpId(removePayload, HELP_ID_ADD_RENAME_REMOVE);
    }

    /**
     * Returns true only if the selection is not equal to the installation default and its inertia
     * is valid. Under the equals contract, a null selection counts as different from the default.
     */
    private boolean isApplySelectedPayloadEnabled() {
        PayloadComponent selectedPayload =
                (PayloadComponent) payloadListComboBox.getSelectedItem();
        PayloadComponent defaultPayload =
                installationComponentLookup.getComponent(PayloadSettings.class).getInstallationDefaultPayload();
        if ((!defaultPayload.equals(selectedPayload)) && isInertiaValid()) {
            return true;
        }
        return false;
    }

    /**
     * With nothing selected this returns true, so rename and remove are not disabled just for lack
     * of a selection. A selected payload whose isUserDefined is false blocks both actions.
     */
    private boolean isSelectedPayloadEditable() {
        if (payloadListComboBox.getSelectedItem() != null) {
            return ((PayloadComponent) payloadListComboBox.getSelectedItem()).isUserDefined();
        }
        return true;
    }

    /**
     * True only when the settings report an active payload that is not equal to the selection; a
     * null active payload disables set-active.
     */
    private boolean isActivePayloadEnabled() {
        PayloadComponent selectedPayload = (PayloadComponent) payloadListComboBox.getSelectedItem();
        PayloadComponent activePayload = installationComponentLookup.getComponent(PayloadSettings.class).getActivePayload();
        if (activePayload != null && !activePayload.equals(selectedPayload)) {
            return true;
        }
        return false;
    }

    /**
     * A null selection is passed to the child views as is, while the warning and inertia info
     * panels keep their previous content.
     */
    private void updatePayloadParameterView() {
        PayloadComponent selected = (PayloadComponent) payloadListComboBox.getSelectedItem();
        payloadMassCogView.setDomain(selected);
        payloadInertiaView.setDomain(selected);
        payloadEstimationButtonPanel.setDomain(selected);
        if (selected != null) {
            warningPanel.updateWarning(selected.getMass(), selected.getCenterOfGravity());
            inertiaInfoPanel.updateInertiaDescription(selected);
        }
    }

    /**
     * Skips the update when no 3D updater is set or the card is not showing; enter catches up when
     * the card is shown again.
     */
    private void updatePayload3DView(PayloadComponent payloadComponent) {
        if (payload3DUpdate == null) {
            return;
        }
        if (isShowing()) {
            payload3DUpdate.setSelectedPayload(payloadComponent);
        }
    }

    /**
     * No selection counts as valid, so only a selected payload that fails
     * InertiaDecomposition.isValid disables set-default and set-active.
     */
    private boolean isInertiaValid() {
        PayloadComponent selectedPayload = (PayloadComponent) payloadListComboBox.getSelectedItem();
        if (selectedPayload != null) {
            if (!InertiaDecomposition.isValid(selectedPayload)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rename goes through TextFieldUtils, bound to a text holder that reads and writes the
     * selected payload's name. Candidate names are checked with the strategy PayloadNameValidator
     * builds for this combo box.
     */
    private void createActionListeners(PayloadNameValidator payloadNameValidator) {
        addPayload.addActionListener(new AddPayloadListener(this));
        removePayload.addActionListener(new RemovePayloadListener(this));
        TextHolder textHolder = createTextHolder();

        TextFieldUtils.bindTextPicker(
                renamePayload,
                textHolder,
                payloadNameValidator.getPayloadNameValidationStrategy(payloadListComboBox)
        );

        applySelectedPayload.addActionListener(new ApplyDefaultPayloadListener(this));
    }

    /**
     * Rebuilds the model from the settings, then selects the given component if one is passed;
     * with null, the selection is whatever the new model starts with.
     */
    public void setDomain(DomainComponent domainComponent) {
        payloadListComboBox.setModel(getPayloadModel());
        if (domainComponent != null) {
            payloadListComboBox.setSelectedItem(domainComponent);
        }
        updatePayloadParameterView();
        updateButtonStates();
    }

    /**
     * Returns a fresh model on each call. Callers replace the combo box model with it and then
     * reselect, because the new model does not carry the old selection over.
     */
    final DefaultComboBoxModel getPayloadModel() {
        PayloadSettings payloadSettings = installationComponentLookup.getComponent(PayloadSettings.class);
        return payloadComboBoxContentHandler.getPayloadComboBoxModel(
                payloadSettings.getAllPayloads());
    }

    private TextHolder createTextHolder() {
        return new TextHolder() {
            @Override
            public String getText() {
                // Returns an empty string when the selection is not an installation payload, which
                // includes having no selection.
                Object selectedItem = payloadListComboBox.getSelectedItem();
                if (selectedItem instanceof InstallationPayloadComponent) {
                    return ((InstallationPayloadComponent) selectedItem).getName();
                } else {
                    return "";
                }
            }

            @Override
            public void setText(String text) {
                PayloadSettings payloadSettings = installationComponentLookup.getComponent(PayloadSettings.class);
                InstallationPayloadComponent defaultPayload = payloadSettings.getInstallationDefaultPayload();
                Object selectedItem = payloadListComboBox.getModel().getSelectedItem();
                if (selectedItem instanceof InstallationPayloadComponent) {
                    InstallationPayloadComponent payload = (InstallationPayloadComponent) selectedItem;
                    payload.setName(text);
                    // The model is rebuilt after the rename so the list shows the new name, and
                    // the same object is reselected in the new model.
                    payloadListComboBox.setModel(getPayloadModel());
                    payloadListComboBox.getModel().setSelectedItem(payload);
                    // Compared by reference: when the renamed payload is the default, it is set as
                    // default again.
                    if (defaultPayload == selectedItem) {
                        payloadSettings.setAsInstallationDefaultPayload(defaultPayload);
                    }
                }
            }
        };
    }

    /**
     * Turns edits from a child view into a settings update. It builds a new
     * InstallationPayloadComponent from the selected entry's name and contributor info plus the
     * edited values, then lets the settings store it.
     */
    class PayloadModifyListener implements ViewComponent.ModifyListener {
        private final InstallationComponentLookup installationLookup;

        public PayloadModifyListener(InstallationComponentLookup installationLookup) {
            this.installationLookup = installationLookup;
        }

        @Override
        @InstallationChangedEvent
        public void onModified(DomainComponent domainComponent) {
            // Assumes an installation payload is selected. The name and contributor info come from
            // that entry; the remaining values come from the edited component.
            InstallationPayloadComponent payloadToBeModified =
                    (InstallationPayloadComponent) outerView().payloadListComboBox.getSelectedItem();
            PayloadSettings payloadSettings = installationLookup.getComponent(PayloadSettings.class);
            InstallationPayloadComponent toBeUpdated = new InstallationPayloadComponent(payloadToBeModified.getName(),
                    (PayloadComponent) domainComponent,
                    payloadToBeModified.getContributorInfo(),
                    ((PayloadComponent) domainComponent).isCustomInertiaEnabled()
            );
            // The object the settings return is the one reselected, not toBeUpdated, because the
            // rebuilt model lists what the settings hold.
            InstallationPayloadComponent finallyUpdated = payloadSettings.updatePayloadParameters(toBeUpdated);
            outerView().payloadListComboBox.setModel(getPayloadModel());
            outerView().payloadListComboBox.setSelectedItem(finallyUpdated);
            outerView().warningPanel.updateWarning(finallyUpdated.getMass(), finallyUpdated.getCenterOfGravity());
            outerView().inertiaInfoPanel.updateInertiaDescription(finallyUpdated);
            // Only set-active is recomputed here; the other buttons keep their states until the
            // next call to updateButtonStates.
            outerView().setActiveButton.setEnabled(outerView().isActivePayloadEnabled() && outerView().isInertiaValid());
        }

        private InstallationPayloadsListView outerView() {
            return InstallationPayloadsListView.this;
        }
    }
}
