/*
 * Follows the installation's default payload through a rename and then a removal, checking that
 * the API wrapper, a Set Payload program node, a PayloadObserver and the cell renderer agree at
 * each step. References are kept by payload name: a rename updates them and reports the old and
 * new names to observers. Once the payload is removed, the wrapper keeps its last name but no
 * longer resolves, and the node becomes undefined. Clearing the program leaves the references that
 * API payloads hold in place.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import static org.junit.jupiter.api.Assertions.*;

import com.google.inject.Injector;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.common.internal.PayloadCellRenderer;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.impl.program.view.AddSetPayloadNodeAction;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.payload.PayloadModel;
import com.ur.util.event.EventManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class PayloadReferencesTest {

    @Test
    void referencesFollowARenameAndBecomeUndefinedWhenThePayloadIsRemoved() throws Exception {
        Injector injector = HostMain.start();
        PayloadSettings settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
        InstallationPayloadComponent payload = settings.getPayloadByName("Payload");
        // At start the model holds only the default payload, so the first wrapper belongs to
        // "Payload".
        Payload wrapper = injector.getInstance(PayloadModel.class).getPayloads().iterator().next();
        // Adds a Set Payload node and selects it, which is why the selected node is then cast.
        injector.getInstance(AddSetPayloadNodeAction.class).actionPerformed(null);
        SetPayloadNode node = (SetPayloadNode) injector.getInstance(EditProgramService.class).getSelected();
        List<String> renames = new ArrayList<>();
        // Only nameChanged records anything, so the list holds renames alone.
        injector.getInstance(EventManager.class).addStrongListener(PayloadObserver.class, new PayloadObserver() {
            public void added(InstallationPayloadComponent p) {
            }

            public void removed(InstallationPayloadComponent p) {
            }

            public void nameChanged(InstallationPayloadComponent p, String oldName, String newName) {
                renames.add(oldName + ">" + newName);
            }
        });

        payload.setName("Base");

        // Exactly one rename event, carrying the old and new names.
        assertEquals(List.of("Payload>Base"), renames);
        assertEquals("Base", wrapper.getDisplayName());
        assertTrue(wrapper.isResolvable());
        assertEquals("Base", ((PayloadReferenceComponent) node.getPayloadDomain()).getKey());
        PayloadService service = injector.getInstance(PayloadService.class);
        // Substituting a reference the node does not hold leaves its "Base" reference unchanged.
        node.substituteReference(new PayloadReferenceComponent("Tool", service), new PayloadReferenceComponent("Other", service));
        assertEquals("Base", ((PayloadReferenceComponent) node.getPayloadDomain()).getKey(), "another reference's substitution");
        assertFalse(node.isUndefined());
        PayloadCellRenderer renderer = injector.getInstance(PayloadCellRenderer.class);
        JLabel cell = new JLabel();
        renderer.renderElement(cell, new JList<>(), wrapper);
        assertEquals("Base", cell.getText());
        assertNotNull(cell.getIcon(), "the default payload's icon");
        assertFalse(renderer.hasError(wrapper));

        InstallationPayloadComponent other = settings.addPayload();
        // removePayload returns true when the payload was in the installation.
        assertTrue(settings.removePayload(payload));

        assertFalse(wrapper.isResolvable());
        assertEquals("Base", wrapper.getDisplayName());
        assertTrue(node.isUndefined());
        assertTrue(renderer.hasError(wrapper));

        // Fetched again after the removal, since the first wrapper no longer resolves.
        Payload kept = injector.getInstance(PayloadModel.class).getPayloads().iterator().next();
        injector.getInstance(EditProgramService.class).clear();
        other.setName("Tool");
        assertEquals("Tool", kept.getDisplayName(), "a new program keeps the references that API payloads hold");
    }
}
