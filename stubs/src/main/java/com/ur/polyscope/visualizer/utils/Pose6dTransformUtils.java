// Stand-in for the host renderer's pose and transform helpers.
package com.ur.polyscope.visualizer.utils;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * A pose is a translation plus a rotation vector (axis times angle in radians).
 */
public final class Pose6dTransformUtils {

    private Pose6dTransformUtils() {
    }

    public static Transform3D getTransform3D(Pose6d pose) {
        double[] p = pose.toArray();
        return new Transform3D(getRotationMatrix(new Vector3d(p[3], p[4], p[5])), new Vector3d(p[0], p[1], p[2]), 1.0);
    }

    /**
     * The flange pose is the given pose with its current offset removed; the result is the flange
     * pose with the new offset applied.
     */
    public static Pose6d getPoseWithModifiedOffset(Pose6d pose, Pose6d currentOffset, Pose6d newOffset) {
        Transform3D offset = getTransform3D(currentOffset);
        offset.invert();
        Transform3D result = getTransform3D(pose);
        result.mul(offset);
        result.mul(getTransform3D(newOffset));

        Matrix3d rotation = new Matrix3d();
        Vector3d translation = new Vector3d();
        result.get(rotation, translation);
        return new Pose6d(translation, getRotationVector(rotation));
    }

    public static Matrix3d getRotationMatrix(Vector3d rotationVector) {
        double angle = rotationVector.length();
        Matrix3d m = new Matrix3d();
        if (angle < 1e-15) {
            m.setIdentity();
        } else {
            m.set(new AxisAngle4d(rotationVector.x / angle, rotationVector.y / angle, rotationVector.z / angle, angle));
        }
        return m;
    }

    /**
     * Rotation vector of a rotation matrix, with the angle in [0, pi]; NaN components when the
     * matrix holds NaN.
     */
    public static Vector3d getRotationVector(Matrix3d r) {
        double cos = Math.max(-1.0, Math.min(1.0, (r.m00 + r.m11 + r.m22 - 1.0) / 2.0));
        double angle = Math.acos(cos);
        Vector3d axis = new Vector3d(r.m21 - r.m12, r.m02 - r.m20, r.m10 - r.m01);
        if (angle < 1e-12) {
            return new Vector3d();
        }
        if (angle < Math.PI - 1e-6) {
            axis.scale(angle / (2.0 * Math.sin(angle)));
            return axis;
        }
        // Near a half turn: the symmetric part is cos*I + (1 - cos)*a*a^T, so take the column of
        // a*a^T with the largest diagonal.
        double k = 1.0 - cos;
        double[][] aat = {
            {(r.m00 - cos) / k, (r.m01 + r.m10) / (2 * k), (r.m02 + r.m20) / (2 * k)},
            {(r.m01 + r.m10) / (2 * k), (r.m11 - cos) / k, (r.m12 + r.m21) / (2 * k)},
            {(r.m02 + r.m20) / (2 * k), (r.m12 + r.m21) / (2 * k), (r.m22 - cos) / k}};
        int c = 0;
        for (int i = 1; i < 3; i++) {
            if (aat[i][i] > aat[c][c]) {
                c = i;
            }
        }
        Vector3d a = new Vector3d(aat[0][c], aat[1][c], aat[2][c]);
        a.normalize();
        if (a.dot(axis) < 0) {
            a.negate();
        }
        a.scale(angle);
        return a;
    }
}
