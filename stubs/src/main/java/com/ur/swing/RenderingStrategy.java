// Stand-in for the host application's rendering rule for list and combo-box items.
package com.ur.swing;

import javax.swing.Icon;

/**
 * How an item is shown: its text, its icon (or null), and whether it is drawn as an error.
 */
public interface RenderingStrategy {

    String getText(Object item);

    Icon getIcon(Object item);

    boolean hasError(Object item);
}
