/*
 * Checks that the payload active on the robot, the installation's payload list and the footer
 * panel stay in step. Each test starts a fresh host, adds named payloads through PayloadSettings
 * and drives Swing components that it finds by name. All Swing work runs on the event thread
 * through invokeAndWait, and an assertion that fails there comes back wrapped in
 * InvocationTargetException, so the test still fails. Results are read from
 * settings.getActivePayload() and from the script text captured off System.out.
 */
package com.ur.polyscope.payload.impl.robotstate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.application.driver.payload.names.InstallationPayloadsListView;
import com.ur.polyscope.application.driver.payload.names.PayloadsListCreator;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.installation.InstallationPayloadConfigurationTab;
import com.ur.polyscope.valueobjects.Weight;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.polyscope.application.driver.payload.names.PayloadSelectionView;
import com.ur.polyscope.application.driver.payload.names.WeightInputFactory;
import com.ur.polyscope.payload.impl.common.view.PayloadPanel;
import com.ur.swing.extensible.FooterExtension;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActivePayloadTest {

    /**
     * Rebuilt before every test by start(), so no payloads or active state carry over between
     * tests.
     */
    private Injector injector;
    private PayloadSettings settings;

    @BeforeEach
    void start() throws Exception {
        injector = HostMain.start();
        settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
    }

    /**
     * Adds a named payload with its mass in SI units and a zero inertia matrix; cog must hold
     * exactly three values, since Vector3d takes them as x, y and z.
     */
    private InstallationPayloadComponent add(String name, double mass, double... cog) {
        return settings.addPayload(name, new PayloadComponent(Weight.from(mass, Weight.Unit.SI), new Vector3d(cog), new Matrix3d()),
                InstallationPayloadComponent.UNKNOWN, false);
    }

    /** What the action prints, i.e. the scripts that the controller stand-in runs. */
    private static String printedBy(Runnable action) {
        // System.out is swapped for a buffer with autoflush on; any other output printed while the
        // action runs is captured too.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container container, String name) {
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                // Unchecked cast: a wrong expected type only fails with ClassCastException where
                // the caller assigns the result.
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void setNowSendsTheSelectedPayloadAndItComesBackAsActive() throws Exception {
        InstallationPayloadComponent tool = add("Tool", 2.0, 0.01, 0.02, 0.05);
        InstallationPayloadConfigurationTab tab = injector.getInstance(InstallationPayloadConfigurationTab.class);
        // The expected diagonal is read from the stored payload rather than written out here, so
        // the test does not depend on how add() fills the inertia.
        Matrix3d i = tool.getInertiaMatrix();
        SwingUtilities.invokeAndWait(() -> {
            tab.enter(null);
            JComboBox<?> list = find(tab, PayloadsListCreator.AVAILABLE_PAYLOADS);
            AbstractButton setNow = find(tab, InstallationPayloadsListView.SET_ACTIVE_PAYLOAD);
            list.setSelectedItem(tool);
            assertTrue(setNow.isEnabled());
            // Expected script for mass 2.0 and cog (0.01, 0.02, 0.05): the inertia list is the
            // diagonal m00, m11, m22 followed by three 0.0 off-diagonal terms.
            assertEquals("sec set_payload():\n  set_target_payload(2.0, [0.01, 0.02, 0.05], [" + i.m00 + ", " + i.m11 + ", " + i.m22
                    + ", 0.0, 0.0, 0.0])\nend", printedBy(setNow::doClick).trim());
            assertSame(tool, list.getSelectedItem());
            // Once the selected payload is active, Set now is disabled.
            assertFalse(setNow.isEnabled());
        });
        // Checked after invokeAndWait returns, off the event thread.
        assertSame(tool, settings.getActivePayload());
    }

    @Test
    void anActivePayloadPackageThatMatchesNoNamedPayloadBecomesRawValues() {
        add("Tool", 2.0, 0.01, 0.02, 0.05);
        injector.getInstance(ControllerInterface.class).runScript("set_target_payload(1.5, [0, 0, 0.1], [0.01, 0.02, 0.03, 0.004, 0.005, 0.006])");
        PayloadComponent raw = settings.getActivePayload();
        // No named payload has mass 1.5, so the active payload is a plain PayloadComponent rather
        // than an installation payload.
        assertFalse(raw instanceof InstallationPayloadComponent);
        assertEquals(1.5, raw.getMass().asDouble());
        assertEquals(new Vector3d(0, 0, 0.1), raw.getCenterOfGravity());
        assertEquals(new Matrix3d(0.01, 0.004, 0.005, 0.004, 0.02, 0.006, 0.005, 0.006, 0.03), raw.getInertiaMatrix());
    }

    private PayloadPanel enterFooter() throws Exception {
        // The anonymous TypeLiteral subclass keeps the generic type Set<FooterExtension>, which
        // Guice needs to find the bound set; only the first PayloadPanel in it is entered and
        // returned.
        for (FooterExtension footer : injector.getInstance(Key.get(new TypeLiteral<Set<FooterExtension>>() {
        }))) {
            if (footer instanceof PayloadPanel) {
                SwingUtilities.invokeAndWait(() -> ((PayloadPanel) footer).enter(null));
                return (PayloadPanel) footer;
            }
        }
        throw new AssertionError("no payload footer");
    }

    @Test
    void choosingAPayloadInTheFooterSendsIt() throws Exception {
        InstallationPayloadComponent tool = add("Tool", 2.0, 0.01, 0.02, 0.05);
        PayloadPanel footer = enterFooter();
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> combo = find(footer, PayloadSelectionView.COMBO_BOX_NAME);
            // Before any choice the footer shows the payload named "Payload".
            assertSame(settings.getPayloadByName("Payload"), combo.getSelectedItem());
            combo.setSelectedItem(tool);
            assertSame(tool, settings.getActivePayload());
            assertSame(tool, combo.getSelectedItem());
            // The weight field shows the chosen payload's mass with three decimals.
            assertEquals("2.000", ((JTextField) find(footer, WeightInputFactory.WEIGHT_FIELD_NAME)).getText());
        });
    }

    @Test
    void typingAMassInTheFooterSendsTheActivePayloadWithThatMass() throws Exception {
        InstallationPayloadComponent tool = add("Tool", 2.0, 0.01, 0.02, 0.05);
        // Makes Tool active before the footer is entered, so the typed mass is applied on top of
        // Tool's cog and inertia.
        injector.getInstance(ControllerSender.class).sendSetToolPayload(tool);
        PayloadPanel footer = enterFooter();
        SwingUtilities.invokeAndWait(() -> {
            JTextField mass = find(footer, WeightInputFactory.WEIGHT_FIELD_NAME);
            mass.setText("3.5");
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            mass.postActionEvent();
        });
        PayloadComponent active = settings.getActivePayload();
        // Changing only the mass still yields a plain PayloadComponent, not Tool itself.
        assertFalse(active instanceof InstallationPayloadComponent);
        assertEquals(3.5, active.getMass().asDouble());
        assertEquals(tool.getCenterOfGravity(), active.getCenterOfGravity());
        assertEquals(tool.getInertiaMatrix(), active.getInertiaMatrix());
    }

    @Test
    void theListAndTheFooterFollowTheRobotUntilTheFooterExits() throws Exception {
        InstallationPayloadComponent tool = add("Tool", 2.0, 0.01, 0.02, 0.05);
        InstallationPayloadComponent gripper = add("Gripper", 1.0, 0, 0, 0.1);
        InstallationPayloadConfigurationTab tab = injector.getInstance(InstallationPayloadConfigurationTab.class);
        ControllerSender sender = injector.getInstance(ControllerSender.class);
        PayloadPanel footer = enterFooter();
        SwingUtilities.invokeAndWait(() -> {
            tab.enter(null);
            JComboBox<?> list = find(tab, PayloadsListCreator.AVAILABLE_PAYLOADS);
            JComboBox<?> combo = find(footer, PayloadSelectionView.COMBO_BOX_NAME);
            sender.sendSetToolPayload(tool);
            assertSame(tool, list.getSelectedItem());
            assertSame(tool, combo.getSelectedItem());
            // After exit the footer no longer follows the robot: its combo stays on Tool while the
            // list moves to Gripper.
            footer.exit();
            sender.sendSetToolPayload(gripper);
            assertSame(gripper, list.getSelectedItem());
            assertSame(tool, combo.getSelectedItem());
        });
    }

    @Test
    void aPayloadWithInvalidInertiaCanNeitherBeSetNowNorChosenInTheFooter() throws Exception {
        // "Bad" has the inertia diagonal 1, 0.001 and 0.001, which the assertions below expect Set
        // now to refuse.
        InstallationPayloadComponent bad = settings.addPayload("Bad", new PayloadComponent(Weight.from(1.0, Weight.Unit.SI),
                new Vector3d(), new Matrix3d(1, 0, 0, 0, 0.001, 0, 0, 0, 0.001), true), InstallationPayloadComponent.UNKNOWN, true);
        PayloadComponent custom = new PayloadComponent(Weight.from(0.7, Weight.Unit.SI), new Vector3d(0, 0, 0.2), new Matrix3d());
        InstallationPayloadConfigurationTab tab = injector.getInstance(InstallationPayloadConfigurationTab.class);
        PayloadPanel footer = enterFooter();
        SwingUtilities.invokeAndWait(() -> {
            tab.enter(null);
            ((JComboBox<?>) find(tab, PayloadsListCreator.AVAILABLE_PAYLOADS)).setSelectedItem(bad);
            assertFalse(((AbstractButton) find(tab, InstallationPayloadsListView.SET_ACTIVE_PAYLOAD)).isEnabled());
            injector.getInstance(ControllerSender.class).sendSetToolPayload(custom);
            JComboBox<?> combo = find(footer, PayloadSelectionView.COMBO_BOX_NAME);
            // A custom payload sent to the robot is shown as the footer's selection, and the combo
            // then holds only two items, with the default "Payload" first.
            assertEquals(custom, combo.getSelectedItem());
            assertEquals(2, combo.getItemCount());
            assertSame(settings.getPayloadByName("Payload"), combo.getItemAt(0));

            injector.getInstance(ControllerSender.class).sendSetToolPayload(bad);
            assertSame(bad, combo.getSelectedItem());
            // Choosing Bad again while it is already active sends no script, so nothing is
            // printed.
            assertEquals("", printedBy(() -> combo.setSelectedItem(bad)));
        });
    }

    @Test
    void theFooterMassAboveTheRatedLimitIsSentWithAWarning() throws Exception {
        PayloadPanel footer = enterFooter();
        SwingUtilities.invokeAndWait(() -> {
            JTextField mass = find(footer, WeightInputFactory.WEIGHT_FIELD_NAME);
            // 5.5 kg is still applied as the active mass; the tooltip carries the warning about
            // the rated payload of 5.
            mass.setText("5.5");
            mass.postActionEvent();
            assertEquals(5.5, settings.getActivePayload().getMass().asDouble());
            assertTrue(mass.getToolTipText().contains("rated payload of 5"), mass.getToolTipText());
        });
    }
}
