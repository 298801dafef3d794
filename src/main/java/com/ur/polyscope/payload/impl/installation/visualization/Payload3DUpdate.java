/*
 * Lets a view be told which payload to show in 3D.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.ur.polyscope.payload.common.PayloadComponent;

public interface Payload3DUpdate {
    void setSelectedPayload(PayloadComponent payload);
}
