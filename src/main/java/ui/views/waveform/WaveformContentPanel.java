/*
 * Builds the waveform view's main panel: a search bar sits above a horizontal split, with the
 * name/value panel on the left and the waveform editor on the right. Separate horizontal and
 * vertical scroll bars replace the scroll pane's own. updateWaveform refreshes the editor
 * graphics, then copies scroll ranges and positions from the view's executive, then refreshes the
 * name/value panel and the search bar. Scroll bar moves go to the view's event manager on a later
 * event-thread turn, and the saved divider position is applied once, after the split pane's first
 * real layout.
 */
package ui.views.waveform;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

import ui.frmwork.UserPreferences;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HTimeUtils;
import ui.views.waveform.editor.WaveformEditor;
import ui.views.waveform.find.WaveformSearchPanel;
import ui.views.waveform.namevalue.WaveformNameValueContentPanel;
import ui.views.waveform.util.WaveformConstant;
import ui.views.waveform.util.WaveformUtils;

public class WaveformContentPanel extends HPanel {
    private Dimension m_lastSize = new Dimension();
    /**
     * Divider position applied after the first layout: the saved preference, or the sum of the
     * first two executive column widths when both exceed 50.
     */
    private int m_restoreDividerLocation = 0;

    public WaveformEditor m_editor;

    public WaveformNameValueContentPanel m_nameValueToplevel;

    public JPanel m_graphicsPanel;

    public HPanel m_innerPanel;

    public JScrollBar m_hsb;

    /**
     * Values last pushed into the scroll bars by _updateScrollBars, as read from the executive.
     */
    public int m_lastHSBValue;
    public int m_lastVSBValue;

    public JScrollPane m_scrollPane;

    public WaveformSearchPanel m_searchPanel;

    public JideSplitPane m_splitPane;

    private WaveformView m_view;

    public JScrollBar m_vsb;
    /**
     * One-shot task run after the split pane first lays out with a real divider location; doLayout
     * sets it to null once it is queued.
     */
    private Runnable m_runAfterFirstLayout;

    public WaveformContentPanel(final WaveformView view) {
        super(new GridLayout(1, 1, 0, 0));

        m_view = view;

        _init();
    }

    @Override
    public void cleanup() {
        // The editor and name/value panel are cleaned before their fields are set to null, so no
        // other method here may run after cleanup.
        m_editor.cleanup();
        m_editor = null;
        m_scrollPane = null;
        m_nameValueToplevel.cleanup();
        m_nameValueToplevel = null;

        SwingUtils.removeAllListeners(this);

        removeAll();

        WaveformUtils.debug("WaveformToplevel Disposed");
    }

    public void closeSearchBar() {
        m_searchPanel.closeFindBar();
    }

    public boolean isSearchBarVisible() {
        return m_searchPanel.isSearchBarVisible();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        if (m_lastSize == null) {
            m_lastSize = getSize();
        }

        if (!m_lastSize.equals(getSize())) {
            m_lastSize = getSize();
        }
    }

    @Override
    public void setBackground(final Color bg) {
        super.setBackground(bg);
    }

    /**
     * Moves the first divider by delta pixels from where it is now; for example, location 300 with
     * delta -20 gives 280.
     */
    public void setDividerLocation(final int delta) {
        final int newLocation = m_splitPane.getDividerLocation(0) + delta;

        m_splitPane.setDividerLocation(0, newLocation);
    }

    public void showGotoTimeBar() {
        m_searchPanel.showGotoTimeBar();
    }

    public void showSearchBar() {
        m_searchPanel.showSearchBar();
    }

    public void showSearchBar(final boolean isValue) {
        m_searchPanel.showSearchBar(isValue);
    }

    public void updateNameValueBackgroundColor() {
        m_nameValueToplevel.updateBackgroundColor();
    }

    public void updateWaveform(final boolean isForceUpdate) {
        // Records the update start time on the view before any refresh step runs.
        m_view.m_startUpdateTime = HTimeUtils.now();
        
        _updateWaveformGraphics();

        _updateScrollBars();

        _updateNameValue(isForceUpdate);

        updateSearchBar(true);
    }

    private JXPanel _createSearchPanel() {
        m_searchPanel = new WaveformSearchPanel(m_view, this);

        return m_searchPanel;
    }

    private void _init() {
        m_innerPanel = new HPanel(new BorderLayout(0, 0));
        add(m_innerPanel);

        // These anonymous subclasses build component names from the view name; for example, a view
        // named "wave1" gives "wave1_viewer" and "wave1_scrollPane".
        m_editor = new WaveformEditor(m_view.getBaseTab(), m_view) {
            @Override
            public String getName() {
                return m_view.getName() + "_viewer";
            }
        };
        m_scrollPane = new HScrollPane(m_editor) {
            @Override
            public Insets getInsets() {
                return WaveformConstant.EMPTY_INSETS;
            }

            @Override
            public String getName() {
                return m_view.getName() + "_scrollPane";
            }
        };
        m_scrollPane.setBorder(SwingUtils.createEmptyBorder());

        // Focus that lands on this panel is passed to the editor so keyboard input reaches it; the
        // null check covers focus events that arrive after cleanup.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent e) {
                if (m_editor != null) {
                    m_editor.requestFocusInWindow();
                }
            }
        });
        // The scroll pane's own bars are turned off and removed, which leaves m_hsb and m_vsb,
        // driven by executive values, as the only scrolling controls.
        m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        m_scrollPane.remove(m_scrollPane.getHorizontalScrollBar());
        m_scrollPane.remove(m_scrollPane.getVerticalScrollBar());

        m_hsb = new JScrollBar(Adjustable.HORIZONTAL);
        m_vsb = new JScrollBar(Adjustable.VERTICAL);

        m_nameValueToplevel = new WaveformNameValueContentPanel(m_view);

        m_graphicsPanel = new JPanel(new BorderLayout(0, 0)) {
            @Override
            public Insets getInsets() {
                return WaveformConstant.EMPTY_INSETS;
            }
        };
        m_graphicsPanel.add(m_scrollPane, BorderLayout.CENTER);
        m_graphicsPanel.add(m_hsb, BorderLayout.SOUTH);
        m_graphicsPanel.add(m_vsb, BorderLayout.EAST);

        m_splitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT) {
            @Override
            public void doLayout() {
                super.doLayout();

                // A divider location of -1 means the split has not been sized yet. The restore
                // task is queued with invokeLater so that it runs after the current layout pass
                // finishes.
                if (m_runAfterFirstLayout != null) {
                    if (getDividerLocation(0) != -1) {
                        SwingUtilities.invokeLater(m_runAfterFirstLayout);
                        m_runAfterFirstLayout = null;
                    }
                }
            }

            @Override
            protected void finishDraggingTo(JideSplitPaneDivider divider, int location) {
                // The name/value panel's inner divider location is saved before the outer drag
                // finishes and set again afterwards, so moving the outer divider leaves the inner
                // one where it was.
                int nameValueLocation = m_nameValueToplevel.getDividerLocation();
                super.finishDraggingTo(divider, location);
                m_nameValueToplevel.setDividerLocation(nameValueLocation);
            }

            @Override
            public Insets getInsets() {
                return WaveformConstant.EMPTY_INSETS;
            }
        };

        m_runAfterFirstLayout = new Runnable() {
            public void run() {
                // Skips the restore if the view or its executive is gone by the time the queued
                // task runs.
                if (m_view != null && m_view.m_executive != null) {
                    _restoreColumnWidthPreference();
                }
            }
        };

        m_splitPane.add(m_nameValueToplevel);
        // "vary" makes the graphics panel the side that absorbs width changes when the split pane
        // is resized.
        m_splitPane.add(m_graphicsPanel, "vary");
        m_splitPane.setDividerSize(SwingUtils.scaleSize(4.0F));
        m_innerPanel.add(m_splitPane, BorderLayout.CENTER);
        // The search panel is created and stored in m_searchPanel here, so the search-bar methods
        // above depend on _init having run.
        m_innerPanel.add(_createSearchPanel(), BorderLayout.NORTH);

        // restore column width preference
        m_restoreDividerLocation = UserPreferences.sharedInstance().getPreference("WAVEFORM_SPLITPANE_DIVIDER_LOCATION",
                WaveformConstant.WAVEFORM_SPLITPANE_DIVIDER_LOCATION);
        // For example, widths [120, 200] put the divider at 320, while [40, 200] keep the
        // preference value because 40 is not above 50.
        ArrayList<Integer> arr = m_view.m_executive.getColumnWidths();
        if (arr.size() > 1 && arr.get(0) > 50 && arr.get(1) > 50) {
            // avoid narrow column width
            m_restoreDividerLocation = arr.get(0) + arr.get(1);
        }

        JViewport viewport = m_scrollPane.getViewport();

        // Simple scroll mode repaints the whole viewport on each scroll instead of copying pixels.
        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        viewport.setBackground(m_editor.getBackgroundColor());

        m_scrollPane.setOpaque(false);

        _installListeners();
    }

    private void _installListeners() {
        m_hsb.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                // Adjustments are ignored while the view reports an update in progress. Otherwise
                // the event goes to the event manager on a later event-thread turn, so it is
                // processed after this listener returns.
                if (!m_view.isWaveformUpdating()) {
                    SwingUtilities.invokeLater(() -> m_view.m_eventMgr.processScrollBarAdjustment(ae));
                }
            }
        });
        m_vsb.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                if (!m_view.isWaveformUpdating()) {
                    SwingUtilities.invokeLater(() -> m_view.m_eventMgr.processScrollBarAdjustment(ae));
                }
            }
        });
        m_graphicsPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(final ComponentEvent evt) {
                m_view.m_eventMgr.processViewportResizedEvent();
            }
        });
        // Key events on this panel are handled by the editor's multi-mode support object,
        // registered here as a key listener.
        addKeyListener(m_editor.getMultiModeSupport());
    }

    private void _restoreColumnWidthPreference() {
        // Sets the outer divider position first, then lets the name/value panel restore its own
        // column widths.
        m_splitPane.setDividerLocation(0, m_restoreDividerLocation);
        m_nameValueToplevel.restoreColumnWidthPreference();
    }

    private void _updateNameValue(final boolean isForceUpdate) {
        m_nameValueToplevel.updateWaveform(isForceUpdate);
    }

    private void _updateScrollBars() {
        // Each bar gets its maximum and visible amount before its value, so the new value is
        // clamped to the new range rather than the old one; the value is also kept in
        // m_lastHSBValue or m_lastVSBValue.
        m_hsb.setMaximum(m_view.m_executive.getHSBMaximum());
        m_hsb.setVisibleAmount(m_view.m_executive.getHSBExtentAmount());
        m_lastHSBValue = m_view.m_executive.getHSBValue();
        m_hsb.setValue(m_lastHSBValue);

        m_vsb.setMaximum(m_view.m_executive.getVSBMaximum());
        m_vsb.setVisibleAmount(m_view.m_executive.getVSBExtentAmount());
        m_lastVSBValue = m_view.m_executive.getVSBValue();
        m_vsb.setValue(m_lastVSBValue);
    }

    public void updateSearchBar(boolean isWaveformUpdated) {
        m_searchPanel.updateSearchBar(isWaveformUpdated);
    }

    private void _updateWaveformGraphics() {
        m_editor.updateGraphicsData();
    }
}
