// Stand-in for the host's controller connection.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.util.logging.Log;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Runs scripts on the stand-in controller. A script that sets the payload changes the controller's
 * active payload, which is then reported to every robot-state consumer as an ACTIVE_PAYLOAD package.
 */
@Singleton
public class ControllerInterface {

    private static final Pattern PAYLOAD_CALL =
            Pattern.compile("\\b(set_target_payload|set_payload_mass|set_payload_cog|set_payload)\\s*\\(");

    private final StandInRobot robot;
    private final RobotState robotState;
    private final Provider<Set<RobotStatePackageConsumer>> consumers;

    @Inject
    public ControllerInterface(StandInRobot robot, RobotState robotState, Provider<Set<RobotStatePackageConsumer>> consumers) {
        this.robot = robot;
        this.robotState = robotState;
        this.consumers = consumers;
    }

    /**
     * Called by the start once the consumers exist: initializes them with the robot state and
     * reports the initial active payload.
     */
    public void connect() {
        for (RobotStatePackageConsumer consumer : consumers.get()) {
            consumer.initialize(robotState);
        }
        reportActivePayload();
    }

    public boolean runScript(String script) {
        System.out.println(script);
        double[] payload = robot.getActivePayload();
        if (applyPayloadCalls(script, payload)) {
            robot.setActivePayload(payload);
            reportActivePayload();
        }
        return true;
    }

    /**
     * Applies every payload call with literal arguments: mass, then [x, y, z] CoG, then optionally
     * [Ixx, Iyy, Izz, Ixy, Ixz, Iyz]; without inertia the payload is a point mass.
     */
    private static boolean applyPayloadCalls(String script, double[] payload) {
        boolean changed = false;
        Matcher matcher = PAYLOAD_CALL.matcher(script);
        while (matcher.find()) {
            List<String> args = arguments(script, matcher.end());
            try {
                switch (matcher.group(1)) {
                    case "set_payload_mass":
                        payload[0] = Double.parseDouble(args.get(0));
                        changed = true;
                        break;
                    case "set_payload_cog":
                        System.arraycopy(list(args.get(0), 3), 0, payload, 1, 3);
                        changed = true;
                        break;
                    default:
                        if (args.isEmpty() || args.get(0).isEmpty()) {
                            break;
                        }
                        double mass = Double.parseDouble(args.get(0));
                        double[] cog = args.size() > 1 ? list(args.get(1), 3) : new double[3];
                        double[] inertia = args.size() > 2 && args.get(2).startsWith("[") ? list(args.get(2), 6) : new double[6];
                        payload[0] = mass;
                        System.arraycopy(cog, 0, payload, 1, 3);
                        System.arraycopy(inertia, 0, payload, 4, 6);
                        changed = true;
                        break;
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                // Not literal values (a variable or a definition): nothing the stand-in can apply.
            }
        }
        return changed;
    }

    /** Top-level comma-separated arguments from just after "(" to the matching ")". */
    private static List<String> arguments(String script, int start) {
        List<String> args = new ArrayList<>();
        int depth = 0;
        StringBuilder current = new StringBuilder();
        for (int i = start; i < script.length(); i++) {
            char c = script.charAt(i);
            if ((c == ')' || c == ',') && depth == 0) {
                args.add(current.toString().trim());
                current.setLength(0);
                if (c == ')') {
                    break;
                }
                continue;
            }
            if (c == '(' || c == '[') {
                depth++;
            } else if (c == ')' || c == ']') {
                depth--;
            }
            current.append(c);
        }
        return args;
    }

    private static double[] list(String text, int size) {
        if (!text.startsWith("[") || !text.endsWith("]")) {
            throw new IllegalArgumentException("Not a list: " + text);
        }
        String[] parts = text.substring(1, text.length() - 1).split(",");
        if (parts.length != size) {
            throw new IllegalArgumentException("Expected " + size + " values: " + text);
        }
        double[] values = new double[size];
        for (int i = 0; i < size; i++) {
            values[i] = Double.parseDouble(parts[i].trim());
        }
        return values;
    }

    private void reportActivePayload() {
        byte[] message;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (double value : robot.getActivePayload()) {
                out.writeDouble(value);
            }
            out.flush();
            message = bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (RobotStatePackageConsumer consumer : consumers.get()) {
            if (consumer.getPackageType() == RobotStatePackageType.ACTIVE_PAYLOAD) {
                try {
                    consumer.consume(new DataInputStream(new ByteArrayInputStream(message)), message.length);
                } catch (IOException e) {
                    Log.warning("Robot state package could not be read", e);
                }
            }
        }
    }
}
