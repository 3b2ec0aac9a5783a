/*
 * Builds the IP catalog window: a split pane with a tabbed pane (a cores browser tab and an
 * interfaces tab) in one part and a details panel in the other. Selection events from the project
 * tab reach handleEvent, which calls showDetails; showDetails picks the details display by the
 * type of the active selected object. Tcl broker events clear the details before a catalog is
 * created or a part is modified. A shared search panel copies its filter settings into each tab's
 * own filter field and sums the leaf rows each tab shows into one match label. cleanup detaches
 * the listeners and cleans the three child views.
 */
package ui.views.core;

import com.jidesoft.grid.DefaultTableModelWrapper;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;

import ui.data.Selectable;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPRepository;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.SelectionSource;
import ui.views.packager.InterfacesView;

/**
 * The IP catalog view.
 *
 */
@SuppressWarnings("serial")
public class IPCoreView extends HInternalFrame implements HEventListener, HTclEventListener {

	private ProjectTab m_projTab;

	private HTabbedPane m_tabbedPane;
	private CoreDetailsView m_detailsView;  // details view on right
	private CoreBrowserView m_coreBrowserView;
	private InterfacesView m_interfaceView;
	/**
	 * Filter panel whose settings are pushed into both tabs' filter fields; its match label is
	 * refreshed through CatalogFilterField.updateParent.
	 */
	private SearchableView m_searchView;
	
	public IPCoreView(final ProjectTab projTab) {
		super(PAViews.IPCORES_VIEW, projTab);

		// Must be set before _createPanel, which passes it to the details view and reads its
		// selection in showDetails.
		m_projTab = projTab;

		add(_createPanel(), BorderLayout.CENTER);

		// Both tab views must exist before _addTabContent runs, and m_tabbedPane already exists
		// because _createPanel ran above.
		m_coreBrowserView = new CoreBrowserView(m_projTab);
		m_interfaceView = new InterfacesView(m_projTab);
		String tip = "IP Catalog";
		m_searchView = new SearchableView(PAResourceItoN.IPCoreView_IP_CATALOG);
		_addTabContent();

		// listen to selection changes
		m_projTab.getSelection().addEventListener(this);

		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// The catalog-creation listener is scoped to the project's IP manager and the
		// part-modified listener to the project itself; both land in handleTclEvent.
		broker.addListener(RDITclEventType.CREATE_IP_CATALOG, m_projTab.getProject().getIPMgr(), this);
		broker.addListener(RDITclEventType.PART_MODIFIED, m_projTab.getProject(), this);
	}

	private JideSplitPane _createPanel() {
		String tip = "Tabbed Pane";
		// Uses the toolbar-style tabbed pane under the upgraded look and feel; _addTabContent
		// later checks which kind was built to decide how to add the tabs.
		m_tabbedPane = HSystem.upgradeLookAndFeel() ? _createUpgradedTabbedPane() : _createTabbedPane();
		m_detailsView = new CoreDetailsView(m_projTab);
		
		// create splitted panel
		JideSplitPane split = new HSplitPane(0);
		split.add(m_tabbedPane);
		split.add(m_detailsView);
		split.setShowGripper(true);
		split.setProportionalLayout(true);
		// A single divider position: the tabbed pane takes 70% of the split and the details view
		// the remaining 30%, kept proportional on resize.
		split.setProportions(new double[] { 0.7 });
		
		// Fills the details view from whatever is already selected when the view opens, instead of
		// waiting for the next selection event.
		showDetails();
		
		return split;
	}

	private HTabbedPane _createTabbedPane() {
		HTabbedPane tabbedPane = new HTabbedPane(m_projTab,
				SwingConstants.TOP,
				false,
				false,
				PAResourceItoN.IPCoreView_TABBED_PANE);
		tabbedPane.setName("IPCoresView");
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
			}
		});
		tabbedPane.setTabShape(3);
		// Enlarges each tab by 3 on top and 2 on the bottom relative to the look-and-feel insets;
		// skipped when no insets are defined.
		Insets tabInsets = tabbedPane.getTabInsets();
		if (tabInsets != null) {
			tabbedPane.setTabInsets(new Insets(tabInsets.top + 3, tabInsets.left, tabInsets.bottom + 2, tabInsets.right));
		}
		tabbedPane.setTabBorderThickness(SwingUtils.scaleSize(3.0F));
		return tabbedPane;
	}
	
	private HTabbedPane _createUpgradedTabbedPane() {
		HTabbedPane tabbedPane = new HToolBarTabbedPane(PAResourceItoN.IPCoreView_TABBED_PANE);
		tabbedPane.setName("IPCoresView");
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
			}
		});
		return tabbedPane;
	}
	
	private void _addTabContent() {
	   // The toolbar pane takes each view's own toolbar along with its tab, while the plain pane
	   // adds only the view components.
	   if (m_tabbedPane instanceof HToolBarTabbedPane) {
	      ((HToolBarTabbedPane)m_tabbedPane).addTab("Cores",m_coreBrowserView, m_coreBrowserView.getToolbar(), PAResourceItoN.IPCoreView_CORES);
	      ((HToolBarTabbedPane)m_tabbedPane).addTab("Interfaces",m_interfaceView, m_interfaceView.getToolbar(),PAResourceItoN.IPCoreView_INTERFACES);
	   } else {
	      m_tabbedPane.addTab("Cores",m_coreBrowserView, PAResourceItoN.IPCoreView_CORES);
	      m_tabbedPane.addTab("Interfaces",m_interfaceView, PAResourceItoN.IPCoreView_INTERFACES);
	   }
	}

	public CoreTreeTablePanel getIPTreePanel() {
		return m_coreBrowserView.getTreePanel();
	}

	public void updateCatalog() {
		// Refreshes the catalog in both tabs; the details view is not touched here.
		m_coreBrowserView.updateCatalog();
	   m_interfaceView.updateCatalog();
	}

	private void showDetails() {
	   // Chooses the display by the runtime type of the active selection: an IP, a repository or a
	   // bus definition. Anything else, including no selection, clears the details.
	   Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
		if( obj != null && obj instanceof IPDataWrapper) {
			m_detailsView.showData((IPDataWrapper)obj);
		} else
		if( obj != null && obj instanceof IPRepository) {
		   m_detailsView.showRepoData((IPRepository)obj);
		} else
		if( obj != null && obj instanceof BusDefinition) {
         m_detailsView.showInterfaceData((BusDefinition)obj);
        } else {
			m_detailsView.clearView();
		}
	}

    //--------------------------------------------------
    // HTclEventListener interface
    //--------------------------------------------------

    @Override
    public void handleTclEvent(HTclEvent event) {
      // Reacts only in the before phase of catalog creation or part modification, clearing the
      // details so they do not show objects about to change; after-phase events and other types do
      // nothing.
      RDITclEventType type = (RDITclEventType)event.getType();
      switch(type) {

      case CREATE_IP_CATALOG:
      case PART_MODIFIED:
    	  if(event.isBefore()) {
          m_detailsView.clearView();
        }
        break;
      }
    }

    //--------------------------------------------------
    // HEventListener interface
    //--------------------------------------------------

	@Override
	/**
	 * Handle available events.
	 */
	public void handleEvent(HEvent event) {
	    // Events that come from the details view are dropped, both when the view itself is the
	    // source and when the nearest SelectionSource around the source has the details view as
	    // parent component, so a selection inside the details panel does not replace its own
	    // content.
	    Object source = event.getSource();
	    // in case of event from details view don't react on the event
	    if( source != null && source == m_detailsView) return;
	    // If the source is not direct a selection source, try to get the ancestor
	    if( !(source instanceof SelectionSource) ) {
	    	if( source instanceof Component ) {
		    	// A plain component is replaced by its closest SelectionSource ancestor; if there
		    	// is none, this yields null and only the type switch below applies.
		    	source = SwingUtilities.getAncestorOfClass(SelectionSource.class, (Component)source);
	    	}
	    }
	    // again if a selection source try to get the parent component
	    if( source instanceof SelectionSource) {
	    	SelectionSource ss = (SelectionSource)source;
	    	Component parent = ss.getParentComponent();
	    	if( parent != null && parent == m_detailsView) return;
	    }

	    int eventType = event.getType();
	    switch (eventType) {
        // Only events of type 7 refresh the details; all other types are ignored.
        case 7:
    	    showDetails();
            break;
        }
	}

	@Override
	/**
	 * Cleanup this view.
	 */
	public void cleanup() {
        // Child views are cleaned first; then this view is removed from the Tcl broker and, if a
        // selection still exists, from the selection listeners, before the base frame cleanup.
        m_detailsView.cleanup();
	    m_coreBrowserView.cleanup();
	    m_interfaceView.cleanup();
	    HTclEventBroker.sharedInstance().removeAllListeners(this);
	    if (m_projTab != null && m_projTab.getSelection() != null) {
	        m_projTab.getSelection().removeEventListener(this);
	    }
	    super.cleanup();
	}

	/**
	 * An inner class to handle our search panel.
	 */
	private class SearchableView extends AbstractSearchablePanel implements UIResource {
	   CatalogFilterField m_commonFilter;
	   
		private SearchableView(HResource resource) {
			super(resource);
			// Anonymous subclass so that any configuration change on the common field is mirrored
			// into each tab's own filter field.
			m_commonFilter = new CatalogFilterField(this) {
				@Override
				protected void setConfigurationChanged(boolean configureChanged) {
					super.setConfigurationChanged(configureChanged); // Set the extension field.
					
					// Walks the actual tab components, so a tab that is neither the cores browser
					// nor the interfaces view leaves ff null and is skipped.
					for(int i = 0; i < m_tabbedPane.getTabCount(); i ++) {
						Component tabAt = m_tabbedPane.getTabAt(i);
						QuickFilterField ff = null;
						if( tabAt instanceof CoreBrowserView) {
							ff = m_coreBrowserView.getTreePanel().getFilterField();
						}
						if( tabAt instanceof InterfacesView ) {
						   ff = m_interfaceView.getTreePanel().getFilterField();
						}
						if( ff != null) {
							ff.setCaseSensitive(isCaseSensitive());
							ff.setFromStart(isFromStart());
							ff.setFromEnd(isFromEnd());
							ff.setFilterIcon(getFilterIcon());
							ff.setRegexEnabled(isRegexEnabled());					
							ff.setWildcardEnabled(isWildcardEnabled());					
							ff.setWildcardSupport(getWildcardSupport());					
							ff.setMismatchColor(getMismatchColor());					
							ff.setSearchingText(getSearchingText());					
						}
					}
				}
			};
			// Shows the search panel with a small empty border and hides the inherited row count
			// label; updateRowCountLabel sets its text later.
			setLayout(new FlowLayout());
			JComponent searchPanel = createSearchPanel();
			searchPanel.setBorder(SwingUtils.createEmptyBorder(5, 3, 1, 0));
			setSearchPanel(searchPanel);
			this.setSearchPanelShowing(true);
			this.m_rowCountLabel.setVisible(false);
		}

		public QuickTableFilterField getFilterField() {
			return m_commonFilter;
		}

		public Filterable getFilterable() {
			// Only the cores browser's filterable is exposed, although the filter settings reach
			// both tabs.
			return m_coreBrowserView.getTreePanel().getFilterable();
		}

		@Override
		public int getMatchCount() {
			// Sums the displayed rows that have no children across both tabs, so folder and
			// repository rows kept visible only because a child matched are not counted.
			int count = 0;
			for(int t = 0; t < m_tabbedPane.getTabCount(); t ++) {
				Component tabAt = m_tabbedPane.getTabAt(t);
				IFilterableTableModel filterModel = null;
				HTreeTableModel tableModel = null;
				if( tabAt instanceof CoreBrowserView) {
					filterModel = m_coreBrowserView.getTreePanel().getTreeTable().getFilterField().getDisplayTableModel();
					tableModel = m_coreBrowserView.getTreePanel().getTreeTable().getTreeTableModel();
				}
	         if( tabAt instanceof InterfacesView) {
	            filterModel = m_interfaceView.getTreePanel().getTreeTable().getFilterField().getDisplayTableModel();
	            tableModel = m_interfaceView.getTreePanel().getTreeTable().getTreeTableModel();
	         }	 
				if( filterModel != null ) {
				    // getIndexes maps each displayed row to its row in the unfiltered model, which
				    // is then fetched from the tree table model to test for children. Example: if
				    // the cores tab shows one repository row plus two cores and the interfaces tab
				    // shows one interface, the total is 3.
				    int[] indexes = ((DefaultTableModelWrapper)filterModel).getIndexes();
				    int matchCount = 0;
				    for (int i = 0; i < indexes.length; i++) {
				    	HTreeTableRow row = (HTreeTableRow)tableModel.getRowAt(indexes[i]);
				    	if( !row.hasChildren()) {
				    		matchCount++;
				    	}
				    }
				    count += matchCount;
				}
			}
			return count;
		}

		@Override
		public void updateRowCountLabel() {
		    int matchCount = getMatchCount();
		    StringBuilder stringBuilder = new StringBuilder();

		    // The label is filled only when the filter field holds text that Strings.isValid
		    // accepts; otherwise it is set to an empty string.
		    if (Strings.isValid(getFilterField().getTextField().getText())) {
		        stringBuilder.append("(");

		        int rowCount = matchCount;
		        stringBuilder.append(rowCount);
		        stringBuilder.append(" match");

		        // Plural suffix for every count but one: 0 gives "(0 matches) ", 1 gives "(1
		        // match) ", 4 gives "(4 matches) ".
		        if (rowCount != 1) {
		            stringBuilder.append("es");
		        }

		        stringBuilder.append(") ");
		    }

		    m_rowCountLabel.setText(stringBuilder.toString());

		}
	}

	/**
	 * An inner class to handle the quick filter.
	 */
	public class CatalogFilterField extends QuickTableFilterField {
		private SearchableView m_searchParent;
		public CatalogFilterField(final SearchableView parent) {
			m_searchParent = parent;
		}

		public void updateParent() {
			// Recomputes the match label on the outer view's search panel.
			m_searchView.updateRowCountLabel();
		}
	}
	
}
