/*
 * Builds the left area of the waveform view: a horizontal split pane holding the Name tree and the
 * Value list in titled panels, plus a "#" numeric table placed west, all using the executive's
 * name/value background colour. The first instance computes a static top-margin height that is
 * shared by every instance and used both as this panel's top border and as the height of any panel
 * added above. Divider drags and resizes of the value panel are pushed into the executive's column
 * widths and into user preferences. The divider ratio is recorded so that a later
 * setDividerLocation can reapply it. updateWaveform forwards to the list, the tree and the table
 * in that order.
 */
package ui.views.waveform.namevalue;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.util.WaveformConstant;

/*
 * The main content panel in the waveform view, where the value list, name tree, and numeric table are shown.
 */
public class WaveformNameValueContentPanel extends HPanel {

	private final static String TITLED_PANEL_TOP_MARGIN_NAME = "TITLED_PANEL_TOP_MARGIN";

	public HSplitPane m_splitPane;
	public WaveformNameTree m_nameTree;
	public WaveformValueList m_valueList;
	public WaveformNumericTable m_numericTable;
	public HTitledPanel m_numericTitledPanel;
	private JideSplitPaneDivider m_splitPaneDivider;
	/**
	 * Filled once by the first _init. After that it holds the margin minus the titled-panel header
	 * height.
	 */
	private static Integer ms_marginHeight = null;
	private JPanel m_panelAboveNameValue;
	/**
	 * Taken from user preferences, but replaced by the executive's first column width when that
	 * width is above 50.
	 */
	private int m_restoreDividerLocation = 0;
	/**
	 * Split ratio, which stays 0 until a drag or a restore records it; setDividerLocation
	 * reapplies it only when it is positive.
	 */
	private double m_dividerLocationRatio;
	/**
	 * The last drag event seen on the divider; it is read after a drag ends to decide whether to
	 * widen a narrow pane.
	 */
	private MouseEvent m_splitPaneLastMouseDragEvent;

	public WaveformView m_view;


	// Constructor:
	public WaveformNameValueContentPanel(WaveformView view) {
		super(new JideBorderLayout(0, 0));
		m_view = view;
		_init();
	}

	// Adds the specified panel above the panel with value list, name tree, and numeric table:
	public void addPanelAboveNameValue(JPanel panel) {
		// Only one panel is kept in NORTH; a new one replaces the old.
		if (m_panelAboveNameValue != null) {
			remove(m_panelAboveNameValue);
		}
		m_panelAboveNameValue = panel;
		// The empty top border is dropped because the added panel, given the margin height, now
		// fills that space.
		setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		panel.setBackground(m_view.m_executive.m_nameValueBgColor);
		final Dimension dm = panel.getPreferredSize();
		// Unboxes the static margin, which the first instance's constructor has already set.
		dm.height = ms_marginHeight;
		panel.setPreferredSize(dm);
		add(panel, BorderLayout.NORTH);
	}

	@Override
	public void cleanup() {
		SwingUtils.removeAllListeners(this);
		m_valueList.cleanup();
		m_valueList = null;
		m_nameTree.cleanup();
		m_nameTree = null;
		m_numericTable.cleanup();
		m_numericTable = null;
		removeAll();
		m_view = null;
		m_numericTable = null;
	}

	// Returns the left part (name tree) of the split divider from the splitPane:
	public int getDividerLocation() {
		return m_splitPane.getDividerLocation(0);
	}

	// Returns the waveform name pane:
	public WaveformNameTree getNameTree() {
		return m_nameTree;
	}

	public JPanel getPanelAboveNameValue() {
		return m_panelAboveNameValue;
	}

	// Returns the waveform value pane:
	public WaveformValueList getValueList() {
		return m_valueList;
	}

	public JScrollBar getVerticalScrollBar() {
		return m_view.getVerticalScrollBar();
	}

	public boolean isSignalIndicesVisible() {
		return m_numericTitledPanel.isVisible();
	}

	// Returns whether waveform updating process is going on:
	public boolean isWaveformUpdating() {
		return m_view.isWaveformUpdating();
	}

	public void restoreColumnWidthPreference() {
		// Passes true so the ratio is captured after layout; the waveform refresh is deferred for
		// the same reason.
		_setDividerLocation(m_restoreDividerLocation, true);
		SwingUtilities.invokeLater(() -> updateWaveform(true));
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
	}

	// Sets the split divider in the splitPane:
	public void setDividerLocation(int location) {
		_setDividerLocation(location, false);
		// The absolute location is applied at once; if a ratio is known, it overrides that
		// location on a later event.
		if (m_dividerLocationRatio <= 0 || m_nameTree == null || m_valueList == null) {
			return;
		}
		SwingUtilities.invokeLater(() -> SwingUtils.setSplitPaneDividerRatio(m_splitPane, m_dividerLocationRatio));
	}

	// Syncs the signal indices panel visibility based on whether WAVEFORM_SHOW_SIGNAL_INDICES is set to true or not:
	public void syncSignalIndicesWithUserPreferences() {
		m_numericTitledPanel.setVisible(UserPreferences.sharedInstance().getPreference("WAVEFORM_SHOW_SIGNAL_INDICES", false /**false is default*/));
	}

	// Updates the background color of this panel, as well as the value list, name tree and numeric table:
	public void updateBackgroundColor() {
		final Color bgColor = m_view.m_executive.m_nameValueBgColor;
		m_valueList.setBackground(bgColor);
		m_nameTree.setBackground(bgColor);
		m_numericTable.setBackground(bgColor);
		setBackground(bgColor);
		// The top-margin panels are found by the name set in _createTitledPanel.
		SwingUtils.setBackground(this, TITLED_PANEL_TOP_MARGIN_NAME, bgColor);
	}

	/**
	 * Updates the value list, name tree, and numeric table.
	 *
	 * @param isForceUpdate whether the update is forced
	 */
	public synchronized void updateWaveform(boolean isForceUpdate) {
		// A dead view is not updated.
		if (m_view.isDead()) {
			return;
		}
		m_valueList.updateWaveform(isForceUpdate);
		m_nameTree.updateWaveform(isForceUpdate);
		m_numericTable.updateWaveform(isForceUpdate);
	}

	/**
	 * Returns the titled panel and its scroll pane; the scroll pane is null when isAddScrollPane
	 * is false.
	 */
	private Pair<HTitledPanel, JScrollPane> _createTitledPanel(JComponent comp, String title, boolean isAddScrollPane) {
		JScrollPane sp = null;
		final JPanel panel = new JPanel(new BorderLayout(0, 0));
		panel.setBorder(SwingUtils.createEmptyBorder());
		panel.setName(TITLED_PANEL_TOP_MARGIN_NAME);
		panel.setBackground(m_view.m_executive.m_nameValueBgColor);
		if (isAddScrollPane) {
			panel.add(sp = new _WaveformNameValueScrollPane(comp));
		} else {
			panel.add(comp);
		}
		final HTitledPanel tp = new HTitledPanel(title, panel) {
			@Override
			public Insets getInsets() {
				return WaveformConstant.EMPTY_INSETS; // no insets in this case
			}
		};
		if (comp == m_nameTree) {
			m_nameTree.setScrollPane(sp);
		}
		else if (comp == m_valueList) {
			m_valueList.setScrollPane(sp);
			// Any resize of the value panel saves the column widths on a later event, unless the
			// view or executive is gone or dead by then.
			panel.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					SwingUtilities.invokeLater(() -> {
						if (m_view == null || m_view.getExecutive() == null || m_view.getExecutive().isDead()) {
							return;
						}
						_saveColumnWidths();
					});
				}
			});
		}
		// Outside this mode the title gets a gray gradient, black text and no border; in the mode
		// only the title font is made plain.
		if (!HSystem.isFrankMode()) {
			tp.setTitlePainter(HColorUtils.createGrayGradientPainter());
			tp.setTitleForeground(Color.BLACK);
			tp.setBorder(null);
		}
		else {
			tp.setTitleFont(tp.getTitleFont().deriveFont(Font.PLAIN));
		}
		return new Pair<HTitledPanel, JScrollPane>(tp, sp);
	}

	private void _init() {
		setBackground(m_view.m_executive.m_nameValueBgColor);
		m_splitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT) {
			@Override
			protected void startDragging(JideSplitPaneDivider divider) {
				super.startDragging(divider);
			}

			@Override
			protected void finishDraggingTo(JideSplitPaneDivider divider, int location) {
                // The delta is taken before super moves the divider, so it measures the drag
                // distance.
                int currentLocation = getDividerLocation(0);
                int delta = location - currentLocation;
				super.finishDraggingTo(divider, location);
				SwingUtilities.invokeLater(() -> {
                    // A tiny drag on a very narrow split pane widens both the main and the name/value split panes:
                    if (delta >= 0 && delta < 5 && m_splitPane.getSize().getWidth() < 150 && m_splitPaneLastMouseDragEvent != null && m_splitPaneLastMouseDragEvent.getX() > 0) {
                        int dividerLocation = m_splitPane.getDividerLocation(0);
                        int mainDividerLocation = m_view.m_contentPanel.m_splitPane.getDividerLocation(0);

                        m_view.m_contentPanel.m_splitPane.setDividerLocation(0, mainDividerLocation+150);

                        m_splitPane.setDividerLocation(0, dividerLocation+80);
                    }

					if (m_nameTree != null && m_nameTree.isShowing()) {
						m_nameTree.revalidate();
					}
					if (m_valueList != null && m_valueList.isShowing()) {
						m_valueList.revalidate();
					}
					m_view.updateWaveform(false, true);
					if (m_nameTree == null || m_valueList == null) {
						return;
					}
					// The ratio is recorded only while both children exist, so that later
					// setDividerLocation calls can reapply it.
					m_dividerLocationRatio = SwingUtils.getSplitPaneDividerRatio(m_splitPane);
				});
			}

			@Override
			public Insets getInsets() {
				return WaveformConstant.EMPTY_INSETS; // no insets in this case
			}
		};
		m_splitPane.setDividerSize(SwingUtils.scaleSize(4.0F));
		m_valueList = new WaveformValueList(m_view, this);
		m_nameTree = new WaveformNameTree(m_view, this);
		m_numericTable = new WaveformNumericTable(m_view, this);
		final HTitledPanel nameTP = (HTitledPanel) _createTitledPanel(m_nameTree, "Name", true).getObj1();
		final HTitledPanel valueTP = (HTitledPanel) _createTitledPanel(m_valueList, "Value", true).getObj1();
		// A "Gg" label measures one text line, including ascender and descender.
		final JLabel label = new JLabel("Gg");
		if (ms_marginHeight == null) {
			// Example: a header of 20 and a label of 16 give 38, raised to WAVEFORM_TOP_MARGIN if
			// that is larger. The full value goes to the executive as the default margin, then the
			// header height is subtracted, giving 18, so that border plus header equals it.
			ms_marginHeight = nameTP.getPreferredSize().height + label.getPreferredSize().height + 2;
			final int min = WaveformConstant.WAVEFORM_TOP_MARGIN;
			if (ms_marginHeight < min) {
				ms_marginHeight = min;
			}
			WaveformExecutive.setDefaultMarginHeight(ms_marginHeight);
			ms_marginHeight -= nameTP.getPreferredSize().height;
		}
		setBorder(BorderFactory.createEmptyBorder(ms_marginHeight, 0, 0, 0));
		m_splitPane.add(nameTP);
		// "vary" lets the value panel take any extra width, so the name column keeps its set size.
		m_splitPane.add(valueTP, "vary");
		m_splitPane.setOpaque(true);
		m_splitPaneDivider = m_splitPane.getDividerAt(0);
		m_splitPaneDivider.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                super.mouseDragged(e);
                m_splitPaneLastMouseDragEvent = e;
            }
        });

		m_restoreDividerLocation = UserPreferences.sharedInstance().getPreference("WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION", WaveformConstant.WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION);
		final ArrayList<Integer> arr = m_view.m_executive.getColumnWidths();
		// Example: saved widths [200, …] restore a divider at 200; [40] keeps the preference
		// value.
		if (arr.size() > 0 && arr.get(0) > 50) {
			m_restoreDividerLocation = arr.get(0);
		}
		m_splitPane.setInitiallyEven(false);
		add(m_splitPane, BorderLayout.CENTER);
		final JPanel panel = new JPanel(new BorderLayout(0, 0));
		panel.setBackground(m_view.m_executive.m_nameValueBgColor);
		final JScrollPane sp = new _WaveformNameValueScrollPane(m_numericTable) {
			@Override
			public Dimension getPreferredSize() {
				final Dimension dm = super.getPreferredSize();
				// The width follows the table's preferred width, so the west column is exactly as
				// wide as the table.
				dm.width = m_numericTable.getPreferredSize().width;
				return dm;
			}
		};
		sp.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		panel.add(sp, "Center");
		m_numericTable.setScrollPane(sp);
		panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		m_numericTitledPanel = (HTitledPanel) _createTitledPanel(panel, "#", false).getObj1();
		add(m_numericTitledPanel, BorderLayout.WEST);

		syncSignalIndicesWithUserPreferences();
	}

	private void _saveColumnWidths() {
		if (m_view == null || m_view.m_executive == null || m_splitPane == null || m_splitPane.getComponentCount() < 2) {
			return;
		}
		// JideSplitPane keeps its dividers among its children, so children 0 and 2 are the name
		// and value panels.
		m_view.m_executive.setColumnWidths(m_splitPane.getComponent(0).getWidth(), m_splitPane.getComponent(2).getWidth());
		// The main content split position is saved alongside this split's position.
		UserPreferences.sharedInstance().setPreference("WAVEFORM_SPLITPANE_DIVIDER_LOCATION", m_view.m_contentPanel.m_splitPane.getDividerLocation(0));
		UserPreferences.sharedInstance().setPreference("WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION", m_splitPane.getDividerLocation(0));
	}

	private void _setDividerLocation(int dividerLocation, boolean isSaveRatio) {
		if (m_splitPane == null) {
			return;
		}
		m_splitPane.setDividerLocation(0, dividerLocation);
		if (isSaveRatio) {
			// Deferred so the ratio is read after the new location has been laid out.
			SwingUtilities.invokeLater(() -> m_dividerLocationRatio = SwingUtils.getSplitPaneDividerRatio(m_splitPane));
		}
	}

	//===== inner class begins =====
	private class _WaveformNameValueScrollPane extends JScrollPane {
		private _WaveformNameValueScrollPane(Component comp) {
			super(comp);
			setBorder(null);
			// Vertical scrolling is left to the view's scroll bar, which getVerticalScrollBar
			// returns; an always-present horizontal bar gives every column the same viewport
			// height.
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
			getViewport().setBackground(m_view.m_executive.m_nameValueBgColor);
			if (comp != m_nameTree && comp != m_valueList) {
				return;
			}
		}

		@Override
		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
			// The scroll pane acts on no key bindings of its own.
			return false;
		}
	}
	//===== inner class ends =====
}
