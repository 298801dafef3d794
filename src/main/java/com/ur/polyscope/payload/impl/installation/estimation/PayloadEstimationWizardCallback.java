/*
 * Receives the wizard's outcome: estimated mass and centre of gravity, or cancellation.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.polyscope.valueobjects.Weight;

import javax.vecmath.Vector3d;

public interface PayloadEstimationWizardCallback {

    public void onOk(Weight mass, Vector3d cog);

    public void onCancel();

}
