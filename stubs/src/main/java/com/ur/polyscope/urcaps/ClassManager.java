// Stand-in for the host's lookup of which class called into a plug-in API model.
package com.ur.polyscope.urcaps;

import java.lang.StackWalker.StackFrame;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Singleton;

@Singleton
public class ClassManager {

    /**
     * Returns the class whose code called into calledClass: the frame just outside the outermost
     * frame of calledClass (its own nested and closure classes count as part of it).
     */
    public Class<?> getCallingClass(Class<?> calledClass) {
        List<Class<?>> classes = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.map(StackFrame::getDeclaringClass).collect(Collectors.toList()));
        int outermost = -1;
        for (int i = 0; i < classes.size(); i++) {
            if (belongsTo(classes.get(i), calledClass)) {
                outermost = i;
            }
        }
        if (outermost < 0 || outermost + 1 >= classes.size()) {
            return calledClass;
        }
        return classes.get(outermost + 1);
    }

    private static boolean belongsTo(Class<?> frameClass, Class<?> calledClass) {
        return calledClass.isAssignableFrom(frameClass) || frameClass.getName().startsWith(calledClass.getName() + "$");
    }
}
