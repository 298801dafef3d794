/*
 * Tests the Set Payload program node from end to end. A node is added through its menu extension
 * and edited with its SetPayloadView, and the tests check the node's tree text and generated
 * script. They also cover save and load of reference and custom nodes, the node's behaviour when
 * its payload disappears or is invalid, and which XML elements the conversion strategy accepts.
 * Extensions are looked up as the Set<T> bound in the injector and filtered by type or support.
 */
package com.ur.polyscope.payload.impl.program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.program.data.SetPayloadConversionStrategy;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.impl.program.view.AddSetPayloadNodeAction;
import com.ur.polyscope.payload.impl.program.view.SetPayloadView;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.program.ProgramStorage;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Time;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.extensible.MenuExtension;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetPayloadNodeTest {

    private Injector injector;
    private EditProgramService program;
    private PayloadSettings settings;

    @BeforeEach
    void start() throws Exception {
        injector = HostMain.start();
        program = injector.getInstance(EditProgramService.class);
        settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
    }

    @Test
    void addedNodeTakesTheCustomPayloadAndTimeChosenInItsView() {
        // Collects every node reported through nodeChanged, to check that edits in the view notify
        // listeners.
        List<AbstractProgramNode> changed = new ArrayList<>();
        program.addProgramListener(new EditProgramService.ProgramListener() {
            public void programChanged() {
            }

            public void nodeChanged(AbstractProgramNode node) {
                changed.add(node);
            }
        });
        // A new node refers to the installation's "Payload" and has a 0.05 s transition time.
        SetPayloadNode node = addNode();
        assertEquals("Payload", node.getPayloadReferenceComponent().getKey());
        assertEquals("Set Payload: Payload 0.05s", text(node));

        SetPayloadView view = viewOf(node);
        JComboBox<?> payloads = find(view, JComboBox.class);
        // The combo holds one entry per payload plus one extra, last entry; selecting that entry
        // switches the node to a custom payload and enables the mass field.
        assertEquals(settings.getAllPayloads().size() + 1, payloads.getItemCount());
        assertFalse(view.payloadMassField().isEnabled());
        payloads.setSelectedIndex(payloads.getItemCount() - 1);
        assertTrue(view.payloadMassField().isEnabled());
        enter(view.payloadMassField(), "2.5");
        // CoG is entered in millimetres: 50 becomes 0.05 m in the script below.
        enter(view.payloadCoGFields()[2], "50");
        enter(view.transitionTimeField(), "150");
        // 150 is not accepted, so the transition time stays 0.05 s until the valid 1.5 is entered.
        assertEquals(0.05, node.getTransitionTime().getIn(Time.Unit.SECONDS), 1e-9);
        enter(view.transitionTimeField(), "1.5");

        // For a custom payload the title shows the mass with three decimals instead of a payload
        // name.
        assertEquals("Set Payload: 2.500 kg 1.5s", text(node));
        assertTrue(changed.contains(node));
        String script = injector.getInstance(ProgramStorage.class).generateScript();
        // The script opens with a set_target_payload of mass 0.0 before the node's own call, which
        // carries mass, CoG in metres, equal diagonal moments with zero products, and the 1.5 s
        // time.
        assertTrue(script.startsWith("set_target_payload(0.0, "), script);
        assertTrue(script.contains("set_target_payload(2.5, [0.0, 0.0, 0.05], [0.007089, 0.007089, 0.007089, 0.0, 0.0, 0.0], 1.5)"), script);

        // "Set now" sends the node's payload to the controller at once, so the active mass becomes
        // 2.5.
        view.setNowButton().doClick();
        assertEquals(2.5, injector.getInstance(StandInRobot.class).getActivePayload()[0], 1e-9);
    }

    @Test
    void savedProgramLoadsBackWithReferenceAndCustomNodes(@TempDir File dir) throws Exception {
        // The no-argument addPayload creates a payload with a generated name, which the node
        // refers to by that name.
        InstallationPayloadComponent tool = settings.addPayload();
        SetPayloadNode named = addNode();
        named.setPayloadReferenceComponent(new PayloadReferenceComponent(tool.getName(), injector.getInstance(PayloadService.class)));
        named.setTransitionTime(Time.from(2, Time.Unit.SECONDS));
        PayloadComponent custom = new PayloadComponent(Weight.from(1.2, Weight.Unit.SI), new Vector3d(0.01, 0.02, 0.03),
                new Matrix3d(0.01, 0.001, 0, 0.001, 0.02, 0, 0, 0, 0.03), true);
        // The second node keeps a custom payload and the default transition time.
        addNode().setPayloadComponent(custom);
        File file = new File(dir, "program.xml");
        ProgramStorage storage = injector.getInstance(ProgramStorage.class);
        storage.save(file);
        // Clearing before loading ensures the nodes checked below come from the file.
        program.clear();

        storage.load(file);
        List<AbstractProgramNode> loaded = program.getNodes();
        assertEquals(2, loaded.size());
        SetPayloadNode first = (SetPayloadNode) loaded.get(0);
        // After loading, the reference resolves to the same object the installation returns for
        // that name.
        assertSame(settings.getPayloadByName(tool.getName()), first.getPayloadReferenceComponent().dereference());
        assertEquals(2.0, first.getTransitionTime().getIn(Time.Unit.SECONDS), 1e-9);
        SetPayloadNode second = (SetPayloadNode) loaded.get(1);
        assertNull(second.getPayloadReferenceComponent());
        assertEquals(custom, second.getPayloadComponent());
        assertEquals(0.05, second.getTransitionTime().getIn(Time.Unit.SECONDS), 1e-9);
    }

    @Test
    void nodeShowsBareTitleAndWritesNoScriptWhenItsPayloadIsGoneAndIsUndefinedWhenItIsInvalid() {
        InstallationPayloadComponent tool = settings.addPayload();
        SetPayloadNode node = addNode();
        JComboBox<?> payloads = find(viewOf(node), JComboBox.class);
        // Index 1 is the payload added above, as the title check after it confirms.
        payloads.setSelectedIndex(1);
        assertEquals("Set Payload: " + tool.getName() + " 0.05s", text(node));
        assertFalse(node.isUndefined());

        // Once the referenced payload is removed, the title drops to "Set Payload" and the node
        // writes no set_target_payload.
        assertTrue(settings.removePayload(tool));
        assertEquals("Set Payload", text(node));
        assertFalse(node.generateScriptCode(new ScriptWriter()).generateScript().contains("set_target_payload"));

        // A negative diagonal moment makes the payload invalid, which marks the node undefined.
        node.setPayloadComponent(new PayloadComponent(Weight.from(1, Weight.Unit.SI), new Vector3d(),
                new Matrix3d(-1, 0, 0, 0, 1, 0, 0, 0, 1)));
        assertTrue(node.isUndefined());
    }

    @Test
    void conversionStrategyReadsSetPayloadElementsByNameOrClassAttribute() {
        // Picks the Set Payload strategy out of all registered conversion strategies.
        ProgramComponentConversionStrategy<?> strategy = extensions(ProgramComponentConversionStrategy.class).stream()
                .filter(s -> s instanceof SetPayloadConversionStrategy).findFirst().get();
        PersistReader reader = PersistReader.fromXml(
                "<Program><SetPayload/><Node class=\"SetPayload\"/><Node class=\"Move\"/><Node/></Program>");
        List<Boolean> accepted = new ArrayList<>();
        // Each pass steps into the next child, asks the strategy, and steps back, so the reader
        // sees one child at a time.
        while (reader.hasMoreNodes()) {
            reader.moveToChildNode();
            accepted.add(strategy.canUnmarshalFrom(reader));
            reader.moveToParentNode();
        }
        assertEquals(List.of(true, true, false, false), accepted);
    }

    private SetPayloadNode addNode() {
        MenuExtension add = extensions(MenuExtension.class).stream()
                .filter(e -> e instanceof AddSetPayloadNodeAction).findFirst().get();
        // Clicking the extension's action through a JButton adds the node, and the program leaves
        // it selected, which is how the new node is returned.
        new JButton(add.create().getAction()).doClick();
        return (SetPayloadNode) program.getSelected();
    }

    private String text(AbstractProgramNode node) {
        ProgramTreeNodeRenderer renderer = extensions(ProgramTreeNodeRenderer.class).stream()
                .filter(r -> r.isSupported(node)).findFirst().get();
        // The renderer that supports the node gets, as its second argument, whether the node is
        // defined.
        return renderer.getText(node, !node.isUndefined());
    }

    private SetPayloadView viewOf(AbstractProgramNode node) {
        ResolveView resolver = extensions(ResolveView.class).stream().filter(r -> r.hasView(node)).findFirst().get();
        // The resolver's panels are keyed by view class; enter binds the shared view to this node
        // before the test edits it.
        SetPayloadView view = (SetPayloadView) resolver.getSupportedPanels().get(resolver.getViewClass(node));
        view.enter(node);
        return view;
    }

    private static void enter(JTextField field, String text) {
        // postActionEvent fires the field's action listeners as pressing Enter would, which is
        // when the view reads the text.
        field.setText(text);
        field.postActionEvent();
    }

    @SuppressWarnings("unchecked")
    private <T> Set<T> extensions(Class<T> type) {
        return (Set<T>) injector.getInstance(Key.get(Types.setOf(type)));
    }

    /**
     * Depth-first search that returns the first component of the type in component order, or null
     * if none exists.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
