// Stand-in for the host's screen where the user sets a robot position.
package com.ur.polyscope.move.legacy;

import com.ur.swing.CardPanel;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A small dialog showing the robot's joints and tool pose: the user accepts them, or types new
 * joints or a new pose, and the robot moves there before the callback hears the result.
 */
@Singleton
public class PositionRequester {

    private final StandInRobot robot;
    /** Test hook: when true, the current position is accepted without the dialog. */
    private boolean acceptCurrentPosition;

    @Inject
    public PositionRequester(StandInRobot robot) {
        this.robot = robot;
    }

    public void setAcceptCurrentPosition(boolean acceptCurrentPosition) {
        this.acceptCurrentPosition = acceptCurrentPosition;
    }

    public void requestPosition(CardPanel cardPanel, MoveCallback callback) {
        // Without a display (or with the test hook set) the current position is accepted as it is.
        if (!GraphicsEnvironment.isHeadless() && !acceptCurrentPosition) {
            String jointsText = format(degrees(robot.getJoints()));
            String poseText = format(robot.getPose());
            JTextField jointsField = new JTextField(jointsText, 40);
            JTextField poseField = new JTextField(poseText, 40);
            JPanel panel = new JPanel(new GridLayout(4, 1));
            panel.add(new JLabel("Joints (degrees):"));
            panel.add(jointsField);
            panel.add(new JLabel("Tool pose x, y, z (m), rx, ry, rz (rad):"));
            panel.add(poseField);
            while (true) {
                int answer = JOptionPane.showConfirmDialog(cardPanel, panel, "Set robot position",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                if (answer != JOptionPane.OK_OPTION) {
                    callback.onCancel();
                    return;
                }
                String error = move(jointsText, jointsField.getText(), poseText, poseField.getText());
                if (error == null) {
                    break;
                }
                JOptionPane.showMessageDialog(cardPanel, error, "Set robot position", JOptionPane.ERROR_MESSAGE);
            }
        }
        callback.onOk(robot.getPose6d(), robot.getJointPositionVector(), robot.getTcpOffset());
    }

    /** Moves by the edited field, the pose taking precedence; returns an error text or null. */
    private String move(String oldJoints, String newJoints, String oldPose, String newPose) {
        try {
            if (!newPose.trim().equals(oldPose)) {
                if (!robot.moveToPose(parse(newPose))) {
                    return "The robot cannot reach that pose.";
                }
            } else if (!newJoints.trim().equals(oldJoints)) {
                double[] q = parse(newJoints);
                for (int i = 0; i < q.length; i++) {
                    q[i] = Math.toRadians(q[i]);
                }
                robot.moveTo(q);
            }
            return null;
        } catch (IllegalArgumentException e) {
            return "Six numbers separated by commas are needed.";
        }
    }

    private static double[] degrees(double[] radians) {
        double[] d = new double[radians.length];
        for (int i = 0; i < d.length; i++) {
            d[i] = Math.toDegrees(radians[i]);
        }
        return d;
    }

    private static String format(double[] values) {
        StringBuilder text = new StringBuilder();
        for (double v : values) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(String.format(Locale.ROOT, "%.4f", v));
        }
        return text.toString();
    }

    private static double[] parse(String text) {
        String[] parts = text.replace("p[", "").replace("[", "").replace("]", "").split(",");
        if (parts.length != 6) {
            throw new IllegalArgumentException("Six numbers expected");
        }
        double[] values = new double[6];
        for (int i = 0; i < 6; i++) {
            values[i] = Double.parseDouble(parts[i].trim());
        }
        return values;
    }
}
