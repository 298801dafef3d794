// Stand-in for the host application's domain value shown and edited by view components.
package com.ur.polyscope.application;

import com.ur.polyscope.scriptwriter.ScriptWriter;

public interface DomainComponent {

    boolean isDefined();

    /**
     * The value as text for display.
     */
    String asValue();

    void writeScript(ScriptWriter scriptWriter);
}
