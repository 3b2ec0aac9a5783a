package ui.dlg.common.gridpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.scroll.ScrollKeeper;

/**
 * Wraps a GridPanel in a scroll pane, with both scroll bars shown as needed and scroll positions
 * kept across clears.
 */
public class ScrollableGridPanel extends JPanel {
    protected GridPanel m_gridPanel;

    private JScrollBar m_vertSBar;
    private JScrollBar m_horizSBar;
    private JScrollPane m_scrollPane;
    private ScrollKeeper m_scrollKeeper;
    private String m_name = "General";


    /**
     * Constructs a new instance of ScrollableGridPanel without
     * auto resizing of the grid.
     */
    public ScrollableGridPanel() {
        this(false);
    }

    /**
     * Constructs a new instance of ScrollableGridPanel.
     */
    public ScrollableGridPanel(boolean isAutoResize) {
        m_gridPanel = new GridPanel(true);
        init(isAutoResize);
    }

    /**
     * Constructs a new instance of ScrollableGridPanel with
     * the specified inset settings and without auto resizing.
     */
    public ScrollableGridPanel(boolean drawLines, Insets insets) {
        this(false, drawLines, insets);
    }

    /**
     * Constructs a new instance of ScrollableGridPanel.
     */
    public ScrollableGridPanel(boolean isAutoResize, boolean drawLines, Insets insets) {
        m_gridPanel = new GridPanel(drawLines, insets);
        init(isAutoResize);
    }

    /**
     * Constructs a new instance of ScrollableGridPanel.
     */
    public ScrollableGridPanel(boolean isAutoResize, boolean drawLines) {
        m_gridPanel = new GridPanel(drawLines);
        init(isAutoResize);
    }

    /**
     * Constructs a new instance of ScrollableGridPanel around
     * the given GridPanel.
     *
     * @param gridPanel    The GridPanel to add to the ScrollableGridPanel.
     */
    public ScrollableGridPanel(GridPanel gridPanel) { this(false, gridPanel); }

    /**
     * Constructs a new instance of ScrollableGridPanel around
     * the given GridPanel.
     *
     * @param gridPanel    The GridPanel to add to the ScrollableGridPanel.
     */
    public ScrollableGridPanel(boolean isAutoResize, GridPanel gridPanel) {
        m_gridPanel = gridPanel;
        init(isAutoResize);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        m_gridPanel.setEnabled(enabled);
    }

    /**
     * Every constructor sets m_gridPanel before calling this, since the scroll pane and
     * ScrollKeeper both need it.
     */
    private void init(boolean isAutoResize) {
        setLayout(new BorderLayout());

        // horizontal growing
        if (isAutoResize) {
            // Wrap the GridPanel in a BorderLayout panel so that it can be
            // auto resized while the scroll pane still behaves properly.
            JPanel innerPanel = new JPanel(new BorderLayout());
            innerPanel.add(m_gridPanel, BorderLayout.CENTER);
            innerPanel.setOpaque(false);
            m_scrollPane = new HScrollPane(innerPanel);
        } else // no resizing
        {
            m_scrollPane = new HScrollPane(m_gridPanel);
        }

        m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        m_vertSBar = m_scrollPane.getVerticalScrollBar();
        m_horizSBar = m_scrollPane.getHorizontalScrollBar();

        // save/restore vertical scroll actions
        // ScrollKeeper must be constructed after GridPanel is created
        m_scrollKeeper = new ScrollKeeper(m_gridPanel, m_scrollPane, true);

        add(m_scrollPane, BorderLayout.CENTER);

        Color bg = HColorUtils.getDefaultPanelBackground();
        m_scrollPane.getViewport().setBackground(bg);
    }


    /**
     * Returns the GridPanel contained in this panel.
     */
    public GridPanel getGridPanel() { return m_gridPanel; }

    /**
     * Returns the current position of the scroll bars.
     */
    public Dimension getScrollPositon() {
        // The vertical value goes in width and the horizontal value in height; setScrollPosition
        // reads them back the same way.
        Dimension pos = new Dimension(m_vertSBar.getValue(),
                m_horizSBar.getValue());
        return pos;
    }

    /**
     * Sets the current position of the scroll bars.
     */
    public void setScrollPosition(Dimension pos) {
        m_vertSBar.setValue(pos.width);
        m_horizSBar.setValue(pos.height);
    }

    /**
     * Returns the ScrollPane associated with this
     * ScrollableGridPanel.
     */
    public JScrollPane getScrollPane() { return m_scrollPane; }


    /**
     * Saves the scroll position before clearing; call restoreScroll once the grid is filled again.
     */
    public void clearAll() {
        // save/restore scroll positions to avoid flashing scrollbars
        m_scrollKeeper.saveScroll();
        m_gridPanel.clearAll();
    }

    public void restoreScroll() { m_scrollKeeper.restoreScroll(false); }

    /**
     * Returns the copy held here, which starts as "General" until setName is called.
     */
    public String getName() { return m_name; }

    public void setName(String name) {
        super.setName(name);
        m_name = name;
    }
}
