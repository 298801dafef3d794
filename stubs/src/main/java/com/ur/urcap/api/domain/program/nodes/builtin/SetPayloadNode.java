// Stand-in for the host's plug-in API: the built-in Set payload program node.
package com.ur.urcap.api.domain.program.nodes.builtin;

import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfigFactory;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

public interface SetPayloadNode {

    void doVisit(int index, int depth, ProgramNodeVisitor nodeVisitor);

    PayloadNodeConfigFactory getConfigFactory();

    SetPayloadNode setConfig(PayloadNodeConfig config);

    PayloadNodeConfig getConfig();
}
