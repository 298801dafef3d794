/*
 * Holds the shared name string addSetPayloadNode.
 */
package com.ur.polyscope.application.driver.payload.names;

public class AddSetPayloadNodeAction {
    public static final String ADD_SET_PAYLOAD_NODE = "addSetPayloadNode";
}
