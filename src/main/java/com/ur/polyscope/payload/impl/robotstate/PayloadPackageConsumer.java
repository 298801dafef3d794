/*
 * Reads active-payload packages from the robot state stream and republishes them as
 * PayloadAttributesModel events through the shared PayloadSource. consume reads ten doubles in
 * order: mass, three centre-of-gravity values, then six inertia values. It returns how many bytes
 * it took.
 */
package com.ur.polyscope.payload.impl.robotstate;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadSource;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;

public class PayloadPackageConsumer implements RobotStatePackageConsumer {

    private PayloadSource payloadSource;

    @Inject
    public PayloadPackageConsumer(PayloadSource payloadSource) {
        this.payloadSource = payloadSource;
    }

    @Override
    public void initialize(RobotState robotState) {
    }

    @Override
    public RobotStatePackageType getPackageType() {
        return RobotStatePackageType.ACTIVE_PAYLOAD;
    }

    @Override
    public int consume(DataInput stream, int messageLength) throws IOException {
        // Counts the bytes read so the caller learns how much was consumed. Each readDouble adds
        // 8, giving 80 for a full package.
        int messageOffset = 0;
        double mass = 0.0;
        double[] cog = new double[3];
        double[] inertia = new double[6];

        mass = stream.readDouble(); messageOffset += 8;

        for(int i = 0;i < 3;i++){
            cog[i] = stream.readDouble(); messageOffset += 8;
        }

        for(int i = 0;i < 6;i++){
            inertia[i] = stream.readDouble(); messageOffset += 8;
        }

        // Reached only after all ten reads succeed. An IOException from a short stream propagates
        // before anything is published.
        payloadSource.emit(new PayloadAttributesModel(
            mass,
            cog,
            inertia
        ));

        // Always 80 when it returns; messageLength is not read, so the count does not depend on
        // it.
        return messageOffset;
    }
}
