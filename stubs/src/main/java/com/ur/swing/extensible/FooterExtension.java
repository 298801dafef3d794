// Stand-in for the host application's footer extension point.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface FooterExtension {

    JComponent createFooter();
}
