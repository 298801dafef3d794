// Stand-in for the host application's view of a domain component.
package com.ur.polyscope.application;

import javax.swing.JComponent;

public interface ViewComponent {

    JComponent asComponent();

    void setModifyListener(ModifyListener modifyListener);

    void setDomain(DomainComponent domainComponent);

    interface ModifyListener {

        void onModified(DomainComponent domainComponent);
    }
}
