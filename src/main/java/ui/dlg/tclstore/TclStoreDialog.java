/*
 * Implements a dialog for browsing Tcl apps: a tab strip of All, Installed and Updates sits above
 * one shared filterable list, and selecting an entry shows that app's panel in the right-hand
 * pane. Each tab title maps to a callback that lazily fills a cached name list from TclApp;
 * updateTabs adds or removes tabs by whether those lists are empty and then refills the shared
 * list for the selected tab. Install, uninstall, update and catalog events from the Tcl event
 * broker clear the caches and rebuild tabs and list. Install, update and catalog refresh run as
 * long tasks inside a ProgressDialog. The install and update tasks fire event 291 carrying the app
 * name, which handleEvent uses to reselect that app. Listeners added in the constructor are
 * removed by cleanup when the dialog closes.
 */
package ui.dlg.tclstore;

import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.swing.StringConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.decorator.ComponentAdapter;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.PAEnvUtils;
import ui.data.tclapp.TclApp;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HRolloverHighlighter;
import ui.utils.swing.list.HXList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.toc.HFilteringTOC;
import ui.views.task.PlanAheadTab;

/**
 * Dialog that acts as the app store browser; it listens both to application events (for
 * reselecting an app after a task) and to Tcl events (for refreshing its lists).
 */
public class TclStoreDialog extends BaseMsgDialog
   implements HEventListener, HTclEventListener
{
  
  // A list of tab titles
  private enum TclAppTitle {
    
    /**
     * The id of each tab title is the position the tab is inserted at by updateTab and its rank in
     * getSortedTclAppTabTitles, so ALL always sorts first.
     */
    ALL ("All", 0),
    INSTALLED ("Installed", 1),
    UPDATES ("Updates", 2);
    
    // Private Data Members
    private final String m_name;
    /**
     * Tab position and sort key for this title; kept distinct from ordinal() but currently equal
     * to it.
     */
    private final int m_id;
    
    /**
     * @param title
     * @param id
     */
    private TclAppTitle (String title, int id) {
      m_name = title;
      m_id = id;
    }
    
    /**
     * Get the title of this tab
     *
     * @return
     */
    private String getName () {
      return m_name;
    }
    
    /**
     * Get the id for this tab
     * 
     * @return
     */
    public static int getID( String name ) {
      // Linear search over the three titles by exact, case-sensitive match on the display name.
      for( TclAppTitle t : TclAppTitle.values() ) {
        if( t.getName().equals( name ) ) {
          return t.m_id;
        }
      }
      // -1 marks an unknown title; updateTab treats a negative id as "append at the end".
      return -1;
    }
    
    /**
     * Get the instance of the enum that corresponds to the name, defaults to ALL
     * 
     * @param name
     * @return
     */
    public static TclAppTitle getTitle( String name ) {
      for ( TclAppTitle t : TclAppTitle.values() ) {
        if (t.getName().equals( name ) ) {
          return t;
        }
      }
      // Unknown names fall back to ALL rather than null, so callers need no null check.
      return ALL;
    }
    
  }
  
  /**
   * Prefix for the catalog label; the download time from TclApp is appended both at build time and
   * after each catalog download event.
   */
  private final static String CATALOG_UPDATE = "Catalog was last updated on ";
  
  // A map of callbacks for retrieving name lists from the TclApp class
  private final HashMap< String, TclAppListCallback > m_listCallbackMap = new HashMap<String, TclAppListCallback>();
  /**
   * Cached name lists, one per tab, filled on demand by the callbacks and emptied by
   * clearAppLists; an empty list is always treated as "not loaded yet".
   */
  private final ArrayList< String > m_allAppList = new ArrayList< String >();
  private final ArrayList< String > m_installedAppList = new ArrayList< String >();
  private final ArrayList< String > m_updatesAppList = new ArrayList< String >();
  
  // The one and only list to display all the names
  private HXList m_list;
  /**
   * Holds only zero-size placeholder tabs; the visible content is the single m_list below it,
   * refilled whenever the selected tab changes.
   */
  private HTabbedPane m_tabbedPane;
  private final PABaseTab m_baseTab;
  private HLabel m_updateLabel;
  /**
   * Last mouse position over the list, updated on every mouse move and used to pick the cursor.
   */
  private Point m_lastMouseLocation;
  
  
  /**
   * Supplies the names for one tab; the implementations return the dialog's own cached lists, not
   * copies.
   */
  public interface TclAppListCallback {
    public ArrayList< String > getAppList();
  }
  
  /** 
   * @param tab
   */
  public TclStoreDialog( PABaseTab tab) {
    super(tab.getMainWindow(), "AMD Tcl Store", BaseDialog.OptionType.CLOSE_OPTION);
    m_baseTab = tab;
    
    // Fill in the map of the callbacks
    m_listCallbackMap.put( TclAppTitle.ALL.getName(), new TclAppListCallback() {
      
      @Override
      public ArrayList<String> getAppList() {
        // Refill only when empty: after clearAppLists this re-queries TclApp, and if TclApp
        // returns nothing the query is repeated on every call.
        if( m_allAppList.isEmpty() ) {
          for( String app : TclApp.getAvailableApps() ) {
            m_allAppList.add( app );
          }
        }
        return m_allAppList;
      }
    });
    
    // Same lazy-caching pattern for installed apps, backed by TclApp.getLoadedApps.
    m_listCallbackMap.put( TclAppTitle.INSTALLED.getName(), new TclAppListCallback() {
      
      @Override
      public ArrayList<String> getAppList() {
        if( m_installedAppList.isEmpty() ) {
          for( String app : TclApp.getLoadedApps() ) {
            m_installedAppList.add( app );
          }
        }
        return m_installedAppList;
      }
    });
    
    // Same lazy-caching pattern for apps that have updates, backed by TclApp.getStaleApps.
    m_listCallbackMap.put( TclAppTitle.UPDATES.getName(), new TclAppListCallback() {
      
      @Override
      public ArrayList<String> getAppList() {
        if( m_updatesAppList.isEmpty() ) {
          for( String app : TclApp.getStaleApps() ) {
            m_updatesAppList.add( app );
          }
        }
        return m_updatesAppList;
      }
    });
    
    init();
    
    // Registers for app-level events so handleEvent can reselect an app once an install or update
    // task finishes.
    PlanAhead.sharedInstance().addEventListener( this );
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // A null filter argument is passed for each event type; handleTclEvent then branches on the
    // type itself.
    broker.addListener( RDITclEventType.TCLAPP_DOWNLOAD_CATALOG, null, this );
    broker.addListener( RDITclEventType.TCLAPP_INSTALL, null, this );
    broker.addListener( RDITclEventType.TCLAPP_UNINSTALL, null, this );
    broker.addListener( RDITclEventType.TCLAPP_UPDATE, null, this );
    
    // Make sure the selected list is correct
    updateTabs();
    m_tabbedPane.setSelectedIndex( 0 );
    m_list.setSelectedIndex( 0 );
    
    addComponentListener( new ComponentListener() {
      
      @Override
      public void componentResized(ComponentEvent e) {}
      
      @Override
      public void componentMoved(ComponentEvent e) {}
      
      @Override
      public void componentShown(ComponentEvent e) {
        // Repaint once the dialog has been shown
        SwingUtilities.invokeLater( new Runnable() {
          public void run() {
            repaint();
          }
        });
      }
      
      @Override
      public void componentHidden(ComponentEvent e) {}
    });
  }
  
  /** 
   * Return the information text
   */
  @Override
  protected String getInfoText() {
    return "Welcome to AMD Tcl Store. You can browse and search the available applications and install to your local drive.";
  }
  
  /**
   * Overrides these methods in order to provide specific action panel content
   * 
   * @return
   */
  @Override
  protected Component createActionContent() {
    // Builds the top part: the tab strip stacked above the filter/list/details panel, with a
    // support link placed after the tabs.
    m_tabbedPane = new HTabbedPane( PAResourceTtoZ.TclStoreDialog_TABBED_PANE );
    
    // Creates the tabs of names in the dialog
    int shape = 3;
    m_tabbedPane.setTabShape( shape );
    m_tabbedPane.setTabPlacement(SwingConstants.TOP);
    m_tabbedPane.setBoldActiveTab( HLookAndFeelUtils.isBoldActiveTab() );
    m_tabbedPane.setTabColorProvider( new HTabColorProvider( m_tabbedPane ) );
    m_tabbedPane.setShowTabBorder( false );
    // Identity converter, so tab titles are shown exactly as stored; getTitleIndex compares
    // against these same strings.
    m_tabbedPane.setStringConverter(new StringConverter(){
      
      public String convert(String str) {
        return ( str );
      }
    });
    
    // Initialize the content
    TclAppTitle title = TclAppTitle.ALL;
    // Only the All tab is created here; updateTabs adds Installed and Updates later if their lists
    // are non-empty.
    JPanel dummyPanel = createDummyPanel();
    m_tabbedPane.add( title.getName(), dummyPanel);
    
    // Builds m_list filled with the All names plus the details pane, so the list is populated
    // before any tab change fires.
    final HFilteringTOC filteringTOC = initContent( title );
    
    JPanel panel = new JPanel( new BorderLayout() );
    panel.add( m_tabbedPane, BorderLayout.NORTH );
    panel.add( filteringTOC, BorderLayout.CENTER );
    
    // Listening on the tab model fires on every selection change, including those caused by
    // inserting or removing tabs, and refills the shared list for the new title.
    m_tabbedPane.getModel().addChangeListener( new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        String tab = getSelectedTab();
        updateList( tab );
      }
    });
    
    HHyperLinkButton link = new HHyperLinkButton( "Support on GitHub", PAResourceTtoZ.TclStoreDialog_SUPPORT_ON_GITHUB );
    link.addActionListener( new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        String gitPage = TclApp.getTclStoreSupportPage();
        // The page is opened only when TclApp returns a valid string; otherwise the click does
        // nothing.
        if (Strings.isValid(gitPage)) {
          PAEnvUtils.sharedInstance().openHTML( TclStoreDialog.this, gitPage);
        }
      }
    });
    m_tabbedPane.setTabTrailingComponent( link );
    
    return panel;
  }
  
  /**
   * Tab bodies stay empty at zero size so the tab strip takes no vertical space beyond the tabs
   * themselves.
   */
  private JPanel createDummyPanel () {
    JPanel dummyPanel = new JPanel();
    dummyPanel.setBorder( SwingUtils.createEmptyBorder() );
    dummyPanel.setSize(0,0);
    dummyPanel.setPreferredSize( new Dimension( 0, 0 ) );
    return dummyPanel;
  }
  
  /**
   * The refresh panel and the close button
   */
  @Override
  protected void addReplyPanelButtons( JPanel replyPanel ) {
    // Left side holds the refresh or status panel, right side the Close button.
    replyPanel.setLayout( new BorderLayout() );
    replyPanel.add( getRefreshPanel(), BorderLayout.WEST );
    
    JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    configureReplyPanelLayout( buttonPanel );
    
    m_cancelButton = new HButton( "Close", PAResourceTtoZ.TclStoreDialog_CLOSE );
    m_cancelButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCancel();
      }
    } );
    buttonPanel.add( m_cancelButton );

    replyPanel.add( buttonPanel, BorderLayout.EAST );
    // Making Close the default button means Enter in the dialog triggers onCancel.
    getRootPane().setDefaultButton( m_cancelButton );
  }
  
  /**
   * Updates the tabs and the currently selected tab
   */
  private void updateTabs () {
    // Titles are processed in id order (All, Installed, Updates) so that index-based insertions in
    // updateTab land in the right slot.
    ArrayList< String > titles = getSortedTclAppTabTitles();
    for ( String title : titles ) {
      updateTab( title );
    }
    
    // Don't forget to update the list as well
    updateList( getSelectedTab() );
  }
  
  /*
   * Adds the tab if its app list has entries, removes it if the list is empty
   */
  private void updateTab ( String title ) {
    // Add a tab if not already there
    TclAppListCallback callback = m_listCallbackMap.get( title );
    // -1 when no tab with this title exists yet.
    int i = getTitleIndex( title );
    if ( callback.getAppList().isEmpty() ) {
      // Only indices above 0 are removed, so the tab at index 0 (All, when present) stays even if
      // its list is empty; removing the selected tab also changes the selection and triggers
      // updateList through the change listener.
      if( i > 0 ) {
        m_tabbedPane.removeTabAt( i );
      }
    } else { 
      if( i <= -1 ) {
        JPanel dummyPanel = createDummyPanel();
        // Inserts at the title's id when that index exists, otherwise appends. With tabs [All,
        // Updates], Installed (id 1 < count 2) goes to index 1 and Updates shifts to 2; with only
        // [All], Updates (id 2, count 1) is appended at index 1.
        int idx = TclAppTitle.getID( title );
        if( idx < m_tabbedPane.getTabCount() && idx > -1 ){
          m_tabbedPane.insertTab( title, null, dummyPanel, "", idx );
        } else {
          m_tabbedPane.add( title, dummyPanel );
        }
      }
    }
  }
  
  /*
   * Refreshes the list model of the appropriate tab
   */
  private void updateList ( String title ) {
    // Save the current selection
    String selectedApp = getSelectedAppName();
    
    // Disable the filter while the content of the list is updated
    ListModel filter = ListModelWrapperUtils.getActualListModel( m_list.getModel(), FilterableListModel.class );
    // The list model may wrap a FilterableListModel; when filtering is active it is turned off for
    // the refill and restored afterwards, and the selection is restored by name.
    boolean isFilterApplied = filter instanceof FilterableListModel && ((FilterableListModel)filter).isFiltersApplied();
    if( isFilterApplied ) {
      ((FilterableListModel)filter).setFiltersApplied( false );
    }
    
    // Update the list
    TclAppListCallback callback = m_listCallbackMap.get( title );
    if ( callback != null ) {
      // Refills the raw DefaultListModel under the filter field rather than m_list's own model;
      // the cast assumes that model is a DefaultListModel, as created by createListModel. An
      // unknown title leaves the list unchanged.
      updateListModel( ( DefaultListModel )m_list.getFilterField().getListModel(), callback.getAppList() );
    }
    
    // Enable the filter back if needed
    if( isFilterApplied ) {
      ((FilterableListModel)filter).setFiltersApplied( true );
    }
    
    // Put the selection back
    selectApp( selectedApp );
  }
  
  /*
   * Selects the given app in the JList
   */
  private void selectApp ( String app ) {
    // If no current selection, just select the first item
    String selectedApp = getSelectedAppName();
    // With nothing selected the first row is chosen, even when a name is passed; on an empty list
    // this index is out of range.
    if ( selectedApp == null ) {
      m_list.setSelectedIndex( 0 );
      return;
    } else if ( selectedApp.equals( app ) ) {
      // No need to select if already selected
      return;
    }
    
    // Search for the match
    ListModel model = m_list.getModel();
    // Scans the visible (possibly filtered) model, so an app hidden by the current filter is not
    // found and the selection is left unchanged.
    for ( int i = 0; i < model.getSize(); ++i ) {
      Object element = model.getElementAt( i );
      if ( element instanceof FilterableTclAppPanel ) {
        String appName = ((FilterableTclAppPanel)element).getAppName();
        // Names are compared exactly; the first match wins.
        if ( appName.equals( app ) ) {
          m_list.setSelectedIndex( i );
          return;
        }
      }
    }
  }
  
  /*
   * Returns the currently selected app names or null
   */
  private String getSelectedAppName () {
    Object selectedValue = m_list.getSelectedValue();
    // Entries that are not FilterableTclAppPanel count as no selection.
    if ( selectedValue != null && selectedValue instanceof FilterableTclAppPanel ) {
      return ((FilterableTclAppPanel)selectedValue).getAppName();
    } else {
      return null;
    }
  }
  
  /*
   * Return the sorted version
   */
  private ArrayList< String > getSortedTclAppTabTitles () {
    Set< String > strings = m_listCallbackMap.keySet();
    ArrayList< String > titles = new ArrayList<String>();
    titles.addAll( strings );
    
    // Orders by enum id, so the result is always All, Installed, Updates; the comparator never
    // returns 0, which is fine here because the three keys are distinct.
    Collections.sort( titles, new Comparator< String >() {
      @Override
      public int compare ( String title1, String title2 ) {
        // Return 1 if title1 is greater that title 2
        int id1 = TclAppTitle.getID( title1 );
        int id2 = TclAppTitle.getID( title2 );
        return id1 > id2 ? 1 : -1;
      }
    });
    
    return titles;
  }
  
  /**
   * @param title
   * @return
   */
  private int getTitleIndex( String title ) {
    // Matches titles exactly against the strings used when the tabs were added.
    for (int i = 0; i < m_tabbedPane.getTabCount(); ++i) {
      if (m_tabbedPane.getTitleAt(i).equals( title ) ) {
        return i;
      }
    }
    return -1;
  }
  
  private String getSelectedTab () {
    // Assumes a tab is selected; with no selection the index is -1 and getTitleAt would fail.
    int i = m_tabbedPane.getSelectedIndex();
    return m_tabbedPane.getTitleAt( i );
  }

  /**
   * Catches TCLAPP_UPDATE events and performs updates
   * 
   * @param event
   */
  public void handleTclEvent (HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType)event.getType();
    // Install, uninstall and update change which apps are installed or stale, so every cached list
    // is dropped and tabs and list are rebuilt from TclApp.
    if ( eventType == RDITclEventType.TCLAPP_UPDATE 
        || eventType == RDITclEventType.TCLAPP_INSTALL 
        || eventType == RDITclEventType.TCLAPP_UNINSTALL ) {
      clearAppLists();
      updateTabs();
    } else if ( eventType == RDITclEventType.TCLAPP_DOWNLOAD_CATALOG ) {      
      // Handle the Catalog download event
      clearAppLists();
      updateTabs();
      
      // A catalog download also changes the timestamp, so the footer label is rewritten with the
      // new download time.
      m_updateLabel.setText( CATALOG_UPDATE + TclApp.getDownloadTime() );
    }
  }
  
  /**
   * Clear the currently saved application lists
   */
  void clearAppLists () {
    // Emptying the lists is what makes the next getAppList call query TclApp again.
    m_allAppList.clear();
    m_installedAppList.clear();
    m_updatesAppList.clear();
  }
  
  /**
   * Overidden method from HEventListener
   */
  public void handleEvent(HEvent event)
  {
    // Event 291 is the one fired by LoadApp and UpdateApp in endTask with the app name as its
    // object, so the finished app becomes the selection.
    if (event.getType() == 291) 
    {
      String app = (String)event.getObject();
      selectApp( app );
    }
  }
  
  /**
   * Initializes and lays out the refresh panel.
   * @return
   */
  private Component getRefreshPanel() {
    // Column 0 holds exactly one of three items (corruption notice, refresh button, or no-access
    // note); column 1 holds the catalog timestamp.
    GridPanel panel = new GridPanel( SwingUtils.createEmptyBorder( 2, 0, 0, 0 ), new Insets( 3, 3, 3, 3 ) );
    
    // If this installation is backed by git, then add a refresh button
    if ( TclApp.isTclStoreShutDown() ) {
      String txt = "The 'AMD Tcl Store' is corrupted in installation area. "
          + "All Tcl Store functionality has been disabled. "
          + "Please reinstall Vivado software in order to run Tcl apps from 'AMD Tcl Store'.";
      HLabel label = panel.createLabel( 0, 0, txt, false );
      label.setFont( HLookAndFeelUtils.deriveDefaultFont( 10.0f ) );
      label.setVerticalTextPosition( SwingConstants.BOTTOM );
    } else if ( TclApp.hasGitAccess() ) {
      
      // Assigned just before createButton, so that static field holds this text while the Refresh
      // button is built.
      HResourceUtils.ms_tipUseCaption = "Download the latest catalog.";
      panel.createButton( 0, 0, "Refresh", null, PAResourceTtoZ.TclStoreDialog_REFRESH, "", 
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Runs the catalog download as a modal long task; the catalog download event that
              // follows triggers handleTclEvent to refresh lists and the timestamp.
              RefreshCatalog refresh = new RefreshCatalog( m_baseTab.getPlanAheadTab() );
              ProgressDialog dlg = new ProgressDialog( TclStoreDialog.this, refresh, true, false );
              dlg.getCancelButton().setVisible( false );
              dlg.startLongTask();
            } }, false );
    } // otherwise do not support refresh
    else {
      // Internet access is not available
      String txt = "Internet access is not available.";
      HLabel label = panel.createLabel( 0, 0, txt, false );
      
      label.setFont( HLookAndFeelUtils.deriveDefaultFont( 10.0f ) );
      label.setVerticalTextPosition( SwingConstants.BOTTOM );
    }
    
    // Display the last time this app catalog was updated.
    m_updateLabel = panel.createLabel( 1, 0, CATALOG_UPDATE + TclApp.getDownloadTime(), true );
    m_updateLabel.setFont( HLookAndFeelUtils.deriveDefaultFont( 10.0f ) );
    m_updateLabel.setVerticalTextPosition( SwingConstants.BOTTOM );

    return panel;
  }

  /**
   * @return
   */
  private HFilteringTOC initContent( TclAppTitle title ) {
    // The list is the left side of the filtering panel; the custom renderer draws each app panel,
    // so buttons inside a row do not get real mouse events and are fed by dispatchEventToRenderer.
    m_list = new HXList( PAResourceTtoZ.TclStoreDialog_TCL_STORE_NAVIGATOR );
    m_list.setCellRenderer( new TclAppListCellRenderer( m_baseTab ) );
    
    // Make a list model and add it to the list
    TclAppListCallback callback = m_listCallbackMap.get( title.getName() );
    // Initial content is whatever the callback for the given title returns, which fills that
    // title's cache as a side effect.
    m_list.setModel( createListModel( callback.getAppList() ));
    
    // Rollover Listener
    m_list.setRolloverEnabled( true );
    m_list.addHighlighter( new HRolloverHighlighter(){
      @Override
      protected Component doHighlight( Component component, ComponentAdapter componentAdapter )
      {
        // Rollover is applied only to this dialog's renderer; any other component gets no
        // highlight.
        if( component instanceof TclAppListCellRenderer ) {
          TclAppListCellRenderer myRenderer = (TclAppListCellRenderer)component;
          myRenderer.setRollover( true );
          return component;
        }
        
        return null;
      }
    });
    
    // Set properties
    m_list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    m_list.getFilterField().addPropertyChangeListener( new PropertyChangeListener(){
      public void propertyChange( PropertyChangeEvent evt ) {
        // When the search text changes, the first visible row is selected if the filter left
        // nothing selected, and every page recomputes its matches.
        if( "searchText".equals( evt.getPropertyName() ) ) {
          if ( m_list.getSelectedValue() == null && m_list.getElementCount() > 0 ){
            m_list.setSelectedIndex( 0 );
          }
          updatePageMatches( m_list );
        }
      }
    });
    
    // Clicks are forwarded on release, so buttons painted by the renderer can respond.
    m_list.addMouseListener( new MouseAdapter(){
      @Override
      public void mouseReleased( MouseEvent e ) {
        dispatchEventToRenderer( m_list, e );
      }
    });

    m_list.addMouseMotionListener( new MouseAdapter(){
      @Override
      public void mouseMoved( MouseEvent e ) {
        m_lastMouseLocation = e.getPoint();
        int index = m_list.locationToIndex( m_lastMouseLocation );
        if( index >= 0 ) {
          Object element = m_list.getElementAt( index );
          // Asks the renderer to lay out this row as if unselected so the point can be tested
          // against its button.
          Component renderer = m_list.getCellRenderer().getListCellRendererComponent( m_list, element, index, false, false );
          if( renderer != null && renderer instanceof TclAppListCellRenderer ) {
            Point point = covertPointToRenderer( m_list, index, m_lastMouseLocation );
            TclAppPanel appPanel = ( ( TclAppListCellRenderer )renderer).getPanel();
            if( appPanel != null ) {
              // The hand cursor shows only when the pointer is over a button in the row's panel;
              // every other path falls through to the default cursor.
              boolean overLink = appPanel.isOverButton( point );
              Cursor cursor = overLink ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor();
              m_list.setCursor( cursor );
              return;
            }
          }
        }
        m_list.setCursor( Cursor.getDefaultCursor() );
      }
    });
    
    // The filtering panel wraps the list and a content area; its content is swapped on each
    // selection change below.
    HFilteringTOC filterPanels = new HFilteringTOC( m_list, false, m_list.getResource() );
    m_list.addListSelectionListener( new ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent e )
      {
        // Match highlighting is refreshed on every selection event, including adjusting ones,
        // while the content swap waits for the final event.
        updatePageMatches( m_list );
        if( !e.getValueIsAdjusting() )
        {
          Object value = m_list.getSelectedValue();
          Component c = null;
          if( value instanceof Component)
          {
            c = (Component) value;
          }
  
          // panel is empty
          if( c == null )
          {
            HPanel emptyPanel = SwingUtils.createTitledPanel( "Details", false );
            JLabel label = new HLabel( "No content" );
            label.setHorizontalAlignment( SwingConstants.CENTER );
            label.setForeground( Color.gray );
            // Width follows the titled panel so the centered label spans the whole pane.
            label.setPreferredSize(new Dimension(emptyPanel.getPreferredSize().width, label.getPreferredSize().height));
            emptyPanel.add( label, BorderLayout.CENTER );
            c = emptyPanel;
          }
  
          filterPanels.setContent( c );
          HFilteringTOC.FilterablePage page = getFilterablePage( c );
          // After showing the page, the first search match is converted into page coordinates and
          // scrolled into view.
          if( page != null && !page.getMatches().isEmpty() )
          {
            Component match = (Component) page.getMatches().get( 0 );
            Rectangle bounds = SwingUtilities.convertRectangle( match, match.getBounds(), page );
            page.scrollRectToVisible( bounds );
  
          }
        }
      }
    });
    filterPanels.setProportionalLayout( true );
    // The list takes 45% of the width and the details pane the rest.
    filterPanels.setProportions( new double[]
    { .45D } );
    return filterPanels;
  }
  
  
  // Updates the filter matches of every page in the list
  private void updatePageMatches( HXList list )
  {
    // Each entry recomputes its matches against the current filter field, so highlights stay in
    // step with the search text.
    for( int i = 0; i < list.getElementCount(); i++ )
    {
      Object o = list.getElementAt( i );
      HFilteringTOC.FilterablePage page = getFilterablePage( o );
      if( page != null )
      {
        page.updateMatches( list.getFilterField() );
      }
    }
  }

  /**
   * Accepts three shapes: the app panel wrapper, a page itself, or a scroll pane whose view is a
   * page; anything else yields null.
   */
  public static HFilteringTOC.FilterablePage getFilterablePage( Object o )
  {
    if( o instanceof FilterableTclAppPanel )
    {
      return ((FilterableTclAppPanel)o).getFilterablePage();
    }
    if( o instanceof HFilteringTOC.FilterablePage )
    {
      return (HFilteringTOC.FilterablePage) o;
    }

    if( (o instanceof JScrollPane) && (((JScrollPane) o).getViewport().getView() instanceof HFilteringTOC.FilterablePage) )
    {
      return (HFilteringTOC.FilterablePage) ((JScrollPane) o).getViewport().getView();
    }

    return null;
  }

  /*
   * Manually dispatch the event from the list cell renderer to a button
   */
  private void dispatchEventToRenderer( HXList list, MouseEvent event ) {
    // Rows are painted by a shared renderer, so the event is rebuilt on the row's panel with
    // cell-relative coordinates and dispatched by hand.
    int index = list.locationToIndex( event.getPoint() );
    if( index >= 0 ) {
      Object element = list.getElementAt( index );
      boolean selected = list.isSelectedIndex( index );
      // Re-rendering with the row's real selection state makes the panel's layout match what is on
      // screen before hit testing.
      Component renderer = list.getCellRenderer().getListCellRendererComponent( list, element, index, selected, false );
      if( renderer != null && renderer instanceof TclAppListCellRenderer ) {
        Point point = covertPointToRenderer( list, index, event.getPoint() );
        TclAppPanel appPanel = ( ( TclAppListCellRenderer )renderer ).getPanel();
        if( appPanel != null ) {
          MouseEvent newEvent = new MouseEvent( appPanel, event.getID(), event.getWhen(),
              event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger(),
              event.getButton() );
          // The screen location is passed separately because the new event carries only
          // panel-relative coordinates.
          appPanel.setLastMouseLocation( event.getLocationOnScreen() );
          appPanel.dispatchEvent( newEvent );
        }
      }
    }
  }
  
  /*
   * Returns the point relative to the renderer based on the list cell location and parent point
   */
  private Point covertPointToRenderer( HXList list, int index, Point point ) {
    // Subtracts the cell origin: a cell at (0, 120) and a list point at (40, 135) give (40, 15)
    // inside the renderer.
    Rectangle rowBounds = list.getCellBounds( index, index );
    Point origin = rowBounds.getLocation();
    return new Point( point.x - origin.x, point.y - origin.y );
  }
  
  /**
   * @param appVector
   * @return
   */
  private ListModel createListModel( ArrayList< String > appVector ) {
    DefaultListModel model = new DefaultListModel();
    // Shares the fill logic with updateList so initial and refreshed content are built the same
    // way.
    updateListModel( model, appVector );
    
    return model;
  }
  
  private void updateListModel( DefaultListModel model, ArrayList< String > appVector ) {
    // Cleared first so a refill replaces rather than appends; every name gets a fresh panel.
    model.clear();
    for ( String app : appVector ) {
      FilterableTclAppPanel panel = new FilterableTclAppPanel( m_baseTab, app );
      model.addElement( panel );
    }
  }
  
  /**
   * Install or update this app from the AMD Tcl Store via the robot
   * @param app_action
   */
  public void robotClick( String app_action ) {
    // Invalid input is ignored.
    if (!Strings.isValid(app_action)) {
      return;
    }
    // Expects exactly "name_action"; "foo_install" installs foo, "foo_update" or any other action
    // updates it, and a name with its own underscore such as "my_app_install" splits into three
    // parts and does nothing.
    String[] sa = app_action.split("_");
    if (sa.length == 2) {
      String appName = sa[0];
      String action = sa[1];
      if (action.equalsIgnoreCase("install")) {
        installApp( m_baseTab.getPlanAheadTab(), this, appName );
      } else
        updateApp( appName, m_baseTab.getPlanAheadTab() );
    }
  }
  
  /**
   * When the 'load' button is clicked on the AMD Tcl Store dialog tab, this should be called
   * @param tab The planahead tab needed to execute the Tcl console 
   * @param parent The parent component that should be locked down while the operation is executing
   * @param appName The name of the Tcl Application
   */
  static void installApp ( PlanAheadTab tab, Component parent, String appName) {
    // Install runs as a modal progress task with its cancel button hidden; this dialog is the
    // parent locked while it runs.
    LoadApp loadApp = new LoadApp( tab, appName );
    ProgressDialog dlg = new ProgressDialog( parent, loadApp, true, false );
    dlg.getCancelButton().setVisible( false );
    dlg.startLongTask();
  }
  
  
  /**
   * When the 'update' button is clicked on the AMD Tcl Store dialog tab, this should be called
   * @param appName The name of the Tcl Application
   * @param tab The planahead tab needed to execute the Tcl console 
   */
  static void updateApp ( String appName, PlanAheadTab tab ) {
    // Update asks for confirmation first, since it may overwrite local edits; only OK starts the
    // task.
    String msg = "Updating " + TclApp.getDisplayName( appName, false ) + " might overwrite local changes to the app. OK to proceed?";
    int retValue = HOptionPane.showConfirmDialog( tab.getMainWindow(), 
        msg, "Update Application", JOptionPane.OK_CANCEL_OPTION);
    if ( retValue == JOptionPane.OK_OPTION ) {
      UpdateApp updateApp = new UpdateApp( tab, appName );
      // Unlike installApp, the progress dialog is parented to the main window rather than to this
      // dialog.
      ProgressDialog dlg = new ProgressDialog( tab.getMainWindow(), updateApp, true, false );
      dlg.getCancelButton().setVisible( false );
      dlg.startLongTask();
    }
  }
  
  @Override
  public Dimension getPreferredSize() {
    // Base size of 950 by 500, scaled by SwingUtils for the display.
    return SwingUtils.scaleSize(950, 500);
  }
  
  // Cleanup
  public void cleanup() {
    // Undoes both registrations made in the constructor so the closed dialog no longer receives
    // events.
    PlanAhead.sharedInstance().removeEventListener( this );
    HTclEventBroker.sharedInstance().removeAllListeners( this );
  }
  
  // Remove the listeners before closing
  protected void onClose () {
    // Listeners are removed before the base class finishes closing.
    cleanup();
    super.onClose();
  }
  
  /*
   * Private task for Updating the Catalog 
   */
  private static class RefreshCatalog extends TclApp.TclAppLongTask {
    
    /**
     * Long task that downloads the catalog; completion is observed through the catalog download
     * Tcl event rather than through this class.
     */
    public RefreshCatalog( PlanAheadTab tab ) {
      super( tab );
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
     * The base task setup runs before the download.
     */
    public void runTask() throws CommandFailedException {
      super.runTask();
      
      TclApp.downloadCatalog();
    }
    
    public void endTask( int state ) {
      super.endTask( state );
    }
    
    /**
     * Indeterminate, since the download reports no progress amount.
     */
    public boolean isIndeterminate() {
      return true;
    }
    
    public boolean showProgressBarImmediately() {
      return false;
    }
  }
  
  /**
   * Long task that installs an app.
   */
  private static class LoadApp
  extends TclApp.TclAppLongTask
  {
    private final String m_appName;
    
    /**
     * Long task that installs one app by name through TclApp.load.
     */
    public LoadApp( PlanAheadTab tab, String appName ){
      super( tab );
      m_appName = appName;
    }
    
    public String getTaskTitle(){
      return "Install";
    }
    
    public String getTaskInitialMessage(){
      return "<html>Installing " + TclApp.getDisplayName( m_appName, false ) + "..." + "</html>";
    }

    public void runTask() throws CommandFailedException {
      // Opens a source-command scope before loading; endTask closes it, so the two calls always
      // pair up.
      CommandsProcessor.sharedInstance().startSourceCommand();
      super.runTask();
      
      TclApp.load( m_appName );
    }
    
    public void endTask( int state ){
      // Closes the scope first, then fires event 291 with the app name so the dialog reselects the
      // installed app.
      CommandsProcessor.sharedInstance().finishSourceCommand();
      super.endTask( state );
      HEvent event = new HEvent(291, this, m_appName);
      PlanAhead.sharedInstance().fireEvent(event);
    }
  }
  
  /**
   * Long task that updates an app.
   */
  private static class UpdateApp
  extends TclApp.TclAppLongTask
  {
    private final String m_appName;
    
    /**
     * Long task that updates one app by name through TclApp.update.
     */
    public UpdateApp( PlanAheadTab tab, String appName ){
      super( tab );
      m_appName = appName;
    }
    
    public String getTaskTitle(){
      return "Update";
    }
    
    public String getTaskInitialMessage(){
      return "<html>Updating " + TclApp.getDisplayName( m_appName, false ) + "..." + "</html>";
    }
    
    public void runTask() throws CommandFailedException {
      super.runTask();
      
      TclApp.update( m_appName );
    }
    
    public void endTask( int state ){
      super.endTask( state );
      
      // Fires event 291 with the app name, the same event LoadApp uses, so the updated app is
      // selected again.
      HEvent event = new HEvent(291, this, m_appName);
      PlanAhead.sharedInstance().fireEvent(event);
    }
  }
}
