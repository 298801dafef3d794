// Stand-in for the host's plug-in API: read access to the installation's payloads.
package com.ur.urcap.api.domain.payload;

import java.util.Collection;

public interface PayloadModel {

    Collection<Payload> getPayloads();
}
