/*
 * Implements payload controller calls by sending text commands through a shared HMCInterface and
 * decoding the binary reply. Each public call formats a command string, get_tcp_force(...) or
 * estimate_payload(...), waits for the reply, and wraps the reply bytes through
 * createDataInputStream. It then reads booleans and doubles in a fixed order. The interface is
 * static and injected through setHmcInterface, so it must be set before any instance sends. A
 * missing reply, missing reply data or a short read all end in a null result after logging.
 */
package com.ur.polyscope.payload.impl.robotstate;

import com.ur.lang.StringUtils;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;
import com.ur.polyscope.payload.PayloadControllerRPC;
import com.ur.polyscope.payload.common.PayloadEstimationResult;
import com.ur.polyscope.payload.common.Wrench;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

public class HMC implements PayloadControllerRPC{

    /**
     * Static so that instances made with new, as in ControllerRPC, still reach the injected
     * interface. It stays null until setHmcInterface runs.
     */
    private static HMCInterface hmcInterface;

    @Inject
    public static void setHmcInterface(HMCInterface hmcInterface) {
        HMC.hmcInterface = hmcInterface;
    }

    private HMCResponse sendHMCMessageAndWait(String message) {
        return hmcInterface.sendHMCMessageAndWait(message);
    }

    /**
     * Used by estimatePayload with a caller-given wait time; the single-argument overload leaves
     * the wait to the interface.
     */
    private HMCResponse sendHMCMessageAndWait(StringBuffer message, int waitTime) {
        return hmcInterface.sendHMCMessageAndWait(message.toString(), waitTime);
    }

    // Rounds value to the given number of decimal places.
    private static double round(double value, int precision) {
        // The scale is cast to int, so precision above 9 is clamped to Integer.MAX_VALUE; with
        // precision 2, 1.2345 becomes Math.round(123.45) / 100 = 1.23.
        int scale = (int) Math.pow(10, precision);
        return (double) Math.round(value * scale) / scale;
    }

    /**
     * Spells a boolean as True or False inside command text, e.g. true gives get_tcp_force(True).
     */
    static String toControllerBoolean(boolean b) {
        return b ? "True" : "False";
    }

    @Override
    public Wrench getTCPForce(boolean payloadCompensation) {
        String message = "get_tcp_force(" + toControllerBoolean(payloadCompensation) + ")";
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait(message);

        // Null here means the response or its data was missing; createDataInputStream has already
        // logged which.
        DataInputStream dis = createDataInputStream(hmcResponseMessage);
        if (dis == null) {
            return null;
        }

        try{
            // Three force components followed by three torque components
            double[] d = new double[6];
            for(int i = 0;i < d.length;i++){
                d[i] = dis.readDouble();
            }

            Vector3d forces = new Vector3d(d[0],d[1],d[2]);
            Vector3d torques = new Vector3d(d[3],d[4],d[5]);

            return new Wrench(forces,torques);
        }catch(IOException ex){
            // A reply shorter than six doubles (48 bytes) throws EOFException from readDouble and
            // lands here, so the method falls through to return null.
            Log.warning("Error reading forces and torques", ex);
        }

        return null;
    }

    /**
     * Returns null after logging an error when either the response or its byte array is null.
     * Otherwise reading starts at the first byte of the response data.
     */
    private DataInputStream createDataInputStream(HMCResponse hmcResponseMessage) {
        if(hmcResponseMessage != null) {
            if(hmcResponseMessage.getResponseData() == null){
                Log.error("HMC Message buffer is null!?");
                return null;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(hmcResponseMessage.getResponseData());
            return new DataInputStream(bais);
        }

        Log.error("HMC Response Message is null!?");

        return null;
    }

    /**
     * Formats a pose as p[ followed by its toArray values joined by commas and a closing bracket,
     * e.g. values a to f give p[a,b,c,d,e,f].
     */
    private String createPose(Pose6d pose6d) {
        double[] d = pose6d.toArray();
        return new StringBuilder().
            append("p[").
            append(StringUtils.joinStringsWith(",", d)).
            append("]").toString();
    }

    /**
     * Flattens a wrench into one six-element list, forces first and then torques. Forces (1,2,3)
     * and torques (4,5,6) become [1,2,3,4,5,6], in the number format StringUtils uses.
     */
    private String createArray(Wrench wrench) {
        double[] forces = new double[3];
        double[] torques = new double[3];
        wrench.getForces().get(forces);
        wrench.getTorques().get(torques);

        return new StringBuilder().
            append("[").
            append(StringUtils.joinStringsWith(",", forces)).
            append(",").
            append(StringUtils.joinStringsWith(",", torques)).
            append("]").toString();
    }

    @Override
    public PayloadEstimationResult estimatePayload(Pose6d[] pose6ds, Wrench[] wrenches) {
        // Poses and wrenches are formatted in two independent loops, so each array is passed
        // through at whatever length it has.
        String[] poseString = new String[pose6ds.length];
        for (int x = 0; x < poseString.length; x++)
            poseString[x] = createPose(pose6ds[x]);

        String[] wrenchString = new String[wrenches.length];
        for (int x = 0; x < wrenchString.length; x++) {
            wrenchString[x] = createArray(wrenches[x]);
        }
        // The command takes all poses and then all wrenches as one flat argument list, e.g. two of
        // each give estimate_payload(p[..],p[..],[..],[..]).
        StringBuffer message = new StringBuffer(new StringBuilder().
                append("estimate_payload(").
                append(StringUtils.joinStringsWith(",", poseString)).
                append(",").
                append(StringUtils.joinStringsWith(",", wrenchString)).
                append(")").toString());

        // Waits with an explicit time of 200, unlike getTCPForce; the unit is the one HMCInterface
        // applies.
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait(message, 200);
        DataInputStream dis = createDataInputStream(hmcResponseMessage);
        if (dis == null) {
            return null;
        }

        try{
            // The reply layout read here is one boolean, then mass, then three centre-of-gravity
            // doubles: 1 + 4 × 8 = 33 bytes in all.
            boolean estimated = dis.readBoolean();

            // Mass is kept to 2 decimals, e.g. 0.987 becomes 0.99, and the centre of gravity below
            // is kept to 5. The mass is wrapped as an SI weight.
            double mass = round(dis.readDouble(), 2);

            double[] cog = new double[3];
            for(int i = 0; i < cog.length; i++){
                cog[i] = round(dis.readDouble(), 5);
            }

            return new PayloadEstimationResult(
                estimated,
                Weight.from(mass, Weight.Unit.SI),
                new Vector3d(cog)
            );
        }catch(IOException ex){
            // A reply shorter than 33 bytes ends here too, leaving the null return below.
            Log.warning("Error reading forces and torques", ex);
        }

        return null;

    }

}
