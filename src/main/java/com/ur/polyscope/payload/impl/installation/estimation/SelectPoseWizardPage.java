/*
 * Lets the user record one robot pose on a wizard page and shows it. The set-position button hides
 * the shared 3D canvas and asks the PositionRequester for a position. Its callback refreshes the
 * view and, on OK, stores the pose and joint vector, turns the status icon green, shows the robot
 * on the canvas and enables Next. The move-here button sends the robot to the stored joint vector.
 * Because the canvas is shared, enter adds it to this page and exit hides and removes it, so enter
 * must run before the 3D card can show anything.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveCallback;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/** Wizard panel to select a robot position for payload estimation */
public class SelectPoseWizardPage extends AbstractWizardPage {

  /**
   * Built from this class's simple name, "setPosition.SelectPoseWizardPage"; every pose page,
   * subclasses included, shares it.
   */
  public static final String BUTTON_SET_POSITION =
      "setPosition." + SelectPoseWizardPage.class.getSimpleName();
  /**
   * Name of the move-here button, built the same way, so every page uses the same name.
   */
  public static final String BUTTON_MOVE_TO_POSITION =
      "moveToPosition." + SelectPoseWizardPage.class.getSimpleName();
  protected final TextResource textResource;
  /**
   * Card panel handed to the position requester; the move request also uses its flip manager.
   */
  private final CardPanel cardPanel;
  private JButton moveScreenButton;
  /**
   * Pose and joint vector are both null until a position is chosen; a page counts as set only when
   * both are non-null.
   */
  protected Pose6d pose = null;
  protected JointPositionVector jointPositionVector = null;
  private JPanel imagePanel;
  private JPanel imageCardPanel;
  protected ViewContext viewContext;
  private final VisualizerFactory visualizerFactory;
  /**
   * Component shared with other pages; it sits in imagePanel only between enter and exit.
   */
  private final Component robotCanvas3D;
  private final PositionRequester positionRequester;
  private final MoveRequester moveRequester;

  public SelectPoseWizardPage(
      String title,
      ViewContext viewContext,
      VisualizerFactory visualizerFactory,
      Component robotCanvas3D,
      String description,
      Icon image,
      CardPanel cardPanel,
      PositionRequester positionRequester,
      MoveRequester moveRequester) {
    super(title);
    this.viewContext = viewContext;
    this.robotCanvas3D = robotCanvas3D;
    this.visualizerFactory = visualizerFactory;
    // Gray status icon until a pose is selected; updateComponents switches it to green.
    setIcon(ImageResource.grayLed());
    this.cardPanel = cardPanel;
    this.positionRequester = positionRequester;
    this.moveRequester = moveRequester;
    textResource = viewContext.getTextResource(TextResource.class);

    setLayout(new BorderLayout());

    JPanel northPane = new JPanel();
    northPane.setLayout(new BoxLayout(northPane, BoxLayout.Y_AXIS));

    JPanel centerPane = new JPanel();
    centerPane.setLayout(new GridLayout());

    JPanel leftPane = new JPanel();
    leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.Y_AXIS));

    JPanel middlePane = new JPanel();
    middlePane.setLayout(new BoxLayout(middlePane, BoxLayout.Y_AXIS));

    JPanel rightPane = new JPanel();
    rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));

    JLabel undefinedPoseLabel = new JLabel("?");
    undefinedPoseLabel.setFont(
        viewContext
            .getFontFactory()
            .getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.HUGE));
    undefinedPoseLabel.setHorizontalAlignment(SwingConstants.CENTER);

    JPanel undefinedPosePanel = new JPanel();
    // The placeholder, the 3D panel and the card panel holding them all use this 200 by 200 size.
    Dimension visualiserDimension = new Dimension(200, 200);
    undefinedPosePanel.setPreferredSize(visualiserDimension);
    undefinedPosePanel.setMaximumSize(visualiserDimension);
    undefinedPosePanel.setLayout(new BorderLayout());
    undefinedPosePanel.setAlignmentX(CENTER_ALIGNMENT);
    undefinedPosePanel.add(undefinedPoseLabel);

    imagePanel = new JPanel();
    imagePanel.setPreferredSize(visualiserDimension);
    imagePanel.setMaximumSize(visualiserDimension);
    imagePanel.setLayout(new BorderLayout());
    imagePanel.setAlignmentX(CENTER_ALIGNMENT);

    // Card layout with two cards: "UNDEFINED" shows the question mark placeholder and "3D" holds
    // the canvas; updateComponents picks one by these exact names.
    imageCardPanel = new JPanel(new CardLayout());
    imageCardPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    imageCardPanel.setMinimumSize(visualiserDimension);
    imageCardPanel.setPreferredSize(visualiserDimension);
    imageCardPanel.setMaximumSize(visualiserDimension);
    imageCardPanel.setAlignmentX(CENTER_ALIGNMENT);
    imageCardPanel.add(undefinedPosePanel, "UNDEFINED");
    imageCardPanel.add(imagePanel, "3D");

    moveScreenButton = new JButton(textResource.wizardPointSetPosition());
    Dimension buttonDimension = new Dimension(200, 40);
    moveScreenButton.setMinimumSize(buttonDimension);
    moveScreenButton.setPreferredSize(buttonDimension);
    moveScreenButton.setMaximumSize(buttonDimension);
    moveScreenButton.setAlignmentX(CENTER_ALIGNMENT);
    moveScreenButton.addActionListener(createSwitchToMoveScreenAction());
    moveScreenButton.setName(BUTTON_SET_POSITION);

    JButton moveToButton = new JButton(textResource.moveRobotHere());
    moveToButton.setMinimumSize(buttonDimension);
    moveToButton.setPreferredSize(buttonDimension);
    moveToButton.setMaximumSize(buttonDimension);
    moveToButton.setAlignmentX(CENTER_ALIGNMENT);
    moveToButton.addActionListener(createMoveToAction());
    moveToButton.setName(BUTTON_MOVE_TO_POSITION);

    // Filler that can grow up to Short.MAX_VALUE in height, pushing the middle column's content to
    // the top.
    Box.Filler glue =
        new Box.Filler(
            new Dimension(0, 0),
            new Dimension(0, Short.MAX_VALUE),
            new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

    JLabel illustration = new JLabel(image);
    // Without an image the left column stays empty, but it still takes one of the three equal grid
    // cells.
    if (image != null) {
      illustration.setBorder(new EmptyBorder(20, 30, 20, 30));
      leftPane.add(illustration);
    }

    // Hook for subclasses; the base version returns null, so nothing is placed above the
    // description.
    JComponent topComponent = createTopComponent();
    if (topComponent != null) {
      northPane.add(topComponent);
    }

    northPane.add(Box.createVerticalStrut(20));
    northPane.add(toHTMLFormattedJLabel(description));
    middlePane.add(Box.createVerticalStrut(20));
    middlePane.add(imageCardPanel);
    middlePane.add(Box.createVerticalStrut(20));
    middlePane.add(moveScreenButton);
    middlePane.add(Box.createVerticalStrut(20));
    middlePane.add(moveToButton);
    middlePane.add(glue);

    // GridLayout with default arguments lays the three columns out in one row of equal width, so
    // the controls sit in the middle third.
    centerPane.add(leftPane);
    centerPane.add(middlePane);
    centerPane.add(rightPane);

    add(northPane, BorderLayout.NORTH);
    add(centerPane, BorderLayout.CENTER);
  }

  /**
   * A Swing component has only one parent, so each page must add the shared canvas on enter and
   * remove it on exit to be able to show it.
   */
  private void addCanvas() {
    imagePanel.add(robotCanvas3D, BorderLayout.CENTER);
  }

  private void removeCanvas() {
    imagePanel.remove(robotCanvas3D);
  }

  protected JComponent createTopComponent() {
    return null;
  }

  /**
   * Hides the canvas while the position screen is shown; both callback paths call
   * updateComponents, which makes it visible again only if a pose is selected.
   */
  private ActionListener createSwitchToMoveScreenAction() {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        robotCanvas3D.setVisible(false);
        positionRequester.requestPosition(
            cardPanel,
            new MoveCallback() {
              @Override
              public void onOk(Pose6d pose, JointPositionVector jointPositionVector, Pose6d tcpOffset) {
                // Runs with the old pose still stored; poseSelectedOnOk then stores the new values
                // and refreshes again, so a first selection ends with the 3D card shown.
                updateComponents();
                poseSelectedOnOk(pose, jointPositionVector, tcpOffset);
              }

              @Override
              public void onCancel() {
                updateComponents();
                poseSelectedOnCancel();
              }
            });
      }
    };
  }

  /**
   * Does nothing until a pose is selected; the move uses the joint vector, not the Cartesian pose.
   */
  private ActionListener createMoveToAction() {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        if (isPoseSelected()){
          moveRequester.moveTo(cardPanel.getFlipManager(), jointPositionVector);
        }
      }
    };
  }

  /**
   * Next is enabled only when isPoseSelected is true, Previous is always enabled, and the button
   * text change is fired with "STEP".
   */
  @Override
  public void setupWizardButtons() {
    if (isPoseSelected()) {
      fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, BUTTON_NEXT);
    } else {
      fireButtonEvent(ButtonEvent.ButtonEventType.DISABLE_BUTTON, BUTTON_NEXT);
    }

    fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, BUTTON_PREV);

    fireButtonEvent(ButtonEvent.ButtonEventType.CHANGE_BUTTON_TEXT, "STEP");
  }


  public boolean isPoseSelected(){
    if (pose == null || jointPositionVector == null) {
      return false;
    }
    return true;
  }

  /**
   * The tcpOffset argument is accepted, but this base version does not keep it.
   */
  protected void setPoseAndJointPositionVector(Pose6d pose, JointPositionVector jointPositionVector, Pose6d tcpOffset) {
    this.pose = pose;
    this.jointPositionVector = jointPositionVector;
  }

  /**
   * Brings the icon, button text, visible card and canvas visibility in line with the stored
   * values; when a pose is selected, the canvas shows the robot at the stored joint vector.
   */
  protected void updateComponents() {
    if (isPoseSelected()) {
      setIcon(ImageResource.greenLed());
      moveScreenButton.setText(textResource.wizardPointChangePosition());
      ((CardLayout) imageCardPanel.getLayout()).show(imageCardPanel, "3D");
      robotCanvas3D.setVisible(true);
      visualizerFactory.showRobot(robotCanvas3D, jointPositionVector);
    } else {
      setIcon(ImageResource.grayLed());
      moveScreenButton.setText(textResource.wizardPointSetPosition());
      ((CardLayout) imageCardPanel.getLayout()).show(imageCardPanel, "UNDEFINED");
      robotCanvas3D.setVisible(false);
    }
  }

  /**
   * The argument is ignored; the canvas must be added before updateComponents can show it.
   */
  @Override
  public void enter(Object o) {
    addCanvas();
    updateComponents();
  }

  /**
   * Hides and detaches the shared canvas so the next page can attach it; returns null and passes
   * nothing on.
   */
  @Override
  public Object exit() {
    robotCanvas3D.setVisible(false);
    removeCanvas();
    return null;
  }

  /**
   * Clears both values and returns the view to the gray icon and placeholder; the wizard buttons
   * are not updated here.
   */
  public void reset() {
    pose = null;
    jointPositionVector = null;
    updateComponents();
  }

  public Pose6d getPose() {
    return pose;
  }

  /**
   * Stores the new values, refreshes the view, then re-evaluates the buttons so that Next becomes
   * enabled.
   */
  public void poseSelectedOnOk(Pose6d pose, final JointPositionVector jointPositionVector, final Pose6d poseTcpOffset) {
    setPoseAndJointPositionVector(pose, jointPositionVector, poseTcpOffset);
    updateComponents();
    setupWizardButtons();
  }

  /**
   * Empty by default; cancelling the position screen keeps any previously stored pose.
   */
  public void poseSelectedOnCancel() {

  }
}
