package ui.utils.swing.layers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.views.BaseTab;

/**
 * The options side of an {@link OptionsViewSplitPane}: a title pane (title, reset and close
 * buttons) above the options content. Subclasses fill the content and reset their options.
 */
public class OptionsView extends HPanel {

    /** A tree with its search field. */
    public static class SearchableView extends AbstractSearchablePanel {
        private final HTree m_tree;

        public SearchableView(HTree tree) {
            super(tree.getResource());
            m_tree = tree;
            add(new JScrollPane(tree));
        }

        @Override
        public Filterable getFilterable() {
            return m_tree;
        }
    }

    protected final OptionsViewSplitPane m_parent;
    protected final BaseTab m_tab;
    protected HToolBar m_toolBar;

    private final String m_title;
    private final JPanel m_contentHolder = new JPanel(new BorderLayout());
    private JComponent m_titlePane;

    public OptionsView(OptionsViewSplitPane parent, BaseTab tab, String title) {
        super(new BorderLayout());
        m_parent = parent;
        m_tab = tab;
        m_title = title;
        // m_title must be set before this, because the title pane shows it. An override of
        // createTitlePane runs before the subclass's own fields are initialised.
        m_titlePane = createTitlePane();
        add(m_titlePane, BorderLayout.NORTH);
        add(m_contentHolder, BorderLayout.CENTER);
    }

    public String getOptionsTitle() {
        return m_title;
    }

    /** The title with the reset and close buttons. */
    protected JComponent createTitlePane() {
        HDashTitle title = new HDashTitle(m_title);
        title.addRightComponent(createOptionsButtonPanel());
        return title;
    }

    public void showTitlePane(boolean show) {
        // An override of createTitlePane may return null.
        if (m_titlePane != null) {
            m_titlePane.setVisible(show);
        }
    }

    /** The options content (replacing the one before). */
    public void setContent(Component content) {
        m_contentHolder.removeAll();
        m_contentHolder.add(content, BorderLayout.CENTER);
        // The panel may already be showing, so it is laid out and painted again; without this the
        // new content is not shown.
        m_contentHolder.revalidate();
        m_contentHolder.repaint();
    }

    /** The content with its search field. */
    public void addSearchableView(HTree tree) {
        setContent(new SearchableView(tree));
    }

    public JPanel createOptionsButtonPanel() {
        return createOptionsButtonPanel(true);
    }

    /** The close button, after the reset button if asked. */
    public JPanel createOptionsButtonPanel(boolean withReset) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        panel.setOpaque(false);
        if (withReset) {
            panel.add(createResetButton());
        }
        panel.add(createFrameCloseButton());
        return panel;
    }

    /** "Reset": puts the options back to their defaults. */
    protected JButton createResetButton() {
        return createResetButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reset();
            }
        });
    }

    /** "Reset" doing the given action. */
    protected JButton createResetButton(Action resetAction) {
        JButton button = new JButton(resetAction);
        button.setText("Reset");
        button.setToolTipText("Restore the default options");
        return button;
    }

    /** Closes the options side of the split pane. */
    protected JButton createFrameCloseButton() {
        return createFrameCloseButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Without a parent split pane the close button does nothing.
                if (m_parent != null) {
                    m_parent.setOpened(false);
                }
            }
        });
    }

    /** The close button doing the given action. */
    protected JButton createFrameCloseButton(Action closeAction) {
        JButton button = new JButton(closeAction);
        button.setText("\u00d7");
        button.setToolTipText("Close");
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        return button;
    }

    /** A tool bar with Expand All and Collapse All for the first tree of the options. */
    protected HToolBar createToolBar() {
        HToolBar toolBar = new HToolBar(m_title, null, m_tab);
        // Both buttons look for the tree when clicked, so they follow content replaced by
        // setContent. They do nothing when the content has no tree.
        toolBar.createShortcutButton(HToolBar.EXPAND_ALL, "Expand All", null, this, e -> {
            HTree tree = firstTree();
            if (tree != null) {
                tree.expandAll();
            }
        }, "_options");
        toolBar.createShortcutButton(HToolBar.COLLAPSE_ALL, "Collapse All", null, this, e -> {
            HTree tree = firstTree();
            if (tree != null) {
                tree.collapseAll();
            }
        }, "_options");
        // getToolBar depends on this field being set here.
        m_toolBar = toolBar;
        return toolBar;
    }

    /** The options' tool bar, made on first use when the subclass has not made it. */
    public HToolBar getToolBar() {
        if (m_toolBar == null) {
            createToolBar();
        }
        return m_toolBar;
    }

    private HTree firstTree() {
        // The first HTree that getDescendantEnum yields under the content, not the title pane.
        java.util.Enumeration<HTree> trees = SwingUtils.getDescendantEnum(HTree.class, m_contentHolder);
        return trees.hasMoreElements() ? trees.nextElement() : null;
    }

    /** Puts the options back to their defaults; there are none by default. */
    protected void reset() {
    }

    /** Lets go of the content and tool bar. */
    public void cleanup() {
        // The field is cleared, so a later getToolBar builds a fresh tool bar.
        if (m_toolBar != null) {
            m_toolBar.cleanup();
            m_toolBar = null;
        }
        // Only the content is removed; the title pane stays.
        m_contentHolder.removeAll();
    }
}
