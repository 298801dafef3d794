/*
 * Checks how a payload is drawn as a box: its size comes from an InertiaDecomposition of the
 * inertia matrix, and its pose from the flange pose plus the CoG and principal axes. One test
 * selects a payload on the payload screen and reads the canvas's private visualizer element
 * through reflection. Another sends a rotated payload to the controller and compares the active
 * element's transform with forward kinematics at two arm poses. A third tests the decomposition
 * directly, including the inertia matrices it must reject. The helpers build rotations from
 * rotation vectors and search Swing trees and Java 3D scene graphs.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import static com.ur.polyscope.application.driver.payload.names.PayloadsListCreator.AVAILABLE_PAYLOADS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.sun.j3d.utils.geometry.Box;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.impl.installation.InstallationPayloadConfigurationTab;
import com.ur.polyscope.payload.impl.robotstate.ControllerSender;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.FlipManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class PayloadVisualizationTest {

    /** Principal moments of a 5 kg payload whose decomposition extents are x 0.05, y 0.1, z 0.2 m. */
    private static final Matrix3d PRINCIPAL = new Matrix3d(0.05, 0, 0, 0, 0.0425, 0, 0, 0, 0.0125);
    private static final Weight MASS = Weight.from(5.0, Weight.Unit.SI);
    private static final Vector3d COG = new Vector3d(0.02, -0.01, 0.1);

    @Test
    void selectingAPayloadOnThePayloadScreenSizesItsBox() throws Exception {
        Injector injector = HostMain.start();
        PayloadSettings settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
        // Added as the default, so the payload screen has a "Tool" entry to select.
        settings.addPayload("Tool", new PayloadComponent(MASS, COG, PRINCIPAL, true), InstallationPayloadComponent.UNKNOWN, true);
        // A visible frame gives the flip manager a real container to show the tab in; it is
        // disposed in finally even when an assertion fails.
        JFrame frame = new JFrame();
        JPanel screen = new JPanel();
        frame.add(screen);
        frame.setVisible(true);
        try {
            FlipManager flipManager = injector.getInstance(FlipManager.class);
            // Container setup and the tab switch run on the Swing event thread, as does the
            // selection below.
            SwingUtilities.invokeAndWait(() -> {
                flipManager.setContainer(screen);
                flipManager.switchTo(InstallationPayloadConfigurationTab.class, null);
            });
            Container tab = flipManager.getCurrentCard();
            SwingUtilities.invokeAndWait(() ->
                ((JComboBox<?>) find(tab, AVAILABLE_PAYLOADS, JComboBox.class)).setSelectedItem(settings.getPayloadByName("Tool")));

            // The canvas keeps its element in a private field, so it is read through reflection.
            Object element = field(find(tab, null, Payload3DCanvas.class), "payloadVisualizerElement");
            // Half-extents 0.025, 0.05, 0.1 are half the decomposition extents 0.05, 0.1, 0.2.
            assertHalfExtents((Box) field(element, "box"), 0.025, 0.05, 0.1);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void theActivePayloadElementSitsAtTheCogOnTheFlangeAndFollowsTheArm() throws Exception {
        Injector injector = HostMain.start();
        StandInRobot robot = injector.getInstance(StandInRobot.class);
        ActivePayloadVisualizerElement element = injector.getInstance(ActivePayloadVisualizerElement.class);
        // Read once before the loop; it is read again after the updates to check that it still
        // holds a box of the same size.
        Group node = (Group) element.getElementNode();
        // The principal inertia is rotated, so the element must recover the rotation to orient the
        // box.
        PayloadComponent payload = new PayloadComponent(MASS, COG, rotated(PRINCIPAL, new Vector3d(0.3, -0.5, 0.8)), true);
        // The payload reaches the element only through the controller, not through the
        // installation settings.
        injector.getInstance(ControllerSender.class).sendSetToolPayload(payload);

        // Two unrelated arm poses show the transform follows the arm rather than matching once by
        // chance.
        for (double[] q : new double[][] {{0, -1.2, -1.5, -1.0, 1.5, 0.4}, {0.7, -1.6, -1.1, -0.3, 0.9, -1.2}}) {
            robot.moveTo(q);
            element.update();

            assertHalfExtents(find(node, Box.class), 0.025, 0.05, 0.1);
            // Flange pose times a local transform that rotates onto the principal axes and
            // translates to the CoG.
            Matrix4d expected = StandInRobot.forwardKinematics(q);
            expected.mul(new Matrix4d(rotation(new InertiaDecomposition(payload).getRotation()), COG, 1.0));
            Transform3D actual = new Transform3D();
            find(node, TransformGroup.class).getTransform(actual);
            Matrix4d m = new Matrix4d();
            actual.get(m);
            assertTrue(expected.epsilonEquals(m, 1e-6), m + " expected " + expected);
        }
        // Reading the element node again after updates must still give a box of the same size.
        Group again = (Group) element.getElementNode();
        assertHalfExtents(find(again, Box.class), 0.025, 0.05, 0.1);
    }

    @Test
    void decompositionOfARotatedInertiaMatrixFindsItsPrincipalAxesAndTheInvalidOnesAreRefused() {
        Matrix3d inertia = rotated(PRINCIPAL, new Vector3d(0.3, -0.5, 0.8));
        InertiaDecomposition decomposition = new InertiaDecomposition(new PayloadComponent(MASS, COG, inertia));
        assertTrue(decomposition.isValid());
        // The extents come back sorted as built: x 0.05, y 0.1, z 0.2, within 1e-9.
        assertEquals(0.05, decomposition.getX(), 1e-9);
        assertEquals(0.1, decomposition.getY(), 1e-9);
        assertEquals(0.2, decomposition.getZ(), 1e-9);
        // The box's axes are the principal axes: R^T I R is the diagonal of the moments.
        Matrix3d r = rotation(decomposition.getRotation());
        // Computes Rᵀ·I·R; since the inertia was built as R0·P·R0ᵀ, this gives P back only if the
        // found rotation lines the box axes up with R0.
        Matrix3d principal = new Matrix3d(r);
        principal.transpose();
        principal.mul(inertia);
        principal.mul(r);
        assertTrue(PRINCIPAL.epsilonEquals(principal, 1e-12), principal.toString());

        // Zero mass with zero inertia is a valid, empty payload.
        assertTrue(InertiaDecomposition.isValid(new PayloadComponent(Weight.ZERO, COG, new Matrix3d())));
        // Moments that no ellipsoid has (one larger than the other two together), a negative
        // diagonal, a negative moment behind positive diagonals, and inertia without mass are
        // refused.
        assertFalse(InertiaDecomposition.isValid(new PayloadComponent(MASS, COG, new Matrix3d(0.05, 0, 0, 0, 0.01, 0, 0, 0, 0.01))));
        // A negative diagonal entry is refused outright.
        assertFalse(InertiaDecomposition.isValid(new PayloadComponent(MASS, COG, new Matrix3d(-0.05, 0, 0, 0, 0.0425, 0, 0, 0, 0.0125))));
        // Here the diagonal of the rotated matrix can be positive while one principal moment is
        // -0.0125, so the check must work on the moments, not just the diagonal.
        assertFalse(InertiaDecomposition.isValid(new PayloadComponent(MASS, COG,
                rotated(new Matrix3d(0.05, 0, 0, 0, 0.0425, 0, 0, 0, -0.0125), new Vector3d(0.3, -0.5, 0.8)))));
        assertFalse(InertiaDecomposition.isValid(new PayloadComponent(Weight.ZERO, COG, PRINCIPAL)));
    }

    /**
     * Treats the vector as a rotation vector: its direction is the axis and its length the angle,
     * e.g. (0.3, -0.5, 0.8) turns about 0.990 rad.
     */
    private static Matrix3d rotation(Vector3d rotationVector) {
        Matrix3d m = new Matrix3d();
        m.set(new AxisAngle4d(rotationVector, rotationVector.length()));
        return m;
    }

    /** R I R^T for the rotation vector. */
    private static Matrix3d rotated(Matrix3d inertia, Vector3d rotationVector) {
        Matrix3d r = rotation(rotationVector);
        Matrix3d result = new Matrix3d(r);
        result.mul(inertia);
        r.transpose();
        result.mul(r);
        return result;
    }

    /**
     * Java 3D Box dimensions are half-lengths, which is why callers pass half of the decomposition
     * extents.
     */
    private static void assertHalfExtents(Box box, double x, double y, double z) {
        assertEquals(x, box.getXdimension(), 1e-6);
        assertEquals(y, box.getYdimension(), 1e-6);
        assertEquals(z, box.getZdimension(), 1e-6);
    }

    /**
     * getDeclaredField only sees fields declared on the runtime class itself, so a field inherited
     * from a superclass fails with NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * A null name matches any name; a component is checked before its children, giving a
     * depth-first first match.
     */
    private static Component find(Container container, String name, Class<?> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
                return c;
            }
            Component found = c instanceof Container ? find((Container) c, name, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** In a scene graph that is not live; the newest child first. */
    private static <T> T find(Node node, Class<T> type) {
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        if (node instanceof Group && !(node instanceof Box)) {
            for (int i = ((Group) node).numChildren() - 1; i >= 0; i--) {
                T found = find(((Group) node).getChild(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
