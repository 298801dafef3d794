// Stand-in for the host application's lookup of script generators, passed to preamble generation.
package com.ur.polyscope.scriptwriter;

import javax.inject.Singleton;

@Singleton
public class ScriptGeneratorLookup {
}
