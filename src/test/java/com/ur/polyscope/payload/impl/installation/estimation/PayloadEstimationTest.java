/*
 * Drives the payload estimation wizard through its Swing buttons against a StandInRobot whose
 * joints the test sets directly. openWizard starts a host, opens the payload tab, clicks the
 * estimation button and steps onto the first pose page. From there, measure moves the robot to
 * each pose and records it. The tests then check that finishing writes the estimate into the
 * payload and the controller, that poses that are too similar block the last page, and that cancel
 * changes nothing.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import static com.ur.polyscope.application.driver.payload.names.PayloadEstimationButtonPanel.PAYLOAD_ESTIMATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.installation.InstallationPayloadConfigurationTab;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.FlipManager;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PayloadEstimationTest {

    /** Four wrist orientations (degrees) that point gravity in clearly different tool directions. */
    private static final double[][] DIVERSE = {
        {0, -90, -90, -90, 90, 0}, {0, -90, -90, 0, 90, 0}, {0, -90, -90, -90, 0, 0}, {0, -90, -90, -90, 180, 90}};

    private FlipManager flipManager;
    private StandInRobot robot;
    private PayloadSettings settings;
    private PayloadEstimationWizardCardPanel wizard;
    private TextResource textResource;

    @BeforeEach
    void openWizard() throws Exception {
        Injector injector = HostMain.start();
        // Makes the position request take the robot's current joints, so clicking "set position"
        // records the pose measure just moved to.
        injector.getInstance(PositionRequester.class).setAcceptCurrentPosition(true);
        textResource = injector.getInstance(ViewContext.class).getTextResource(TextResource.class);
        robot = injector.getInstance(StandInRobot.class);
        settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
        flipManager = injector.getInstance(FlipManager.class);
        flipManager.switchTo(InstallationPayloadConfigurationTab.class, null);
        // find only searches visible components, so this reaches the estimation button on the
        // shown tab.
        click(find(flipManager.getCurrentCard(), PAYLOAD_ESTIMATION));
        wizard = assertInstanceOf(PayloadEstimationWizardCardPanel.class, flipManager.getCurrentCard());
        // Steps past the wizard's first page onto the first pose page, where measure starts.
        click(find(wizard, AbstractWizardPage.BUTTON_NEXT));
    }

    @Test
    void measuringFourPosesWritesTheEstimateIntoTheSelectedPayloadAndTheController() {
        measure(DIVERSE);
        assertEquals(textResource.OK(), label("PayloadEstimationSelectPoseWizardPage.stateLabel"));
        // The last recorded pose; after moving to all-zero joints, "move to position" must bring
        // the robot back to it exactly.
        double[] measured = robot.getJoints();
        robot.moveTo(new double[6]);
        click(find(wizard, SelectPoseWizardPage.BUTTON_MOVE_TO_POSITION));
        assertTrue(Arrays.equals(measured, robot.getJoints()));
        click(find(wizard, AbstractWizardPage.BUTTON_NEXT));
        click(find(wizard, AbstractWizardPage.BUTTON_FINISH));

        // The first payload of the installation is where the estimate is expected to land.
        InstallationPayloadComponent payload = settings.getAllPayloads().get(0);
        // The mass and CoG of the test payload that the stand-in robot carries (host settings).
        double mass = robot.getTestPayloadMass();
        assertEquals(mass, payload.getMass().asDouble(), 1e-9);
        assertTrue(robot.getTestPayloadCog().epsilonEquals(payload.getCenterOfGravity(), 1e-5));
        // The inertia is not estimated; it is the sphere-of-water matrix for the estimated mass,
        // compared exactly.
        assertEquals(SphereOfWaterInertia.getInertiaMatrix(mass), payload.getInertiaMatrix());
        // Index 0 of the controller's active payload is the mass, so finishing also sends the
        // estimate to the controller.
        assertEquals(mass, robot.getActivePayload()[0], 1e-9);
        assertInstanceOf(InstallationPayloadConfigurationTab.class, flipManager.getCurrentCard());
    }

    @Test
    void posesNotDiverseAreReportedAndRefuseNextOnTheLastPage() {
        // Four copies of one pose give no change in gravity direction, so the estimate must be
        // refused.
        double[][] same = new double[4][];
        Arrays.fill(same, DIVERSE[0]);
        measure(same);
        assertEquals(textResource.PointsNotSufficientlyDiverse(), label("PayloadEstimationSelectPoseWizardPage.stateLabel"));
        // Both Next and Finish stay disabled, so the wizard cannot leave the last pose page with
        // this data.
        assertFalse(find(wizard, AbstractWizardPage.BUTTON_NEXT).isEnabled());
        assertFalse(find(wizard, AbstractWizardPage.BUTTON_FINISH).isEnabled());
    }

    @Test
    void cancelLeavesThePayloadAndTheController() {
        // Snapshots of the payload and the controller state, compared after cancelling.
        InstallationPayloadComponent before = settings.getAllPayloads().get(0);
        double[] active = robot.getActivePayload();
        measure(DIVERSE);
        // Cancel is found by its component name.
        click(find(wizard, "wizard.cancel"));
        assertEquals(before, settings.getAllPayloads().get(0));
        assertTrue(Arrays.equals(active, robot.getActivePayload()));
        assertInstanceOf(InstallationPayloadConfigurationTab.class, flipManager.getCurrentCard());
    }

    /** On each pose page: move the robot, "set position", then step on (except after the last). */
    private void measure(double[][] poses) {
        // With four poses, this clicks Next three times; the last pose page stays open so tests
        // can read its state label and buttons.
        for (int i = 0; i < poses.length; i++) {
            double[] q = new double[6];
            for (int j = 0; j < 6; j++) {
                q[j] = Math.toRadians(poses[i][j]);
            }
            robot.moveTo(q);
            click(find(wizard, SelectPoseWizardPage.BUTTON_SET_POSITION));
            if (i < poses.length - 1) {
                click(find(wizard, AbstractWizardPage.BUTTON_NEXT));
            }
        }
    }

    private String label(String name) {
        return ((JLabel) find(wizard, name)).getText();
    }

    /**
     * Asserts the button is enabled first, so a disabled one fails with its name instead of
     * doClick quietly doing nothing.
     */
    private static void click(Component button) {
        assertTrue(button.isEnabled(), button.getName() + " enabled");
        ((AbstractButton) button).doClick();
    }

    /** The visible one: the wizard shows one page. */
    private static Component find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
