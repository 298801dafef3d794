// Stand-in for the host application's list cell renderer extension point.
package com.ur.swing.renderers;

import javax.swing.JLabel;
import javax.swing.JList;

/** Renders list elements of one type; the host picks the renderer whose supportsType accepts the element. */
@SuppressWarnings("rawtypes")
public interface ElementCellRenderer<T> {

    boolean supportsType(Object element);

    void renderElement(JLabel label, JList list, T value);

    boolean hasError(T element);
}
