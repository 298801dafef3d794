/*
 * Wraps a payload reference so callers can read the mass, center of gravity, inertia and name of
 * the installation payload it points to. The reference is resolved again on each call, so the
 * values follow its current target. The mass, center of gravity and inertia getters return null
 * when nothing resolves, while getDisplayName falls back to the reference's own value. Equality,
 * hashing, toString and XML output all rest on that display name. Script output and parameter
 * warnings are produced only while the reference is defined.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.common.PayloadScriptGenerator;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.urcap.PayloadInternal;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.persistence.XmlSerializable;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.domain.value.InertiaMatrixFactory;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.PositionFactory;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class PayloadImpl implements Payload, PayloadInternal, PayloadScriptGenerator, XmlSerializable {

    /**
     * Not final, so setPayloadRef can repoint this wrapper, and every later read follows the new
     * reference.
     */
    private PayloadReferenceComponent payloadRef;
    private final PositionFactory positionFactory;
    private final InertiaMatrixFactory inertiaMatrixFactory;
    private PayloadValidationRules payloadValidationRules;

    public PayloadImpl(PayloadReferenceComponent payloadRef, PositionFactory positionFactory, InertiaMatrixFactory inertiaMatrixFactory, PayloadValidationRules payloadValidationRules) {
        this.payloadRef = payloadRef;
        this.positionFactory = positionFactory;
        this.inertiaMatrixFactory = inertiaMatrixFactory;
        this.payloadValidationRules = payloadValidationRules;
    }

    @Override
    public void setPayloadRef(PayloadReferenceComponent payloadRef) {
        this.payloadRef = payloadRef;
    }

    @Override
    public PayloadReferenceComponent getPayloadRef() {
        return payloadRef;
    }

    public Mass getMass() {
        InstallationPayloadComponent payload = getDereference();
        if (payload == null) {
            return null;
        }
        return payload.getMass();
    }

    public Position getCenterOfGravity() {
        InstallationPayloadComponent payload = getDereference();
        if (payload == null) {
            return null;
        }
        Vector3d cog = payload.getCenterOfGravity();
        // The component's vector is taken to be in meters when it is turned into a Position.
        return positionFactory.createPosition(cog.x, cog.y, cog.z, Length.Unit.M);
    }

    public InertiaMatrix getInertiaMatrix() {
        InstallationPayloadComponent payload = getDereference();
        if (payload == null) {
            return null;
        }
        Matrix3d inertiaMatrix = payload.getInertiaMatrix();
        return inertiaMatrixFactory.createInertiaMatrix(inertiaMatrix);
    }

    public String getDisplayName() {
        InstallationPayloadComponent payload = getDereference();
        if (payload == null) {
            // An unresolved reference still yields its stored value, so equals, hashCode, toString
            // and write keep working after the target is gone.
            return payloadRef.asValue();
        }
        return payload.getName();
    }

    public InstallationPayloadComponent getDereference() {
        return payloadRef.dereference();
    }

    public boolean isResolvable() {
        return payloadRef.isDefined();
    }

    /**
     * Usable needs a resolved component whose values InertiaDecomposition accepts; an unresolved
     * reference gives false.
     */
    public boolean isUsable() {
        InstallationPayloadComponent payloadComponent = getDereference();
        if (payloadComponent != null) {
            return InertiaDecomposition.isValid(payloadComponent);
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) 
            return true;
        if (o == null || getClass() != o.getClass()) 
            return false;
        PayloadImpl payload = (PayloadImpl) o;
        // Two wrappers are equal when their display names match, even if they hold different
        // reference objects; hashCode uses the same name to stay consistent with this.
        return getDisplayName().equals(payload.getDisplayName());
    }

    @Override
    public int hashCode() {
        return getDisplayName().hashCode();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    public void generatePayloadScript(ScriptWriter scriptWriter) {
        // Nothing is written for an undefined reference.
        if (!isResolvable()) {
            return;
        }
        InstallationPayloadComponent realPayload = getDereference();
        realPayload.writeScript(scriptWriter);
    }

    public void write(PersistWriter writer, String key) {
        // Only the key and display name are stored, not mass, center of gravity or inertia.
        writer.startNode(PayloadFactoryImpl.XML_ELEMENT_NAME);
        writer.addAttribute(PayloadFactoryImpl.PAYLOAD_KEY, key);
        writer.addAttribute(PayloadFactoryImpl.PAYLOAD_NAME, getDisplayName());
        writer.endNode();
    }
    
    /**
     * The checks run in order and the first match wins: zero mass, then mass above the upper soft
     * limit, then the combined mass and center of gravity check. For example, a zero mass reports
     * MASS_0KG without reaching the later checks. Undefined references report NO_WARNING.
     */
    public ParametersWarning getParametersWarning() {
        if(isResolvable()) {
            if (payloadValidationRules.isMassZero(getMass()))
                return ParametersWarning.MASS_0KG;
            else if(payloadValidationRules.isMassAboveUpperSoftLimit(getMass())) {
                return ParametersWarning.RATED_MASS_EXCEEDED;
            }
            else if(!payloadValidationRules.isMassAndCOGValid(getMass(), getCenterOfGravity()))
                return ParametersWarning.MASS_AND_CENTER_OF_GRAVITY_EXCEEDED;
        }
        return ParametersWarning.NO_WARNING;
    }
}
