// Stand-in for the host's Set payload program node type.
package com.ur.polyscope.program.nodes.setpayload;

public interface SetPayloadNode {
}
