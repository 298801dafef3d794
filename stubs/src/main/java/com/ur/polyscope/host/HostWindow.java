// Stand-in for the host application's main window: installation screens, program editor, footer.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;
import com.ur.polyscope.installation.InstallationManager;
import com.ur.polyscope.program.ProgramStorage;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * One window: the installation tab lists the "InstallationMenu" entries and shows the screen they
 * open; the program tab adds nodes with the "AddNodeStructure" entries, lists them with the tree
 * renderers' text and edits the selected one in the screen its ResolveView names; the
 * "InitializeRobot" footers sit at the bottom. Shown screens get enter, hidden ones exit.
 */
public class HostWindow extends JFrame {
    private final Injector injector;
    private final FlipManager flipManager;
    private final EditProgramService program;
    private final DefaultListModel<AbstractProgramNode> nodes = new DefaultListModel<>();
    private final JPanel nodeScreen = new JPanel(new BorderLayout());
    private final Map<Class<? extends CardPanel>, CardPanel> nodeScreens = new HashMap<>();
    private final List<ResolveView> resolvers;
    private CardPanel shownNodeScreen;
    private boolean refreshingNodes;

    public HostWindow(Injector injector) {
        super("Payload plug-in in the host stand-in");
        this.injector = injector;
        this.flipManager = injector.getInstance(FlipManager.class);
        this.program = injector.getInstance(EditProgramService.class);
        this.resolvers = extensions(ResolveView.class);
        for (ResolveView resolver : resolvers) {
            nodeScreens.putAll(resolver.getSupportedPanels());
        }
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Installation", installationTab());
        tabs.addTab("Program", programTab());
        tabs.addChangeListener(e -> {
            boolean installationShown = tabs.getSelectedIndex() == 0;
            enterOrExit(flipManager.getCurrentCard(), installationShown, null);
            enterOrExit(shownNodeScreen, !installationShown, program.getSelected());
        });

        JPanel footer = new JPanel(new GridLayout(1, 0));
        for (FooterExtension extension : extensions(FooterExtension.class)) {
            if (isExtensionOf(extension, "InitializeRobot")) {
                footer.add(extension.createFooter());
                enterOrExit(extension, true, null);
            }
        }
        add(toolBar(), BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
        add(footer, BorderLayout.SOUTH);
        setSize(new Dimension(1200, 850));
    }

    /** A column of buttons, one for the action of each menu entry of the extension point. */
    private JPanel menuButtons(String point) {
        JPanel menu = new JPanel();
        menu.setLayout(new BoxLayout(menu, BoxLayout.Y_AXIS));
        for (MenuExtension extension : extensions(MenuExtension.class)) {
            if (isExtensionOf(extension, point)) {
                menu.add(new JButton(extension.create().getAction()));
            }
        }
        return menu;
    }

    private JPanel installationTab() {
        JPanel menu = menuButtons("InstallationMenu");
        JPanel screen = new JPanel();
        flipManager.setContainer(screen);
        if (menu.getComponentCount() > 0) {
            ((JButton) menu.getComponent(0)).doClick();
        }
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(menu, BorderLayout.WEST);
        tab.add(screen, BorderLayout.CENTER);
        return tab;
    }

    private JPanel programTab() {
        JPanel addButtons = menuButtons("AddNodeStructure");
        JList<AbstractProgramNode> tree = new JList<>(nodes);
        List<ProgramTreeNodeRenderer> renderers = extensions(ProgramTreeNodeRenderer.class);
        tree.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                AbstractProgramNode node = (AbstractProgramNode) value;
                super.getListCellRendererComponent(list, node.toString(), index, selected, focus);
                for (ProgramTreeNodeRenderer renderer : renderers) {
                    if (renderer.isSupported(node)) {
                        setText(renderer.getText(node, !node.isUndefined()));
                        setIcon(renderer.getIcon(node, !node.isUndefined()));
                    }
                }
                return this;
            }
        });
        tree.addListSelectionListener(e -> {
            if (!refreshingNodes && !e.getValueIsAdjusting() && tree.getSelectedValue() != program.getSelected()) {
                program.setSelected(tree.getSelectedValue());
                showNodeScreen(tree.getSelectedValue());
            }
        });
        program.addProgramListener(new EditProgramService.ProgramListener() {
            @Override
            public void programChanged() {
                SwingUtilities.invokeLater(() -> {
                    // the list's own selection events while refilling must not clear the program's selection
                    refreshingNodes = true;
                    nodes.clear();
                    program.getNodes().forEach(nodes::addElement);
                    tree.setSelectedValue(program.getSelected(), true);
                    refreshingNodes = false;
                    showNodeScreen(program.getSelected());
                });
            }

            @Override
            public void nodeChanged(AbstractProgramNode node) {
                SwingUtilities.invokeLater(tree::repaint);
            }
        });
        JPanel left = new JPanel(new BorderLayout());
        left.add(addButtons, BorderLayout.NORTH);
        left.add(new JScrollPane(tree), BorderLayout.CENTER);
        left.setPreferredSize(new Dimension(350, 0));
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(left, BorderLayout.WEST);
        tab.add(nodeScreen, BorderLayout.CENTER);
        return tab;
    }

    private void showNodeScreen(AbstractProgramNode node) {
        enterOrExit(shownNodeScreen, false, null);
        shownNodeScreen = null;
        nodeScreen.removeAll();
        for (ResolveView resolver : node == null ? new ArrayList<ResolveView>() : resolvers) {
            if (resolver.hasView(node)) {
                shownNodeScreen = nodeScreens.get(resolver.getViewClass(node));
                nodeScreen.add(shownNodeScreen, BorderLayout.CENTER);
                enterOrExit(shownNodeScreen, true, node);
                break;
            }
        }
        nodeScreen.revalidate();
        nodeScreen.repaint();
    }

    private JPanel toolBar() {
        InstallationManager installations = injector.getInstance(InstallationManager.class);
        ProgramStorage programs = injector.getInstance(ProgramStorage.class);
        JPanel bar = new JPanel();
        bar.add(button("New installation", () -> installations.newInstallation()));
        bar.add(button("Load installation", () -> installations.load(chooseFile(false))));
        bar.add(button("Save installation", () -> installations.save(chooseFile(true))));
        bar.add(button("New program", () -> program.clear()));
        bar.add(button("Load program", () -> programs.load(chooseFile(false))));
        bar.add(button("Save program", () -> programs.save(chooseFile(true))));
        bar.add(button("Program script", () -> JOptionPane.showMessageDialog(this,
                new JScrollPane(new JTextArea(programs.generateScript(), 20, 60)))));
        return bar;
    }

    private interface Step {
        void run() throws Exception;
    }

    private JButton button(String text, Step step) {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            try {
                step.run();
            } catch (CancelledException cancelled) {
                // nothing chosen
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), text, JOptionPane.ERROR_MESSAGE);
            }
        });
        return button;
    }

    private static class CancelledException extends RuntimeException {
    }

    private File chooseFile(boolean save) {
        JFileChooser chooser = new JFileChooser();
        int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        if (answer != JFileChooser.APPROVE_OPTION) {
            throw new CancelledException();
        }
        return chooser.getSelectedFile();
    }

    private static void enterOrExit(Object card, boolean enter, Object argument) {
        if (card instanceof EnterExitCard) {
            if (enter) {
                ((EnterExitCard) card).enter(argument);
            } else {
                ((EnterExitCard) card).exit();
            }
        }
    }

    private static boolean isExtensionOf(Object extension, String point) {
        Extension annotation = extension.getClass().getAnnotation(Extension.class);
        return annotation != null && annotation.value().equals(point);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> extensions(Class<T> type) {
        return new ArrayList<>((Set<T>) injector.getInstance(Key.get(Types.setOf(type))));
    }
}
