// Stand-in for the host application's program tree renderer extension point.
package com.ur.polyscope.program.commandview;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

import javax.swing.Icon;

/**
 * Gives the program tree the text and icon of the nodes it supports.
 */
public interface ProgramTreeNodeRenderer {

    boolean isSupported(AbstractProgramNode programNode);

    Icon getIcon(AbstractProgramNode node, boolean isNodeDefined);

    String getText(AbstractProgramNode node, boolean isNodeDefined);
}
