// Stand-in for the host application's base of numeric value objects.
package com.ur.polyscope.valueobjects;

/**
 * A quantity held in its SI unit. Two values are equal when they are of the same kind and hold
 * the same SI number (0.0 and -0.0 count as equal).
 */
public abstract class NumberValue {

    private final double valueSI;

    protected NumberValue(double valueSI) {
        this.valueSI = valueSI;
    }

    /**
     * The value in its SI unit.
     */
    public double asDouble() {
        return valueSI;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        return Double.compare(valueSI + 0.0, ((NumberValue) other).valueSI + 0.0) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().hashCode() + Double.hashCode(valueSI + 0.0);
    }
}
