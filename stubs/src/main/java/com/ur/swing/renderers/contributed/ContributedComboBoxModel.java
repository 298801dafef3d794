// Stand-in for the host application's combo box model with contributor headings.
package com.ur.swing.renderers.contributed;

import javax.swing.DefaultComboBoxModel;

/** A combo box model whose ContributedHeading rows can be listed but never selected. */
@SuppressWarnings("rawtypes")
public class ContributedComboBoxModel extends DefaultComboBoxModel {

    @Override
    public void setSelectedItem(Object item) {
        if (!(item instanceof ContributedHeading)) {
            super.setSelectedItem(item);
        }
    }
}
