/*
 * Hosts the device map report: a toolbar sits above an options split pane, whose main side holds
 * the map graph inside a scroll pane on a layered pane, with a world-view overview attached.
 * Toolbar actions go to the graph, and zoom and fit requests are passed to it; they do nothing
 * when no graph exists, as in incognito mode. The container registers with the project as an event
 * listener when it is built and unregisters in cleanup, which also disposes the world view and the
 * graph.
 */
package ui.frank.report.build.deviceMap;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;
import ui.views.world.PAWorldView;

public class DeviceMapContainer extends FrankReportContainer implements ZoomSupport, ISelectionFitter, HEventListener
{
	private DeviceMapView m_view;
	private HToggleButton m_autoFitSelectionButton;
	private HToggleButton m_showTableButton;
	private HToggleButton m_optionsButton;
	private OptionsViewSplitPane m_optionsSplitPane;
	private DeviceMapOptionsPanel m_optionsPanel;
	private DeviceMapGraph m_graphComp;
	private JideScrollPane m_scrollPane;
	private JLayeredPane m_layeredPane;
	
	/**
	 * Built from the graph, scroll pane and layered pane; stays null in incognito mode and after
	 * cleanup.
	 */
	private PAWorldView m_worldView;
	
	public DeviceMapContainer(FrankReport report, DeviceMapView view)
	{
		super(report);
		m_view = view;
		init();
	}
	
	private void init()
	{
		setLayout(new BorderLayout());
		
		JPanel topPanel = new JPanel(new BorderLayout());
		// The panel is built before the toolbar so createToolBar can hand the toolbar to the
		// graph, which exists by then unless incognito mode skipped it.
		JPanel panel = createPanel();
		topPanel.add(panel, BorderLayout.CENTER);	
		HToolBar toolbar = createToolBar();
		add(toolbar, BorderLayout.NORTH);	
		
		m_optionsSplitPane = new OptionsViewSplitPane(getView().getBaseTab()) {
			@Override
			public void setOpened(boolean isOpened)
			{
				// A call with the current state returns at once, so the divider only moves on a
				// real change.
				if (isOpened() == isOpened)
					return;
				
				super.setOpened(isOpened);

				Component comp = this.getComponent(getComponentCount() - 1);
				
				// On opening, the divider is placed so the last child keeps its preferred width:
				// with a visible width of 1000 and a preferred width of 270 it goes to 730. A zero
				// visible width, as before the pane is shown, leaves the divider alone.
				if (isOpened && (getVisibleRect().width > 0))
				{
					setDividerLocation(getDivider(), (getVisibleRect().width - comp.getPreferredSize().width));
				}
			}
		};
		
		add(m_optionsSplitPane);
		m_optionsPanel = new DeviceMapOptionsPanel(m_optionsSplitPane, this);
		m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, topPanel);
		// Starts collapsed; the options toggle button opens it.
		m_optionsSplitPane.setOpened(false);
		
		FrankUtils.getProject().addEventListener(this);
	}
	
	private JPanel createPanel()
	{
		JPanel panel = new HPanel(new BorderLayout());
		// In incognito mode an empty panel is returned, and the graph, scroll pane, layered pane
		// and world view stay null.
		if (getReport().isIncognitoMode())
			return panel;
		
		m_graphComp = new DeviceMapGraph((FrankTab)m_view.getBaseTab(), m_view)
		{
			@Override
			public String getName() 
			{
				// Component names derive from the container's name: a container named map yields
				// map_graph and map_scrollPane.
				return DeviceMapContainer.this.getName() + "_graph";
			}
		};
		
		m_scrollPane = new JideScrollPane(m_graphComp)
		{
			@Override
			public String getName()
			{
				return DeviceMapContainer.this.getName() + "_scrollPane";
			}
		};
		setLayout(new BorderLayout());
		
		JViewport vp = m_scrollPane.getViewport();
		vp.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		// The viewport background follows the graph's background color, so any viewport area the
		// graph leaves uncovered matches the map.
		vp.setBackground(m_graphComp.getBackgroundColor());
		m_scrollPane.setOpaque(false);	
		
		m_layeredPane = new JLayeredPane();
		panel.add(m_layeredPane);
				
		m_worldView = new PAWorldView(m_view.getBaseTab(), m_view, m_graphComp, m_scrollPane, m_layeredPane);
		m_graphComp.setWorldViewOverview(m_worldView.getWorldViewOverview());
		
		m_layeredPane.setLayout(new BorderLayout());
		m_layeredPane.add(m_scrollPane);
		
		return panel;
	}
	
	private HToolBar createToolBar()
	{
		// Toolbar actions are routed straight to the graph's own action handler.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_graphComp.actionPerformed(e);
			}
		};
		
		HToolBar toolBar = new HToolBar(FrankViewType.DEVICE_MAP_REPORT, listener, getReport().getMainWindow().getActiveBaseTab());
		
		// put the toolbar to listen to mode change events
		FrankUtils.getFrankTab().addModeListener(toolBar);
		if (m_graphComp != null)
			m_graphComp.initToolbar(toolBar);

		m_autoFitSelectionButton = toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION, 
				"AUTO_FIT_SELECTION_DEVICE_MAP_VIEW", false, false);
		m_autoFitSelectionButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Stores the toggled state under the same preference key the button was created
				// with, then applies auto-fit right away.
				UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_DEVICE_MAP_VIEW", m_autoFitSelectionButton.isSelected());
				processAutoFitSelection();
			}
		});	
		toolBar.addSeparator();
		m_showTableButton = toolBar.createBooleanButton("Info", "Show tables", (HResource)null, true);
		m_showTableButton.setAction(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Shows or hides the view's info tables to match the button's new selected state.
				m_view.showInfoPanel(m_showTableButton.isSelected());
			}
		});
		Icon iconSlider = HIcon.INFORMATION.getIcon();
		m_showTableButton.setIcon(iconSlider);
		
		toolBar.addSeparator();
		m_optionsButton = toolBar.createSettingsToggleButton();
		m_optionsButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Flips the options pane between open and closed.
				if (m_optionsSplitPane != null)
					m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
			}
		});
		toolBar.updateToolbar();
		updateToolBar();
		return toolBar;
	}

	
	public void updateToolBar()
	{};
	
	

	private void updateGraph()
	{
	}

	@Override
	public void handleEvent(HEvent e) {
		e.getType();
	}

	@Override
	public void cleanup()
	{
		// Unregisters from the project first, then disposes the world view and the graph. It
		// clears both fields, so later zoom and fit calls fall through their null checks.
		FrankUtils.removeEventListenerFromProject(this);
		if (m_worldView != null)
			m_worldView.cleanup();
		m_worldView = null;
		if (m_graphComp != null)
			m_graphComp.cleanup();
		m_graphComp = null;
		removeAll();
	}
	
	//
	// ZoomSupport implementation
	//
	@Override
	public boolean canZoomIn() { return (m_graphComp!=null && m_graphComp.canZoomIn()); }
	
	@Override
	public boolean canZoomOut() { return (m_graphComp!=null && m_graphComp.canZoomOut()); }
	
	@Override
	public boolean canZoom()
	{
		// Unlike canZoomIn and canZoomOut, this does not consult the graph.
		return true;
	}
	
	@Override
	public void zoomIn() {
		if (m_graphComp!=null) m_graphComp.zoomIn(null);
	}
	
	@Override
	public void zoomOut() {
		if (m_graphComp!=null) m_graphComp.zoomOut(null);
	}
	
	@Override
	public void zoomFit() {
		if (m_graphComp!=null) m_graphComp.zoomFit(true);
	}
	
	@Override
	public void zoomArea() {
	}
	
	//
	// ISelectionFitter implementation
	//
	public boolean canFitSelection() { return (m_graphComp!=null && m_graphComp.canFitSelection()); }
	
	public void fitSelection() {
		if (m_graphComp!=null) m_graphComp.fitSelection();
	}
	
	@Override
	public void processAutoFitSelection() {
		if (m_graphComp!=null) m_graphComp.processAutoFitSelection();
	}
	
	public boolean canFitHighlight() { return (m_graphComp!=null && m_graphComp.canFitHighlight()); }
	
	public void fitHighlight() {
		if (m_graphComp!=null) m_graphComp.fitHighlight();
	}
	
	public DeviceMapGraph getGraph() { return m_graphComp; }
}
