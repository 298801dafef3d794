// Stand-in for the host application's program node view resolver extension point.
package com.ur.polyscope.program.commandview;

import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.CardPanel;

import java.util.Map;

/**
 * Names the screen that edits a program node; the host shows that screen with enter(node).
 */
public interface ResolveView {

    boolean hasView(AbstractProgramNode programNode);

    Class<? extends CardPanel> getViewClass(AbstractProgramNode programNode);

    Map<Class<? extends CardPanel>, CardPanel> getSupportedPanels();
}
