// Stand-in for the host's link between a plug-in API program node and the real program node behind it.
package com.ur.polyscope.urcaps.programnodes;

public interface ProgramNodeProxy<T> {

    T getRealProgramNode();

    void setRealProgramNode(T node);

    T createRealNode();
}
