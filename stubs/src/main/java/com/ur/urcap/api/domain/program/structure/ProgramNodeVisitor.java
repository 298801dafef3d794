// Stand-in for the host's plug-in API: visits program nodes; subclasses override the visits they need.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode;

public abstract class ProgramNodeVisitor {

    public void visit(SetPayloadNode programNode, int index, int depth) {
    }
}
