/*
 * Builds the Swing panel for one PDM book-bundle node, with a description area on top and a
 * content area below that holds tables, charts, images, spacers, part-selection panels or a
 * dashboard, each created from the node's component data. The constructor builds everything once
 * through _createPanels, and only the report-section view type produces content. When the node
 * asks for tabs, the content becomes a vertical split pane: a summary grid sits above a tabbed
 * pane, and components that share a tab title share a tab. Otherwise the content is one scrolled
 * grid. Created tables, charts and image labels are kept in lists and uid-keyed maps, so
 * updateChart, updateImage, stopCellEditingOnAllTables and cleanup can reach them later.
 */
package ui.pdm.view.content;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.generic.protobuf.HGenericChart;
import ui.icon.HIcon;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.protobuf.PDM;
import ui.pdm.ui.PdmTitledPanel;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.chart.PdmChartTitledPanel;
import ui.pdm.view.chart.PdmChartView;
import ui.pdm.view.gadget.PdmDashboardPanel;
import ui.pdm.view.treetable.PdmGenericTreeTableView;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;

public class PdmSectionContentPanel extends HPanel
{
	private BaseTab m_baseTab ;
	/**
	 * Set only in the untabbed layout; with tabs each tab owns its scroll pane, so this stays null
	 * and getScrollPane returns null.
	 */
	protected HScrollPane       m_scrollPane 		;
	private   HScrollablePanel  m_scrollablePanel ;
	/**
	 * A GridPanel in the untabbed layout, a BorderLayout HPanel in the tabbed one; either way it
	 * receives the click listener that stops table editing.
	 */
	private   HPanel  			m_toplevelPanel 	;

	private GridPanel  	   m_descriptionPanel ;
	/**
	 * Stays null unless the content case is COMPONENTCONTENT or DASHBOARD; cleanup and
	 * stopCellEditingOnAllTables check for that.
	 */
	private HPanel         m_contentPanel     ;

	private PdmConstant.PDM_VIEW_TYPE 		       m_viewType 			       ;
	private PDM.PdmBookBundleNodeData  	   	   m_bookBundleNodeData 	   ;
	/**
	 * Receives every table view _createComponent builds, including those placed inside tabs or
	 * grid panels, so it reaches tables that are not direct children of m_contentPanel.
	 */
	private List<PdmGenericTreeTableView>	   m_tableViewsList 		   = new ArrayList<>();
	/**
	 * Only charts from TABLECHART entries are listed here; plain CHART components are reachable
	 * only through m_chartsHM.
	 */
	private List<PdmChartView>	   			   m_pdmChartViewsList 		   = new ArrayList<>();
	/**
	 * Filled by _addComponent with the grid cell of each table that is not placed standalone.
	 */
	private List<Triplet<PdmGenericTreeTableView, Integer, Integer>>  	   m_tableGBCTripletsList = new ArrayList<Triplet<PdmGenericTreeTableView, Integer, Integer>>();
	/**
	 * Keyed by image uid; a repeated uid overwrites the earlier label, so updateImage then reaches
	 * only the last one.
	 */
	private HashMap<Long, HLabel>          m_imagesHM = new HashMap<Long, HLabel>() ;
	/**
	 * Keyed by chart uid for both CHART and TABLECHART entries; updateChart looks charts up here.
	 */
	private HashMap<Long, PdmChartView>    m_chartsHM = new HashMap<>() ;
			    
	/**
	 * Created only for DASHBOARD content; while null, addDashboardGadget drops gadgets.
	 */
	private PdmDashboardPanel m_dashboardPanel ;
	
	private PdmSectionPanel m_sectionPanel ;		   
	private String 			m_sectionName  ;
	
	/**
	 * Created only when _hasTabbedPane holds and the content is COMPONENTCONTENT.
	 */
	private HTabbedPane m_tabbedPane      ;
	
	// If there is a tabbedPane, add the following components to a splitpane
	private HPanel      m_summaryPanel ;
	private HScrollPane m_summaryPanelScrollPane ;
	private HSplitPane  m_splitPane       ;
	
	/**
	 * Every field is assigned before _createPanels because the build reads the view type, node
	 * data and section name; the elapsed time is logged under the section name, or as the summary
	 * console when there is no valid name.
	 */
	public PdmSectionContentPanel(BaseTab tab, PdmSectionPanel sectionPanel, PDM.PdmBookBundleNodeData bookBundleNodeData, PdmConstant.PDM_VIEW_TYPE viewType)
	{
		m_baseTab = tab ;
		m_bookBundleNodeData = bookBundleNodeData ;
		m_viewType = viewType ;
		m_sectionPanel = sectionPanel ;
		m_sectionName =  sectionPanel != null ? sectionPanel.getSectionName(): null ;
		long ms = HTimeUtils.now(); 
		_createPanels() ;
		if ( Strings.isValid(m_sectionName))
			HProfiler.log("Loading Section '"+ m_sectionName + "'", ms, 1);
		else
			HProfiler.log("Loading Summary Console", ms, 1);
	}
	
	/**
	 * View types other than these two leave the panel empty, with no layout set.
	 */
	private void _createPanels() 
	{
		if ( m_viewType.equals(PdmConstant.PDM_VIEW_TYPE.REPORT_SECTION_PANEL))
			 _createReportSectionPanel() ;
		else if ( m_viewType.equals(PdmConstant.PDM_VIEW_TYPE.WIZARD))
			_createWizard() ;
	}	
	
	/**
	 * Without tabs the whole content scrolls as one unit; with tabs no outer scroll pane is made
	 * because _addTabComponent wraps each tab separately. The description is added before the
	 * content so it takes grid row 0 and the content row 1.
	 */
	private void _createReportSectionPanel()
	{
		boolean hasTabbedPane = _hasTabbedPane();
		// Don't put a scrollpane on each panel
		if ( ! hasTabbedPane) {
			m_scrollablePanel = new HScrollablePanel() ;
            m_scrollablePanel.setLayout(new BorderLayout()) ;
			m_scrollPane = new HScrollPane(m_scrollablePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
			m_scrollPane.setBorder(SwingUtils.createEmptyBorder()) ;
			m_toplevelPanel = new GridPanel(false) ;
			int gridy = 0 ;
			((GridPanel)m_toplevelPanel).addComponent(0, gridy++, _createDescriptionPanel(), true) ;
			((GridPanel)m_toplevelPanel).addComponent(0, gridy, _createContentPanel(), true) ;
		} else {
			m_toplevelPanel =  new HPanel(new BorderLayout()) ;
			m_toplevelPanel.add(_createDescriptionPanel(), BorderLayout.NORTH) ;
			m_toplevelPanel.add(_createContentPanel(),  BorderLayout.CENTER) ;
		}
		// Must follow the assignment of m_toplevelPanel, which the listener is attached to.
		_addMouseListener() ;
		
		// Non-null only in the untabbed branch, which is also the only branch that sets
		// m_scrollPane.
		if ( m_scrollablePanel != null )
			m_scrollablePanel.add(m_toplevelPanel, BorderLayout.CENTER) ;
		setLayout(new BorderLayout()) ;
		if ( m_scrollPane != null)
			this.add(m_scrollPane,  BorderLayout.CENTER);
		else
		 this.add(m_toplevelPanel, BorderLayout.CENTER) ;
	}
	
	private void _createWizard()
	{
		
	}
	public PdmSectionPanel getSectionPanel() { return m_sectionPanel ; }
	public HScrollPane getScrollPane() { return m_scrollPane ; }
	public HTabbedPane getTabbedPane() { return m_tabbedPane ; }
	public List<PdmGenericTreeTableView> getAllTableViews() { return m_tableViewsList ; }
	public List<PdmChartView> getAllChartViews() {  return m_pdmChartViewsList ; }
	
	/**
	 * Returns null for a uid that was never registered by _createComponent.
	 */
	private  HLabel _getImageLabel(Long uid) 
	{
		if ( m_imagesHM.containsKey(uid)) 
			return m_imagesHM.get(uid) ;
		return null ;
	}

	/**
	 * Uids not registered during construction are ignored; a known chart view is re-initialised in
	 * place rather than replaced, so its position in the layout is kept.
	 */
	public void updateChart(PDM.PdmChartData chartData)
	{
		if ( ! m_chartsHM.containsKey(chartData.getChart().getUid()))
			return ;
		PdmChartView chartView = m_chartsHM.get(chartData.getChart().getUid()) ;
		chartView.init(chartData.getChart()) ;
	}
	
	/**
	 * Updates without a filename, or for an unknown image uid, change nothing.
	 */
	public void updateImage(PDM.PdmImageData imageData)
	{
		if ( ! imageData.hasFilename()) return ;
		
		HLabel label = _getImageLabel(imageData.getUid()) ;
		if ( label == null) return ;
		loadSVGImage(imageData, label, imageData.getFilename()) ;
	}
	
	/**
	 * When no image comes back, the label keeps its previous icon and preferred size.
	 */
	private void loadSVGImage(PDM.PdmImageData imageData, HLabel label, String filename )
	{
		Image image = HIcon.getSVGImage(filename, imageData.getWidth(), imageData.getHeight()) ;
		if ( image != null) {
			label.setIcon(new ImageIcon(image)) ;
			label.setPreferredSize(new Dimension(imageData.getWidth(), imageData.getHeight())) ;
		}
	}
	
	public PdmDashboardPanel  getDashboardPanel() { return m_dashboardPanel ; }
	
	public void addDashboardGadget(HGenericChart.GenericDashboardGadget gadgetData) {
		if  ( m_dashboardPanel == null) return ;
		m_dashboardPanel.addGadget(gadgetData) ;
	}
	
	/**
	 * A table that is a direct child of m_contentPanel is also in m_tableViewsList, so it gets
	 * stopCellEditing from both loops.
	 */
	public void stopCellEditingOnAllTables() 
	{
		if ( m_contentPanel == null) return ;
		for(Component component: m_contentPanel.getComponents()) {
			if ( component instanceof 	PdmGenericTreeTableView)
				 ((PdmGenericTreeTableView)component).stopCellEditing(); 
		}
		for(PdmGenericTreeTableView tableView: m_tableViewsList) 
			 tableView.stopCellEditing(); 
	}
	
	private boolean _hasTopView() {
		return m_viewType.equals(PdmConstant.PDM_VIEW_TYPE.REPORT_SECTION_PANEL) && m_bookBundleNodeData.hasDescription() ;
	}
	
	/**
	 * Always returns a panel, empty for other view types or when there is no description, so
	 * callers can add it unconditionally.
	 */
	private GridPanel _createDescriptionPanel() {
		m_descriptionPanel = new GridPanel(false) ;
		if ( ! m_viewType.equals(PdmConstant.PDM_VIEW_TYPE.REPORT_SECTION_PANEL)) 
			return m_descriptionPanel ;
		int gridy = 0 ;
		if ( m_bookBundleNodeData.hasDescription()) {
			HMultilinePanel panel = new HMultilinePanel(m_bookBundleNodeData.getDescription(), PdmConstant.DEFAULT_DESCRIPTION_BACKGROUND_COLOR) ;
			m_descriptionPanel.addComponent(0, gridy++, panel, true) ; 
		}
		return m_descriptionPanel ;
	}

	/**
	 * Also sets m_contentPanel, which _createDashboard and _addComponents fill in.
	 */
	private HPanel  _createContentPanel() 
	{
		switch (m_bookBundleNodeData.getContentCase()) {
			case COMPONENTCONTENT:
				m_contentPanel = new HPanel(new BorderLayout()) ;
			 	_addComponents(m_contentPanel, m_bookBundleNodeData.getComponentContent()) ;
			 	break ;
			case DASHBOARD:
				m_contentPanel = new HPanel(new BorderLayout()) ;
				_createDashboard(m_bookBundleNodeData.getDashboard(), m_bookBundleNodeData.getId());
				break;
			default: 
				break ;
		}
		return m_contentPanel ;
	}
	
	private void _createDashboard(HGenericChart.GenericDashboard dashboard, long parentId) {
		m_dashboardPanel = new PdmDashboardPanel(dashboard, m_baseTab, parentId);
		m_contentPanel.add(m_dashboardPanel, BorderLayout.CENTER);
	}
	/**
	 * Lays out the components either in a split pane, with a summary grid above a tabbed pane, or
	 * directly in parent as a GridBag grid; contentPanel is the summary grid in the first case and
	 * parent itself in the second.
	 */
	private void _addComponents(HPanel parent, PDM.PdmGridComponentsContentData componentsContentData) {
		int compsCount = componentsContentData.getComponentsCount();
		HPanel contentPanel = null ;
		
		if ( _hasTabbedPane() ) {
			 m_tabbedPane = new HTabbedPane(PdmResource.PdmSectionContentPanel_TABBED_PANE) {
				 @Override
				 public void processTabSelected(int index)
				 {
					 // Deferred with invokeLater so the switch finishes first and the new tab is
					 // showing when _processTabSelection checks isShowing.
					 SwingUtilities.invokeLater(() -> _processTabSelection(index)) ;
				 }
			 } ;
			 m_tabbedPane.setTabPlacement(SwingConstants.TOP) ;
			 String tip = "Tabbed Pane" ;
			 contentPanel = new HPanel(new GridBagLayout())  ;
			 HPanel northPanel = new HPanel(new BorderLayout()) ;
			 northPanel.add(contentPanel, BorderLayout.NORTH) ;
			 JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
			 northPanel.add(sep, BorderLayout.SOUTH);
			 m_summaryPanelScrollPane = new HScrollPane(northPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			 m_summaryPanelScrollPane.setEmptyBorder();
			 m_summaryPanel = new HPanel(m_summaryPanelScrollPane) ;
			 parent.setLayout(new BorderLayout(0, 0));
			 
			 // 0.25 is only the starting proportion; it is recomputed from the node data or the
			 // summary height once all components are placed.
			 m_splitPane = new HSplitPane(HSplitPane.VERTICAL_SPLIT, m_summaryPanel,m_tabbedPane,  new double[] {.25} ) ;
			 m_splitPane.setShowGripper(Boolean.TRUE);
			 parent.add(m_splitPane, BorderLayout.CENTER);
		}  else {
			parent.setLayout(new GridBagLayout());
			contentPanel = parent ;
		}
		// Create all components first
		// For each table with chart, create the table and add its chart to the table title panel
	
    	List<Pair<JComponent, PDM.PdmGridComponentData>> compsList =  new ArrayList<Pair<JComponent, PDM.PdmGridComponentData>>(compsCount) ;
		// Everything is created before anything is placed, so _hasMultipleComponentsPerTab can
		// count tab titles over the full list. Entries whose component case yields null are
		// dropped here.
		for(int ii=0; ii<compsCount; ii++) 
		{
			PDM.PdmGridComponentData compData = componentsContentData.getComponents(ii) ;
			JComponent comp = _createComponent(compData) ;
			if (comp != null )
				compsList.add(new Pair<JComponent, PDM.PdmGridComponentData>(comp, compData)) ;
		}
		// Now add the components to the panels
		for(Pair<JComponent, PDM.PdmGridComponentData> pair: compsList) {
			JComponent 				comp = pair.getObj1() ;
			PDM.PdmGridComponentData 	compData = pair.getObj2();
			String title = "" ;
			if ( comp instanceof 	PdmGenericTreeTableView) 
				title = ((PdmGenericTreeTableView) comp).getTitle() ;
				
			// Components without a tab title go to the summary grid even when a tabbed pane
			// exists.
			if ( m_tabbedPane  != null && compData.hasTabTitle()) {
				 String tabTitle = compData.getTabTitle() ;
				 boolean hasMultipleComponentsPerTab = _hasMultipleComponentsPerTab(tabTitle, compsList);
				_addTabComponent(m_tabbedPane,title, comp, compData, hasMultipleComponentsPerTab) ;
			} else {
				_addComponent(contentPanel, comp, compData, false, false)  ;
			}
		}
		// Handle any grid panels separately
		int gridPanelCount = componentsContentData.getGridPanelsCount() ;
		// Each grid panel becomes its own GridBag child of contentPanel, added with no
		// constraints; its components are created and placed in a single pass and never go into
		// tabs.
		for(int ii=0; ii<gridPanelCount; ii++) {
			PDM.PDMGridPanel gridPanel = componentsContentData.getGridPanels(ii) ;
			HPanel childPanel = new HPanel(new GridBagLayout()) ;
			contentPanel.add(childPanel) ;
			for(int jj=0; jj<gridPanel.getComponentsCount() ;jj++) {
				PDM.PdmGridComponentData compData = gridPanel.getComponents(jj) ;
				JComponent comp = _createComponent(compData) ;
				_addComponent(childPanel, comp, compData, false, false) ;
			}
		}
		
		if ( m_splitPane != null) {
			// -1 marks that no usable proportion was given; an out-of-range value such as 1.5 is
			// treated the same as a missing one.
			float splitPanePropertion = -1f ;
			if ( componentsContentData.hasSplitPaneProportion()) {
				splitPanePropertion  = componentsContentData.getSplitPaneProportion();
				// Check bounds
				if ( splitPanePropertion < 0 || splitPanePropertion > 1)
					splitPanePropertion = -1 ;
			}
			if ( splitPanePropertion !=   -1) 
				m_splitPane.setProportions(new double[] {splitPanePropertion}) ;
			else {
				// Picks the proportion from the summary grid's preferred height, for example 200
				// gives 0.35 and 320 gives 0.6; a height of exactly 350 matches no branch and
				// keeps the initial 0.25.
				Dimension dim = contentPanel.getPreferredSize();
				if (  dim.getHeight() <  170)
					m_splitPane.setProportions(new double[] {0.25}) ;
				else if ( dim.getHeight() <  190)
					m_splitPane.setProportions(new double[] {0.3}) ;
				else if ( dim.getHeight() <  250)
					m_splitPane.setProportions(new double[] {0.35}) ;
				else if ( dim.getHeight() <  300)
					m_splitPane.setProportions(new double[] {0.4}) ;
				else if ( dim.getHeight() <  350)
					m_splitPane.setProportions(new double[] {0.6}) ;
				else if ( dim.getHeight() >  350)
					m_splitPane.setProportions(new double[] {0.65}) ;
			}
		}
	}
	
	/**
	 * Auto-fits the columns of every table view in the selected tab, but only if the tab panel and
	 * its first table are showing, then moves focus to the tab's scroll-pane viewport.
	 */
	private void _processTabSelection(int index)
	{
		if (  m_tabbedPane  == null || index < 0) 
			return ;
		Component comp = m_tabbedPane.getTabAt(index) ;
		if  ( comp instanceof HPanel) {
			if ( ! comp.isShowing()) return ;
			HPanel panel = (HPanel) comp ;
			comp = ComponentFinder.getFirstDescendantOfType(panel, PdmGenericTreeTableView.class) ;
			if ( comp == null || ! comp.isShowing()) return ;
			
			ArrayList<Component>  views = ComponentFinder.getAllDescendantsOfType(panel, PdmGenericTreeTableView.class);
			for(Component c: views) {
				PdmGenericTreeTableView view = (PdmGenericTreeTableView) c ;
				view.autoFitColumns() ;
			}
			
			PdmGenericTreeTableView view = (PdmGenericTreeTableView) comp ;
			// Next transfer the focus
			if ( panel.getComponent(0) instanceof HScrollPane) {
				HScrollPane scrollPane = (HScrollPane) panel.getComponent(0) ;
				scrollPane.getViewport().grabFocus();
			}
		}
	}
	
	/**
	 * Table and chart views are registered in the lists and maps as they are created, so later
	 * updates and cleanup can find them; unhandled cases return null.
	 */
	private JComponent _createComponent(PDM.PdmGridComponentData compData) {
		switch (compData.getComponentCase()) {
			case DEVICESELECTION:
				return new PdmPartSelectionPanel(m_baseTab, m_viewType) ;
			case TABLE: {
				PdmGenericTreeTableView tableView = new PdmGenericTreeTableView(m_baseTab, this, compData.getSectionUid(), compData.getTable(), false) ;
				m_tableViewsList.add(tableView) ;
				return tableView ;
			}
			case IMAGE: 
			{
				String filename ;
				// Without a filename, the placeholder icon's name is loaded instead.
				filename = HIcon.DOT_DOT_DOT.getName() ;
				PDM.PdmImageData imageData =  compData.getImage() ;
				if ( imageData.hasFilename())
					 filename = imageData.getFilename() ;
				HLabel label = new HLabel() ;
				// Registered before loading so updateImage can replace the placeholder later.
				m_imagesHM.put(imageData.getUid(), label);
				loadSVGImage(imageData, label, filename) ;
				return label ;
			}
			case SPACER: {
				HPanel spacer = new HPanel() ;
				spacer.setOpaque(false);
				spacer.setLayout(new JideBoxLayout(spacer, JideBoxLayout.PAGE_AXIS));
			    spacer.add(Box.createGlue(), JideBoxLayout.VARY);
			    return spacer ;
			}
			case CHART: {
				PdmChartView pdmChartView = new PdmChartView(compData.getChart(), true) ;
				m_chartsHM.put(compData.getChart().getChart().getUid(), pdmChartView) ;
				return pdmChartView ;
			}
			// With both parts, the chart goes into the table's titled panel and the table is
			// returned. With only a chart, it is wrapped in its own titled panel. With only a
			// table, the table is returned. With neither, null is returned and the entry is
			// dropped.
			case TABLECHART: {
				PdmGenericTreeTableView tableView = null;
				PdmChartView            pdmChartView = null;
				PDM.PdmTableChartData tableChartData = compData.getTableChart() ;
				boolean hasChart = tableChartData.hasChart() ;
				boolean hasTable = tableChartData.hasTable() ;
				if ( hasChart) {
					 pdmChartView = new PdmChartView(tableChartData.getChart(), false) ;
					 m_chartsHM.put(tableChartData.getChart().getUid(), pdmChartView);
				}
				if ( hasTable) {
					// hasChart is passed on the table view's last argument, which tells the table
					// a chart will share its title panel.
					tableView = new PdmGenericTreeTableView(m_baseTab, this, compData.getSectionUid(), tableChartData.getTable(), hasChart) ;
					m_tableViewsList.add(tableView) ;
				}
				if ( hasTable && hasChart) {
					 PdmTitledPanel titledPanel  = tableView.getTitledPanel();
					 titledPanel.addChartView(pdmChartView) ;
					 pdmChartView.setTitledPanel(titledPanel);
					 m_pdmChartViewsList.add(pdmChartView) ;
				} else if ( hasChart) {
					PdmChartTitledPanel chartTitledPanel = new PdmChartTitledPanel(pdmChartView);
					pdmChartView.setTitledPanel(chartTitledPanel);
					m_pdmChartViewsList.add(pdmChartView);
					return chartTitledPanel ;
				}
				return tableView ;
			}
			default: return null ;
		}
	}
	
	// Adds the component to the parent using grid constraints derived from its data
	private void _addComponent(HPanel parent, JComponent comp, PDM.PdmGridComponentData compData, boolean isTabbedPane, boolean isStandaloneComponent)
	{
		if ( comp == null) return ;
		GridBagConstraints gbc = new GridBagConstraints() ;
		
		// populateGridBagConstraints derives grid position, span and weights from the component
		// data, the parent and the tab and standalone flags.
		PdmUtils.populateGridBagConstraints(gbc, m_sectionName,  parent, comp, compData, isTabbedPane, isStandaloneComponent) ;
		
		switch ( compData.getComponentCase())
		{
			case DEVICESELECTION:
			case IMAGE:
			case SPACER:
			case CHART: 
				parent.add(comp, gbc) ;
				break ;
			case TABLE:
			case TABLECHART: 
				// If component isn't first in row, add indentation
				if ( ! isStandaloneComponent)
					   if ( gbc.gridx > 0)
						    gbc.insets = new Insets(5, 15, 5, 3) ;
				parent.add(comp, gbc) ;
				if  ( ! isStandaloneComponent && comp instanceof PdmGenericTreeTableView) {
					m_tableGBCTripletsList.add(new Triplet<PdmGenericTreeTableView, Integer, Integer>((PdmGenericTreeTableView) comp, gbc.gridx, gbc.gridy));
				}
			break ;
			default:
				break ;
		}
	}
	
	/**
	 * Places a component in the tab named by its tab title. If that tab already exists, the
	 * component joins the tab's GridBag panel; otherwise a new scrolled tab is created with the
	 * component in it.
	 */
	private void _addTabComponent(HTabbedPane tabbedPane, String title, JComponent comp, PDM.PdmGridComponentData compData,  boolean hasMultipleComponentsPerTab) 
	{
		if ( comp == null) return ;
		// If there are multiple components in the tab, a grid layout is used
		// First thing: Check if tab with that name exists already,
		//              and add the new component to the existing tab
		String tabTitle = compData.getTabTitle() ;
		// Falls back to the first two words of the table title; non-table components pass an empty
		// title.
		if ( ! Strings.isValid(tabTitle))
			tabTitle = Strings.getFirstTwoWords(title) ;
			
		HPanel tabMainPanel = _getTabbedPaneComponent(tabTitle) ;
		if ( tabMainPanel != null) {
			// The first GridBag HPanel found under the tab is the contentPanel this method created
			// when it opened the tab.
			ArrayList<Component> childPanels = ComponentFinder.getAllDescendantsOfType(tabMainPanel, HPanel.class);
			for(Component childComp: childPanels) {
				HPanel childPanel = (HPanel)  childComp ;
				if ( childPanel.getLayout() instanceof  GridBagLayout) {
					_addComponent(childPanel, comp, compData, true, false) ; 
					break ;
				}
			}
		} else {
			// Add a scrollpane per tab instead of the entire tabbedPane
			HScrollablePanel scrollablePanel = new HScrollablePanel(new BorderLayout());
			scrollablePanel.setLayout(new BorderLayout());
			HScrollPane scrollPane = new HScrollPane(scrollablePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setEmptyBorder(); // Remove border
			HPanel contentPanel = new HPanel(new GridBagLayout()) ;
			 // Do final componentAdd
			_addComponent(contentPanel, comp, compData, true, !hasMultipleComponentsPerTab) ;
			scrollablePanel.add(contentPanel,BorderLayout.CENTER) ;
			HPanel mainPanel = new HPanel(new BorderLayout());
			// A compact tab with several components is pinned to the top instead of stretching to
			// the full tab height.
			if (  hasMultipleComponentsPerTab &&  compData.getIsCompactLayout()) 
				mainPanel.add(scrollPane, BorderLayout.NORTH);
			else 
				mainPanel.add(scrollPane, BorderLayout.CENTER);
			tabbedPane.addTab(tabTitle, mainPanel) ;
		}
		
		// Tells the table's titled panel which tab and tabbed pane hold it.
		if ( (comp instanceof PdmGenericTreeTableView) && ((PdmGenericTreeTableView) comp).getTitledPanel() != null) {
			((PdmGenericTreeTableView) comp).getTitledPanel().setTabTitle(tabTitle);
			((PdmGenericTreeTableView) comp).getTitledPanel().setTabbePane(tabbedPane);
		}
	}
	
	// Are there multiple components added on tab ?
	private boolean _hasMultipleComponentsPerTab(String tabTitle, List<Pair<JComponent, PDM.PdmGridComponentData>> compsList)
	{
		// Counts components whose tab title matches; for example, three components titled
		// "Summary" give a count of 3 and return true, while a title used once returns false.
		if ( Strings.isValid(tabTitle) && HCollectionUtils.isValid(compsList)) {
			int count = 0 ;
			for(Pair<JComponent, PDM.PdmGridComponentData> pair: compsList) {
				if ( pair.getObj2().hasTabTitle() && pair.getObj2().getTabTitle().equals(tabTitle))
					count++ ;
			}
			return count > 1 ;
		}
		return false ;
	}
	// Returns the panel of the tab with the given title, or null if there is none
	private HPanel _getTabbedPaneComponent(String tabTitle)
	{
		if ( m_tabbedPane == null) return null ;
		// getTabIndex returns -1 when no tab has this title, in which case a new tab is needed.
		int index = m_tabbedPane.getTabIndex(tabTitle) ;
		if ( index == -1) return null ;
		
		Component comp = m_tabbedPane.getTabAt(index);
		if ( comp instanceof HPanel) {
			return (HPanel) comp ;
		}	
		return null ;
	}
	
	@Override
	public  void cleanup()
	{
		if ( m_descriptionPanel != null) {
			m_descriptionPanel = null ;
		}
		if ( m_contentPanel != null) {
			// Direct children are cleaned up by this loop, and the dashboard (the only child of a
			// dashboard section) just after it; tables placed inside tabs or grid panels are
			// reached through m_tableViewsList.
			for(Component component: m_contentPanel.getComponents()) {
				if ( component instanceof PdmPartSelectionPanel)
					((PdmPartSelectionPanel)component).cleanup(); 
				if ( component instanceof PdmGenericTreeTableView)
					((PdmGenericTreeTableView)component).cleanup(); 
			}
			if ( m_dashboardPanel != null)
				m_dashboardPanel.cleanup(); 
			for(PdmGenericTreeTableView tableView: m_tableViewsList) {
				// Skips direct children of m_contentPanel, which the loop above has already
				// cleaned, so each table view is cleaned once.
				if ( tableView.getParent() != m_contentPanel)
					tableView.cleanup(); 
			}
			m_contentPanel = null ;
		}
	}
	private void _addMouseListener()
	{
		m_toplevelPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				stopCellEditingOnAllTables() ;
			}
		}) ;
	}
	
	private boolean _hasTabbedPane() {
		// Tabs are used only when the flag is present and true and at least one component carries
		// a tab title; the flag alone is not enough.
		boolean hasTabbedPane = m_bookBundleNodeData.getComponentContent().hasHasTabbedPane() && m_bookBundleNodeData.getComponentContent().getHasTabbedPane() ;
		if ( ! hasTabbedPane) return hasTabbedPane;
		// Also have to look at each component to see if it has a tab
		 PDM.PdmGridComponentsContentData componentsContentData = m_bookBundleNodeData.getComponentContent() ;
		 int compsCount = componentsContentData.getComponentsCount();
		 for(int ii=0; ii<compsCount ;ii++) {
			PDM.PdmGridComponentData compData = componentsContentData.getComponents(ii) ;
			if( compData.hasTabTitle() ) 
				return true  ;
		}
		return false ;
	}
}
