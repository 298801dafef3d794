/*
 * Tells the program view framework that nodes whose class is exactly SetPayloadNode are edited
 * with SetPayloadView. It also supplies that panel as built by the injection builder. Each call to
 * getSupportedPanels builds new panel instances.
 */
package com.ur.polyscope.payload.impl.program.view;

import com.ur.injection.Builder;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.CardPanel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetPayloadViewResolver implements ResolveView {
    private final Builder builder;

    @Inject
    SetPayloadViewResolver(Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean hasView(AbstractProgramNode abstractProgramNode) {
        // This uses class equality rather than instanceof, so subclasses of SetPayloadNode are not
        // matched.
        return SetPayloadNode.class.equals(abstractProgramNode.getClass());
    }

    @Override
    public Class<? extends CardPanel> getViewClass(AbstractProgramNode abstractProgramNode) {
        // Returns the same class for every node and relies on hasView having filtered the nodes
        // first.
        return SetPayloadView.class;
    }

    @SafeVarargs
    private final Map<Class<? extends CardPanel>, CardPanel> createSupportedPanelsMap(Class<? extends CardPanel>... classes) {
        Map<Class<? extends CardPanel>, CardPanel> map = new HashMap<>();
        for (Class<? extends CardPanel> clazz : classes) {
            CardPanel panel = builder.get(clazz);
            map.put(clazz, panel);
        }
        return map;
    }

    @Override
    public Map<Class<? extends CardPanel>, CardPanel> getSupportedPanels() {
        return createSupportedPanelsMap(SetPayloadView.class);
    }
}
