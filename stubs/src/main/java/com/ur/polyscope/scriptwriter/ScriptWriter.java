// Stand-in for the host application's URScript text builder.
package com.ur.polyscope.scriptwriter;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

public class ScriptWriter {

    private static final String INDENT = "  ";

    private final StringBuilder script = new StringBuilder();
    private int level;

    /**
     * Starts a secondary program "sec name():"; the following lines belong to it until end().
     */
    public void defineSecondary(String name) {
        appendLine("sec " + name + "():");
        level++;
    }

    /**
     * Closes the innermost open block.
     */
    public void end() {
        if (level > 0) {
            level--;
        }
        appendLine("end");
    }

    /**
     * Writes the node's program label, "$ id "name"", that the controller reports while running.
     */
    public void writeProgramLabel(AbstractProgramNode node) {
        String name = node.getClass().getSimpleName().replace("\"", "");
        appendLine("$ " + node.getId() + " \"" + name + "\"");
    }

    /**
     * Appends one script line at the current indentation.
     */
    public void appendLine(String line) {
        for (int i = 0; i < level; i++) {
            script.append(INDENT);
        }
        script.append(line).append('\n');
    }

    public String generateScript() {
        return script.toString();
    }
}
