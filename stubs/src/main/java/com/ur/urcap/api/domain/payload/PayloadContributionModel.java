// Stand-in for the host's plug-in API: lets other plug-ins add, read, update and remove payloads.
package com.ur.urcap.api.domain.payload;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

public interface PayloadContributionModel {

    InertiaMatrix createInertiaMatrix(double ixx, double iyy, double izz, double ixy, double ixz, double iyz,
            MomentOfInertia.Unit unit);

    Payload addPayload(String idKey, String suggestedName, Mass mass, Position cog);

    Payload addPayload(String idKey, String suggestedName, Mass mass, Position cog, InertiaMatrix inertiaMatrix);

    Payload getPayload(String idKey);

    void updatePayload(String idKey, Mass mass, Position cog);

    void updatePayload(String idKey, Mass mass, Position cog, InertiaMatrix inertiaMatrix);

    void removePayload(String idKey);
}
