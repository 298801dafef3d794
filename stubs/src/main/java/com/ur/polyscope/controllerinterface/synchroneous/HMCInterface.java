// Stand-in for the host's synchronous message channel to the controller.
package com.ur.polyscope.controllerinterface.synchroneous;

import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.visualizer.utils.Pose6dTransformUtils;
import com.ur.util.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Answers get_tcp_force with the wrench (base frame, about the tool point) that the payload
 * mounted on the stand-in robot causes under gravity, and estimate_payload with a mass and CoG
 * computed from the poses and wrenches sent.
 */
@Singleton
public class HMCInterface {

    private static final int DEFAULT_WAIT = 100;
    /** Smallest eigenvalue of the mean of (I - g g^T) over the gravity directions in the tool frame. */
    private static final double MIN_DIVERSITY = 0.02;
    private static final Pattern LIST = Pattern.compile("(p?)\\[([^\\]]*)\\]");

    private final StandInRobot robot;

    @Inject
    public HMCInterface(StandInRobot robot) {
        this.robot = robot;
    }

    public HMCResponse sendHMCMessageAndWait(String message) {
        return sendHMCMessageAndWait(message, DEFAULT_WAIT);
    }

    public HMCResponse sendHMCMessageAndWait(String message, int waitTime) {
        String text = message.trim();
        try {
            if (text.startsWith("get_tcp_force(")) {
                return getTcpForce(text.contains("True"));
            }
            if (text.startsWith("estimate_payload(")) {
                return estimatePayload(text);
            }
        } catch (IOException | RuntimeException e) {
            Log.warning("Controller could not answer " + text, e);
            return null;
        }
        Log.warning("Controller does not know the message " + text);
        return null;
    }

    private HMCResponse getTcpForce(boolean payloadCompensation) throws IOException {
        double[] pose = robot.getPose();
        Matrix3d rotation = Pose6dTransformUtils.getRotationMatrix(new Vector3d(pose[3], pose[4], pose[5]));
        Vector3d[] wrench = gravityWrench(rotation, robot.getTestPayloadMass(), robot.getTestPayloadCog());
        if (payloadCompensation) {
            double[] active = robot.getActivePayload();
            Vector3d[] compensation = gravityWrench(rotation, active[0], new Vector3d(active[1], active[2], active[3]));
            wrench[0].sub(compensation[0]);
            wrench[1].sub(compensation[1]);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Vector3d v : wrench) {
            out.writeDouble(v.x);
            out.writeDouble(v.y);
            out.writeDouble(v.z);
        }
        out.flush();
        return new HMCResponse(bytes.toByteArray());
    }

    /** Force and torque in the base frame of a mass at cog (tool frame) with the tool rotated so. */
    private static Vector3d[] gravityWrench(Matrix3d rotation, double mass, Vector3d cog) {
        Vector3d force = new Vector3d(0, 0, -mass * StandInRobot.GRAVITY);
        Vector3d lever = new Vector3d(cog);
        rotation.transform(lever);
        Vector3d torque = new Vector3d();
        torque.cross(lever, force);
        return new Vector3d[] {force, torque};
    }

    private HMCResponse estimatePayload(String text) throws IOException {
        List<double[]> poses = new ArrayList<>();
        List<double[]> wrenches = new ArrayList<>();
        Matcher matcher = LIST.matcher(text);
        while (matcher.find()) {
            String[] parts = matcher.group(2).split(",");
            double[] values = new double[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Double.parseDouble(parts[i].trim());
            }
            if (values.length != 6) {
                throw new IllegalArgumentException("Six values expected: " + matcher.group());
            }
            (matcher.group(1).isEmpty() ? wrenches : poses).add(values);
        }

        boolean estimated = false;
        double mass = 0;
        Vector3d cog = new Vector3d();
        int n = poses.size();
        if (n > 0 && n == wrenches.size()) {
            RealMatrix spread = MatrixUtils.createRealMatrix(3, 3);
            RealMatrix a = MatrixUtils.createRealMatrix(3 * n, 3);
            RealVector b = MatrixUtils.createRealVector(new double[3 * n]);
            for (int i = 0; i < n; i++) {
                double[] p = poses.get(i);
                double[] w = wrenches.get(i);
                // Into the tool frame: multiply by the transposed tool rotation.
                Matrix3d toTool = Pose6dTransformUtils.getRotationMatrix(new Vector3d(p[3], p[4], p[5]));
                toTool.transpose();
                Vector3d down = new Vector3d(0, 0, -1);
                toTool.transform(down);
                RealVector g = MatrixUtils.createRealVector(new double[] {down.x, down.y, down.z});
                spread = spread.add(MatrixUtils.createRealIdentityMatrix(3).subtract(g.outerProduct(g)));

                Vector3d force = new Vector3d(w[0], w[1], w[2]);
                Vector3d torque = new Vector3d(w[3], w[4], w[5]);
                mass += force.length() / StandInRobot.GRAVITY / n;
                toTool.transform(force);
                toTool.transform(torque);
                // torque = cog x force = -[force]x cog
                double[][] minusSkew = {{0, force.z, -force.y}, {-force.z, 0, force.x}, {force.y, -force.x, 0}};
                for (int r = 0; r < 3; r++) {
                    a.setRow(3 * i + r, minusSkew[r]);
                }
                b.setEntry(3 * i, torque.x);
                b.setEntry(3 * i + 1, torque.y);
                b.setEntry(3 * i + 2, torque.z);
            }
            double[] eigenvalues = new EigenDecomposition(spread.scalarMultiply(1.0 / n)).getRealEigenvalues();
            double smallest = Double.MAX_VALUE;
            for (double e : eigenvalues) {
                smallest = Math.min(smallest, e);
            }
            estimated = smallest >= MIN_DIVERSITY;
            // Without a measurable force there is no moment, so the CoG stays at the flange.
            if (estimated && mass > 1e-6) {
                RealVector solution = new SingularValueDecomposition(a).getSolver().solve(b);
                cog.set(solution.toArray());
            }
            if (!estimated) {
                mass = 0;
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(estimated);
        out.writeDouble(mass);
        out.writeDouble(cog.x);
        out.writeDouble(cog.y);
        out.writeDouble(cog.z);
        out.flush();
        return new HMCResponse(bytes.toByteArray());
    }
}
