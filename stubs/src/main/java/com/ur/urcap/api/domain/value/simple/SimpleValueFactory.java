// Stand-in for the host's plug-in API factory of simple values.
package com.ur.urcap.api.domain.value.simple;

public class SimpleValueFactory {

    public Time createTime(double value, Time.Unit unit) {
        com.ur.polyscope.valueobjects.Time.Unit internalUnit = unit == Time.Unit.MS
                ? com.ur.polyscope.valueobjects.Time.Unit.MILLISECONDS
                : com.ur.polyscope.valueobjects.Time.Unit.SECONDS;
        return com.ur.polyscope.valueobjects.Time.from(value, internalUnit);
    }

    /** The mass other plug-ins hand to the payload API. */
    public Mass createMass(double value, Mass.Unit unit) {
        return com.ur.polyscope.valueobjects.Weight.from(value, com.ur.polyscope.valueobjects.Weight.Unit.valueOf(unit.name()));
    }
}
