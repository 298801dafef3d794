package com.ur.polyscope.payload.common;

import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * Something that writes the script setting a payload.
 */
public interface PayloadScriptGenerator {
    void generatePayloadScript(ScriptWriter scriptWriter);
}
