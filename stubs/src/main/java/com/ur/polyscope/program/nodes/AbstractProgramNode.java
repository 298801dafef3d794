// Stand-in for the host application's base class of program nodes.
package com.ur.polyscope.program.nodes;

import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A node of the program tree. Its id is -1 until EditProgramService puts it into the program.
 * Text changes are announced on the event bus as {@link TextListener} events.
 */
public abstract class AbstractProgramNode implements Cloneable {

    /** Hears that a node's text (its tree line) changed. */
    public interface TextListener {
        void textHasChanged(AbstractProgramNode node);
    }

    private int id = -1;

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public void textHasChanged() {
        EventNotificationService.notify(TextListener.class, listener -> listener.textHasChanged(this));
    }

    public abstract ScriptWriter generateScriptCode(ScriptWriter writer);

    public boolean isUndefined() {
        return false;
    }

    /** Called by generateScriptCode before the node's own code. */
    protected void scriptBegin(ScriptWriter writer) {
    }

    /** Called by generateScriptCode after the node's own code. */
    protected void scriptEnd(ScriptWriter writer) {
    }

    /** The objects (e.g. references to installation items) this node holds. */
    public Collection<Object> getProgramEntities() {
        Collection<Object> entities = new ArrayList<>();
        getInternalProgramEntities(entities);
        return entities;
    }

    protected void getInternalProgramEntities(Collection<Object> collection) {
    }

    /** Replaces a held reference, e.g. when the item it names was renamed; true when it changed. */
    public boolean substituteReference(Object original, Object substitute) {
        boolean changed = doSubstituteReference(original, substitute);
        if (changed) {
            textHasChanged();
        }
        return changed;
    }

    protected boolean doSubstituteReference(Object original, Object substitute) {
        return false;
    }

    /** A shallow copy that is not yet part of the program (id -1). */
    @Override
    public AbstractProgramNode clone() {
        try {
            AbstractProgramNode copy = (AbstractProgramNode) super.clone();
            copy.id = -1;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
