/*
 * Supplies the naming service with the payloads of the current installation and with the names
 * they may not take. Entities come from the PayloadSettings found through the lookup, and the only
 * reserved name is the localized custom-payload text.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.util.Optional;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

public class NamedPayloadSource implements NamedEntitySource {

    private final InstallationComponentLookup lookup;
    private final TextResource textResource;

    @Inject
    public NamedPayloadSource(InstallationComponentLookup lookup, TextResource textResource) {
        this.lookup = lookup;
        this.textResource = textResource;
    }

    @Override
    public Collection<? extends NamedEntity> getNamedEntities() {
        Optional<PayloadSettings> payloadSettings = this.lookup.get(PayloadSettings.class);
        // When the current installation has no PayloadSettings, an empty list is returned instead
        // of failing.
        if (payloadSettings.isPresent()) {
            return payloadSettings.get().getAllPayloads();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public Collection<? extends String> reservedNames() {
        // A new set is built on each call and holds just the custom-payload text, so callers may
        // change it without touching this source.
        HashSet<String> reservedNames = new HashSet<>();
        reservedNames.add(textResource.customPayload());
        return reservedNames;
    }
}
