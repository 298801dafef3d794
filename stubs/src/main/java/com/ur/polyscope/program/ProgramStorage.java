// Stand-in for the host application's program file and script generation.
package com.ur.polyscope.program;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationManager;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves the edited program's nodes through the ProgramComponentConversionStrategy extensions,
 * loads them back, and writes the program script: the installation components' preamble followed
 * by each node's script.
 */
@Singleton
public class ProgramStorage {
    private static final String ROOT_NODE = "Program";

    private final Injector injector;
    private final EditProgramService editProgramService;
    private final InstallationManager installationManager;

    @Inject
    public ProgramStorage(Injector injector, EditProgramService editProgramService, InstallationManager installationManager) {
        this.injector = injector;
        this.editProgramService = editProgramService;
        this.installationManager = installationManager;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void save(File file) throws IOException {
        PersistWriter writer = new PersistWriter(ROOT_NODE);
        for (AbstractProgramNode node : editProgramService.getNodes()) {
            for (ProgramComponentConversionStrategy strategy : strategies()) {
                String alias = ConversionStrategyTemplate.aliasFor(node, strategy.getTypeAliases(true));
                if (alias != null) {
                    writer.startNode(alias);
                    strategy.marshal(node, writer);
                    writer.endNode();
                    break;
                }
            }
        }
        Files.writeString(file.toPath(), writer.toXml(), StandardCharsets.UTF_8);
    }

    /** Replaces the edited program with the nodes in file. */
    public void load(File file) throws IOException {
        PersistReader reader = PersistReader.fromXml(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        if (!ROOT_NODE.equals(reader.getNodeName())) {
            throw new IOException("Not a program file: root node is " + reader.getNodeName());
        }
        editProgramService.clear();
        AbstractProgramNode last = null;
        while (reader.hasMoreNodes()) {
            reader.moveToChildNode();
            for (ProgramComponentConversionStrategy<?> strategy : strategies()) {
                if (strategy.canUnmarshalFrom(reader)) {
                    AbstractProgramNode node = (AbstractProgramNode) strategy.unmarshal(reader);
                    editProgramService.insertNodeAfter(node, last);
                    last = node;
                    break;
                }
            }
            reader.moveToParentNode();
        }
    }

    public String generateScript() {
        ScriptWriter writer = new ScriptWriter();
        ScriptGeneratorLookup lookup = injector.getInstance(ScriptGeneratorLookup.class);
        for (Object component : installationManager.getCurrentInstallation().getComponents()) {
            if (component instanceof InstallationComponent && ((InstallationComponent) component).canGenerateScriptCode()) {
                ((InstallationComponent) component).generatePreambleScript(writer, lookup);
            }
        }
        for (AbstractProgramNode node : editProgramService.getNodes()) {
            node.generateScriptCode(writer);
        }
        return writer.generateScript();
    }

    @SuppressWarnings("rawtypes")
    private Set<ProgramComponentConversionStrategy> strategies() {
        return injector.getInstance(Key.get(new TypeLiteral<Set<ProgramComponentConversionStrategy>>() {
        }));
    }
}
