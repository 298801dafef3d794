// Stand-in for the host's streamed arm model: joint positions, tool pose and active TCP offset.
package com.ur.monitor.model;

import com.ur.monitor.StreamedModel;

public final class Arm implements StreamedModel {

    private final JointPositionVector actualJointsPosition;
    private final Tool tool;

    /**
     * toolPose is the tool (TCP) pose in base coordinates; tcpOffset is the active TCP offset
     * from the tool flange.
     */
    public Arm(JointPositionVector actualJointsPosition, Pose6d toolPose, Pose6d tcpOffset) {
        this.actualJointsPosition = actualJointsPosition;
        this.tool = new Tool(new CartesianInfo(toolPose, tcpOffset));
    }

    public JointPositionVector getActualJointsPosition() {
        return actualJointsPosition;
    }

    public Tool getTool() {
        return tool;
    }

    public static final class Tool {
        private final CartesianInfo cartesianInfo;

        Tool(CartesianInfo cartesianInfo) {
            this.cartesianInfo = cartesianInfo;
        }

        public CartesianInfo getCartesianInfo() {
            return cartesianInfo;
        }
    }

    public static final class CartesianInfo {
        private final Pose6d tool;
        private final Pose6d tcpOffset;

        CartesianInfo(Pose6d tool, Pose6d tcpOffset) {
            this.tool = tool;
            this.tcpOffset = tcpOffset;
        }

        public Pose6d getTool() {
            return tool;
        }

        public Pose6d getTcpOffset() {
            return tcpOffset;
        }
    }
}
