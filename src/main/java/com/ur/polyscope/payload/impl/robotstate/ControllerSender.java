/*
 * Builds a script that defines a secondary program named set_payload, lets the given component
 * write its body, and sends it to the controller. A warning is logged if the run reports failure.
 * Writer is the callback shape that DomainComponent::writeScript is adapted to.
 */
package com.ur.polyscope.payload.impl.robotstate;

import com.google.inject.Inject;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.util.logging.Log;

public class ControllerSender {

    private ControllerInterface controllerInterface;

    @Inject
    public ControllerSender(ControllerInterface controllerInterface) {
        this.controllerInterface = controllerInterface;
    }

    public void sendSetToolPayload(DomainComponent payloadComponent) {
        // The method reference is adapted to Writer. generate opens the set_payload definition
        // before calling it and closes it after, so the component's output lands inside that
        // definition.
        ScriptWriter scriptWriter = new SetPayloadScript().generate(payloadComponent::writeScript);
        if (!controllerInterface.runScript(scriptWriter.generateScript())) {
            Log.warning("Can't set active payload. Controller command failed.");
        }
    }

    /**
     * Each instance owns its own new ScriptWriter, and sendSetToolPayload creates one per call, so
     * scripts from separate calls never share a writer.
     */
    private static class SetPayloadScript {
        private ScriptWriter writer;

        private SetPayloadScript() {
            writer = new ScriptWriter();
        }

        ScriptWriter generate(Writer function) {
            writer.defineSecondary("set_payload");
            function.write(writer);
            writer.end();

            return writer;
        }
    }

    interface Writer {
        void write(ScriptWriter scriptWriter);
    }
}
