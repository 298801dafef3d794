package com.ur.polyscope.payload.common;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Time;
import com.ur.reference.Reference;

import java.util.Objects;

/**
 * Refers to an installation payload by name. It is resolved on every use, so it follows the
 * installation that is under way and is undefined while no payload has that name.
 */
public class PayloadReferenceComponent implements Reference<String, InstallationPayloadComponent>, DomainComponent {

    /**
     * Final: after the payload is renamed, this reference finds nothing, or whichever payload now
     * holds the old name.
     */
    private final String key;
    private final PayloadService payloadService;

    public PayloadReferenceComponent(String key, PayloadService payloadService) {
        this.key = key;
        this.payloadService = payloadService;
    }

    /**
     * The name of the referenced payload.
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * The installation payload with this name, or null when there is none.
     */
    public InstallationPayloadComponent dereference() {
        // Looked up on every call, so two calls can give different answers.
        return payloadService.getPayloadByName(key);
    }

    @Override
    public boolean isDefined() {
        return dereference() != null;
    }

    @Override
    public String asValue() {
        return key;
    }

    /**
     * Writes the referenced payload's script; nothing when the reference is undefined.
     */
    @Override
    public void writeScript(ScriptWriter scriptWriter) {
        writeScript(scriptWriter, null);
    }

    public void writeScript(ScriptWriter scriptWriter, Time transitionTime) {
        // Looks the payload up once and uses that result, so a payload removed after an isDefined
        // check writes nothing instead of failing.
        InstallationPayloadComponent payload = dereference();
        if (payload != null) {
            payload.writeScript(scriptWriter, transitionTime);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal by name alone; the payload service is not compared.
        return this == o || (o instanceof PayloadReferenceComponent && Objects.equals(key, ((PayloadReferenceComponent) o).key));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public String toString() {
        return key;
    }
}
