/*
 * Shows a titled card holding a tool flange illustration. The constructor builds the image panel
 * once. It loads the small tool-axis image, scales it smoothly to a fixed height and centres it
 * under a tool-flange card border.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class PayloadToolFlangeView extends JPanel {

    private final TextResource textResource;
    private JPanel imagePanel;

    @Inject
    public PayloadToolFlangeView(TextResource textResource) {
        this.textResource = textResource;
        setLayout(new BorderLayout());
        initImagePanel();
        add(imagePanel, BorderLayout.CENTER);


    }

    private void initImagePanel() {
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(getScaledImage());
        iconLabel.setHorizontalAlignment(JLabel.CENTER);
        imagePanel = new JPanel(new BorderLayout());
        // The empty border adds 5 pixels below the image inside the card border.
        imagePanel.setBorder(new CompoundBorder(new CardBorder(textResource.toolFlange()), new EmptyBorder(0, 0, 5, 0)));
        imagePanel.add(iconLabel, BorderLayout.CENTER);
    }

    private ImageIcon getScaledImage() {
        ImageIcon imageIcon = (ImageIcon) ImageResource.toolAxisIllustrationSmall();
        // Target height in pixels; the width scales by the same factor, so the aspect ratio is
        // kept.
        double height = 187;

        // For example, an image 374 high and 200 wide gives a factor of 0.5 and a 100 by 187
        // result; casting to int truncates fractional sizes.
        double scaleFactor = height / imageIcon.getIconHeight();

        double scaledHeight = imageIcon.getIconHeight() * scaleFactor;
        double scaledWidth = imageIcon.getIconWidth() * scaleFactor;

        Image scaledImage = imageIcon.getImage().getScaledInstance((int) scaledWidth,
                (int) scaledHeight,
                Image.SCALE_SMOOTH );

        return new ImageIcon(scaledImage);
    }

}
