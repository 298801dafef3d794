// Stand-in for the host renderer's view state (zoom distance and viewed point).
package com.ur.polyscope.visualizer.canvasbehavior;

import com.ur.polyscope.visualizer.geomfeature.FeaturesLookup;

import javax.vecmath.Point3d;

/**
 * The view looks at the tool feature from a distance the user zooms.
 */
public class ViewBehaviorWrapper {

    private static final double MIN_DISTANCE = 0.2;
    private static final double MAX_DISTANCE = 6.0;

    private final FeaturesLookup featuresLookup;
    private volatile double viewDistance = 1.2;

    public ViewBehaviorWrapper(FeaturesLookup featuresLookup) {
        this.featuresLookup = featuresLookup;
    }

    /** Multiplies the distance by the factor, within the limits. */
    public void zoom(double factor) {
        viewDistance = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, viewDistance * factor));
    }

    public double getViewDistance() {
        return viewDistance;
    }

    public Point3d getViewTarget() {
        return featuresLookup.getToolPosition();
    }
}
