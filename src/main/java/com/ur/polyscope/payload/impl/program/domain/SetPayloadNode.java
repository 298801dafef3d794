/*
 * Models a program step that sets the robot's tool payload from one of two sources: a reference to
 * a named payload or an inline PayloadComponent. A non-null reference always wins, for reading the
 * domain, writing script, validity checks and display, so clearing the reference is what makes the
 * inline payload active. Every setter calls textHasChanged. Script generation wraps the active
 * source's own script output, passed the node's transition time, between scriptBegin and
 * scriptEnd.
 */
package com.ur.polyscope.payload.impl.program.domain;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.common.TransitionTimeSettings;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.undoredo.ProgramEntitiesChange;
import com.ur.polyscope.program.undoredo.ProgramNodeChange;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Time;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The domain implementation of the SetPayloadNode
 */
public class SetPayloadNode extends AbstractProgramNode implements com.ur.polyscope.payload.SetPayloadNode {

    @Inject
    public SetPayloadNode(final PayloadService payloadService) {
        // Builds a reference from the name of the installation's default payload, so a new node
        // starts on the reference path while the inline payload stays ZERO_PAYLOAD.
        this(new PayloadReferenceComponent(payloadService.getInstallationDefaultPayload().getName(), payloadService));
    }

    public SetPayloadNode(final PayloadReferenceComponent payloadReference) {
        this.setPayloadReferenceComponent(payloadReference);
    }

    @Override
    public void sendPayload(final SendPayload sender) {
        sender.sendSetToolPayload(this);
    }

    @Override
    public DomainComponent getPayloadDomain() {
        // The reference takes precedence whenever it is non-null; the inline payload is returned
        // only after the reference has been cleared.
        return this.payloadReference != null ? this.payloadReference : this.payloadComponent;
    }

    @Override
    @ProgramEntitiesChange
    @ProgramNodeChange
    public void setPayloadDomain(final DomainComponent domainComponent) {
        // A reference replaces only the reference and leaves the stored inline payload untouched.
        // An inline PayloadComponent also clears the reference so it becomes active. Any other
        // type changes nothing, yet textHasChanged still runs.
        if(domainComponent instanceof PayloadReferenceComponent) {
            this.payloadReference = (PayloadReferenceComponent)domainComponent;
        } else if(domainComponent instanceof PayloadComponent) {
            this.payloadComponent = (PayloadComponent)domainComponent;
            this.payloadReference = null;
        }
        textHasChanged();
    }


    /**
     * Active payload source whenever non-null; null means payloadComponent is used.
     */
    private PayloadReferenceComponent payloadReference;
    /**
     * Starts at ZERO_PAYLOAD so the inline branch has a value even before one is set.
     */
    private PayloadComponent payloadComponent = PayloadComponent.ZERO_PAYLOAD;

    @Override
    public Time getTransitionTime() {
        return this.transitionTime;
    }

    @ProgramNodeChange
    @Override
    public void setTransitionTime(final Time transitionTime) {
        this.transitionTime = transitionTime;
        textHasChanged();
    }

    @Override
    public ScriptWriter generateScriptCode(final ScriptWriter writer) {
        scriptBegin(writer);

        if (getId() != -1) {
            writer.writeProgramLabel(this);
        }

        // Same precedence as getPayloadDomain, and both branches receive the same transition time.
        if(this.payloadReference != null) {
            this.payloadReference.writeScript(writer, this.transitionTime);
        } else {
            this.payloadComponent.writeScript(writer, this.transitionTime);
        }
        scriptEnd(writer);
        return writer;
    }

    @Override
    public boolean isUndefined() {
        // Undefined when the active source reports itself not defined, or when the resolved
        // payload fails InertiaDecomposition.isValid. A reference is dereferenced first so the
        // check runs on actual payload values.
        if (!getPayloadDomain().isDefined()) {
            return true;
        } else {
            final PayloadComponent payloadToTest;
            if(payloadReference != null) {
                payloadToTest = this.payloadReference.dereference();
            } else {
                payloadToTest = this.payloadComponent;
            }

            return !InertiaDecomposition.isValid(payloadToTest);
        }
    }

    public PayloadReferenceComponent getPayloadReferenceComponent() {
        return this.payloadReference;
    }

    @ProgramEntitiesChange
    @ProgramNodeChange
    public void setPayloadReferenceComponent(final PayloadReferenceComponent payloadReference) {
        // Passing null here makes the stored inline payload active again.
        this.payloadReference = payloadReference;
        textHasChanged();
    }

    public PayloadComponent getPayloadComponent() {
        return payloadComponent;
    }

    @ProgramEntitiesChange
    @ProgramNodeChange
    public void setPayloadComponent(final PayloadComponent payloadComponent) {
        this.payloadComponent = payloadComponent;
        // Dropping the reference is what makes this inline payload the active source.
        this.payloadReference = null;

        textHasChanged();
    }

    @Override
    protected void getInternalProgramEntities(final Collection<Object> collection) {
        // Only the reference is reported as an entity; the inline payload is never added.
        collection.add(this.payloadReference);
    }

    @Override
    protected boolean doSubstituteReference(Object original, Object substitute) {
        // Only the reference this node holds is swapped; an inline payload is left as it is.
        if(substitute instanceof PayloadReferenceComponent && this.payloadReference != null
                && this.payloadReference.equals(original) && !substitute.equals(this.payloadReference)) {
            // Reached only when the held reference equals original and the substitute differs from
            // it, so substituting an equal reference reports no change.
            this.payloadReference = (PayloadReferenceComponent)substitute;
            return true;
        }

        return false;
    }

    @Override
    public SetPayloadNode clone() {
        // The copy is then re-set through setters so textHasChanged runs on it. With a reference
        // only the reference is set again; otherwise the inline payload and transition time are.
        final SetPayloadNode newNode = (SetPayloadNode)super.clone();

        if (this.payloadReference != null) {
            newNode.setPayloadReferenceComponent(this.payloadReference);
        } else {
            newNode.setPayloadDomain(this.payloadComponent);
            newNode.setTransitionTime(this.transitionTime);
        }

        return newNode;
    }

    @Override
    public String toString() {
        // Shows whichever source getPayloadDomain reports as active.
        return "SetPayloadNode: {" + getPayloadDomain().toString() + ", transitionTime: " + transitionTime + "}";
    }

    /**
     * Every new node starts with the default transition time.
     */
    private Time transitionTime = TransitionTimeSettings.DEFAULT_TRANSITION_TIME;
}
