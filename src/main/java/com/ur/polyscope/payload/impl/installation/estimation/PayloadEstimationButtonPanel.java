/*
 * Shows the button that starts the payload estimation wizard and turns the wizard's result into a
 * new payload. The enabled state follows the payload passed to setDomain. A click first checks
 * that the robot is powered on, then stacks the current card and switches to the wizard card with
 * a callback. On OK, the callback builds a new payload from the estimated mass and centre of
 * gravity. If that payload differs from the current one, the callback notifies the modify listener
 * and sends the payload to the controller.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import static com.ur.polyscope.application.driver.payload.names.PayloadEstimationButtonPanel.PAYLOAD_ESTIMATION;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.initializerobot.poweron.PoweredOnRobotRequirement;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.robotstate.ControllerSender;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.util.swing.HTML;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Vector3d;

/**
 * Payload Estimate button which opens the wizard
 */

@Singleton
public class PayloadEstimationButtonPanel extends CardPanel implements ViewComponent {

    private static final String HELP_ID_ESTIMATION = "gui:installation:payload:estimation";
    private final ViewContext viewContext;
    private final PoweredOnRobotRequirement poweredOnRobotRequirement;
    private final ControllerSender controllerSender;
    /**
     * onOk calls this without a null check, so setModifyListener must run before a wizard result
     * arrives.
     */
    private ModifyListener modifyListener;
    /**
     * Set by setDomain and replaced by onOk; it is the value the next estimate is compared
     * against.
     */
    private PayloadComponent payload;
    private JButton payloadEstimationButton;

    @Inject
    public PayloadEstimationButtonPanel(ViewContext viewContext, PoweredOnRobotRequirement poweredOnRobotRequirement,
                                        ControllerSender controllerSender) {
        this.viewContext = viewContext;
        this.poweredOnRobotRequirement = poweredOnRobotRequirement;
        this.controllerSender = controllerSender;
        createWizardButton();
    }

    private void createWizardButton() {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        payloadEstimationButton = new JButton(HTML.html(textResource.measure()), ImageResource.wizardIcon());
        payloadEstimationButton.setName(PAYLOAD_ESTIMATION);
        viewContext.getHelpIdAssigner().assignHelpId(payloadEstimationButton, HELP_ID_ESTIMATION);
        payloadEstimationButton.addActionListener(new PayloadEstimationActionListener());
        // Wraps the button's own border in empty space of 9 pixels above and 13 below, with none
        // at the sides.
        payloadEstimationButton.setBorder(new CompoundBorder(new EmptyBorder(9, 0, 13, 0), payloadEstimationButton.getBorder()));
    }

    @Override
    public JComponent asComponent() {
        return payloadEstimationButton;
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public void setDomain(DomainComponent domainComponent) {
        final PayloadComponent payload = (PayloadComponent) domainComponent;
        this.payload = payload;
        // A null domain is stored but leaves the button's enabled state as it was; otherwise
        // estimation is allowed only for a user-defined payload.
        if (payload != null) {
            payloadEstimationButton.setEnabled(this.payload.isUserDefined());
        }
    }

    private class PayloadEstimationActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The wizard opens only when the powered-on check passes.
            if (poweredOnRobotRequirement.checkAndNotify()) {
                // Stacking the current card lets the wizard return to this view when it closes.
                flipManager.stackCurrentCardAndSwitchTo(
                        PayloadEstimationWizardCardPanel.class,
                        new PayloadEstimationWizardCallback() {

                            @Override
                            public void onOk(Weight mass, Vector3d cog) {
                                PayloadComponent oldPayload = payload;
                                // Inertia is not measured; it is derived from the mass alone, so
                                // two estimates with equal mass and centre of gravity give equal
                                // payloads.
                                payload = new PayloadComponent(mass, cog, SphereOfWaterInertia.getInertiaMatrix(mass.asDouble()));
                                // An unchanged estimate neither marks the installation modified
                                // nor resends the payload to the controller.
                                if (!payload.equals(oldPayload)) {
                                    modifyListener.onModified(payload);
                                    controllerSender.sendSetToolPayload(payload);
                                }
                            }

                            // Cancelling keeps the current payload and sends nothing.
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        }
    }
}
