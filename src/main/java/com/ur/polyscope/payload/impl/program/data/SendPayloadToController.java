/*
 * Sends a set-payload node to the robot controller by wrapping the node's own script code in a
 * secondary program named set_payload and running it through the controller interface. A failed
 * run is only logged as a warning, and the caller gets no result back.
 */
package com.ur.polyscope.payload.impl.program.data;

import com.google.inject.Inject;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.payload.impl.program.domain.SendPayload;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.util.logging.Log;

public class SendPayloadToController implements SendPayload
{
    private ControllerInterface controllerInterface;

    @Inject
    public SendPayloadToController(ControllerInterface controllerInterface)
    {
        this.controllerInterface = controllerInterface;
    }

    @Override
    public void sendSetToolPayload(SetPayloadNode payloadNode)
    {
        // The method reference lets the node write its own commands between the define and end
        // lines that SetPayloadScript adds.
        final ScriptWriter scriptWriter = new SetPayloadScript().generate(payloadNode::generateScriptCode);

        if (!controllerInterface.runScript(scriptWriter.generateScript()))
            Log.warning("Can't set active payload. Controller command failed.");
    }

    /**
     * A new instance is created on every send, so each script starts from an empty ScriptWriter.
     */
    private static class SetPayloadScript
    {
        private ScriptWriter writer = new ScriptWriter();

        ScriptWriter generate(SendPayloadToController.Writer function)
        {
            // The definition must be opened before the node writes and closed after it, so the
            // node's code sits inside the secondary program.
            writer.defineSecondary("set_payload");
            function.write(writer);
            writer.end();

            return writer;
        }
    }

    interface Writer
    {
        void write(ScriptWriter writer);
    }
}
