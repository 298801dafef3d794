// Stand-in for the host application's program editing service.
package com.ur.polyscope.program.nodes;

import com.ur.polyscope.program.Program;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceOwner;
import com.ur.reference.ReferenceService;
import com.ur.util.event.EventManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the program being edited as a flat list of nodes with one selected node, and tells its
 * listeners when the list or a node's text changes so a tree view can refresh.
 */
@Singleton
public class EditProgramService {

    public interface ProgramListener {
        /** Nodes were inserted, or the program was cleared. */
        void programChanged();

        /** The text of a node in the program changed. */
        void nodeChanged(AbstractProgramNode node);
    }

    private final List<AbstractProgramNode> nodes = new ArrayList<>();
    private final List<ProgramListener> listeners = new CopyOnWriteArrayList<>();
    private AbstractProgramNode selected;
    private int nextId = 1;
    // Each node of the program as the owner of its references, recorded with the program's ReferenceService.
    private final Map<AbstractProgramNode, ReferenceOwner> referenceOwners = new IdentityHashMap<>();
    private final ReferenceService referenceService;

    @Inject
    public EditProgramService(EventManager eventManager, @Program ReferenceService referenceService) {
        this.referenceService = referenceService;
        eventManager.addStrongListener(AbstractProgramNode.TextListener.class, this::nodeTextChanged);
    }

    public synchronized List<AbstractProgramNode> getNodes() {
        return Collections.unmodifiableList(new ArrayList<>(nodes));
    }

    public synchronized AbstractProgramNode getSelected() {
        return selected;
    }

    public synchronized void setSelected(AbstractProgramNode node) {
        selected = node != null && nodes.contains(node) ? node : null;
    }

    /**
     * Inserts the node after {@code after}, or at the end when {@code after} is null or not in
     * the program; the inserted node gets an id and becomes the selection.
     */
    public void insertNodeAfter(AbstractProgramNode node, AbstractProgramNode after) {
        synchronized (this) {
            int index = after == null ? -1 : nodes.indexOf(after);
            if (index < 0) {
                nodes.add(node);
            } else {
                nodes.add(index + 1, node);
            }
            node.setId(nextId++);
            selected = node;
        }
        recordReferences(node);
        for (ProgramListener listener : listeners) {
            listener.programChanged();
        }
    }

    /** Empties the program (a new program) and clears the program's reference strategies. */
    public void clear() {
        synchronized (this) {
            referenceOwners.clear();
            nodes.clear();
            selected = null;
            nextId = 1;
        }
        referenceService.clear();
        for (ProgramListener listener : listeners) {
            listener.programChanged();
        }
    }

    public void addProgramListener(ProgramListener listener) {
        listeners.add(listener);
    }

    private void nodeTextChanged(AbstractProgramNode node) {
        synchronized (this) {
            if (!nodes.contains(node)) {
                return;
            }
        }
        // The host re-records a node's references after each @ProgramEntitiesChange; every such
        // change also changes the node's text.
        recordReferences(node);
        for (ProgramListener listener : listeners) {
            listener.nodeChanged(node);
        }
    }

    /**
     * Records the node as owner of the references it holds, so it takes the new reference when
     * the item it names is renamed and is told when that item comes or goes.
     */
    private void recordReferences(AbstractProgramNode node) {
        ReferenceOwner owner;
        synchronized (this) {
            owner = referenceOwners.computeIfAbsent(node, n -> new ReferenceOwner() {
                @Override
                public void referenceStateChanged(Reference<?, ?> reference) {
                    n.textHasChanged();
                }

                @Override
                public void substituteReference(Reference<?, ?> originalReference, Reference<?, ?> newReference) {
                    n.substituteReference(originalReference, newReference);
                }
            });
        }
        referenceService.setOwnedEntities(owner, node.getProgramEntities());
    }
}
