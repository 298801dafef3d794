/*
 * Shows the payload's center of gravity in a Java 3D scene as a small sphere inside a
 * half-transparent box, and moves both with the robot tool. getElementNode builds the tree: an
 * outer branch group, a writable transform group, then a sphere group holding the sphere and a
 * detachable box group. setBoxDimensions stores the CoG offset and swaps the box group once that
 * tree exists. update reads the current arm and writes the tool pose, shifted by that offset, into
 * the transform group, so it needs getElementNode to have run first.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Sphere;
import com.ur.lang.react.Recipe;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.polyscope.visualizer.element.VisualizerElementType;
import com.ur.polyscope.visualizer.utils.MaterialDB;
import com.ur.polyscope.visualizer.utils.Pose6dTransformUtils;

import javax.inject.Provider;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Vector3d;

public class PayloadVisualizerElement implements VisualizerElement {

    private BranchGroup branchGroup;
    private BranchGroup subBranchGroup;
    /**
     * Parent of the sphere and the box group; it allows child writes and extension so a
     * replacement box group can be added while the scene is live.
     */
    private BranchGroup sphereBranchGroup;
    private BranchGroup boxSubBranchGroup;
    private TransformGroup transformGroup;
    private Box box;

    private final Provider<Arm> armProvider;
    /**
     * CoG offset from the TCP, both zero until setBoxDimensions gets a payload; update turns them
     * into a pose on every call.
     */
    private Vector3d rotation = new Vector3d();
    private Vector3d position = new Vector3d();

    public PayloadVisualizerElement(Recipe<Arm> armRecipe) {
        armProvider = armRecipe.lastProvider();
    }

    @Override
    public VisualizerElementType getElementType() {
        return VisualizerElementType.PAYLOAD_COG;
    }

    @Override
    public Node getElementNode() {
        // Each call replaces every group field, so update and setBoxDimensions then act only on
        // the newest tree.
        branchGroup = new BranchGroup();
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        subBranchGroup = new BranchGroup();
        createVisualization();
        return branchGroup;
    }

    public Node getVisualizerNode() {
        sphereBranchGroup = new BranchGroup();
        sphereBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        sphereBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

        boxSubBranchGroup = new BranchGroup();
        boxSubBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        boxSubBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);

        // Starts with a zero-size box, which is the same state as a null payload, or with a new box
        // of the size that setBoxDimensions last gave.
        box = box == null ? new Box(0, 0, 0, createBoxAppearance())
                : new Box(box.getXdimension(), box.getYdimension(), box.getZdimension(), createBoxAppearance());
        Node sphere = new Sphere(0.01f, createBoxAppearance());
        boxSubBranchGroup.addChild(box);

        sphereBranchGroup.addChild(boxSubBranchGroup);
        sphereBranchGroup.addChild(sphere);

        return sphereBranchGroup;
    }

    private void createVisualization() {
        transformGroup = new TransformGroup();
        transformGroup.addChild(getVisualizerNode());
        // Java 3D rejects setTransform on a live node without this capability, and update relies
        // on that call.
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        transformGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        subBranchGroup.addChild(transformGroup);
        branchGroup.addChild(subBranchGroup);
    }

    @Override
    public void update() {
        Pose6d cogPose = getCoGPosition(armProvider.get());

        transformGroup.setTransform(Pose6dTransformUtils.getTransform3D(cogPose));
    }

    private Pose6d getCoGPosition(Arm arm) {
        Pose6d toolPose = arm.getTool().getCartesianInfo().getTool();
        Pose6d activeTcpOffset = arm.getTool().getCartesianInfo().getTcpOffset();
        Pose6d selectedCoGOffset = new Pose6d(position, rotation);

        return Pose6dTransformUtils.getPoseWithModifiedOffset(toolPose, activeTcpOffset, selectedCoGOffset);
    }

    public void setBoxDimensions(PayloadComponent payload) {
        if (payload == null) {
            rotation = new Vector3d();
            position = new Vector3d();
            box = new Box(0, 0, 0, createBoxAppearance());
        } else {
            InertiaDecomposition inertiaDecomposition = new InertiaDecomposition(payload);
            rotation = inertiaDecomposition.getRotation();
            position = payload.getCenterOfGravity();
            // Java 3D Box takes half-extents, so dividing by 2 makes the full edge equal the
            // decomposition value, and abs keeps the extents positive: an X of -0.2 gives 0.1,
            // which makes a box 0.2 wide.
            box = new Box( (float) Math.abs(inertiaDecomposition.getX() / 2),
                           (float) Math.abs(inertiaDecomposition.getY() / 2),
                           (float) Math.abs(inertiaDecomposition.getZ() / 2), createBoxAppearance());
        }

        // Both groups are null until getVisualizerNode runs; until then only the fields change,
        // and the box size is read back when the tree is built.
        if (boxSubBranchGroup != null && sphereBranchGroup != null) {
            // Java 3D only lets BranchGroups be added to a live group, so the box goes in under a
            // fresh BranchGroup after the old one is detached.
            boxSubBranchGroup.detach();
            boxSubBranchGroup = new BranchGroup();
            boxSubBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
            boxSubBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
            boxSubBranchGroup.addChild(box);
            sphereBranchGroup.addChild(boxSubBranchGroup);
        }
    }

    private Appearance createBoxAppearance() {
        Appearance boxAppearance = new Appearance();
        boxAppearance.setMaterial(MaterialDB.get(MaterialDB.MaterialID.BLACK_RUBBER));

        TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
        transparencyAttributes.setTransparency(0.5f);
        transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
        boxAppearance.setTransparencyAttributes(transparencyAttributes);

        return boxAppearance;
    }
}
