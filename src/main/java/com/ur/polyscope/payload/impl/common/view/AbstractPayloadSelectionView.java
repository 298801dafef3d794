/*
 * Base view for a payload picker: a combo box whose model, name, selection lookup and domain
 * update come from subclasses, and whose selection changes are forwarded to a modify listener. The
 * constructor builds and styles the box, then attaches the single action listener. setDomain
 * detaches that listener around the subclass update, so changes made in code to the box are not
 * reported back as user edits.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.internal.InstallationPayloadRenderer;
import com.ur.polyscope.payload.impl.common.internal.PayloadComboBoxContentHandler;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.util.logging.Log;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public abstract class AbstractPayloadSelectionView implements ViewComponent {
    protected final PayloadService payloadService;
    protected final TextResource textResource;
    protected final PayloadComboBoxContentHandler payloadComboBoxContentHandler;
    protected JComboBox payloadListComboBox;
    protected PayloadComponent payloadComponent;

    private ModifyListener modifyListener;
    /**
     * One shared instance, so removeActionListener finds the exact listener that
     * addActionListeners attached.
     */
    private ActionListener comboBoxActionListener = new ComboBoxActionListener();

    protected AbstractPayloadSelectionView(PayloadService payloadService, ViewContext viewContext) {
        this.payloadService = payloadService;
        this.textResource = viewContext.getTextResource(TextResource.class);

        payloadComboBoxContentHandler = new PayloadComboBoxContentHandler(viewContext.getTextResource(TextResource.class));

        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        InstallationPayloadRenderer installationPayloadRenderer = new InstallationPayloadRenderer(payloadService, textResource);

        payloadListComboBox = widgetFactory.createComboBox();
        // getComboBoxName and getComboBoxModel are called from this constructor, before any
        // subclass constructor body runs, so subclass implementations cannot rely on their own
        // instance fields being set yet.
        payloadListComboBox.setName(getComboBoxName());
        payloadListComboBox.setPreferredSize(new Dimension(80, 32));
        payloadListComboBox.setRenderer(new ContributedComboBoxRenderer(installationPayloadRenderer));
        payloadListComboBox.setModel(getComboBoxModel());
        // The popup listener gets the same renderer and a width of 500; the closed box keeps its
        // 80x32 preferred size.
        payloadListComboBox.addPopupMenuListener(new WideDropDownRenderer(installationPayloadRenderer, 500));

        addActionListeners();
    }

    protected abstract ComboBoxModel getComboBoxModel();

    protected abstract DomainComponent getSelectedItem();

    protected abstract String getComboBoxName();

    protected abstract void performSetDomain(DomainComponent domain);

    @Override
    public final void setDomain(DomainComponent domain) {
        removeActionListeners();

        performSetDomain(domain);

        addActionListeners();
    }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public JComponent asComponent() {
        return payloadListComboBox;
    }

    private void addActionListeners() {
        payloadListComboBox.addActionListener(comboBoxActionListener);
    }

    private void removeActionListeners() {
        payloadListComboBox.removeActionListener(comboBoxActionListener);
    }

    private class ComboBoxActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // With no listener set, a selection change is only logged as a warning and otherwise
            // dropped.
            if (modifyListener != null) {
                modifyListener.onModified(getSelectedItem());
            } else {
                Log.warning("No listener when value has changed");
            }
        }
    }
}
