/*
 * Bridges a URCap-facing Set Payload node to an internal program node that may not exist yet.
 * Until a real node is attached, the proxy keeps the config itself. Once a node is attached,
 * setConfig pushes config into it through the applier and getConfig reads it back through the
 * extractor. createRealNode builds the node lazily and applies any pending config, so a config set
 * before creation is kept. When there is neither a node nor a stored config, getConfig returns a
 * default.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.program.undoredo.IgnoreProgramChanges;
import com.ur.polyscope.program.undoredo.ThrowIfNonCompoundProgramChanges;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfigFactory;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 
 * Description: proxy object acting as a layer between
 * com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode and
 * com.ur.polyscope.program.nodes.setpayload.SetPayloadNode
 * 
 */
public class SetPayloadNodeProxy implements
        com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode,
        ProgramNodeProxy<com.ur.polyscope.program.nodes.setpayload.SetPayloadNode> {

    private final Provider<com.ur.polyscope.program.nodes.setpayload.SetPayloadNode> realNodeProvider;
    private final Provider<PayloadNodeConfigFactory> payloadNodeConfigFactoryProvider;
    private final SetPayloadNodeConfigExtractor extractor;
    private final SetPayloadNodeDefaultConfigProvider defaultConfigProvider;
    private final SetPayloadNodeConfigApplier applyer;
    /**
     * Pending config for a node not yet created; when a real node is attached, each getConfig call
     * overwrites it with values read from that node.
     */
    private PayloadNodeConfig config;
    private com.ur.polyscope.program.nodes.setpayload.SetPayloadNode realNode;

    @Inject
    protected SetPayloadNodeProxy(SetPayloadNodeProvider realNodeProvider,
            Provider<PayloadNodeConfigFactory> payloadNodeConfigFactoryProvider,
            SetPayloadNodeConfigExtractor extractor,
            SetPayloadNodeConfigApplier applyer,
            SetPayloadNodeDefaultConfigProvider defaultConfigProvider) {
        this.realNodeProvider = realNodeProvider;
        this.payloadNodeConfigFactoryProvider = payloadNodeConfigFactoryProvider;
        this.extractor = extractor;
        this.applyer = applyer;
        this.defaultConfigProvider = defaultConfigProvider;
    }

    @Override
    public void doVisit(int index, int depth,
            ProgramNodeVisitor nodeVisitor) {
        nodeVisitor.visit(this, index, depth);
    }

    @Override
    public PayloadNodeConfigFactory getConfigFactory() {
        return payloadNodeConfigFactoryProvider.get();
    }

    @Override
    @ThrowIfNonCompoundProgramChanges
    public com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode setConfig(
            PayloadNodeConfig config) {
        // Stored first so that a later createRealNode can still apply it when no real node is
        // attached yet.
        this.config = config;
        com.ur.polyscope.program.nodes.setpayload.SetPayloadNode node = getRealProgramNode();
        if (node != null) {
            initializeRealNode(node);
        }
        return this;
    }

    @Override
    public PayloadNodeConfig getConfig() {
        com.ur.polyscope.program.nodes.setpayload.SetPayloadNode node = getRealProgramNode();
        if (node != null) {
            // The attached node is the source of truth, so the cached config is refreshed to
            // reflect any changes made on the node itself.
            config = extractor.extract(node);
        }
        if (config != null) {
            return config;
        } else {
            // The default is not cached in config, so every call without a node or a stored config
            // asks the provider again.
            return defaultConfigProvider.getDefaultSetPayloadNodeConfig();
        }
    }

    @Override
    public final com.ur.polyscope.program.nodes.setpayload.SetPayloadNode getRealProgramNode() {
        return realNode;
    }

    @Override
    public final void setRealProgramNode(com.ur.polyscope.program.nodes.setpayload.SetPayloadNode node) {
        this.realNode = node;
    }

    @Override
    @IgnoreProgramChanges
    public final com.ur.polyscope.program.nodes.setpayload.SetPayloadNode createRealNode() {
        com.ur.polyscope.program.nodes.setpayload.SetPayloadNode nodeObject = getRealProgramNode();
        if (nodeObject == null) {
            // Only reached on the first call; later calls return the stored node without
            // consulting the provider.
            nodeObject = realNodeProvider.get();
            initializeRealNode(nodeObject);
            setRealProgramNode(nodeObject);
        }
        return nodeObject;
    }

    private void initializeRealNode(com.ur.polyscope.program.nodes.setpayload.SetPayloadNode node) {
        if (config == null) {
            // With no config there is nothing to apply, so the node keeps whatever state the
            // provider gave it.
            return;
        }
        applyer.apply(node, config);
    }

    @Override
    public String toString() {
        com.ur.polyscope.program.nodes.setpayload.SetPayloadNode node = getRealProgramNode();
        if (node == null) {
            // An empty string stands for a node that has not been created or attached yet.
            return "";
        }
        return node.toString();
    }
}
