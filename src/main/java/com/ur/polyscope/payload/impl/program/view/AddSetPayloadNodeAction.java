/*
 * Adds a menu entry under the "AddNodeStructure" extension point that inserts a new set-payload
 * node after the node currently selected in the program. The constructor sets the action's
 * properties once: the sub-section header role, the display name, the internal name and the help
 * id. Each time the action fires, it builds a fresh node through the injection builder and gives
 * it to the edit service. create places the action in the "basic" menu group.
 */
package com.ur.polyscope.payload.impl.program.view;

import com.ur.injection.Builder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.payload.internal.resources.impl.TextResourceImpl;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.undoredo.CompoundProgramChange;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

@Extension("AddNodeStructure")
public class AddSetPayloadNodeAction extends AbstractActionDefinition implements MenuExtension {
    public static final String HELP_ID_PAYLOAD_PROGRAM = "gui:program:payload";
    private final EditProgramService editProgramService;
    private final Builder builder;

    @Inject
    public AddSetPayloadNodeAction(EditProgramService editProgramService, Builder builder, ViewContext viewContext) {
        this.editProgramService = editProgramService;
        this.builder = builder;
        // The cast expects the view context to return the implementation type, because
        // getDefaultLocale is only called on that type below.
        TextResourceImpl textResource = (TextResourceImpl) viewContext.getTextResource(TextResource.class);
        // When this toggle is active, the label comes from the default-locale resource instead of
        // the one for the current locale.
        if (FeatureToggle.isActive("englishProgramming")) {
            textResource = (TextResourceImpl) textResource.getDefaultLocale();
        }
        putValue("Function", ActionDefinition.Function.SUB_SECTION_HEADER);
        putValue(NAME, textResource.setPayloadNode());
        // The internal name is a constant of the same-named class in the driver names package, not
        // of this class.
        putValue("InternalName",
                com.ur.polyscope.application.driver.payload.names.AddSetPayloadNodeAction.ADD_SET_PAYLOAD_NODE);
        putValue("HelpId", HELP_ID_PAYLOAD_PROGRAM);
    }

    @Override
    @CompoundProgramChange
    public void actionPerformed(ActionEvent e) {
        // A new node is requested on every click, so each insertion is its own instance. If the
        // builder returns null, nothing is inserted.
        SetPayloadNode nodeToAdd = builder.get(SetPayloadNode.class);
        if (nodeToAdd != null) {
            editProgramService.insertNodeAfter(nodeToAdd, editProgramService.getSelected());
        }
    }

    @Override
    public MenuContribution create() {
        return new MenuContribution(this, "basic");
    }
}
