/*
 * Holds the names of the payload list's actions. The screen test presses buttons by these same
 * strings, such as addPayload and removePayload.
 */
package com.ur.polyscope.application.driver.payload.names;

public class InstallationPayloadsListView {
    public static final String ADD_PAYLOAD = "addPayload";
    public static final String REMOVE_PAYLOAD = "removePayload";
    public static final String RENAME_PAYLOAD = "renamePayload";
    public static final String APPLY_SELECTED_PAYLOAD = "applySelectedPayload";
    public static final String SET_ACTIVE_PAYLOAD = "setActivePayload";
}
