// Stand-in for the host's rule on payload mass combined with its CoG distance.
package com.ur.polyscope.robot.configuration.payload;

import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Weight;

/**
 * The rated mass is allowed up to a reference CoG distance; further out the allowed mass falls
 * so that mass times distance stays at most rated mass times reference distance.
 */
public class PayloadAndCogWarningCalculator {

    private final double ratedKg;
    private final double referenceDistanceM;

    public PayloadAndCogWarningCalculator(double ratedKg, double referenceDistanceM) {
        this.ratedKg = ratedKg;
        this.referenceDistanceM = referenceDistanceM;
    }

    public boolean isPayloadAndCogValid(Weight mass, Length cogDistance) {
        double kg = mass.getIn(Weight.Unit.SI);
        double distance = Math.abs(cogDistance.asDouble());
        return kg * Math.max(distance, referenceDistanceM) <= ratedKg * referenceDistanceM + 1e-9;
    }
}
