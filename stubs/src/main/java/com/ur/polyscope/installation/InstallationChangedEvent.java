// Stand-in for the host application's marker for methods that change the installation.
package com.ur.polyscope.installation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method after which the installation counts as modified. Nothing is woven here: the
 * InstallationManager fires installationModified() when it hears the resulting change events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InstallationChangedEvent {
}
