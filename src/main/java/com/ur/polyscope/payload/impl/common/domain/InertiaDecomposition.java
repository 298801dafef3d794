package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.visualizer.utils.Pose6dTransformUtils;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * This class will break down a 3x3 inertia matrix to: rotation and principal moments of inertia elements
 */
public class InertiaDecomposition
{
    /**
     * Multiplying by this matrix flips the sign of the third column of U. That turns a reflection
     * (determinant -1) into a proper rotation.
     */
    private static final double[][] INVERSION_MATRIX_VALUES = {{1.0, 0.0, 0.0}, {0.0, 1.0, 0.0}, {0.0, 0.0, -1.0}};
    private static final RealMatrix INVERSION_REALMATRIX = MatrixUtils.createRealMatrix(INVERSION_MATRIX_VALUES);
    private static final Matrix3d ZERO_MATRIX = new Matrix3d();

    private final PayloadComponent payloadComponent;
    private final Vector3d rotation;
    private final double e1;
    private final double e2;
    private final double e3;

    private final double z;
    private final double y;
    private final double x;

    public InertiaDecomposition(final PayloadComponent payloadComponent)
    {
        this.payloadComponent = payloadComponent;

        // do the SVD
        final SingularValueDecomposition svd = new SingularValueDecomposition(matrix3dToRealMatrix(payloadComponent.getInertiaMatrix()));

        // check that we are not left-handed
        final LUDecomposition luDecomposition = new LUDecomposition(svd.getU());
        final RealMatrix rotationMatrix;

        // SVD can return a U with determinant -1. Without flipping a column here, the rotation
        // vector would be built from a reflection.
        if (luDecomposition.getDeterminant() < 0)
        {
            rotationMatrix = svd.getU().multiply(INVERSION_REALMATRIX);
        } else
        {
            rotationMatrix = svd.getU();
        }

        rotation = Pose6dTransformUtils.getRotationVector(realMatrixToMatrix3d(rotationMatrix));

        // Singular values come in descending order, so e1 >= e2 >= e3 >= 0. They match the
        // principal moments only when the inertia matrix is positive semidefinite.
        final double[] s = svd.getSingularValues();
        e1 = s[0];
        e2 = s[1];
        e3 = s[2];

        // Zero mass divides by zero here and yields Infinity or NaN for x, y and z. isValid only
        // accepts that case when the inertia matrix is exactly zero.
        final double m = payloadComponent.getMass().asDouble();
        // These are the semi-axes of a uniform solid ellipsoid with principal moments e1..e3, where
        // I = m(a²+b²)/5. Example: m=5 and e1=e2=e3=2 give z=√(0.5·(−2+2+2))=1, y=1, x=1.
        z = Math.sqrt(0.5 * ((-e3 / (m / 5)) + (e1 / (m / 5)) + (e2 / (m / 5))));
        // If the moments do not fit any ellipsoid, the argument goes negative and sqrt returns NaN.
        // NaN fails the >= 0 checks in isXYZValid.
        y = Math.sqrt((e1 / (m / 5)) - (z * z));
        x = Math.sqrt((e2 / (m / 5)) - (z * z));
    }

    /**
     * Builds a full decomposition, including the SVD, just to test validity.
     */
    public static boolean isValid(PayloadComponent payloadComponent) {
        return new InertiaDecomposition(payloadComponent).isValid();
    }

    private RealMatrix matrix3dToRealMatrix(Matrix3d inertiaMatrix) {
        double[][] result = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                result[i][j] = inertiaMatrix.getElement(i, j);
            }
        }
        return MatrixUtils.createRealMatrix(result);
    }

    private Matrix3d realMatrixToMatrix3d(final RealMatrix realMatrix) {
        final double[] result = new double[9];
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                result[(i * 3) + j] = realMatrix.getEntry(i, j);
            }
        }
        return new Matrix3d(result);
    }

    /**
     * The matrix must have either zero inertia or positive mass and valid inertia.
     *
     * Valid inertia means: the product of the principal moments is nonnegative, the rotation has no NaN
     * components, the xyz-coordinates are nonnegative and the diagonal elements are nonnegative.
     */
    public boolean isValid() {
        // A zero inertia matrix is accepted whatever the mass is. This lets a payload with no
        // inertia data skip every other check.
        return isZeroInertia() || isPositiveMassAndValidInertia();
    }

    private boolean isPositiveMassAndValidInertia() {
        return isEigenvalueValid() && isRotationValid() && isXYZValid() && isDiagonalsPositive() && !isZeroInertia();
    }

    private boolean isZeroInertia() {
        // Compares element by element for exact equality. A matrix with tiny nonzero rounding
        // entries is therefore not treated as zero inertia.
        return payloadComponent.getInertiaMatrix().equals(ZERO_MATRIX);
    }

    private boolean isEigenvalueValid() {
        // Singular values are never negative, so the product of the principal moments is taken as
        // the determinant of the symmetric inertia matrix.
        if (payloadComponent.getInertiaMatrix().determinant() >= 0.0d) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isRotationValid() {
        if (Double.isNaN(rotation.getX()) || Double.isNaN(rotation.getY()) || Double.isNaN(rotation.getZ())) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isXYZValid() {
        if (x >= 0.0d && y >= 0.0d && z >= 0.0d) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isDiagonalsPositive() {
        final Matrix3d inertia = payloadComponent.getInertiaMatrix();
        if (inertia.getM00() >= 0.0d && inertia.getM11() >= 0.0d && inertia.getM22() >= 0.0d) {
            return true;
        } else {
            return false;
        }
    }

    public Vector3d getRotation()
    {
        // Returns a copy, so callers cannot change the stored rotation.
        return new Vector3d(rotation);
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }
}
