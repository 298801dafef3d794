/*
 * Registers the set-payload program node's pieces with the injection framework. A persistence
 * conversion strategy, a menu action, a view resolver and a tree-node renderer are each added to
 * their extension points, so the program editor can save, load, insert, display and draw the node.
 * SendPayload is bound to the implementation that runs a script on the controller. All of this
 * registration happens in bind; load does nothing.
 */
package com.ur.polyscope.payload.impl.program;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.payload.impl.program.data.SendPayloadToController;
import com.ur.polyscope.payload.impl.program.data.SetPayloadConversionStrategy;
import com.ur.polyscope.payload.impl.program.domain.SendPayload;
import com.ur.polyscope.payload.impl.program.view.AddSetPayloadNodeAction;
import com.ur.polyscope.payload.impl.program.view.SetPayloadNodeRenderer;
import com.ur.polyscope.payload.impl.program.view.SetPayloadViewResolver;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.swing.extensible.MenuExtension;

public class ProgramServiceBinder implements ServicesBinder
{
    @Override
    public void bind(Binder binder)
    {
        binder.bindToExtensionPoint(ProgramComponentConversionStrategy.class, SetPayloadConversionStrategy.class);
        binder.bindToExtensionPoint(MenuExtension.class, AddSetPayloadNodeAction.class);
        binder.bindToExtensionPoint(ResolveView.class, SetPayloadViewResolver.class);
        binder.bindToExtensionPoint(ProgramTreeNodeRenderer.class, SetPayloadNodeRenderer.class);

        // Any class that injects SendPayload receives SendPayloadToController, which wraps the
        // node's script in a set_payload secondary program and runs it.
        binder.bindClass(SendPayload.class, SendPayloadToController.class);
    }

    @Override
    public void load(Builder builder)
    { }
}
