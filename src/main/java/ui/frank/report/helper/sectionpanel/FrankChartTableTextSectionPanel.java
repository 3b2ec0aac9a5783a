/*
 * Builds a report section that shows a chart and a table, optionally with a text view, and lets
 * the user choose which of them is visible. The superclass constructor calls buildPanel. Without
 * text, buildPanel stacks chart and table in a scrollable panel. When hasText() is true, it puts
 * chart and table on the first card of an animating card panel and the text on the second. The
 * toolbar buttons made in createToolbar do the rest: the contents popup calls setContents to show
 * or hide chart and table, and the view-as-text toggle switches cards through showTextView and
 * showChartTableView. Subclasses supply the panels and turn features on or off through the has...
 * hooks.
 */
package ui.frank.report.helper.sectionpanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ui.dlg.common.PASelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileBaseTablePanel;
import ui.frank.report.run.profilesummary.ProfileToolbarPanel;
import ui.frank.util.FrankUtils;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HCommandBar;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.panel.card.HAnimatingCardPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;

public abstract class FrankChartTableTextSectionPanel extends FrankReportSectionPanel {
	private static final String SHOW_CONTENTS = "show_contents";
	private static final String SHOW_TEXT = "show_text";

	protected enum Contents {TABLE_ONLY, GRAPH_ONLY, TABLE_AND_GRAPH}

	protected JPanel m_tablePanel;
	protected JPanel m_chartPanel;
	protected JPanel m_textPanel;
	/**
	 * Assigned only after the superclass constructor, and so buildPanel, has returned. The
	 * constructor then applies it, so by default the chart starts hidden and only the table shows.
	 */
	private Contents m_contents=Contents.TABLE_ONLY;
	private HToolBarButton m_contentsButton;
	/**
	 * Stays null when the section was built in card mode, which setContents checks for.
	 */
	private HScrollablePanel m_scrollablePanel;
	/**
	 * Null unless hasText() was true at build time; showTextView and showChartTableView do nothing
	 * while it is null.
	 */
	private HAnimatingCardPanel m_cardPanel;
	private HToggleButton m_viewAsTextButton;
	/**
	 * Command bar taken from the subclass's text toolbar and merged into the report toolbar; its
	 * visibility follows the view-as-text toggle, except that a text-only section shows it from
	 * the start.
	 */
	private HCommandBar m_textPanelCommandBar;
	
	public FrankChartTableTextSectionPanel(ISection section) {
		this(null, section, null, null);
	}
	public FrankChartTableTextSectionPanel(ISection section, Object userObject) {
		this(null, section, null, userObject);
	}
	public FrankChartTableTextSectionPanel(FrankReport report, ISection section) {
		this(report, section, null, null);
	}
	public FrankChartTableTextSectionPanel(FrankReport report, ISection section, Object userObject) {
		this(report, section, null, userObject);
	}
	public FrankChartTableTextSectionPanel(FrankReport report, ISection section, String processor, Object userObject) {
		super(report, section, processor, userObject);

		// By now super(...) has built the panels and this class's field initializers have run, so
		// the chart and table visibility for the initial m_contents can be applied here.
		if (hasContentsButton()) {
			setContents(m_contents);
		}
		
		if (userObject instanceof ReportNavigationTreeNode) {
			((ReportNavigationTreeNode) userObject).setParentObject(this);
		}
	}

	@Override
	protected HToolBar createToolbar() {
		m_toolBar=super.createToolbar();

		if (hasContentsButton()) {
			String tip="Set Contents...";
			m_contentsButton=m_toolBar.createButton(SHOW_CONTENTS, HIcon.GRAPH, tip, FrankResource.FrankChartTableTextSectionPanel_SET_CONTENTS);
			m_contentsButton.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.GRAPH.getIcon()));
			// The handler makes a synthetic click at the button's bottom-left corner (x 0, y the
			// button's height). It defers the popup with invokeLater, so the popup opens on a
			// later event-queue turn than the button press.
			m_contentsButton.addActionListener(e -> { 
				SwingUtilities.invokeLater(() -> { 
						MouseEvent me =new MouseEvent(m_contentsButton, MouseEvent.MOUSE_CLICKED,0L, 0, 0, m_contentsButton.getHeight(), 1, false); 
						showContentPopup(me);
				}); 	
			});
		}

		if (hasViewAsTextButton()) {
			String tip="View as Text";
			// Each press switches cards on a later event-queue turn, based on the toggle's new
			// selected state.
			m_viewAsTextButton= FrankUtils.addViewAsTextToggleButton(m_toolBar);
			m_viewAsTextButton.addActionListener(e -> {
				SwingUtilities.invokeLater(() -> {
					if (m_viewAsTextButton.isSelected()) {
						showTextView();
					} else {
						showChartTableView();
					}
				});
			});
		}
		return m_toolBar;
	}
	
	/**
	 * Builds a new popup on every call, with one check item per Contents value and the current
	 * value marked; choosing an item only calls setContents. Placement comes from the MouseEvent
	 * handed to SwingUtils.showPopup.
	 */
	private void showContentPopup(MouseEvent me) {
		Point pt=MouseInfo.getPointerInfo().getLocation();
		pt.x-=5;
		pt.y-=5;

		JPopupMenu popup =new HPopupMenu();
		HCheckBoxMenuItem item=new HCheckBoxMenuItem("Show Table", FrankResource.FrankChartTableTextSectionPanel_SHOW_TABLE);
		item.setSelected(m_contents.equals(Contents.TABLE_ONLY));
		item.addActionListener(e -> setContents(Contents.TABLE_ONLY));
		popup.add(item);

		item=new HCheckBoxMenuItem("Show Graph", FrankResource.FrankChartTableTextSectionPanel_SHOW_GRAPH);
		item.setSelected(m_contents.equals(Contents.GRAPH_ONLY));
		item.addActionListener(e -> setContents(Contents.GRAPH_ONLY));
		popup.add(item);

		item=new HCheckBoxMenuItem("Show Both", FrankResource.FrankChartTableTextSectionPanel_SHOW_BOTH);
		item.setSelected(m_contents.equals(Contents.TABLE_AND_GRAPH));
		item.addActionListener(e -> setContents(Contents.TABLE_AND_GRAPH));
		popup.add(item);

		SwingUtils.showPopup(popup, me);
	}  	

	/**
	 * Null falls back to TABLE_ONLY. The chart is hidden only for TABLE_ONLY and the table only
	 * for GRAPH_ONLY, so TABLE_AND_GRAPH shows both; panels that were never created are skipped.
	 */
	private void setContents(Contents contents) {
		m_contents=contents!=null?contents:Contents.TABLE_ONLY;

		if (m_chartPanel!=null) 
			m_chartPanel.setVisible(!m_contents.equals(Contents.TABLE_ONLY));

		if (m_tablePanel!=null) 
			m_tablePanel.setVisible(!m_contents.equals(Contents.GRAPH_ONLY));

		// The card layout is used instead of the scrollable panel when there is text
		if (m_scrollablePanel!=null)
			m_scrollablePanel.invalidate();
	} 

	/**
	 * When hasText() is true the whole layout is handed to buildCardLayoutPanel and nothing below
	 * runs. Otherwise the chart goes NORTH and the table CENTER of a BorderLayout.
	 */
	@Override
	protected Component buildPanel() {

		if (hasText()) {
			return buildCardLayoutPanel();
		} 

		m_scrollablePanel = new HScrollablePanel();
		m_scrollablePanel.setLayout(new BorderLayout());

		if (hasChart()) {
			m_chartPanel=createChartPanel();
			m_scrollablePanel.add(m_chartPanel, BorderLayout.NORTH);
		}

		if (hasTable()) {
			m_tablePanel=createTablePanel();

			// Set the grouping parent on the table if the table panel holds a selectable table
			if (m_tablePanel != null) {
				if (m_tablePanel instanceof PASelectableTablePanel) {
					PASelectableTablePanel selectableTablePanel = (PASelectableTablePanel) m_tablePanel;
					if (selectableTablePanel.getTable() != null) {
						selectableTablePanel.getTable().setGroupingParent(m_userObject, m_sectionName);
					}
				} else {
					// A ProfileToolbarPanel wraps a selectable table panel, so the grouping parent
					// is set on that inner table.
					if (m_tablePanel instanceof ProfileToolbarPanel) {
						PASelectableTablePanel selectableTablePanel = ((ProfileToolbarPanel) m_tablePanel).getTablePanel();
						if (selectableTablePanel.getTable() != null) {
							selectableTablePanel.getTable().setGroupingParent(m_userObject, m_sectionName);
						}
					}
				}
			}
			// The split pane is used only when both panels have at least one child; otherwise the
			// table fills CENTER and the chart stays alone in NORTH.
			if (m_chartPanel!=null && m_chartPanel.getComponents().length>0 && m_tablePanel.getComponents().length > 0) {	
				// Captured before the chart's preferred height is capped, so the proportion below
				// uses the full uncapped height.
				int chartHeight = m_chartPanel.getPreferredSize().height;
				// Limit the chart height before the split pane layout is set up.
				int height=Math.min(chartHeight, SwingUtils.scaleSize(400)); 
				SwingUtils.setPreferredHeight(m_chartPanel,height);

				HSplitPane splitPane=new HSplitPane(JSplitPane.VERTICAL_SPLIT);
				splitPane.add(m_chartPanel);
				splitPane.add(m_tablePanel);
				splitPane.setProportionalLayout(true);
				// 0.5 is kept unless the table panel can report a row count.
				double[] props = new double[] { 0.5 };

				// Base the split on the chart height relative to the estimated table height, kept between 0.35 and 0.65.
				if (m_tablePanel instanceof ProfileBaseTablePanel) {

					int count=((ProfileBaseTablePanel)m_tablePanel).getRowCount();
					// Estimated table height: a fixed scaled 30 plus a scaled 24 for each row.
					int tableHeight=SwingUtils.scaleSize(30)+count*SwingUtils.scaleSize(24);

					// Example with sizes unscaled: a 300 pixel chart and 10 rows give tableHeight
					// 270 and p = 300/270/2 ≈ 0.56. With 100 rows, tableHeight is 2430 and p ≈
					// 0.06, which the clamp raises to 0.35.
					double p=(double) chartHeight/tableHeight/2;
					props = new double[] {Math.max(0.35, Math.min(0.65, p)) };
				}

				splitPane.setProportions(props);
				m_scrollablePanel.add(splitPane, BorderLayout.CENTER);
			} else {
				m_scrollablePanel.add(m_tablePanel, BorderLayout.CENTER);
			}
		}

		if (hasText()) {
			m_textPanel=createTextPanel();
			m_scrollablePanel.add(m_textPanel, BorderLayout.CENTER);
		}

		return m_scrollablePanel;
	}

	/**
	 * m_toolBar must be set when the subclass supplies a text toolbar, because that toolbar's
	 * first command bar is inserted into m_toolBar's first command bar.
	 */
	public Component buildCardLayoutPanel() {

		m_cardPanel=new HAnimatingCardPanel();

		// If our subclass has a separate textpanel toolbar, create that here and add it to our report toolbar.
		HToolBar tb=createTextPanelToolBar();
		// createTextPanelToolBar is called whatever hasTextPanelToolBar() returns; a null result
		// means there is no text toolbar.
		if (tb != null) {
			m_textPanelCommandBar = tb.getFirstCommandBar();
			// Inserted at index 1 when there is a chart or table, otherwise at index 0, and hidden
			// until the text view is shown.
			m_toolBar.getFirstCommandBar().add(m_textPanelCommandBar, hasChart() || hasTable() ? 1 : 0);
			m_textPanelCommandBar.setVisible(false);
			m_toolBar.updateToolbar();
		}

		if (hasTable() || hasChart()) { 	
			m_chartPanel=createChartPanel();
			m_tablePanel=createTablePanel();

			// When both panels have children they share a vertical split, with the chart given 0.7
			// of the height and its preferred height capped at scaled 450.
			if (m_chartPanel!=null && m_chartPanel.getComponents().length>0 && m_tablePanel!=null && m_tablePanel.getComponents().length>0) {	
				HSplitPane splitPane=new HSplitPane(JSplitPane.VERTICAL_SPLIT);				
				splitPane.setProportionalLayout(true);
				double[] props = new double[] { 0.7 };

				splitPane.add(m_chartPanel);
				splitPane.add(m_tablePanel);			

				if (m_chartPanel!=null && m_chartPanel.getComponents().length>0 && m_tablePanel.getComponents().length>0) {							
					int height=Math.min(m_chartPanel.getPreferredSize().height, SwingUtils.scaleSize(450));
					SwingUtils.setPreferredHeight(m_chartPanel,height);
				} 

				splitPane.setProportions(props);
				m_cardPanel.getFirstPanel().add(splitPane);

			} else {

				// Without a split, the panels that exist are stacked in a scrollable panel wrapped
				// in a borderless scroll pane.
				HScrollablePanel scrollablePanel=new HScrollablePanel();
				scrollablePanel.setLayout(new BorderLayout());
				// Either panel may be null here; only the ones that exist are added.
				if (m_chartPanel!=null)
					scrollablePanel.add(m_chartPanel, BorderLayout.NORTH);
				if (m_tablePanel!=null)
					scrollablePanel.add(m_tablePanel, BorderLayout.CENTER);

				if (m_chartPanel!=null && m_chartPanel.getComponents().length>0 && m_tablePanel.getComponents().length>0) {							
					int height=Math.min(m_chartPanel.getPreferredSize().height, SwingUtils.scaleSize(450));
					SwingUtils.setPreferredHeight(m_chartPanel,height);
				} 

				HScrollPane sp=new HScrollPane(scrollablePanel);
				sp.setBorder(SwingUtils.createEmptyBorder());
				m_cardPanel.getFirstPanel().add(sp);
			}
		}

		if (hasText()) {		
			HScrollablePanel scrollablePanel=new HScrollablePanel();
			scrollablePanel.setLayout(new BorderLayout());

			m_textPanel=createTextPanel();
			scrollablePanel.add(m_textPanel, BorderLayout.CENTER);			

			if (!hasTable() && !hasChart()) {
				// Show text by default if there are no charts or tables to show
				m_cardPanel.getFirstPanel().add(scrollablePanel);
				if (m_textPanelCommandBar!=null) {
					m_textPanelCommandBar.setVisible(true);
				}
			} else {
				// With a chart or table present, the text waits on the second card until the
				// toggle selects it.
				m_cardPanel.getSecondPanel().add(scrollablePanel);
			}
		}


		// If there is no chart or table, switch to the text view
		if (!hasTable() && !hasChart() && m_viewAsTextButton!=null) {
			// doClick fires the toggle's listener, which calls showTextView on a later event-queue
			// turn.
			m_viewAsTextButton.doClick();
		}
		return m_cardPanel;	
	}

	public HToggleButton getViewAsTextButton() {
		return m_viewAsTextButton;
	}

	public HAnimatingCardPanel getCardLayoutPanel() {
		return m_cardPanel;	
	}

	/**
	 * The text command bar follows the toggle's selection, not the card shown, so
	 * m_viewAsTextButton must exist whenever a text command bar exists.
	 */
	public void showTextView() {
		if (m_cardPanel==null) {
			return;
		}
		m_cardPanel.showSecondPanel(false);
		if (m_textPanelCommandBar!=null) {
			m_textPanelCommandBar.setVisible(m_viewAsTextButton.isSelected());
			m_toolBar.updateToolbar();
		}
	}

	/**
	 * Counterpart of showTextView for the first card; once the toggle is deselected, the text
	 * command bar is hidden again.
	 */
	public void showChartTableView() {
		if (m_cardPanel==null) {
			return;
		}
		m_cardPanel.showFirstPanel(false);
		if (m_textPanelCommandBar!=null) {
			m_textPanelCommandBar.setVisible(m_viewAsTextButton.isSelected());
			m_toolBar.updateToolbar();
		}
	}


	// Override in subclass to turn off the contents button, default is on.
	protected boolean hasContentsButton() {
		return true;
	}
	
	// Override in subclass to turn off the table, default is on.
	protected boolean hasTable() {
		return true;
	}
	
	// Override in subclass to turn on the text panel. Default is off.
	protected boolean hasText() {
		return false;
	}

	// Override in subclass to turn off the chart, default is on.
	protected boolean hasChart() {
		return true;
	}

	// Override in subclass to add a toolbar to the text panel, default is off.
	protected boolean hasTextPanelToolBar() {
		return false;
	}	
	
	// Subclass creates the table panel
	protected abstract JPanel createTablePanel();

	// Returns the table panel
	public abstract JPanel getTablePanel();

	/**
	 * This and the other create methods are called from buildPanel or buildCardLayoutPanel while
	 * the superclass constructor runs. Fields that a subclass initializes in its declarations or
	 * constructor are therefore not yet assigned when these methods run.
	 */
	protected abstract JPanel createChartPanel();

	protected abstract JPanel getChartPanel();

	// Subclass implements if they want to opt into hasText()
	protected abstract JPanel createTextPanel();

	// Returns the text panel
	protected abstract JPanel getTextPanel();

	// Subclass implements if they want to opt into hasTextPanelToolBar()
	protected abstract HToolBar createTextPanelToolBar();

	// Returns the text panel toolbar
	protected abstract HToolBar getTextPanelToolBar();

	/**
	 * The toggle exists only when there is text and at least one of chart or table to switch away
	 * from.
	 */
	protected boolean hasViewAsTextButton() {
		return hasText() && (hasTable() || hasChart());
	}
}
