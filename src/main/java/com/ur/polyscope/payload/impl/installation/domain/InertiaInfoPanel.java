/*
 * Shows one label about the payload's inertia. While the component's inertia decomposition is
 * valid, the label shows a description with an info icon; otherwise it shows a warning text with a
 * warning icon. The constructor builds the label and keeps it in a field, so
 * updateInertiaDescription can later swap its text and icon in place.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import static com.ur.util.swing.HTML.fontSize;
import static com.ur.util.swing.HTML.html;
import static com.ur.util.swing.HTML.p;

public class InertiaInfoPanel extends JPanel {

    private JLabel inertiaLabel;
    private final TextResource textResource;

    public InertiaInfoPanel (TextResource textResource) {
        this.textResource = textResource;
        initComponents();
    }

    private void initComponents () {
        setPanelLayout();
        add(createInertiaLabel());
    }

    /**
     * Stores the label in the field as well as returning it, because updateInertiaDescription
     * changes this same instance.
     */
    private JLabel createInertiaLabel() {
        String inertiaDescription = html(p(fontSize("4", textResource.inertiaDescription())));
        inertiaLabel = new JLabel(inertiaDescription, ImageResource.infoIcon(), SwingConstants.LEFT);
        inertiaLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
        return inertiaLabel;
    }

    private void setPanelLayout() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setBorder(new EmptyBorder(5, 10, 10, 0));
        // Asks for a 70-pixel height and no particular width.
        setPreferredSize(new Dimension(0, 70));
    }

    /**
     * The valid branch resets both the text and the icon, because an earlier call may have left
     * the warning showing.
     */
    protected void updateInertiaDescription(PayloadComponent payloadComponent) {
        if (InertiaDecomposition.isValid(payloadComponent)) {
            String inertiaDescription = html(p(fontSize("4", textResource.inertiaDescription())));
            inertiaLabel.setText(inertiaDescription);
            inertiaLabel.setIcon(ImageResource.infoIcon());
        } else {
            inertiaLabel.setText(html(p(fontSize("4", textResource.inertiaWarning()))));
            inertiaLabel.setIcon(ImageResource.formWarning());
        }
    }

}
