/*
 * Shows a filterable, groupable table of boards drawn from the project or the board store, with
 * Vendor, Name, Board Rev and Status combo filters, a toolbar and an optional store refresh area.
 * The constructors build one of two layouts: a fixed filter pane above the table, or a collapsible
 * filter split pane. Every filter combo reports selections back to this panel, which rebuilds all
 * the combo models and the table through update() and then reapplies the free-text filter.
 * getBoards() applies the four selections in a fixed order (vendor, name, revision, status) and
 * also tells the table which selections are active. The store refresh button clears the table and
 * downloads the catalog in a progress dialog, then refreshes everything when the task ends.
 */
package ui.views.part.board;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

import org.jdesktop.swingx.JXPanel;

import ui.PABaseTab;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.common.ParamMgr;
import ui.dlg.XhubDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubStore;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableUtils;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.FilterViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.part.PartUtils;
import ui.views.task.PlanAheadTab;

/**
 * Swing panel that owns the board table and its filters, and acts as the table's board provider
 * and updatable view; it listens to its own filter combos through ItemListener.
 */
public class BoardChooser
    extends JPanel
    implements ItemListener, PartUtils.BoardProvider,
               PartUtils.Updatable {
    /**
     * Filter combos, created by whichever filter-pane builder runs; each is an instance of the
     * inner Filter class, so it registers itself in m_filters and with this panel as item
     * listener.
     */
    protected PartUtils.Filter m_vendorFilter;
    protected PartUtils.Filter m_displayNameFilter;
    protected PartUtils.Filter m_boardRevFilter;
    protected PartUtils.Filter m_statusFilter;
    /**
     * Every Filter created by this panel, so update() can block and unblock their events as a
     * group.
     */
    private List<PartUtils.Filter> m_filters =
        new ArrayList<PartUtils.Filter>();
    private XHubBoardTable m_table;
    /**
     * Null when no project is given; many branches below use null to decide whether the refresh
     * banner and the store buttons appear.
     */
    private Project m_project = null;
    private JPanel m_filterPanel;
    private PartUtils.FilterPanel m_tableFilter;
    private HButton m_manageRepoButton;
    private JButton m_refreshXhubRepoButton;
    /**
     * Shows the catalog download time; stays null unless the store buttons were built and the
     * board store exists.
     */
    private HLabel m_updateLabel;
    private boolean m_isCED;
    private HToolBar m_toolbar;
    private StaleBanner m_banner;
    /**
     * Set only by initUpgraded(); the toolbar's filter toggle checks it for null.
     */
    private FilterViewSplitPane m_filterSplitPane;
    /**
     * Holds the refresh button and update label; added to this panel only by init(), otherwise
     * callers fetch it through getRefreshPanel().
     */
    private JPanel m_refreshPanel;

    /**
     * The CED flag must be stored before building the layout, because the banner and refresh
     * button visibility checks read it during construction.
     */
    public BoardChooser(Project project, final boolean isCED) {
      super(new BorderLayout());
      m_isCED = isCED;
      m_project = project;
      
      if (HSystem.upgradeLookAndFeel())
      {
    	 initUpgraded();
      }
      else
      {
	  	  init();
      }
    }

    /**
     * Same as the two-argument constructor with the CED flag left false.
     */
    public BoardChooser(Project project) {
        super(new BorderLayout());
        m_project = project;
        
        if (HSystem.upgradeLookAndFeel())
        {
      	 initUpgraded();
        }
        else
        {
      	  init();
        }
    }

    /**
     * Classic layout: toolbar plus table in the center, filter pane (optionally with the banner)
     * in the north, refresh panel in the south.
     */
    private void init() {
      boolean showBanner = UserPreferences.sharedInstance().getPreference("BOARD_PAGE_REFRESH_BANNER", true);
      // The banner must exist before createFilterPane(), because createRepoButtons() may hide it
      // while building the refresh button.
      m_banner = createStaleBanner();
      m_filterPanel = createFilterPane();
      
      String tip = "Board Table";
      m_table = new XHubBoardTable(m_project, this,PAResourceAtoD.BoardChooser_BOARD_TABLE);
      m_tableFilter = PartUtils.createFilterPanel(m_table);
      // The toolbar needs the table and the table filter panel, so it is built after both.
      createToolBar();

      add(SwingUtils.createPanelWithToolBar(m_toolbar, m_tableFilter));
      
      // The banner is shown only when the preference allows it, the chooser is not in CED mode and
      // no project is set; otherwise the filter pane sits alone in the north.
      if (showBanner && !m_isCED && m_project == null) {
        HPanel pan = new HPanel(new BorderLayout());
        pan.add(m_filterPanel, BorderLayout.CENTER);
        pan.add(m_banner, BorderLayout.NORTH);
        pan.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
        add(pan, BorderLayout.NORTH);
      }
      else
      {
    	add(m_filterPanel, BorderLayout.NORTH);
      	m_filterPanel.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
      }
      
      // Create a panel for the "Refresh" button and add it to the
      // bottom of the list.
      if (m_refreshXhubRepoButton != null) {
        m_refreshPanel = createRefreshPanel();
        add(m_refreshPanel, BorderLayout.SOUTH);
      }
    }
    
    /**
     * Upgraded layout: the filter pane and the table filter panel share a split pane that starts
     * closed and is opened from the toolbar's filter toggle.
     */
    private void initUpgraded() {
  	    // Built first because createRepoButtons(), called from createUpgradedFilterPane(), may
  	    // hide it.
  	    m_banner = createStaleBanner();      
  	    
  	    String tip = "Board Table";
  	    m_table = new XHubBoardTable(m_project, this,PAResourceAtoD.BoardChooser_BOARD_TABLE);
  	    m_tableFilter = PartUtils.createFilterPanel(m_table);
  	    m_filterPanel = createUpgradedFilterPane();
  	    createToolBar();
  	    
  		m_filterSplitPane = new FilterViewSplitPane();
  		this.add(m_filterSplitPane);
  		m_filterSplitPane.setFilterViewPanels(m_filterPanel, m_tableFilter);
  		m_filterSplitPane.setOpened(false);
  	    
  		// Makes the nested panels non-opaque so the upgraded background shows through.
  		SwingUtils.setOpaquePanels(this, false);
  		
  		boolean showBanner = UserPreferences.sharedInstance().getPreference("BOARD_PAGE_REFRESH_BANNER", true);
      
  	    // Same banner rule as init(), but the banner sits alone in the north because the filter
  	    // pane lives in the split pane.
  	    if (showBanner && !m_isCED && m_project == null) {
  	        HPanel pan = new HPanel(new BorderLayout());
  	        pan.add(m_banner, BorderLayout.NORTH);
  	        pan.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
  	        add(pan, BorderLayout.NORTH);
  	    }
  	    
  	    // Create a panel for the "Refresh" button.
  	    if (m_refreshXhubRepoButton != null) {
  	        m_refreshPanel = createRefreshPanel();
  	    }
      }


	  /**
	   * Builds the info banner with a message action and a Dismiss action; its initial visibility
	   * follows the stored preference.
	   */
	  private StaleBanner createStaleBanner() {
		StaleBanner banner = new StaleBanner(false);
		banner.setType(StaleBanner.BannerType.INFO);
		boolean showBanner = UserPreferences.sharedInstance().getPreference("BOARD_PAGE_REFRESH_BANNER", true);
		banner.setVisible(showBanner);
		
		StaleAction staleAction = new StaleAction("To fetch the latest available boards from git repository, click on 'Refresh' button. ",
		                                          null);
		ArrayList<StaleAction> list = new ArrayList<StaleAction>();
		// Dismiss stores the preference as false, so later choosers skip adding the banner, and
		// hides this one right away.
		StaleAction staleAction1 = new StaleAction("Dismiss", new StaleActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			  UserPreferences.sharedInstance().setPreference("BOARD_PAGE_REFRESH_BANNER", false);			  
			  banner.setVisible(false);
			}
		}, null);
		
		list.add(staleAction);
		list.add(staleAction1);
		banner.update(list);
		banner.setBackground(Color.LIGHT_GRAY);
		
		return banner;	  
	  }

    /**
     * Requires m_refreshXhubRepoButton to be non-null; both callers check it. The update label,
     * when present, goes to the BorderLayout center beside the button.
     */
    private JPanel createRefreshPanel() {
      JPanel refreshPanel = new JPanel(new BorderLayout());
      // Create an empty panel and add the "Refresh" button to the left.
      refreshPanel.add(m_refreshXhubRepoButton, BorderLayout.WEST);
      if (m_updateLabel != null)
      {
    	  refreshPanel.add(m_updateLabel);
      }
      refreshPanel.setBackground(HColorUtils.getDialogPanelBackground());
      
      refreshPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
      
      return refreshPanel;
    }
    
    public JComponent getRefreshPanel() {
      return m_refreshPanel;
    }
    
    /**
     * Delegates to the table; no copy is made here.
     */
    public Map<BoardComponent, BoardComponent> getConnectionMap() {
		return m_table.getConnectionMap();
    }
    
    /**
     * Keeps the panel's flag and the table's flag in step.
     */
    public void setCED(boolean isCED) {
    	m_isCED = isCED;
    	m_table.setCED(m_isCED);
    }
    
    /**
     * The filter panel is always toggled, but the toolbar, refresh button, update label and banner
     * are touched only in CED mode or when a project is set. In that branch the refresh button is
     * hidden whatever b is, and the banner stays hidden if the user dismissed it.
     */
    public void setOnlyTableVisible(boolean b) {
    	m_filterPanel.setVisible(!b);
    	if (m_isCED || m_project != null) {
    		m_toolbar.setVisible(!b);
    		if (m_refreshXhubRepoButton != null)
    		{
    			m_refreshXhubRepoButton.setVisible(false);
    		}
    		if (m_updateLabel != null)
    		{
    			m_updateLabel.setVisible(!b);
    		}
    		boolean showBanner = UserPreferences.sharedInstance().getPreference("BOARD_PAGE_REFRESH_BANNER", true);
    		if (!showBanner)
    		{
    			m_banner.setVisible(false);
    		}
    		else
    		{
    			m_banner.setVisible(!b);
    		}
    	}
    }

    public void updateFilterHistory() {
        m_tableFilter.setFilterHistory();
    }

    public void addMouseListenerToTable(MouseListener l) {
      m_table.addMouseListener(l);
    }

    public void removeMouseListenerFromTable(MouseListener l) {
      m_table.removeMouseListener(l);
    }

    public void addKeyListenerToTable(KeyListener l) {
      m_table.addKeyListener(l);
    }

    public void removeKeyListenerFromTable(KeyListener l) {
      m_table.removeKeyListener(l);
    }

    /**
     * Takes a plain Object so one call can register a listener that implements either or both
     * interfaces; a listener that implements both is added to the selection model and the table
     * model.
     */
    public void addListeners(Object listener) {
      if (listener instanceof ListSelectionListener) {
        m_table.getSelectionModel().addListSelectionListener((ListSelectionListener)listener);
      }

      if (listener instanceof TableModelListener) {
        m_table.getModel().addTableModelListener((TableModelListener)listener);
      }
    }

    /**
     * Mirror of addListeners(); removes from each source the listener type it was added as.
     */
    public void removeListeners(Object listener) {
      if (listener instanceof ListSelectionListener) {
        m_table.getSelectionModel().removeListSelectionListener((ListSelectionListener)listener);
      }

      if (listener instanceof TableModelListener) {
        m_table.getModel().removeTableModelListener((TableModelListener)listener);
      }
    }

    /**
     * Relies on getRowIndex() and getRows(true) indexing rows the same way; a negative index means
     * the board is not shown, so the selection is cleared instead.
     */
    public void setSelection(Board board) {
      int rowIndex = m_table.getRowIndex(board);
      // If the row is found in the catalog, select it
      if (rowIndex >= 0) {
        // Look up the corresponding tree row in the table model.
        XHubBoardTable.BoardTableModel boardModel = m_table.getInnerModel();
        List<XHubBoardTable.BoardTableModel.XhubBoardTreeRow> xhubboard = boardModel.getRows(true);
        m_table.setSelectedRow(xhubboard.get(rowIndex));
      } else { // else clear selection
        m_table.clearSelection();
      }
    }

    /**
     * Gets the currently selected board.
     */
    public XHubBoardTable.XHubBoard getSelection() {
      return m_table.getSelectedObject();
    }

    /**
     * Applies the vendor, name, revision and status filters to a copy of the boards and records
     * each active selection on the table.
     */
    @Override
    public List<Board> getBoards() {
      // Suspend event queue monitoring while the boards are loaded.
      HEventQueueMonitor.setStopMonitoring(true);
      // Monitoring is turned back on right after loading, so only the board load runs with it
      // suspended.
      List<Board> boards = Board.getBoards(m_project);
      List<Board> filteredBoards = new ArrayList<Board>(boards);
      HEventQueueMonitor.setStopMonitoring(false);
      getBoardsFilteredByVendor(boards, filteredBoards);
      getBoardsFilteredByDisplayName(filteredBoards);
      // The revision selection is returned so the uninstalled-board rule below can use it without
      // reading the combo again.
      Object rev = getBoardsFilteredByBoardRev(filteredBoards);
      getBoardsFilteredByStatus(filteredBoards);

      // If a specific board revision is selected we need to filter
      // uninstalled boards. Otherwise all boards are displayed.
      m_table.setFilterUninstalledBoards(false);
      if (rev != null && !(rev.equals("All") || rev.equals("Latest"))) {
        m_table.setFilterUninstalledBoards(true);
      }

      return filteredBoards;
    }

    /**
     * Iterates the unfiltered list and removes from the copy, so removal never disturbs the loop.
     * A null or "All" selection keeps every board and reports "All" to the table.
     */
    private void getBoardsFilteredByVendor(List<Board> boards, List<Board> filteredBoards) {
      // Remove boards whose vendors don't match the vendor filter.
      Object vendor = m_vendorFilter.getSelectedItem();
      if (vendor != null && !"All".equals(vendor)) {
        for (Board board : boards) {
          if (!vendor.equals(board.getVendor()))
            filteredBoards.remove(board);
        }
        m_table.setVendorNameSelected(vendor.toString());
      } else {
        m_table.setVendorNameSelected("All");
      }
    }

    private void getBoardsFilteredByDisplayName(List<Board> filteredBoards) {
      // Remove boards whose displayNames don't match the displayName filter.
      // This is slightly non-intuitive as we need to deal with the multiple
      // selection filter option "All Remaining".
      Object displayName = m_displayNameFilter.getSelectedItem();
      // For a specific name the set holds just that name. For "All Remaining" it holds every combo
      // entry, which updateDisplayNameFilter() limited to the chosen vendor. For example, with
      // entries "All Remaining", "B1", "B2", boards named B1 or B2 remain and any other name is
      // dropped.
      if (displayName != null && !"All".equals(displayName)) {
        Collection<Object> validNames = new HashSet<Object>();
        if ("All Remaining".equals(displayName)) {
          int sz = m_displayNameFilter.getItemCount();
          for (int i = 0; i < sz; i++)
            validNames.add(m_displayNameFilter.getItemAt(i));
        } else {
          validNames.add(displayName);
        }

        // Walks backwards so removing index i never shifts entries that are still to be checked.
        for (int i = filteredBoards.size() - 1; i >= 0; --i) {
          String name = filteredBoards.get(i).getDisplayName();

          if (!validNames.contains(name))
            filteredBoards.remove(i);
        }
        m_table.setDisplayNameSelected(displayName.toString());
      } else {
        m_table.setDisplayNameSelected("All");
      }
    }

    /**
     * A null or "All" selection keeps every board. "Latest" keeps only boards that are also in the
     * project's latest-version list. Any other value keeps boards whose revision string equals it.
     * The table is told the selection only when it is non-null.
     */
    private Object getBoardsFilteredByBoardRev(List<Board> filteredBoards) {
      // Remove boards whose revision don't match the boardRev filter.
      // This is slightly non-intuitive as we need to deal with the special
      // "Latest" entry, and a specific selected version.
      Object rev = m_boardRevFilter.getSelectedItem();
      if (rev != null && !rev.equals("All")) {
        if (rev.equals("Latest")) {
          filteredBoards.retainAll(Board.getLatestVersionBoards(m_project));
        } else {
          Collection<Object> validRevs = new HashSet<Object>();
          validRevs.add(rev);

          for (int i = filteredBoards.size() - 1; i >=0; --i) {
            String name = filteredBoards.get(i).getRevision();

            if (!validRevs.contains(name))
              filteredBoards.remove(i);
          }
        }
      }

      if (rev != null) {
        m_table.setBoardRevisionSelected(rev.toString());
      }

      return rev;
    }

    /**
     * "Installed" keeps boards whose matching row is installed, "Not Installed" keeps those that
     * are not, and "Needs Update" keeps installed boards that can update; any other value removes
     * nothing. A board with no row of the same display name is kept. For example, with "Needs
     * Update" an installed board that cannot update is removed at its first matching row.
     */
    private void getBoardsFilteredByStatus(List<Board> filteredBoards) {
      // Remove boards based on the status filter selection.
      Object status = m_statusFilter.getSelectedItem();
      if (status != null && !"All".equals(status)) {
        XHubBoardTable.BoardTableModel boardModel = m_table.getInnerModel();
        List<XHubBoardTable.BoardTableModel.XhubBoardTreeRow> rows = boardModel.getRows(true);

        // Each board is matched to table rows by display name. Once a board is removed, the inner
        // loop stops so no later row is tested against a different board at index i.
        for (int i = filteredBoards.size() - 1; i >= 0; --i) {
          for (XHubBoardTable.BoardTableModel.XhubBoardTreeRow row : rows) {
            XHubBoardTable.XHubBoard xhubBoard = (XHubBoardTable.XHubBoard)row.m_object;

            if (filteredBoards.get(i).getDisplayName().equals(xhubBoard.getBoard().getDisplayName())) {
              if ("Installed".equals(status)) {
                if (!xhubBoard.isInstalled()) {
                  filteredBoards.remove(i);
                  break;
                }
              } else if ("Not Installed".equals(status)) {
                if (xhubBoard.isInstalled()) {
                  filteredBoards.remove(i);
                  break;
                }
              } else if ("Needs Update".equals(status)) {
                if (!xhubBoard.isInstalled() || !xhubBoard.canUpdate()) {
                  filteredBoards.remove(i);
                  break;
                }
              }
            }
          }
        }
        m_table.setStatusSelected(status.toString());
      } else {
        m_table.setStatusSelected("All");
      }
    }

    /**
     * Filter events are blocked while the combo models are replaced, so setModel() does not
     * re-enter itemStateChanged() and start a nested update.
     */
    @Override
    public void update() {
      PartUtils.blockFilterEvents(m_filters, true);
      List<Board> boards = Board.getBoards(m_project);
      List<XHubItem> itemList = gatherXitems();

      // Order matters: the name list depends on the vendor selection and the revision list on the
      // name selection, so each is rebuilt after the one it reads.
      Object vendor = m_vendorFilter.getSelectedItem();
      updateVendorFilter(vendor, boards, itemList);
      updateDisplayNameFilter(boards, itemList);
      updateBoardRevFilter(boards);
      PartUtils.updateStatusFilter(m_statusFilter);
      m_table.update();
      // Update the last updated time for catalog
      updateRefreshTime();
      PartUtils.blockFilterEvents(m_filters, false);
    }

    /**
     * Vendors from local boards and store items are merged and de-duplicated, sorted with the
     * alphanumeric comparator, and "All" is put first. The old selection is restored if it still
     * exists; otherwise the new model's default selection, its first entry "All", stays.
     */
    private void updateVendorFilter(Object vendor, List<Board> boards,
                                    List<XHubItem> itemList) {
      Set<String> uniqueVendors = new HashSet<String>();
      for (Board board : boards)
        uniqueVendors.add(board.getVendor());

      for (XHubItem xitem : itemList)
        uniqueVendors.add(xitem.getCompany());

      List<String> vendors = new ArrayList<String>(uniqueVendors);
      Collections.sort(vendors, Strings.getAlphanumComparator());

      vendors.add(0, "All");
      m_vendorFilter.setModel(new DefaultComboBoxModel<Object>(vendors.toArray()));
      if (vendors.contains(vendor))
        m_vendorFilter.setSelectedItem(vendor);
    }

    /**
     * With vendor "All" the list is "All" followed by every name. For a specific vendor it is that
     * vendor's names under "All Remaining", which is added only when at least one name exists. If
     * there are none, the model is empty and the selection is null, which the name filter treats
     * like "All".
     */
    private void updateDisplayNameFilter(List<Board> boards,
                                         List<XHubItem> itemList) {
      Object displayName = m_displayNameFilter.getSelectedItem();
      Object vendor = m_vendorFilter.getSelectedItem();

      List<String> displayNames;
      Set<String> uniqueDisplayNames = new HashSet<String>();
      if ("All".equals(vendor)) {
        // If the vendor filter is set to "All", list all available boards.
        for (Board board : boards)
          uniqueDisplayNames.add(board.getDisplayName());

        for (XHubItem xitem : itemList)
          uniqueDisplayNames.add(xitem.getDisplayName());

        displayNames = new ArrayList<String>(uniqueDisplayNames);
        Collections.sort(displayNames, Strings.getAlphanumComparator());
        displayNames.add(0, "All");
      } else {
        // We only want to list availble boards from the given vendor, and add
        // an entry "All Remaining" (enables selection of all sub items).
        for (Board board : boards) {
          if (board.getVendor().equals(vendor))
            uniqueDisplayNames.add(board.getDisplayName());
        }

        for (XHubItem xitem : itemList) {
          if (xitem.getCompany().equals(vendor))
            uniqueDisplayNames.add(xitem.getDisplayName());
        }

        displayNames = new ArrayList<String>(uniqueDisplayNames);
        Collections.sort(displayNames, Strings.getAlphanumComparator());
        if (!displayNames.isEmpty())
          displayNames.add(0, "All Remaining");
      }

      m_displayNameFilter.setModel(new DefaultComboBoxModel<Object>(displayNames.toArray()));
      if (displayNames.contains(displayName))
        m_displayNameFilter.setSelectedItem(displayName);
    }

    /**
     * Collects revisions for the current name selection: every board for "All", boards named by
     * any combo entry for "All Remaining", or boards with the one selected name. The list is then
     * sorted and "All" and "Latest" are put in front.
     */
    private void updateBoardRevFilter(List<Board> boards) {
      Object rev = m_boardRevFilter.getSelectedItem();
      Object displayName = m_displayNameFilter.getSelectedItem();

      Set<String> uniqueRevs = new HashSet<String>();
      if ("All".equals(displayName)) {
        // If "All" is selected, add all boards revisions to the list.
        for (Board board : boards)
          uniqueRevs.add(board.getRevision());
      } else if ("All Remaining".equals(displayName)) {
        // If "All Remaining" is selectedgo through each selected item and add
        // revision values that match those boards.
        int sz = m_displayNameFilter.getItemCount();
        for (int i = 0; i < sz; i++) {
          Object dn = m_displayNameFilter.getItemAt(i);

          for (Board board : boards) {
            if (board.getDisplayName().equals(dn))
              uniqueRevs.add(board.getRevision());
          }
        }
      } else {
        // We have just a single selected item. Get the revisions belonging to
        // that item.
        for (Board board : boards) {
          if (board.getDisplayName().equals(displayName))
            uniqueRevs.add(board.getRevision());
        }
      }

      List<String> revs = new ArrayList<String>(uniqueRevs);
      Collections.sort(revs, Strings.getAlphanumComparator());
      revs.add(0, "All");
      // Inserted after "All" at index 0, so the order becomes "Latest", "All", then revisions; for
      // {"1.1", "1.0"} that is Latest, All, 1.0, 1.1. When the old selection is gone, the new
      // model falls back to "Latest".
      revs.add(0, "Latest");
      m_boardRevFilter.setModel(new DefaultComboBoxModel<Object>(revs.toArray()));
      if (revs.contains(rev))
        m_boardRevFilter.setSelectedItem(rev);
    }

    /**
     * Sets every filter to "All" and then refreshes explicitly, because setSelectedItem() fires no
     * event when a combo already shows "All".
     */
    @Override
    public void reset() {
      m_vendorFilter.setSelectedItem("All");
      m_displayNameFilter.setSelectedItem("All");
      m_boardRevFilter.setSelectedItem("All");
      m_statusFilter.setSelectedItem("All");
      updateAndRetainFilter();
    }

    /**
     * update() rebuilds the table rows, so the free-text filter has to be reapplied afterwards,
     * not before.
     */
    public void updateAndRetainFilter() {
      update();
      retainFilter();
    }

    /**
     * Reapplies the text already in the search field to the rebuilt table.
     */
    public void retainFilter() {
      String text = m_tableFilter.getFilterField().getText();
      // Reapply the current filter text to the updated table.
      m_tableFilter.getFilterField().applyFilter(text);
    }

    public void nukeAllData() {
        m_table.nukeAllData();
    }

    /**
     * Combos fire DESELECTED for the old item and SELECTED for the new one; reacting only to
     * SELECTED runs one refresh per change.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        updateAndRetainFilter();
      }
    }

    public HToolBar getToolBar() {
        return m_toolbar;
    }

    /**
     * Each instance adds itself to m_filters and registers this panel as its item listener, so
     * creating it is enough to wire it into update() and event blocking.
     */
    protected class Filter extends PartUtils.Filter {
      public Filter(HResource resource) {
        super(resource);
        m_filters.add(this);
        this.addItemListener(BoardChooser.this);
      }
    }

    /**
     * Returns an empty list when the board store does not exist and drops null entries, so the
     * vendor and name filter builders can call getCompany() and getDisplayName() on each item.
     */
    private ArrayList<XHubItem> gatherXitems() {
      XHubStore xstore = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
      if (xstore == null)
        return new ArrayList<XHubItem>();
      ArrayList<XHubItem> xitemVec = new ArrayList<XHubItem>(Xhub.getAvailableApps(xstore));
      xitemVec.removeIf(item -> item == null);
      return xitemVec;
    }

    /**
     * Classic filter pane: a reset link (and the manage button when the store is enabled) on top,
     * and the three combos laid out in one row below. The status filter is not placed here; the
     * toolbar's status split button uses it.
     */
    private JPanel createFilterPane() {
      m_vendorFilter = new Filter(PAResourceAtoD.BoardChooser_VENDOR);
      JLabel vendorLabel = new JLabel("Vendor: ");
      vendorLabel.setLabelFor(m_vendorFilter);

      String tip = "Name";
      m_displayNameFilter = new Filter(PAResourceAtoD.BoardChooser_NAME);
      m_displayNameFilter.setPrototypeDisplayValue("Kintex UltraScale+ KCU116 Evaluation Platform");
      JLabel displayNameLabel = new JLabel("Name: ");
      displayNameLabel.setLabelFor(m_displayNameFilter);

      tip = "Board Rev";
      m_boardRevFilter = new Filter(PAResourceAtoD.BoardChooser_BOARD_REV);
      JLabel boardRevLabel = new JLabel("Board Rev: ");
      boardRevLabel.setLabelFor(m_boardRevFilter);

      tip = "Status Filter";
      m_statusFilter = new Filter(PAResourceAtoD.BoardChooser_STATUS_FILTER);
      // Resets shared static state in PartUtils so the status choice starts at "All" for this new
      // filter.
      PartUtils.ms_statusRadioButtonSelection = "All";

      JPanel panel = new JPanel();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      // A gap of 5 pixels between the reset row and the combos is used only when
      // createRepoButtons() built the store controls.
      int verticalGap = 0;
      if (createRepoButtons(panel)) {
        verticalGap = 5;
      }

      // Stretchable preferred gaps spread the three label and combo pairs across the full width.
      layout.setHorizontalGroup(layout.createSequentialGroup()
                                .addComponent(vendorLabel)
                                .addComponent(m_vendorFilter)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                 GroupLayout.DEFAULT_SIZE,
                                                 Short.MAX_VALUE)
                                .addComponent(displayNameLabel)
                                .addComponent(m_displayNameFilter)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                 GroupLayout.DEFAULT_SIZE,
                                                 Short.MAX_VALUE)
                                .addComponent(boardRevLabel)
                                .addComponent(m_boardRevFilter));

      // Baseline alignment keeps the labels' text level with the text in the combos.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(vendorLabel)
                              .addComponent(m_vendorFilter)
                              .addComponent(displayNameLabel)
                              .addComponent(m_displayNameFilter)
                              .addComponent(boardRevLabel)
                              .addComponent(m_boardRevFilter));

      Action reset = new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            reset();
          }
        };
      tip = "reset all filters";
      HHyperLinkButton resetButton = new HHyperLinkButton("Reset All Filters", reset,PAResourceAtoD.BoardChooser_RESET_ALL_FILTERS);
      // The 30-pixel bottom border separates the filter pane from the table below it.
      JPanel retval = new JPanel(new BorderLayout(0, verticalGap));
      retval.setBorder(SwingUtils.createEmptyBorder(0, 0, 30, 0));
      JPanel resetPane = new JPanel(new BorderLayout());
      resetPane.add(resetButton, BorderLayout.WEST);
      if (ParamMgr.isEnableXHubBoardStore()) {
        if (m_manageRepoButton != null)
          resetPane.add(m_manageRepoButton, BorderLayout.EAST);
      }
      retval.add(resetPane, BorderLayout.NORTH);
      retval.add(panel, BorderLayout.CENTER);
      
      if (m_toolbar != null) {
        JPanel replyPanel = new JPanel(new BorderLayout());
          replyPanel.add(m_toolbar, BorderLayout.WEST);
        retval.add(replyPanel, BorderLayout.SOUTH);
      }
      return retval;
    }

    /**
     * Upgraded filter pane: a bordered title row with the reset link and manage button, and a grid
     * of label and combo rows for all four filters.
     */
    private JPanel createUpgradedFilterPane()
    {
      HPanel panel = new HPanel(new BorderLayout());
      	  
	  HPanel titlePanel = new HPanel();
      titlePanel.setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(), SwingUtils.createEmptyBorder(13, 15, 13, 15)));
	  titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.LINE_AXIS));
	  HLabel title = new HLabel("Filter");
	  title.setFont(HFontUtils.getBodyMediumStrong());
	  titlePanel.add(title);
	  titlePanel.add(Box.createHorizontalGlue());
	  
      Action reset = new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            reset();
          }
      };
      String tip = "reset all filters";
      HHyperLinkButton resetButton = new HHyperLinkButton("Reset All Filters", reset,PAResourceAtoD.BoardChooser_RESET_ALL_FILTERS);
      titlePanel.add(resetButton);
      panel.add(titlePanel, BorderLayout.NORTH);
      
	  GridPanel filterPanel = new GridPanel();
	  int gridy = 0;
	  m_vendorFilter = new Filter(PAResourceAtoD.BoardChooser_VENDOR);
	  JLabel vendorLabel = new JLabel("Vendor ");
	  vendorLabel.setLabelFor(m_vendorFilter);
	  filterPanel.addComponent(0, gridy, vendorLabel, false);
	  // Post-increment moves gridy to the next row once the combo is placed, so each label and
	  // combo pair gets its own row.
	  filterPanel.addComponent(1, gridy++, m_vendorFilter, true);
	  
	  tip = "Name";
	  m_displayNameFilter = new Filter(PAResourceAtoD.BoardChooser_NAME);
	  m_displayNameFilter.setPrototypeDisplayValue("Kintex UltraScale+ KCU116 Evaluation Platform");
	  JLabel displayNameLabel = new JLabel("Name ");
	  displayNameLabel.setLabelFor(m_displayNameFilter);
	  filterPanel.addComponent(0, gridy, displayNameLabel, false);
      filterPanel.addComponent(1, gridy++, m_displayNameFilter, true);
      
	  tip = "Board Rev";
	  m_boardRevFilter = new Filter(PAResourceAtoD.BoardChooser_BOARD_REV);
      JLabel boardRevLabel = new JLabel("Board Rev ");
	  boardRevLabel.setLabelFor(m_boardRevFilter);
	  filterPanel.addComponent(0, gridy, boardRevLabel, false);
      filterPanel.addComponent(1, gridy++, m_boardRevFilter, true);
      
      tip = "Status";
      m_statusFilter = new Filter(PAResourceAtoD.BoardChooser_STATUS);
      PartUtils.ms_statusRadioButtonSelection = "All";
      JLabel statusLabel = new JLabel("Status ");
      statusLabel.setLabelFor(m_statusFilter);
      filterPanel.addComponent(0, gridy, statusLabel, false);
      filterPanel.addComponent(1, gridy++, m_statusFilter, true);     
      
      // Its return value is not needed here because the grid has no gap to adjust.
      createRepoButtons(filterPanel);
      if (ParamMgr.isEnableXHubBoardStore()) {
          if (m_manageRepoButton != null)
            titlePanel.add(m_manageRepoButton);
      }
      panel.add(filterPanel);
      return panel;
    }    
    
    /**
     * Builds store controls only when the board store is enabled and no project is set, and
     * returns true in that case. With store display on, it creates a hidden manage button, the
     * refresh button and the update label; otherwise it creates a button that opens the repository
     * dialog.
     */
    private boolean createRepoButtons(JPanel panel) {
      boolean created = false;
      if (ParamMgr.isEnableXHubBoardStore()) {
    	// If project is provided, don't show refresh and repository buttons.
    	if (m_project == null) {
    	  created = true;
    	  if (HSystem.showXhubStores()) {
    		m_manageRepoButton = new HButton("Install/Update Boards",PAResourceAtoD.BoardChooser_INSTALL_UPDATE_BOARDS);
            // The tab is captured once, when the button is built, and used later by the button's
            // listeners.
            BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
            m_manageRepoButton.addActionListener(e -> {
                CommandHandler cmdHandler = tab.getCommand(PACommandNames.BOARD_STORE);
                if (cmdHandler != null) {
                    cmdHandler.runCommand();
                }
            });
            m_manageRepoButton.setVisible(false);
    		
    		m_refreshXhubRepoButton = createRefreshButton();
            m_refreshXhubRepoButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                      BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();

                      // Remove the remains of previous runs
                      m_table.nukeAllData();

                      RefreshCatalog refresh = new RefreshCatalog(((PABaseTab)tab).getPlanAheadTab());
                      // The dialog is parented to the filter panel and runs the catalog refresh;
                      // RefreshCatalog.endTask() then refreshes the chooser.
                      ProgressDialog dlg = new ProgressDialog(panel, refresh, false, false);
                      dlg.startLongTask();
                    }
                  });
            // In this mode, or in CED mode, the refresh button is hidden, and so is the banner
            // because it points at that button.
            if (HSystem.isRubikMode() || m_isCED) {
            	m_refreshXhubRepoButton.setVisible(false);
            	m_banner.setVisible(false);
            }
    		
    		XHubStore xstore = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
    		if (xstore != null)
    		{
    		  // The label shows the download time only once the store has been refreshed;
    		  // otherwise its text is empty.
    		  String tip = "Catalog was last updated on ";
    		  if (Xhub.isRefreshed(xstore.getName()))
    		  {
    			  tip += Xhub.getDownloadTime(xstore.getName());
    		  }
    		  else
    		  {
    			  tip = "";
    		  }
    		  m_updateLabel = new HLabel(tip, null);
    		  m_updateLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    		  m_updateLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    		}
    		
    	    m_manageRepoButton.addActionListener(e -> {
    	        CommandHandler cmdHandler = tab.getCommand(PACommandNames.BOARD_STORE);
    	        if (cmdHandler != null) {
    	            cmdHandler.runCommand();
    	        }
    	    });
    		
    	  }
    	  else {
        		// update() runs after showDialog() returns, so the table reflects any repository
        		// changes made in the dialog.
        		m_manageRepoButton = new HButton("Update Board Repositories",PAResourceAtoD.BoardChooser_UPDATE_BOARD_REPOSITORIES);
                  m_manageRepoButton.addActionListener(e -> {
                      XhubDialog dialog = new XhubDialog(BoardChooser.this, null);
                      dialog.showDialog();
                      // refresh board table
                      update();
                  });
    	  }
    	}
      }
      return created;
    }
    
	/**
	 * Chooses an icon toolbar button for the upgraded look and a plain text button otherwise; both
	 * use the same resource key.
	 */
	private static JButton createRefreshButton()
	{
		return HSystem.upgradeLookAndFeel() ? new HToolBarButton(HIcon.REGENERATE.getIcon(), "Refresh",PAResourceAtoD.BoardChooser_REFRESH) : new HButton("Refresh",PAResourceAtoD.BoardChooser_REFRESH);
	}
    
	/**
	 * The toolbar needs m_table and m_tableFilter, so it is built only after both exist.
	 */
	private void createToolBar() {
	    m_toolbar = new HToolBar("Store", null, null, 0) {
	      // Expand and collapse only make sense for a grouped tree, so they are enabled only when
	      // grouping by category or by vendor is on.
	      public void updateToolbar() {
	        super.updateToolbar();
	        // Enable/disable the tree control buttons.
	        if (m_table.getGroupByCategory() || m_table.getGroupByVendorCategory()) {
	          enableButton("expand_all", true);
	          enableButton("collapse_all", true);
	        } else {
	          enableButton("expand_all", false);
	          enableButton("collapse_all", false);
	        }
	      }
	    };

	    // Add a search button.
	    HToggleButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolbar, this, "_store_dialog", true);
	    AbstractSearchablePanel.registerSearchPanel(searchButton, m_tableFilter);
	    
	    HToolBarButton collapse = m_toolbar.createButton("collapse_all",
	                                                     HIcon.COLLAPSE,
	                                                     "Collapse All",PAResourceAtoD.BoardChooser_COLLAPSE_ALL);
	    collapse.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          m_table.collapseAll();
	        }
	      });

	    HToolBarButton expand = m_toolbar.createButton("expand_all",
	                                                   HIcon.EXPAND,
	                                                   "Expand All",PAResourceAtoD.BoardChooser_EXPAND_ALL);
	    expand.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          m_table.expandAll();
	          // Columns are resized after expanding because rows that were hidden may need wider
	          // columns.
	          HTableUtils.sizeAllColumns(m_table);
	        }
	      });

	    // Disable the tree control buttons initially.
	    if (!m_table.getGroupByCategory() && !m_table.getGroupByVendorCategory()) {
	      m_toolbar.enableButton("expand_all", false);
	      m_toolbar.enableButton("collapse_all", false);
	    }

	    String tip = "Show group by";
	    m_toolbar.createButton(new FilterList("groupby"),PAResourceAtoD.BoardChooser_SHOW_GROUP_BY);
	    
	    // The upgraded look gets a toggle that opens or closes the filter split pane; the classic
	    // look gets a split combo button bound to the status filter.
	    if (HSystem.upgradeLookAndFeel())
	    {
	    	HToggleButton filterButton = m_toolbar.createFilterToggleButton(true);
	    	filterButton.addActionListener(new ActionListener(){
	    		@Override
				public void actionPerformed(ActionEvent e) {
	    			// The split pane exists only when initUpgraded() built the panel.
	    			if (m_filterSplitPane != null)
	    			{
	    				m_filterSplitPane.setOpened(!m_filterSplitPane.isOpened());
	    			}
	    		}
	    	});
	    }
	    else
	    {
	    	m_toolbar.createSplitComboButton(new PartUtils.ShowStatusFilterAction("Filter Boards", m_toolbar, m_statusFilter),PAResourceAtoD.BoardChooser_FILTER_BOARDS);
	    }
	    m_toolbar.updateSeparators();
	}

    /**
     * Changes the label only when the label and store exist and the store has been refreshed;
     * otherwise the earlier text stays.
     */
    void updateRefreshTime()
    {
      XHubStore xstore = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
      if (m_updateLabel != null && xstore != null)
      {
        String tip = "Catalog was last updated on ";
        if (Xhub.isRefreshed(xstore.getName()))
        {
          if (Xhub.isRefreshed(xstore.getName()))
          {
            tip += Xhub.getDownloadTime(xstore.getName());
          }
          else
          {
            tip = "";
          }
          m_updateLabel.setText(tip);
        }
      }
    }
    
    /**
     * Toolbar action that opens the group-by popup; its icon gets a corner arrow overlay to show
     * it opens a menu.
     */
    private class FilterList extends AbstractAction {
        private String m_actionCommand;
        public FilterList(String actionCommand) {
          m_actionCommand = actionCommand;
          putValue("SmallIcon", HIcon.createCornerArrowOverlayIcon(HIcon.GROUP_BY_TYPE.getIcon()));
          String tootip = getGroupByCategoryTooltipText();
          putValue(Action.LONG_DESCRIPTION, tootip);
          putValue(Action.SHORT_DESCRIPTION, "Group by vendor or design type");
        }
     
        private String getGroupByCategoryTooltipText() {
        	String tip = "Group by vendor or design type";
        	// The tooltip text comes from the resource description, not from the local string.
        	return HResourceUtils.getDescription(PAResourceAtoD.BoardChooser_GROUP_BY_VENDOR_OR_DESIGN_TYPE);
        }
        /**
         * The toolbar is refreshed after the popup opens so expand and collapse follow the current
         * grouping state.
         */
        public void actionPerformed(ActionEvent e) {
          showGroupPopup(m_toolbar);
          m_toolbar.updateToolbar();
        }
      }

    /**
     * Opens a popup at the mouse pointer with checkboxes for grouping by vendor and by design
     * type.
     */
    public void showGroupPopup(HToolBar toolBar) {
	    Point pt = MouseInfo.getPointerInfo().getLocation();

	    // Slightly adjust the location to show the popup
	    // close to the toggle button.
	    pt.x -= 5;
	    pt.y -= 5;

	    final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));
	    HPopup popup = new HPopup(
	    	new HPopup.HPopupContent() {
                public Component getComponent() {
		          return topPanel;
		        }
		        public String getTitle() {
		          return "Group by";
		        }
		    }, toolBar) {
	    };

	    GridPanel gp = new GridPanel();
	    int gridy = 0;

	    // Each checkbox is tied to a stored preference key, so the grouping choice persists
	    // between sessions.
	    final HCheckBox groupByVendor =  gp.createCheckBox(0, gridy++, "Vendor",PAResourceAtoD.BoardChooser_VENDOR, "BOARD_GROUP_BY_VENDOR",false, true);
        final HCheckBox groupByCategory =  gp.createCheckBox(0, gridy++, "Design Type",PAResourceAtoD.BoardChooser_DESIGN_TYPE, "BOARD_GROUP_BY_CATEGORY",false, true);
        // Sets the grouping, drops the old selection, rebuilds the table, reapplies the text
        // filter, updates the expand and collapse buttons, then expands and sizes the new tree;
        // the order keeps the filter and button state in step with the rebuilt rows.
        groupByVendor.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
              boolean groupByVendorOpt = groupByVendor.isSelected();
              m_table.setGroupByVendorCategory(groupByVendorOpt);
              m_table.clearSelection();            
              m_table.resetSelectedRow();
              m_table.update();
              retainFilter();
              m_toolbar.updateToolbar();
              m_table.expandAll();
              HTableUtils.sizeAllColumns(m_table);
            } 
          });
        // Same sequence as the vendor checkbox, for design-type grouping.
        groupByCategory.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
              boolean groupByCategoryOpt = groupByCategory.isSelected();
              m_table.setGroupByCategory(groupByCategoryOpt);
              m_table.clearSelection();            
              m_table.resetSelectedRow();
              m_table.update();
              retainFilter();
              m_toolbar.updateToolbar();
              m_table.expandAll();
              HTableUtils.sizeAllColumns(m_table);
            } 
          });
	    topPanel.add(gp, BorderLayout.CENTER);

	    topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
	    popup.show(pt.x, pt.y);
	}
    
    public XHubBoardTable table() { return m_table; }

    /**
     * Long task that downloads the board store catalog and then refreshes the chooser.
     */
    private class RefreshCatalog extends Xhub.XhubLongTask {

      public RefreshCatalog(PlanAheadTab tab) {
        super(tab);
      }

      public String getTaskTitle() {
        return "Refresh Catalog";
      }

      public String getTaskInitialMessage() {
        return "Downloading the latest version of the catalog...";
      }

      public boolean canCancelTask() {
        return true;
      }

      /**
       * The base task runs first; the download is skipped when the board store does not exist.
       */
      public void runTask() throws CommandFailedException {
        super.runTask();
        XHubStore xhubStore = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
        if (xhubStore != null)
          Xhub.downloadCatalog(xhubStore.getName());
      }

      /**
       * Runs whatever the final state, so the table and time label are refreshed even after a
       * cancel.
       */
      public void endTask(int state) {
        // Refresh the table and any time-stamps.
        updateAndRetainFilter();
      }
      
      /**
       * The download reports no measurable progress, so the progress bar stays indeterminate.
       */
      public boolean isIndeterminate()
      {
    	  return true;
      }
      
      public boolean showProgressBarImmediately() { return false; }
    }
}
