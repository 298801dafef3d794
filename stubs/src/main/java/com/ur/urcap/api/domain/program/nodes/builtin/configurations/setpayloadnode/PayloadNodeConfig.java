// Stand-in for the host's plug-in API: the configuration of a Set payload node.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode;

public interface PayloadNodeConfig {

    enum ConfigType {
        PAYLOAD_SELECTION,
        CUSTOM_PARAMETERS
    }

    ConfigType getConfigType();
}
