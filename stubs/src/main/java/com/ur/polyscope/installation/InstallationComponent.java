// Stand-in for the host application's installation component extension point.
package com.ur.polyscope.installation;

import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * One part of an installation; an installation holds one instance of each extension.
 */
public interface InstallationComponent {

    default boolean canGenerateScriptCode() {
        return false;
    }

    /** Writes this component's part of the program preamble. */
    default void generatePreambleScript(ScriptWriter scriptWriter, ScriptGeneratorLookup scriptGeneratorLookup) {
    }
}
