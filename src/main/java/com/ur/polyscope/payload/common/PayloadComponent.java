package com.ur.polyscope.payload.common;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Time;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;

import java.math.BigDecimal;
import java.util.Objects;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * A payload's values: mass, centre of gravity in metres (tool flange frame) and inertia matrix in
 * kg·m² about the centre of gravity. The custom-inertia flag tells whether the inertia was given by
 * the user rather than derived from the mass. Immutable; equal when all values are equal.
 */
public class PayloadComponent implements DomainComponent {

    /**
     * Shared by every caller. Sharing works because the fields are never reassigned and the
     * getters hand out copies.
     */
    public static final PayloadComponent ZERO_PAYLOAD = new PayloadComponent(Weight.ZERO, new Vector3d(), new Matrix3d());

    private final Weight mass;
    private final Vector3d centerOfGravity;
    private final Matrix3d inertiaMatrix;
    private final boolean customInertiaEnabled;

    public PayloadComponent(Weight mass, Vector3d centerOfGravity, Matrix3d inertiaMatrix) {
        this(mass, centerOfGravity, inertiaMatrix, false);
    }

    public PayloadComponent(Weight mass, Vector3d centerOfGravity, Matrix3d inertiaMatrix, boolean customInertiaEnabled) {
        // A null centre of gravity or inertia fails in the copy constructors below, just as a null
        // mass fails here.
        this.mass = Objects.requireNonNull(mass, "mass");
        // Copied, so later changes to the caller's vector or matrix do not reach this payload.
        this.centerOfGravity = new Vector3d(centerOfGravity);
        this.inertiaMatrix = new Matrix3d(inertiaMatrix);
        this.customInertiaEnabled = customInertiaEnabled;
    }

    public PayloadComponent(PayloadComponent payload, boolean customInertiaEnabled) {
        // Reads the other payload's fields directly; the constructor above copies them again.
        this(payload.mass, payload.centerOfGravity, payload.inertiaMatrix, customInertiaEnabled);
    }

    public Weight getMass() {
        return mass;
    }

    /**
     * A copy, in metres.
     */
    public Vector3d getCenterOfGravity() {
        return new Vector3d(centerOfGravity);
    }

    /**
     * A copy, in kg·m².
     */
    public Matrix3d getInertiaMatrix() {
        return new Matrix3d(inertiaMatrix);
    }

    public boolean isCustomInertiaEnabled() {
        return customInertiaEnabled;
    }

    /**
     * A payload given by its values is always defined.
     */
    @Override
    public boolean isDefined() {
        return true;
    }

    /**
     * Custom payloads are made by the user; installation payloads decide for themselves.
     */
    public boolean isUserDefined() {
        return true;
    }

    /**
     * The mass as shown in the GUI, e.g. "1.500 kg".
     */
    @Override
    public String asValue() {
        ValueConverter<String, Weight> converter = UnitsValueConverterFactory.getWeightConverter();
        return converter.fromModel(mass) + " " + converter.getUnit();
    }

    /**
     * Writes the script call that makes the controller use this payload at once.
     */
    @Override
    public void writeScript(ScriptWriter scriptWriter) {
        // No transition time, so the call ends after the inertia list.
        writeScript(scriptWriter, null);
    }

    /**
     * Writes {@code set_target_payload(m, [cx, cy, cz], [Ixx, Iyy, Izz, Ixy, Ixz, Iyz], t)}: mass in
     * kg, centre of gravity in m, inertia in kg·m², and the transition time in s when one is given.
     */
    public void writeScript(ScriptWriter scriptWriter, Time transitionTime) {
        // Example: 2 kg, centre of gravity (0, 0, 0.05) and zero inertia give
        // "set_target_payload(2.0, [0.0, 0.0, 0.05], [0.0, 0.0, 0.0, 0.0, 0.0, 0.0])". Only the
        // upper-triangle products m01, m02 and m12 are written; m10, m20 and m21 never reach the
        // script.
        Matrix3d i = inertiaMatrix;
        StringBuilder line = new StringBuilder("set_target_payload(")
                .append(number(mass.asDouble())).append(", [")
                .append(number(centerOfGravity.x)).append(", ")
                .append(number(centerOfGravity.y)).append(", ")
                .append(number(centerOfGravity.z)).append("], [")
                .append(number(i.m00)).append(", ")
                .append(number(i.m11)).append(", ")
                .append(number(i.m22)).append(", ")
                .append(number(i.m01)).append(", ")
                .append(number(i.m02)).append(", ")
                .append(number(i.m12)).append("]");
        if (transitionTime != null) {
            // Always in seconds; the default 0.05 s adds ", 0.05".
            line.append(", ").append(number(transitionTime.getIn(Time.Unit.SECONDS)));
        }
        line.append(")");
        scriptWriter.appendLine(line.toString());
    }

    /**
     * Plain decimal notation that parses back to the same double.
     */
    private static String number(double value) {
        // Avoids exponent form: 1e-7 gives "0.00000010" rather than "1.0E-7". A NaN or infinite
        // value throws NumberFormatException.
        return BigDecimal.valueOf(value).toPlainString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayloadComponent)) {
            return false;
        }
        PayloadComponent that = (PayloadComponent) o;
        // Because == treats 0.0 and -0.0 as equal, hashCode has to normalise the mass. A NaN mass
        // makes a payload equal only to the same instance.
        return mass.asDouble() == that.mass.asDouble()
                && centerOfGravity.equals(that.centerOfGravity)
                && inertiaMatrix.equals(that.inertiaMatrix)
                && customInertiaEnabled == that.customInertiaEnabled;
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, which equals treats as the same mass.
        return Objects.hash(mass.asDouble() + 0.0, centerOfGravity, inertiaMatrix, customInertiaEnabled);
    }

    @Override
    public String toString() {
        // Lists the inertia in the same order as the script call.
        return "PayloadComponent{mass=" + mass + ", cog=" + centerOfGravity + ", inertia=" + inertiaMatrix.m00 + ","
                + inertiaMatrix.m11 + "," + inertiaMatrix.m22 + "," + inertiaMatrix.m01 + "," + inertiaMatrix.m02 + ","
                + inertiaMatrix.m12 + ", customInertia=" + customInertiaEnabled + "}";
    }
}
