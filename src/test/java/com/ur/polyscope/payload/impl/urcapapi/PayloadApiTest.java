/*
 * Tests the payload API offered to other plug-ins. PayloadContributionModel adds, updates and
 * removes payloads under a key of the plug-in's own, checking each argument in a fixed order. A
 * SetPayloadNode proxy writes its configuration into a real program node. TimeInSValidator keeps
 * asking an ErrorHandler for a transition time until the value is valid. One test also checks that
 * README.md contains the GripperPayload example exactly as it appears in this file.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import static org.junit.jupiter.api.Assertions.*;

import com.google.inject.Injector;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.nodes.setpayload.PayloadNodeValidators;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.renderers.contributed.ContributedHeading;
import com.ur.urcap.api.domain.payload.*;
import com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.*;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.PositionFactory;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.inject.Inject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PayloadApiTest {

    private Injector injector;
    private PayloadContributionModel model;
    private PayloadSettings settings;

    @BeforeEach
    void start() throws Exception {
        injector = HostMain.start();
        model = injector.getInstance(PayloadContributionModel.class);
        settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
    }

    private static Weight kg(double kg) {
        return Weight.from(kg, Weight.Unit.KG);
    }

    /**
     * Needs the injector, so it can only be called after start().
     */
    private Position mm(double x, double y, double z) {
        return injector.getInstance(PositionFactory.class).createPosition(x, y, z, Length.Unit.MM);
    }

    @Test
    void anotherPlugInAddsReadsUpdatesAndRemovesAPayload() throws Exception {
        GripperPayload plugIn = injector.getInstance(GripperPayload.class);
        Payload added = plugIn.add();
        assertEquals("Gripper", added.getDisplayName());
        assertEquals(1.2, added.getMass().getAs(Mass.Unit.KG), 1e-9);
        // The payload is recorded as owned by the class that added it.
        assertEquals("GripperPayload", settings.getPayloadByName("Gripper").getContributorInfo().getOwnerId());
        assertTrue(injector.getInstance(PayloadModel.class).getPayloads().stream().anyMatch(p -> p.getDisplayName().equals("Gripper")));
        PayloadComboBoxContentProvider combo = injector.getInstance(PayloadComboBoxContentProvider.class);
        // The combo lists user-defined payloads apart from contributed ones; the two contributed
        // entries are a heading and the Gripper payload.
        assertEquals("[Payload]", combo.getUserDefinedPayloads().toString());
        assertEquals(2, combo.getContributedPayloads().size());
        assertTrue(combo.getContributedPayloads().get(0) instanceof ContributedHeading);
        PersistWriter writer = new PersistWriter("root");
        ((PayloadImpl) added).write(writer, "p");
        PersistReader reader = PersistReader.fromXml(writer.toXml());
        reader.moveToChildNode();
        assertEquals(added, injector.getInstance(PayloadFactoryImpl.class).readValue(reader));

        assertEquals(1.5, plugIn.update(), 1e-9);
        // The Payload returned by add() reads the updated values: after the update its cog z is 50
        // mm rather than 45.
        assertEquals(50, added.getCenterOfGravity().getZ(Length.Unit.MM), 1e-9, "the first wrapper follows the update");

        plugIn.remove();
        assertNull(settings.getPayloadByName("Gripper"));
        assertFalse(added.isResolvable());

        // Reads this file from a path relative to the working directory, so the test must be run
        // from the project root.
        String source = Files.readString(Path.of("src/test/java/com/ur/polyscope/payload/impl/urcapapi/PayloadApiTest.java"));
        // lastIndexOf skips the marker text inside the literals on this line and finds the real
        // markers around GripperPayload; the result runs from the start of the "// README example"
        // line up to the "// end of" line.
        String example = source.substring(source.lastIndexOf("\n    // README example") + 1, source.lastIndexOf("    // end of"));
        // The example must appear in README.md with one four-space indent level removed from every
        // line.
        assertTrue(Files.readString(Path.of("README.md")).contains(example.replaceAll("(?m)^    ", "")));
    }

    @Test
    void aSetPayloadNodeProxyWritesItsConfigIntoTheRealNodeAndReadsItBack() {
        Payload gripper = model.addPayload("gripper", "Gripper", kg(1), mm(0, 0, 20));
        SetPayloadNode node = injector.getInstance(SetPayloadNode.class);
        PayloadNodeConfigFactory factory = node.getConfigFactory();
        // A new node starts with the default "Payload" and a transition time of 0.05 s.
        SelectionPayloadNodeConfig defaults = (SelectionPayloadNodeConfig) node.getConfig();
        assertEquals("Payload", defaults.getPayload().getDisplayName());
        assertEquals(0.05, defaults.getTransitionTime().getAs(Time.Unit.S), 1e-9);

        node.setConfig(factory.createSelectionConfig(gripper, seconds(2), null));
        com.ur.polyscope.payload.SetPayloadNode real = (com.ur.polyscope.payload.SetPayloadNode) ((SetPayloadNodeProxy) node).createRealNode();
        // The real node refers to the payload by its display name "Gripper", not by the plug-in's
        // key "gripper".
        assertEquals("Gripper", ((PayloadReferenceComponent) real.getPayloadDomain()).getKey());
        assertEquals(2.0, real.getTransitionTime().getAs(Time.Unit.S), 1e-9);

        node.setConfig(factory.createCustomParametersConfig(kg(3), mm(0, 10, 0)));
        // The real node created earlier already holds the custom mass, so later setConfig calls
        // write into that same node.
        assertEquals(3.0, ((PayloadComponent) real.getPayloadDomain()).getMass().getAs(Mass.Unit.KG), 1e-9);
        CustomParametersPayloadNodeConfig read = (CustomParametersPayloadNodeConfig) node.getConfig();
        assertEquals(10, read.getCenterOfGravity().getY(Length.Unit.MM), 1e-9);
    }

    @Test
    void checksRunMassFirstThenCogThenNameThenInertiaRangeThenComposition() {
        InertiaMatrix tooLarge = model.createInertiaMatrix(200, 200, 200, 0, 0, 0, MomentOfInertia.Unit.KG_M2);
        InertiaMatrix notPhysical = model.createInertiaMatrix(1, 1, 5, 0, 0, 0, MomentOfInertia.Unit.KG_M2);
        // A mass of 7 kg is refused first, even though the cog and the name "1bad" are both
        // refused by later checks.
        assertThrows(IllegalMassException.class, () -> model.addPayload("k", "1bad", kg(7), mm(0, 0, 20000)));
        assertThrows(IllegalMassException.class, () -> model.addPayload("k", "Ok", kg(-0.1), mm(0, 0, 0)));
        assertThrows(IllegalCenterOfGravityException.class, () -> model.addPayload("k", "1bad", kg(1), mm(0, 0, 20000)));
        // "1bad" is refused as a name before the out-of-range inertia is checked.
        assertThrows(IllegalPayloadNameException.class, () -> model.addPayload("k", "1bad", kg(1), mm(0, 0, 0), tooLarge));
        assertThrows(IllegalPayloadNameException.class, () -> model.addPayload("k", "A23456789012345x", kg(1), mm(0, 0, 0)));
        assertTrue(assertThrows(IllegalInertiaMatrixException.class, () -> model.addPayload("k", "Ok", kg(1), mm(0, 0, 0), tooLarge)).getMessage().contains("range"));
        assertTrue(assertThrows(IllegalInertiaMatrixException.class, () -> model.addPayload("k", "Ok", kg(1), mm(0, 0, 0), notPhysical)).getMessage().contains("not valid"));
        // None of the refused adds left a payload behind; only the default remains.
        assertEquals(1, settings.getAllPayloads().size());

        Payload withInertia = model.addPayload("k", "A2345678901234_", kg(1), mm(0, 0, 0),
                model.createInertiaMatrix(10000, 10000, 10000, 0, 0, 0, MomentOfInertia.Unit.LB_IN2));
        // 10000 lb·in² converts to 10000 × 0.45359237 × 0.0254² ≈ 2.9264 kg·m².
        assertEquals(10000 * 0.45359237 * 0.0254 * 0.0254, withInertia.getInertiaMatrix().getIxxComponent(MomentOfInertia.Unit.KG_M2), 1e-12);
        // The key "k" is already in use, so a second add under it fails even with a different
        // name.
        assertThrows(PayloadAlreadyAddedException.class, () -> model.addPayload("k", "Other", kg(1), mm(0, 0, 0)));
        assertThrows(IllegalMassException.class, () -> model.updatePayload("k", kg(7), mm(0, 0, 0)));
        assertEquals(1.0, model.getPayload("k").getMass().getAs(Mass.Unit.KG), 1e-9, "a refused update keeps the payload");
        assertThrows(PayloadNotFoundException.class, () -> model.updatePayload("unknown", kg(1), mm(0, 0, 0)));
        assertThrows(PayloadNotFoundException.class, () -> model.removePayload("unknown"));
    }

    @Test
    void nullAndEmptyArgumentsAreRefusedBeforeTheBodyRuns() {
        assertThrows(IllegalArgumentException.class, () -> model.addPayload("k", "", kg(1), mm(0, 0, 0)));
        assertThrows(IllegalArgumentException.class, () -> model.addPayload("k", "Ok", null, mm(0, 0, 0)));
        assertEquals(1, settings.getAllPayloads().size());
    }

    @Test
    void updatingTheDefaultPayloadKeepsItTheDefault() {
        model.addPayload("tool", "Tool", kg(1), mm(0, 0, 0));
        settings.setAsInstallationDefaultPayload(settings.getPayloadByName("Tool"));

        model.updatePayload("tool", kg(2), mm(0, 0, 10), model.createInertiaMatrix(0.01, 0.01, 0.01, 0, 0, 0, MomentOfInertia.Unit.KG_M2));
        assertEquals("Tool", settings.getInstallationDefaultPayload().getName());
        assertEquals(2.0, settings.getInstallationDefaultPayload().getMass().getAs(Mass.Unit.KG), 1e-9);
    }

    @Test
    void transitionTimeErrorHandlerIsAskedUntilValidAndAtMostAHundredTimes() {
        TimeInSValidator validator = new TimeInSValidator(new SimpleValueFactory(),
                injector.getInstance(PayloadNodeValidators.class).getTransitionTimeValidator());
        // With no handler, 150 s comes back as 100 s.
        assertEquals(100.0, validator.getValidValue(seconds(150), null).getAs(Time.Unit.S), 1e-9);
        assertEquals(0.0, validator.getValidValue(seconds(-1), ErrorHandler.AUTO_CORRECT).getAs(Time.Unit.S), 1e-9);
        // The handler answers bad + 1 each time: -2 gives -1, which is checked again and gives 0,
        // and 0 is accepted.
        Time stepped = validator.getValidValue(seconds(-2), (bad, valid, msg) -> seconds(bad.getAs(Time.Unit.S) + 1));
        assertEquals(0.0, stepped.getAs(Time.Unit.S), 1e-9, "each answer is validated again");

        // An array, because the lambda may only capture an effectively final variable; a handler
        // that always returns the bad value ends in IllegalStateException after 100 calls.
        int[] calls = {0};
        assertThrows(IllegalStateException.class, () -> validator.getValidValue(seconds(-1), (bad, valid, msg) -> {
            calls[0]++;
            return bad;
        }));
        assertEquals(100, calls[0]);
    }

    // README example
    // Another plug-in's code: the host injects the payload API into it.
    public static class GripperPayload {
        /**
         * Injected by the host through the constructor below.
         */
        private final PayloadContributionModel payloads;
        private final SimpleValueFactory values;
        private final PositionFactory positions;

        @Inject
        public GripperPayload(PayloadContributionModel payloads, SimpleValueFactory values, PositionFactory positions) {
            this.payloads = payloads;
            this.values = values;
            this.positions = positions;
        }

        public Payload add() {
            // The key "gripper" is this plug-in's own; the payload appears as "Gripper".
            return payloads.addPayload("gripper", "Gripper",
                    values.createMass(1.2, Mass.Unit.KG), positions.createPosition(0, 0, 45, Length.Unit.MM));
        }

        public double update() {
            payloads.updatePayload("gripper",
                    values.createMass(1.5, Mass.Unit.KG), positions.createPosition(0, 0, 50, Length.Unit.MM));
            // Reads the mass back through the key, so the return value shows what the model
            // stored.
            return payloads.getPayload("gripper").getMass().getAs(Mass.Unit.KG);
        }

        public void remove() {
            // The Payload that add() returned is no longer resolvable.
            payloads.removePayload("gripper");
        }
    }
    // end of README example

    private static Time seconds(double s) {
        // The host's Time value object is returned where the API's Time is expected, so it must
        // implement that interface.
        return com.ur.polyscope.valueobjects.Time.from(s, com.ur.polyscope.valueobjects.Time.Unit.SECONDS);
    }
}
