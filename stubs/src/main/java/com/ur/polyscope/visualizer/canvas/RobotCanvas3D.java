// Stand-in for the host renderer's 3D robot view.
package com.ur.polyscope.visualizer.canvas;

import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.util.logging.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.Timer;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A Java 3D canvas drawing the robot as links between its joint frames, plus the dynamic elements
 * given to it. While entered, every frame runs the always-run tasks, updates the elements and
 * places the view (orbiting a viewed point at a distance).
 */
public class RobotCanvas3D {

    private static final int FRAME_MILLIS = 40;
    private static final BoundingSphere EVERYWHERE = new BoundingSphere(new Point3d(), 100.0);

    private final Canvas3D canvas;
    private final SimpleUniverse universe;
    private final BranchGroup root = new BranchGroup();
    private final Switch robotSwitch = new Switch(Switch.CHILD_ALL);
    private final TransformGroup[] links = new TransformGroup[6];
    private final TransformGroup[] joints = new TransformGroup[6];
    private BranchGroup dynamicGroup;
    private final List<VisualizerElement> elements = new CopyOnWriteArrayList<>();
    private final Set<VisualizerElement> failedElements = new HashSet<>();
    private final Set<Consumer<RobotCanvas3D>> alwaysRun = new CopyOnWriteArraySet<>();
    private final Timer timer;

    private final Point3d viewTarget = new Point3d(0, 0, 0.3);
    private double viewDistance = 2.0;
    private double azimuth = -2.4;
    private double elevation = 0.45;

    public RobotCanvas3D(Material robotMaterial, double[] initialJoints) {
        canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        canvas.setPreferredSize(new Dimension(300, 300));
        canvas.setMinimumSize(new Dimension(50, 50));
        universe = new SimpleUniverse(canvas);
        universe.getViewer().getView().setFrontClipDistance(0.01);
        universe.getViewer().getView().setBackClipDistance(50.0);

        root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        Background background = new Background(new Color3f(0.92f, 0.93f, 0.95f));
        background.setApplicationBounds(EVERYWHERE);
        root.addChild(background);
        AmbientLight ambient = new AmbientLight(new Color3f(0.45f, 0.45f, 0.45f));
        ambient.setInfluencingBounds(EVERYWHERE);
        root.addChild(ambient);
        DirectionalLight light = new DirectionalLight(new Color3f(0.9f, 0.9f, 0.9f), new Vector3f(-1f, -0.5f, -2f));
        light.setInfluencingBounds(EVERYWHERE);
        root.addChild(light);

        Appearance appearance = new Appearance();
        appearance.setMaterial(robotMaterial);
        BranchGroup robot = new BranchGroup();
        Transform3D baseTransform = new Transform3D();
        baseTransform.rotX(Math.PI / 2);
        baseTransform.setTranslation(new Vector3d(0, 0, 0.025));
        TransformGroup base = new TransformGroup(baseTransform);
        base.addChild(new Cylinder(0.08f, 0.05f, appearance));
        robot.addChild(base);
        for (int i = 0; i < 6; i++) {
            links[i] = movable(new Cylinder(0.035f, 1f, appearance));
            joints[i] = movable(new Sphere(0.045f, appearance));
            robot.addChild(links[i]);
            robot.addChild(joints[i]);
        }
        robotSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
        robotSwitch.addChild(robot);
        root.addChild(robotSwitch);
        setJoints(initialJoints);

        dynamicGroup = detachableGroup();
        root.addChild(dynamicGroup);
        universe.addBranchGraph(root);
        applyView();

        timer = new Timer(FRAME_MILLIS, e -> updateFrame());
    }

    private static TransformGroup movable(Node shape) {
        TransformGroup group = new TransformGroup();
        group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        group.addChild(shape);
        return group;
    }

    private static BranchGroup detachableGroup() {
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        return group;
    }

    public Component getComponent() {
        return canvas;
    }

    public void setDebugName(String name) {
        canvas.setName(name);
    }

    /** Whether the robot itself is drawn. */
    public void setRobotAttached(boolean attached) {
        robotSwitch.setWhichChild(attached ? Switch.CHILD_ALL : Switch.CHILD_NONE);
    }

    public void setVisible(boolean visible) {
        canvas.setVisible(visible);
    }

    /** Replaces the dynamic elements drawn with the robot. */
    public void showDynamicElements(List<? extends VisualizerElement> newElements) {
        BranchGroup group = detachableGroup();
        for (VisualizerElement element : newElements) {
            group.addChild(element.getElementNode());
        }
        dynamicGroup.detach();
        dynamicGroup = group;
        root.addChild(group);
        elements.clear();
        elements.addAll(newElements);
    }

    /** Adds a scene node, for instance a behaviour, to the canvas's scene. */
    public void addJ3DComponent(Node node) {
        BranchGroup group = new BranchGroup();
        group.addChild(node);
        root.addChild(group);
    }

    public void setJointAngleVector(JointPositionVector jointPositionVector) {
        setJoints(StandInRobot.toArray(jointPositionVector));
    }

    private void setJoints(double[] q) {
        Matrix4d[] frames = StandInRobot.frames(q);
        for (int i = 0; i < 6; i++) {
            Vector3d from = new Vector3d(frames[i].m03, frames[i].m13, frames[i].m23);
            Vector3d to = new Vector3d(frames[i + 1].m03, frames[i + 1].m13, frames[i + 1].m23);
            links[i].setTransform(segment(from, to));
            Transform3D joint = new Transform3D();
            joint.setTranslation(to);
            joints[i].setTransform(joint);
        }
    }

    /** Turns and stretches a unit cylinder along y into the segment between the two points. */
    private static Transform3D segment(Vector3d from, Vector3d to) {
        Vector3d direction = new Vector3d();
        direction.sub(to, from);
        double length = Math.max(direction.length(), 1e-4);
        Transform3D t = new Transform3D();
        if (direction.length() > 1e-9) {
            direction.normalize();
            Vector3d axis = new Vector3d();
            axis.cross(new Vector3d(0, 1, 0), direction);
            double angle = Math.acos(Math.max(-1, Math.min(1, direction.y)));
            if (axis.length() > 1e-9) {
                axis.normalize();
                t.setRotation(new AxisAngle4d(axis, angle));
            } else if (direction.y < 0) {
                t.rotX(Math.PI);
            }
        }
        Vector3d middle = new Vector3d();
        middle.interpolate(from, to, 0.5);
        t.setTranslation(middle);
        Transform3D stretch = new Transform3D();
        stretch.setScale(new Vector3d(1, length, 1));
        t.mul(stretch);
        return t;
    }

    public void enter() {
        applyView();
        timer.start();
    }

    public void exit() {
        timer.stop();
    }

    /** Runs the task on every frame while the canvas is entered; adding one twice runs it once. */
    public void alwaysRun(Consumer<RobotCanvas3D> task) {
        alwaysRun.add(task);
    }

    public void rotateView(double deltaAzimuth, double deltaElevation) {
        azimuth += deltaAzimuth;
        elevation = Math.max(-1.5, Math.min(1.5, elevation + deltaElevation));
        applyView();
    }

    public void setViewDistance(double distance) {
        viewDistance = distance;
    }

    public void setViewTarget(Point3d target) {
        viewTarget.set(target);
    }

    /** One frame: the always-run tasks, the elements' updates, then the view. */
    public void updateFrame() {
        if (!canvas.isShowing()) {
            return;
        }
        for (Consumer<RobotCanvas3D> task : alwaysRun) {
            task.accept(this);
        }
        for (VisualizerElement element : new ArrayList<>(elements)) {
            try {
                element.update();
            } catch (RuntimeException e) {
                // An element without data yet (no arm or payload received) is skipped; logged once.
                if (failedElements.add(element)) {
                    Log.warning("Visualizer element could not update", e);
                }
            }
        }
        applyView();
    }

    private void applyView() {
        Point3d eye = new Point3d(
                viewTarget.x + viewDistance * Math.cos(elevation) * Math.cos(azimuth),
                viewTarget.y + viewDistance * Math.cos(elevation) * Math.sin(azimuth),
                viewTarget.z + viewDistance * Math.sin(elevation));
        Transform3D view = new Transform3D();
        view.lookAt(eye, new Point3d(viewTarget), new Vector3d(0, 0, 1));
        view.invert();
        universe.getViewingPlatform().getViewPlatformTransform().setTransform(view);
    }
}
