package ui.utils.swing.layers;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import ui.views.BaseTab;

/**
 * A view's main component with its options beside it (on the left); the options side can be
 * opened and closed. Opening and closing fire the property "opened".
 */
public class OptionsViewSplitPane extends JPanel {

    public static final String OPENED_PROPERTY = "opened";

    /** The tab the view belongs to. */
    private final BaseTab m_tab;
    private final JSplitPane m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private Component m_optionsView;
    /**
     * The pane starts opened, so setOptionViewPanels shows the options at once.
     */
    private boolean m_isOpened = true;
    /**
     * -1 means no width has been saved yet; opening then uses the preferred sizes.
     */
    private int m_lastDividerLocation = -1;

    public OptionsViewSplitPane(BaseTab tab) {
        super(new BorderLayout());
        m_tab = tab;
        m_splitPane.setBorder(null);
        // Weight 0 gives all extra width to the main component, so the options keep their width
        // when the window is resized.
        m_splitPane.setResizeWeight(0.0);
        m_splitPane.setContinuousLayout(true);
        add(m_splitPane, BorderLayout.CENTER);
    }

    /** The options on the left of the main component. */
    public void setOptionViewPanels(Component optionsView, Component mainComponent) {
        m_optionsView = optionsView;
        m_splitPane.setLeftComponent(optionsView);
        m_splitPane.setRightComponent(mainComponent);
        if (optionsView instanceof JComponent) {
            ((JComponent) optionsView).setInheritsPopupMenu(true);
        }
        updateOptionsVisibility();
    }

    public boolean isOpened() {
        return m_isOpened;
    }

    /** Shows or hides the options side (keeping its width for the next opening). */
    public void setOpened(boolean opened) {
        // Nothing changes and no event is fired when the state is already the one asked for.
        if (opened == m_isOpened) {
            return;
        }
        if (!opened) {
            // Saved before updateOptionsVisibility shrinks the divider to nothing.
            m_lastDividerLocation = m_splitPane.getDividerLocation();
        }
        m_isOpened = opened;
        updateOptionsVisibility();
        // The old value is always the opposite, because an unchanged state has already returned.
        firePropertyChange(OPENED_PROPERTY, !opened, opened);
    }

    /** The divider between the options and the main component (null under a non-basic UI). */
    public BasicSplitPaneDivider getDivider() {
        return m_splitPane.getUI() instanceof BasicSplitPaneUI
            ? ((BasicSplitPaneUI) m_splitPane.getUI()).getDivider() : null;
    }

    /** Moves the given divider (see {@link #getDivider()}) to the location, in pixels from the left. */
    public void setDividerLocation(BasicSplitPaneDivider divider, int location) {
        // Only a null divider or this pane's own divider moves it; any other divider is ignored.
        if (divider == null || divider == getDivider()) {
            m_splitPane.setDividerLocation(location);
        }
    }

    private void updateOptionsVisibility() {
        if (m_optionsView == null) {
            return;
        }
        m_optionsView.setVisible(m_isOpened);
        // A new JSplitPane supplies the look and feel's default divider size. A size of 0 hides
        // the divider while the pane is closed.
        m_splitPane.setDividerSize(m_isOpened ? new JSplitPane().getDividerSize() : 0);
        if (m_isOpened) {
            // A saved location of 0 counts as none, so the options are opened at their preferred
            // size rather than collapsed.
            if (m_lastDividerLocation > 0) {
                m_splitPane.setDividerLocation(m_lastDividerLocation);
            } else {
                m_splitPane.resetToPreferredSizes();
            }
        }
        revalidate();
        repaint();
    }
}
