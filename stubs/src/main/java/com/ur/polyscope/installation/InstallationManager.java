// Stand-in for the host application's installation manager: holds the current installation and runs its lifecycle.
package com.ur.polyscope.installation;

import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;
import com.ur.polyscope.installation.domain.PostCreateInstallation;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.payload.PayloadModificationObserver;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.util.event.EventManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates, loads and saves installations. An installation holds one instance of each
 * InstallationComponent extension. New: installationUnderWay, create components, postCreate,
 * postLoad. Load: installationUnderWay, unmarshal each component, postLoad; or
 * installationLoadFailed, keeping the old installation. Both end with installationLoaded to the
 * InstallationStateListeners. Payload changes and makeDirty() fire installationModified.
 */
@Singleton
public class InstallationManager {

    private static final String ROOT_NODE = "Installation";

    private final Injector injector;
    private final EventManager eventManager;
    private volatile Installation current;
    private volatile Installation underway;
    private volatile boolean loading;
    private volatile boolean dirty;

    @Inject
    public InstallationManager(Injector injector, EventManager eventManager) {
        this.injector = injector;
        this.eventManager = eventManager;
        // Methods marked @InstallationChangedEvent end in these events; nothing is woven here.
        eventManager.addStrongListener(PayloadObserver.class, new PayloadObserver() {
            @Override
            public void added(InstallationPayloadComponent payload) {
                installationChanged();
            }

            @Override
            public void removed(InstallationPayloadComponent payload) {
                installationChanged();
            }

            @Override
            public void nameChanged(InstallationPayloadComponent payload, String oldName, String newName) {
                installationChanged();
            }
        });
        eventManager.addStrongListener(PayloadModificationObserver.class, payload -> installationChanged());
    }

    /** The current installation; a new one is created when there is none yet. */
    public Installation getCurrentInstallation() {
        if (current == null && underway == null) {
            synchronized (this) {
                if (current == null && underway == null) {
                    newInstallation();
                }
            }
        }
        return current;
    }

    /** The installation being created or loaded, otherwise the current one. */
    public Installation getUnderwayInstallation() {
        Installation installation = underway;
        return installation != null ? installation : getCurrentInstallation();
    }

    /** True while an installation is being created or loaded. */
    public boolean isLoading() {
        return loading;
    }

    /** True when the current installation changed since it was created, loaded or saved. */
    public boolean isDirty() {
        return dirty;
    }

    public void makeDirty() {
        dirty = true;
        eventManager.fireEvent(InstallationStateListener.class, InstallationStateListener::installationModified);
    }

    public Installation newInstallation() {
        Installation installation = new Installation();
        startLifecycle(installation);
        try {
            setUpUnderway(installation);
            for (PostCreateInstallation hook : extensions(PostCreateInstallation.class)) {
                hook.postCreate(installation);
            }
            for (PostSetInstallation hook : extensions(PostSetInstallation.class)) {
                hook.postLoad(installation);
            }
            current = installation;
        } finally {
            endLifecycle();
        }
        fireInstallationLoaded(installation);
        return installation;
    }

    /**
     * Loads the installation saved in file. On any error the listeners hear installationLoadFailed,
     * the current installation stays, and an IOException is thrown.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Installation load(File file) throws IOException {
        Installation installation = new Installation();
        boolean wasDirty = dirty;
        startLifecycle(installation);
        try {
            // Components start out new, so plug-ins reach them while the file is read; the ones
            // the file holds replace them.
            setUpUnderway(installation);
            PersistReader reader = PersistReader.fromXml(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (!ROOT_NODE.equals(reader.getNodeName())) {
                throw new IOException("Not an installation file: root node is " + reader.getNodeName());
            }
            List<InstallationComponentConversionStrategy> strategies =
                    extensions(InstallationComponentConversionStrategy.class);
            while (reader.hasMoreNodes()) {
                reader.moveToChildNode();
                InstallationComponentConversionStrategy strategy = strategyFor(reader.getNodeName(), strategies);
                if (strategy != null) {
                    installation.setComponent(strategy.unmarshal(reader));
                }
                reader.moveToParentNode();
            }
            for (PostSetInstallation hook : extensions(PostSetInstallation.class)) {
                hook.postLoad(installation);
            }
            current = installation;
        } catch (IOException | RuntimeException e) {
            endLifecycle();
            dirty = wasDirty;
            eventManager.fireEvent(InstallationStateListener.class, InstallationStateListener::installationLoadFailed);
            throw e instanceof IOException ? (IOException) e
                    : new IOException("Installation could not be loaded from " + file + ": " + e.getMessage(), e);
        }
        endLifecycle();
        fireInstallationLoaded(installation);
        return installation;
    }

    /** Writes each component of the current installation under its alias. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void save(File file) throws IOException {
        Installation installation = getCurrentInstallation();
        List<InstallationComponentConversionStrategy> strategies =
                extensions(InstallationComponentConversionStrategy.class);
        PersistWriter writer = new PersistWriter(ROOT_NODE);
        for (Object component : installation.getComponents()) {
            for (InstallationComponentConversionStrategy strategy : strategies) {
                String alias = ConversionStrategyTemplate.aliasFor(component, strategy.getTypeAliases(true));
                if (alias == null) {
                    alias = ConversionStrategyTemplate.aliasFor(component, strategy.getClassAliases(true));
                }
                if (alias != null) {
                    writer.startNode(alias);
                    strategy.marshal(component, writer);
                    writer.endNode();
                    break;
                }
            }
        }
        Files.writeString(file.toPath(), writer.toXml(), StandardCharsets.UTF_8);
        dirty = false;
    }

    private void installationChanged() {
        // Changes made while an installation is set up are reported by installationLoaded.
        if (!loading) {
            makeDirty();
        }
    }

    /** Tells the underway hooks, then gives the installation a new instance of each component. */
    private void setUpUnderway(Installation installation) {
        for (UnderWayInstallation hook : extensions(UnderWayInstallation.class)) {
            hook.installationUnderWay(installation);
        }
        for (InstallationComponent component : extensions(InstallationComponent.class)) {
            installation.setComponent(component);
        }
    }

    private void startLifecycle(Installation installation) {
        underway = installation;
        loading = true;
        dirty = false;
    }

    private void endLifecycle() {
        underway = null;
        loading = false;
    }

    private void fireInstallationLoaded(Installation installation) {
        eventManager.fireEvent(InstallationStateListener.class, listener -> listener.installationLoaded(installation));
    }

    @SuppressWarnings("rawtypes")
    private static InstallationComponentConversionStrategy strategyFor(String nodeName,
            List<InstallationComponentConversionStrategy> strategies) {
        for (InstallationComponentConversionStrategy strategy : strategies) {
            if (strategy.getTypeAliases(false).containsKey(nodeName)
                    || strategy.getClassAliases(false).containsKey(nodeName)) {
                return strategy;
            }
        }
        return null;
    }

    /** The current instances of an extension point (the Guice multibinder set of type). */
    @SuppressWarnings("unchecked")
    private <T> List<T> extensions(Class<T> type) {
        Binding<?> binding = injector.getExistingBinding(Key.get(Types.setOf(type)));
        if (binding == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>((Set<T>) binding.getProvider().get());
    }
}
