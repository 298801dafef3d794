/*
 * Base for payload node configs: keeps the ConfigType given by a subclass constructor in a final
 * field and returns it from getConfigType.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;

abstract public class PayloadNodeConfigImpl implements PayloadNodeConfig {
    private final PayloadNodeConfig.ConfigType type;

    public PayloadNodeConfigImpl(PayloadNodeConfig.ConfigType type)
    {
        this.type = type;
    }

    @Override
    public PayloadNodeConfig.ConfigType getConfigType() {
        return type;
    }
}
