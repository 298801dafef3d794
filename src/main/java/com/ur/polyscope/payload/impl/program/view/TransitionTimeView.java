/*
 * Panel showing a header, a description and a number field for a SetPayloadNode's transition time.
 * setModel binds a node and loads its time into the field. When the field fires an action,
 * TransitionTimeUpdater writes the field's value back to the bound node and then calls the text
 * updater. Both setModel and addTextUpdater must therefore run before the field's first action,
 * because the listener dereferences both. getTransitionTime reads the field's current value as a
 * Time.
 */
package com.ur.polyscope.payload.impl.program.view;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.util.swing.HTML.fontBold;
import static com.ur.util.swing.HTML.fontSize;
import static com.ur.util.swing.HTML.html;
import static com.ur.util.swing.HTML.p;

import com.ur.polyscope.payload.impl.common.internal.TransitionTimeInputFactory;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Time;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * View for the transition time panel when selecting {@link com.ur.polyscope.payload.common.PayloadComponent} or {@link com.ur.polyscope.payload.common.PayloadReferenceComponent}.
 */
public class TransitionTimeView extends JPanel {


    private NumberField transitionTimeField;
    private JLabel transitionHeaderLabel;
    private JLabel durationComponentLabel;
    private JLabel transitionTimeDescriptionLabel;
    /**
     * Null until setModel binds a node.
     */
    private SetPayloadNode payloadNode = null;
    /**
     * Holds one updater only; addTextUpdater replaces it rather than adding another.
     */
    private SetPayloadView.UpdateTransitionTimeText textUpdater;

    @Inject
    public TransitionTimeView(ViewContext viewContext, TransitionTimeInputFactory transitionTimeInputFactory) {
        initComponents(viewContext, transitionTimeInputFactory);
    }

    private void initComponents(ViewContext viewContext, TransitionTimeInputFactory transitionTimeInputFactory) {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        // The factory creates the field with TransitionTimeUpdater as its action listener, which
        // links edits in the field to the bound node.
        transitionTimeField = transitionTimeInputFactory.getEntryField(new TransitionTimeUpdater());
        transitionHeaderLabel = new JLabel(html(fontBold(textResource.transition())));
        durationComponentLabel = new JLabel(html(textResource.duration()));
        transitionTimeDescriptionLabel = new JLabel(html(p(fontSize("4", textResource.transitionTimeDescription()))));
        buildContent(viewContext.createFormBuilder());
    }

    private void buildContent(FormBuilder formBuilder) {
        // Three rows: the header, the description, and the duration label beside the field.
        // setOnPanel places them on this panel.
        formBuilder
                .component(transitionHeaderLabel, SPAN_3_COLUMNS).end()
                .component(transitionTimeDescriptionLabel, SPAN_3_COLUMNS).end()
                .component(durationComponentLabel).component(transitionTimeField).end()
                .setOnPanel(this);
    }

    public JComponent asComponent() {
        return this;
    }

    public void setModel(SetPayloadNode domainComponent) {
        payloadNode = domainComponent;
        transitionTimeField.setValue(payloadNode.getTransitionTime());
    }

    public void addTextUpdater(SetPayloadView.UpdateTransitionTimeText updateTransitionTimeText) {
        textUpdater = updateTransitionTimeText;
    }

    public NumberField numberField() {
        return transitionTimeField;
    }

    private class TransitionTimeUpdater implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The node is updated before the text updater runs, so the refreshed label reads the
            // new time.
            payloadNode.setTransitionTime(getTransitionTime());
            textUpdater.updateText();
        }
    }

    public Time getTransitionTime() {
        // The cast expects the field to hold a Time, as setModel stores there.
        return (Time) transitionTimeField.getValue();
    }
}
