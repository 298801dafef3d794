/*
 * Drives the installation payload screen through its Swing components the way a user would. Setup
 * starts the host, clicks the payload menu entry so the configuration tab becomes the current
 * card, and registers a PayloadObserver that records each rename as "old->new". The tests then
 * press buttons and type into fields found by component name. They check PayloadSettings, the menu
 * icon, warnings and the rendered list entries. TextFieldUtils.answerHook scripts the answers to
 * the rename dialog.
 */
package com.ur.polyscope.payload.impl.installation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationManager;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.PayloadSettingsImpl;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.installation.domain.InertiaInfoPanel;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributorInfoImpl;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.FlipManager;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.text.TextFieldUtils;
import com.ur.util.event.EventManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The installation "Payload" screen, opened from its menu entry as the host does. */
class InstallationPayloadScreenTest {

    private Injector injector;
    private PayloadSettings settings;
    private InstallationPayloadMenuExtension menu;
    private InstallationPayloadConfigurationTab tab;
    private final List<String> renames = new ArrayList<>();

    @BeforeEach
    void openScreen() throws Exception {
        injector = HostMain.start();
        settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
        // A fresh panel gives the flip manager somewhere to show the tab that the menu click
        // brings in.
        injector.getInstance(FlipManager.class).setContainer(new JPanel());
        menu = injector.getInstance(InstallationPayloadMenuExtension.class);
        new JButton(menu).doClick();
        // The cast relies on the click having made the payload tab the current card.
        tab = (InstallationPayloadConfigurationTab) injector.getInstance(FlipManager.class).getCurrentCard();
        injector.getInstance(EventManager.class).addStrongListener(PayloadObserver.class, new PayloadObserver() {
            public void added(InstallationPayloadComponent payload) {
            }

            public void removed(InstallationPayloadComponent payload) {
            }

            public void nameChanged(InstallationPayloadComponent payload, String oldName, String newName) {
                renames.add(oldName + "->" + newName);
            }
        });
    }

    @AfterEach
    void noHook() {
        // The hook is a static field, so a script left over from one test would answer the rename
        // dialog in the next.
        TextFieldUtils.answerHook = null;
    }

    @Test
    void addEditRenameMakeDefaultAndRemoveThroughTheScreen() throws Exception {
        // A fresh installation's menu entry shows the form warning icon; the icon turns blank only
        // after a default is applied.
        assertSame(ImageResource.formWarning(), menu.getValue(Action.SMALL_ICON));
        // The new payload gets the next free name and is selected, and the combo then holds it
        // together with the original Payload.
        press("addPayload");
        assertEquals("Payload_1", selected().getName());
        assertEquals(2, combo().getItemCount());
        assertEquals(0.0, settings.getPayloadByName("Payload_1").getMass().asDouble());
        // Zero mass gives the sphere-of-water inertia for 0 kg.
        assertEquals(SphereOfWaterInertia.getInertiaMatrix(0), selected().getInertiaMatrix());

        type("weightField", "2");
        // The centre of gravity is entered in millimetres: 50 becomes 0.05 m in the stored vector.
        type("cogZ", "50");
        assertEquals(2.0, settings.getPayloadByName("Payload_1").getMass().asDouble(), 1e-9);
        assertEquals(new Vector3d(0, 0, 0.05), settings.getPayloadByName("Payload_1").getCenterOfGravity());
        // A mass of 2 kg with the centre of gravity at 50 mm raises no warning.
        assertFalse(find("payloadWarningLabel", JLabel.class).isVisible());

        // The first prompt has no message and is answered with Gripper; any error message gets
        // null.
        TextFieldUtils.answerHook = (prefilled, message) -> message == null ? "Gripper" : null;
        press("renamePayload");
        assertEquals("Gripper", selected().getName());
        assertSame(selected(), settings.getPayloadByName("Gripper"));
        // Exactly one rename is announced, even though setName goes through the naming service.
        assertEquals(List.of("Payload_1->Gripper"), renames);

        // Applying makes the selected payload the installation default, and the apply button is
        // then disabled while the selection already is the default.
        press("applySelectedPayload");
        assertSame(selected(), settings.getInstallationDefaultPayload());
        assertFalse(find("applySelectedPayload", JButton.class).isEnabled());
        flush();
        assertSame(ImageResource.blank(), menu.getValue(Action.SMALL_ICON));

        // Removing the original payload leaves only Gripper, and removing the one remaining
        // payload is then disabled.
        combo().setSelectedItem(settings.getPayloadByName("Payload"));
        press("removePayload");
        assertEquals(List.of("Gripper"), names(settings.getAllPayloads()));
        assertEquals(1, combo().getItemCount());
        assertFalse(find("removePayload", JButton.class).isEnabled());

        // A new installation goes back to a single payload named Payload and brings back the
        // warning icon.
        injector.getInstance(InstallationManager.class).newInstallation();
        flush();
        assertSame(ImageResource.formWarning(), menu.getValue(Action.SMALL_ICON));
        assertEquals("Payload", selected().getName());
    }

    @Test
    void removalIsRefusedForTheLastUserDefinedPayloadAndRemovingTheDefaultMovesIt() {
        InstallationPayloadComponent first = settings.getInstallationDefaultPayload();
        PayloadSettingsImpl impl = (PayloadSettingsImpl) settings;
        // A contributed payload does not count: the only user-defined payload still cannot be
        // removed, and the default stays.
        impl.addPayload("Contributed", PayloadComponent.ZERO_PAYLOAD, new PayloadContributorInfoImpl("a", "b", "Vendor"));
        assertFalse(settings.removePayload(first));
        assertSame(first, settings.getInstallationDefaultPayload());

        // With a second user-defined payload the first can be removed and the default moves
        // elsewhere. The second, now the last user-defined payload, is refused.
        InstallationPayloadComponent second = settings.addPayload();
        assertTrue(settings.removePayload(first));
        assertNotSame(first, settings.getInstallationDefaultPayload());
        assertTrue(settings.getAllPayloads().contains(settings.getInstallationDefaultPayload()));
        assertFalse(settings.removePayload(second));

        // Entering the tab refreshes the combo. Entries are listed as user payloads first, then
        // the contributor heading Vendor, then that contributor's payloads.
        tab.enter(null);
        assertEquals(List.of("Payload_1", "Vendor", "Contributed"), rendered(JLabel::getText));
        List<Icon> icons = rendered(JLabel::getIcon); // the new default (also the robot's active one here)
        assertTrue(icons.get(0) == null && icons.get(1) == null && icons.get(2) != null, icons.toString());
        // A contributed payload is read-only: remove, rename, mass entry and the custom-inertia
        // toggle are all disabled.
        combo().setSelectedItem(settings.getPayloadByName("Contributed"));
        assertFalse(find("removePayload", JButton.class).isEnabled());
        assertFalse(find("renamePayload", JButton.class).isEnabled());
        assertFalse(find("weightField", JTextField.class).isEnabled());
        assertFalse(find("useCustomInertia", AbstractButton.class).isEnabled());

        // Two adds and an apply make the newest payload the default. Removing it must leave the
        // new default selected in the combo.
        press("addPayload");
        press("addPayload");
        press("applySelectedPayload");
        press("removePayload");
        assertSame(settings.getInstallationDefaultPayload(), combo().getSelectedItem());
    }

    @Test
    void renameRefusesIllegalTooLongReservedAndUsedNamesWithTheirMessages() {
        TextResource text = injector.getInstance(TextResource.class);
        press("addPayload");
        List<String> messages = new ArrayList<>();
        // Each answer is refused in turn: 1abc starts with a digit, the sixteen letters exceed the
        // limit of 15, the custom-payload text is reserved, and Payload is already used.
        String[] answers = {"1abc", "ABCDEFGHIJKLMNOP", text.customPayload(), "Payload"};
        TextFieldUtils.answerHook = (prefilled, message) -> {
            // A null message marks the first prompt, which is prefilled with the current name;
            // later prompts carry the refusal message.
            if (message == null) {
                assertEquals("Payload_1", prefilled);
            } else {
                messages.add(message);
            }
            // Picks the answer by the number of messages so far, and gives null once all four
            // answers are used up.
            return messages.size() < answers.length ? answers[messages.size()] : null;
        };
        press("renamePayload");
        assertEquals(List.of(text.illegalName(), text.maximumTextLength(15), text.illegalName(), text.nameIsAlreadyUsed()),
                messages);
        assertEquals(List.of("Payload", "Payload_1"), names(settings.getAllPayloads()));
        // Refused names announce nothing.
        assertTrue(renames.isEmpty());

        // Setting a used name directly does not fail: the naming strategy makes it unique, so
        // Payload_1 becomes Payload_2, and that is the rename announced.
        settings.getPayloadByName("Payload_1").setName("Payload");
        assertEquals(List.of("Payload", "Payload_2"), names(settings.getAllPayloads()));
        assertEquals(List.of("Payload_1->Payload_2"), renames);
    }

    @Test
    void warningsComeInPriorityZeroMassThenRatedMassThenMassAndCog() {
        JLabel warning = find("payloadWarningLabel", JLabel.class);
        com.ur.polyscope.payload.TextResource api = injector.getInstance(com.ur.polyscope.payload.TextResource.class);
        // A 200 mm centre of gravity with zero mass gives the remember-payload warning.
        type("cogZ", "200");
        assertTrue(warning.isVisible() && warning.getText().contains(api.rememberPayloadWarning()), warning.getText());
        // At 5.5 kg the rated-payload warning replaces the zero-mass one.
        type("weightField", "5.5");
        assertTrue(warning.isVisible() && warning.getText().contains("exceeds the rated payload"), warning.getText());
        // At 4 kg the mass is within the rating, so the mass-and-centre-of-gravity warning shows
        // for 200 mm.
        type("weightField", "4");
        assertTrue(warning.isVisible() && warning.getText().contains(api.payloadAndCogWarning()), warning.getText());

        // An entry of 7 kg is refused, and the mass stays 4 kg.
        type("weightField", "7");
        assertEquals(4.0, selected().getMass().asDouble(), 1e-9);
    }

    @Test
    void customInertiaEditsTheMatrixAndUntickingAsksToConfirm() {
        type("weightField", "2");
        AbstractButton custom = find("useCustomInertia", AbstractButton.class);
        ConfirmationDialogCreator dialog = injector.getInstance(ConfirmationDialogCreator.class);
        // Ticking custom inertia enables the matrix fields.
        custom.doClick();
        assertTrue(find("inertiaIxx", JTextField.class).isEnabled());
        // An Ixy entry sets both m01 and m10, and the mirrored Iyx field shows the same text.
        type("inertiaIxy", "0.5");
        Matrix3d edited = settings.getInstallationDefaultPayload().getInertiaMatrix();
        assertEquals(0.5, edited.m01, 1e-9);
        assertEquals(0.5, edited.m10, 1e-9);
        assertEquals(find("inertiaIxy", JTextField.class).getText(), find("inertiaIyx", JTextField.class).getText());
        assertTrue(settings.getInstallationDefaultPayload().isCustomInertiaEnabled());
        JLabel info = (JLabel) find(InertiaInfoPanel.class).getComponent(0);
        // While custom inertia is on, the info panel shows the warning icon.
        assertSame(ImageResource.formWarning(), info.getIcon());

        // Declining the confirmation keeps the box ticked and the edited matrix unchanged.
        dialog.setAnswer(false);
        custom.doClick();
        assertTrue(custom.isSelected());
        assertEquals(edited, settings.getInstallationDefaultPayload().getInertiaMatrix());

        // Confirming unticks the box and disables the fields. It also replaces the matrix with the
        // sphere-of-water inertia for 2 kg and restores the info icon.
        dialog.setAnswer(true);
        custom.doClick();
        assertFalse(custom.isSelected());
        assertFalse(find("inertiaIxx", JTextField.class).isEnabled());
        assertFalse(settings.getInstallationDefaultPayload().isCustomInertiaEnabled());
        assertEquals(SphereOfWaterInertia.getInertiaMatrix(2), settings.getInstallationDefaultPayload().getInertiaMatrix());
        assertSame(ImageResource.infoIcon(), info.getIcon());
    }

    private JComboBox<?> combo() {
        return find("availablePayloads", JComboBox.class);
    }

    /**
     * Asks the combo's renderer for each item's component, as drawn, and applies part to it. The
     * cast assumes the renderer returns a JLabel.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> rendered(java.util.function.Function<JLabel, T> part) {
        List<T> parts = new ArrayList<>();
        for (int i = 0; i < combo().getItemCount(); i++) {
            parts.add(part.apply((JLabel) ((javax.swing.ListCellRenderer<Object>) combo().getRenderer())
                    .getListCellRendererComponent(new JList<>(), combo().getItemAt(i), i, false, false)));
        }
        return parts;
    }

    private InstallationPayloadComponent selected() {
        return (InstallationPayloadComponent) combo().getSelectedItem();
    }

    private void press(String name) {
        find(name, AbstractButton.class).doClick();
    }

    /**
     * postActionEvent fires the field's action listeners, so the screen reacts as it would to
     * Enter.
     */
    private void type(String name, String text) {
        JTextField field = find(name, JTextField.class);
        field.setText(text);
        field.postActionEvent();
    }

    private static List<String> names(List<InstallationPayloadComponent> payloads) {
        List<String> names = new ArrayList<>();
        payloads.forEach(p -> names.add(p.getName()));
        return names;
    }

    /**
     * An empty task run with invokeAndWait returns only after all earlier queued Swing tasks have
     * run.
     */
    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    /**
     * Returns the first component by that name, or null when none matches, since Class.cast passes
     * null through.
     */
    private <T> T find(String name, Class<T> type) {
        return type.cast(find(tab, c -> name.equals(c.getName())));
    }

    private <T> T find(Class<T> type) {
        return type.cast(find(tab, type::isInstance));
    }

    /**
     * Depth-first search: each child is tested before its own children are searched, so the first
     * match in component order wins.
     */
    private static Component find(Container container, java.util.function.Predicate<Component> match) {
        for (Component child : container.getComponents()) {
            if (match.test(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
