// Stand-in for the host's robot arm: joints, tool pose, power state and payloads.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.utils.Pose6dTransformUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

/**
 * A six-axis arm with standard Denavit-Hartenberg kinematics. Host settings (system properties):
 * robot.joints (initial joints in degrees), robot.poweredOn, payload.test.mass (kg) and
 * payload.test.cog (m, in the flange frame) for the payload mounted on the flange.
 */
@Singleton
public class StandInRobot {

    public static final double GRAVITY = 9.81;

    private static final double[] D = {0.16, 0.0, 0.0, 0.13, 0.10, 0.10};
    private static final double[] A = {0.0, -0.42, -0.39, 0.0, 0.0, 0.0};
    private static final double[] ALPHA = {Math.PI / 2, 0.0, 0.0, Math.PI / 2, -Math.PI / 2, 0.0};

    private double[] joints;
    private final boolean poweredOn;
    /** Controller's active payload: mass, CoG x/y/z, Ixx Iyy Izz Ixy Ixz Iyz. */
    private double[] activePayload = new double[10];
    private final double testMass;
    private final Vector3d testCog;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    @Inject
    public StandInRobot() {
        double[] degrees = parseNumbers(System.getProperty("robot.joints", "0,-90,-90,-90,90,0"), 6);
        joints = new double[6];
        for (int i = 0; i < 6; i++) {
            joints[i] = Math.toRadians(degrees[i]);
        }
        poweredOn = Boolean.parseBoolean(System.getProperty("robot.poweredOn", "true"));
        testMass = Double.parseDouble(System.getProperty("payload.test.mass", "1.5"));
        double[] cog = parseNumbers(System.getProperty("payload.test.cog", "0.01,0.0,0.06"), 3);
        testCog = new Vector3d(cog);
    }

    private static double[] parseNumbers(String text, int count) {
        String[] parts = text.replace("[", "").replace("]", "").split(",");
        if (parts.length != count) {
            throw new IllegalArgumentException("Expected " + count + " numbers: " + text);
        }
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            values[i] = Double.parseDouble(parts[i].trim());
        }
        return values;
    }

    /** Runs on every change of the joints. */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized double[] getJoints() {
        return joints.clone();
    }

    public void moveTo(double[] newJoints) {
        if (newJoints.length != 6) {
            throw new IllegalArgumentException("Six joint positions expected");
        }
        synchronized (this) {
            joints = newJoints.clone();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void moveTo(JointPositionVector jointPositionVector) {
        moveTo(toArray(jointPositionVector));
    }

    /**
     * Moves to the tool pose (x, y, z, rx, ry, rz) by inverse kinematics from the current joints;
     * false, without moving, when the pose cannot be reached.
     */
    public boolean moveToPose(double[] pose) {
        double[] solution = inverseKinematics(pose, getJoints());
        if (solution == null) {
            return false;
        }
        moveTo(solution);
        return true;
    }

    /** Tool (flange) pose x, y, z, rx, ry, rz in the base frame. */
    public double[] getPose() {
        return toPose(forwardKinematics(getJoints()));
    }

    public Pose6d getPose6d() {
        return toPose6d(getPose());
    }

    /**
     * Always gives a zero offset, so the TCP and the flange coincide in this stub, unlike a real
     * PolyScope robot, whose TCP offset comes from the TCP set in the installation.
     */
    public Pose6d getTcpOffset() {
        return new Pose6d(new Vector3d(), new Vector3d());
    }

    public JointPositionVector getJointPositionVector() {
        return toJointPositionVector(getJoints());
    }

    public Arm getArm() {
        double[] q = getJoints();
        return new Arm(toJointPositionVector(q), toPose6d(toPose(forwardKinematics(q))), getTcpOffset());
    }

    /**
     * Fixed by the robot.poweredOn property when the object is built, so this stub never powers on
     * or off while running, unlike a real robot, whose power state changes when the user turns the
     * arm on or off.
     */
    public synchronized boolean isPoweredOn() {
        return poweredOn;
    }

    public synchronized double[] getActivePayload() {
        return activePayload.clone();
    }

    public synchronized void setActivePayload(double[] payload) {
        if (payload.length != 10) {
            throw new IllegalArgumentException("Mass, three CoG and six inertia values expected");
        }
        activePayload = payload.clone();
    }

    public double getTestPayloadMass() {
        return testMass;
    }

    public Vector3d getTestPayloadCog() {
        return new Vector3d(testCog);
    }

    public static JointPositionVector toJointPositionVector(double[] q) {
        return new JointPositionVector(q.clone());
    }

    public static double[] toArray(JointPositionVector jointPositionVector) {
        return jointPositionVector.toArray();
    }

    public static Pose6d toPose6d(double[] pose) {
        return new Pose6d(new Vector3d(pose[0], pose[1], pose[2]), new Vector3d(pose[3], pose[4], pose[5]));
    }

    /** Base frame followed by the frame after each joint; the last one is the flange. */
    public static Matrix4d[] frames(double[] q) {
        Matrix4d[] frames = new Matrix4d[7];
        Matrix4d t = new Matrix4d();
        t.setIdentity();
        frames[0] = new Matrix4d(t);
        for (int i = 0; i < 6; i++) {
            double ct = Math.cos(q[i]);
            double st = Math.sin(q[i]);
            double ca = Math.cos(ALPHA[i]);
            double sa = Math.sin(ALPHA[i]);
            Matrix4d link = new Matrix4d(
                ct, -st * ca, st * sa, A[i] * ct,
                st, ct * ca, -ct * sa, A[i] * st,
                0, sa, ca, D[i],
                0, 0, 0, 1);
            t.mul(link);
            frames[i + 1] = new Matrix4d(t);
        }
        return frames;
    }

    public static Matrix4d forwardKinematics(double[] q) {
        return frames(q)[6];
    }

    public static double[] toPose(Matrix4d m) {
        Matrix3d r = new Matrix3d();
        m.getRotationScale(r);
        Vector3d rv = Pose6dTransformUtils.getRotationVector(r);
        return new double[] {m.m03, m.m13, m.m23, rv.x, rv.y, rv.z};
    }

    /** Position error and rotation error (rotation vector of target times current transposed). */
    private static double[] poseError(double[] target, double[] q) {
        Matrix4d current = forwardKinematics(q);
        Matrix3d rc = new Matrix3d();
        current.getRotationScale(rc);
        Matrix3d rt = Pose6dTransformUtils.getRotationMatrix(new Vector3d(target[3], target[4], target[5]));
        rc.transpose();
        rt.mul(rc);
        Vector3d w = Pose6dTransformUtils.getRotationVector(rt);
        return new double[] {target[0] - current.m03, target[1] - current.m13, target[2] - current.m23, w.x, w.y, w.z};
    }

    /** Damped least squares on a numerical Jacobian; null when it does not converge. */
    static double[] inverseKinematics(double[] target, double[] start) {
        double[] q = start.clone();
        double lambda = 0.05;
        for (int iteration = 0; iteration < 500; iteration++) {
            double[] e = poseError(target, q);
            double norm = 0;
            for (double v : e) {
                norm += v * v;
            }
            if (Math.sqrt(norm) < 1e-10) {
                return wrap(q);
            }
            RealMatrix j = MatrixUtils.createRealMatrix(6, 6);
            double h = 1e-7;
            for (int k = 0; k < 6; k++) {
                double[] qh = q.clone();
                qh[k] += h;
                // The error changes by minus the motion, so the Jacobian is -(de/dq).
                double[] eh = poseError(target, qh);
                for (int row = 0; row < 6; row++) {
                    j.setEntry(row, k, (e[row] - eh[row]) / h);
                }
            }
            RealMatrix jjt = j.multiply(j.transpose()).add(MatrixUtils.createRealIdentityMatrix(6).scalarMultiply(lambda * lambda));
            RealVector step = j.transpose().operate(new LUDecomposition(jjt).getSolver().solve(MatrixUtils.createRealVector(e)));
            for (int k = 0; k < 6; k++) {
                q[k] += step.getEntry(k);
            }
        }
        double[] e = poseError(target, q);
        double norm = 0;
        for (double v : e) {
            norm += v * v;
        }
        return Math.sqrt(norm) < 1e-6 ? wrap(q) : null;
    }

    private static double[] wrap(double[] q) {
        for (int k = 0; k < q.length; k++) {
            q[k] = Math.atan2(Math.sin(q[k]), Math.cos(q[k]));
        }
        return q;
    }
}
