/*
 * Builds the program-tree label for set-payload nodes and supplies no icon. A node whose payload
 * reference exists but is undefined shows only the node title. Every other node shows the title
 * followed by its payload value and its transition time in seconds.
 */
package com.ur.polyscope.payload.impl.program.view;

import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.valueobjects.Time;

import javax.inject.Inject;
import javax.swing.Icon;

public class SetPayloadNodeRenderer implements ProgramTreeNodeRenderer {

    private final TextResource textResource;

    @Inject
    public SetPayloadNodeRenderer(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public boolean isSupported(AbstractProgramNode programNode) {
        return programNode instanceof SetPayloadNode;
    }

    @Override
    public Icon getIcon(AbstractProgramNode node, boolean isNodeDefined) {
        return null;
    }

    @Override
    public String getText(AbstractProgramNode node, boolean isNodeDefined) {
        // The cast relies on the tree calling this only for nodes that isSupported accepted.
        SetPayloadNode payloadNode = (SetPayloadNode) node;

        PayloadReferenceComponent payloadReference = payloadNode.getPayloadReferenceComponent();
        // A null reference means the node holds a custom payload, which falls through to the
        // detailed label. Only an undefined reference gets the bare title.
        if (payloadReference != null && !payloadReference.isDefined()) {
            return textResource.setPayloadNode();
        }

        String payload = payloadNode.getPayloadDomain().asValue();
        Time transitionTime = payloadNode.getTransitionTime();
        // The number is printed as String.valueOf renders it, followed by "s".
        String transitionInSeconds = (String.valueOf(transitionTime.getIn(Time.Unit.SECONDS)) + "s");
        // The label takes the form "<title>: <payload> <seconds>s".
        return String.format("%s: %s %s", textResource.setPayloadNode(), payload, transitionInSeconds);
    }
}
