/*
 * Hosts a tabbed pane of DRC or methodology results, chosen by the isDRC flag, with one
 * VioResultsTab per violation result set and one MsgView per message handle. The constructor
 * copies the currently marked objects into the sticky marker set. It then registers for project
 * and selection events, plus broker Tcl events scoped to the floorplan, or to the project when
 * there is none. handleTclEvent turns added, removed and stale notifications into tab opens,
 * closes and stale flags, while handleEvent keeps the sticky marker set in step with marking
 * events. closeTab(VioResultsTab) only asks DRCCommands to clear the named results; in this class
 * a violation tab leaves the pane when a removed event for it arrives, or when ECO mode clears the
 * old tabs.
 */
package ui.views.drc;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JComponent;

import ui.cmd.DRCCommands;
import ui.data.Floorplan;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.drc.DRCMgr;
import ui.data.drc.Vio;
import ui.data.drc.VioResults;
import ui.data.drc.VioResultsIter;
import ui.data.experiment.MsgMgrHandleIter;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Project;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.msg.MsgView;

/**
 * The top level DRC view that contains one or more sub-views (DRC results
 * views).  This view provides the view tab, for these sub-views.
 */
public class DRCView extends HInternalFrame
    implements HEventListener, HTclEventListener,
               HDocumentPane.CloseHandler
{

    //------------------------------------------------------------------------
    // Fields:
    //------------------------------------------------------------------------

    private final ProjectTab m_projTab;
    /**
     * Objects marked by sources that are not auto-select/mark capable; seeded from the selection's
     * marked list at construction, kept current by handleEvent and queried through isStickyMarker.
     */
    private HashSet<Selectable> m_stickyMarkers;
    /**
     * When false, handleTclEvent drops events, but only while the project is in scratch mode.
     */
    private boolean m_enableEventHandling = true;
    /**
     * Holds every result tab; built by createTabbedPane so that active group changes refresh this
     * frame's title.
     */
    private HDocumentPane m_tabbedPane;
    /**
     * Maps each message handle to its view; keys are the copies made in addResults(MsgMgrHandle),
     * not the caller's handle.
     */
    private HashMap<MsgMgrHandle,MsgView> m_messageViewMap = new HashMap<MsgMgrHandle,MsgView>();
    /**
     * Passed to each new VioResultsTab along with the results it shows.
     */
    private boolean m_isDRC;


    //------------------------------------------------------------------------
    // Ctor(s):
    //------------------------------------------------------------------------

    public DRCView( ProjectTab projTab, boolean isDRC ) {
        // getView is static so it can choose the view type before the instance exists.
        super( getView(isDRC), projTab );
        m_projTab = projTab;
        m_isDRC = isDRC;
        m_stickyMarkers = new HashSet<Selectable>();

        // Objects already marked when the view opens count as sticky, so isStickyMarker reports
        // true for them.
        PASelectionMgr selection = projTab.getSelection();
        Iterator<Selectable> mItr = selection.getMarkedListIter();
        while( mItr.hasNext() )
            m_stickyMarkers.add( mItr.next() );

        String tip = "Tabbed Pane";
        m_tabbedPane = createTabbedPane();

        initTabbedPane( m_tabbedPane, getDockingManager() );

        m_tabbedPane.setName( "DRCView" );

        // Project and selection events arrive in handleEvent, which acts only on the types it
        // switches on.
        Project project = projTab.getProject();
        project.addEventListener( this );
        projTab.getSelection().addEventListener( this );

        // Each Tcl listener is scoped to the floorplan if one exists, otherwise to the project; a
        // DRC view and a methodology view subscribe to two disjoint sets of five event types.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = projTab.getFloorplan();
        if( m_viewType == PAViews.DRC_RESULTS ) {
            broker.addListener( RDITclEventType.DRC_ADDED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.DRC_REMOVED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.DRC_MSG_ADDED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.DRC_MSG_REMOVED, 
                                floorplan != null ? floorplan : project, this );
    
            broker.addListener( RDITclEventType.DRC_REPORT_STALE,
                                floorplan != null ? floorplan : project, this );
        } else {
            broker.addListener( RDITclEventType.METHODOLOGY_ADDED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.METHODOLOGY_REMOVED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.METHODOLOGY_MSG_ADDED, 
                                floorplan != null ? floorplan : project, this );
            broker.addListener( RDITclEventType.METHODOLOGY_MSG_REMOVED, 
                                floorplan != null ? floorplan : project, this );
    
            broker.addListener( RDITclEventType.METHODOLOGY_REPORT_STALE,
                                floorplan != null ? floorplan : project, this );
        }
        // Netlist updates are registered with a null scope for both kinds of view; handleTclEvent
        // uses them to flag violation tabs stale.
        broker.addListener( RDITclEventType.NETLIST_UPDATE, 
                            null, this );

        add( m_tabbedPane );

        setUpdateGuiOnTabChange( false );
    }

    /**
     * true gives DRC_RESULTS, false gives METHODLOGY_RESULTS.
     */
    private static PAViews getView( boolean isDRC ) {
        return isDRC ? PAViews.DRC_RESULTS : PAViews.METHODLOGY_RESULTS;
    }

    /**
     * Anonymous subclass: a change of active tab group refreshes this frame's title, and each tab
     * strip is made opaque after the default customization.
     */
    private HDocumentPane createTabbedPane() {
        
        return new HDocumentPane( m_baseTab,
                                  this,
                                  m_viewType.getResource() ) {
            @Override
            protected void activeGroupChanged() {
                DRCView.this.updateTitle();
            }
            
            @Override
            protected void customizeTab( JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose ) {
                super.customizeTab( tabbedPane, tabPlacement, isAllowClose );
                tabbedPane.setOpaque( true );
            }
        }; 
    }
    
    public void updateTitle() {
        updateTitle( m_tabbedPane );
    }
    
    /**
     * True for objects marked at construction or marked since by a source that is not
     * auto-select/mark capable.
     */
    public boolean isStickyMarker( Selectable obj ) {
        return m_stickyMarkers.contains( obj );
    }

    private void addStickyMarker( Selectable obj ) {
        m_stickyMarkers.add( obj );
    }

    private void removeStickyMarker( Selectable obj ) {
        m_stickyMarkers.remove( obj );
    }

    private void clearStickyMarkers() {
        m_stickyMarkers.clear();
    }
    
    public static String getAutoSelectString() {
        return "Auto-Select Objects";
    }
    
    public static String getAutoMarkString() {
        return "Auto-Mark Objects";
    }
    
    /**
     * Defaults to true when the preference is unset, while auto-mark defaults to false, so by
     * default violation objects are selected but not marked.
     */
    public static boolean isAutoSelectVioObjects() {
        return UserPreferences.sharedInstance().getPreference( "DrcAutoSelectObjs", true );
    }
    
    public static void setAutoSelectVioObjects( boolean auto ) {
        UserPreferences.sharedInstance().setPreference( "DrcAutoSelectObjs", auto );
    }

    public static boolean isAutoMarkVioObjects() {
        return UserPreferences.sharedInstance().getPreference( "DrcAutoMarkObjs", false );
    }
    
    public static void setAutoMarkVioObjects( boolean auto ) {
        UserPreferences.sharedInstance().setPreference( "DrcAutoMarkObjs", auto );
    }
    
    public ProjectTab getProjectTab() {
        return (ProjectTab)getBaseTab();
    }
    
    /**
     * Rebuilds the tabs from the shared DRC manager after clearing the sticky markers. It opens a
     * tab for each result set that matches this project and floorplan, then, for each non-null DRC
     * message handle of the design, shows the DRC view and adds a message view.
     */
    private void readResults() {
        clearStickyMarkers();
        
        DRCMgr mgr = DRCMgr.sharedInstance();
        VioResultsIter it = mgr.createResultsIter();
        while( it.hasNext() ) {
            VioResults results = it.next();
            if( isMatch( results ) )
                addResults( results );
        }
        
        // The base tab must be a FloorplanTab here, otherwise the cast throws ClassCastException.
        MsgMgrHandleIter iter = ((FloorplanTab)m_baseTab).getDesign().createDrcMsgHandleIter();
        while( iter.hasNext() ) {
            MsgMgrHandle handle = iter.next();
            if( handle != null ) {
                ((ProjectTab)getBaseTab()).showDRCView();
                addResults( handle );
            }
        }
    }

    /**
     * Always opens and selects a new tab; unlike the handle overload it does not look for an
     * existing tab with the same results name.
     */
    public void addResults( VioResults res ) {
        VioResultsTab tab = new VioResultsTab( (ProjectTab)getBaseTab(), res, m_isDRC );
        tab.setResultsName( res.getName() );
        String caption = genResultsName( tab, res );
        m_tabbedPane.addTab( tab, caption, null );
        m_tabbedPane.setSelectedComponent( tab );
    }

    /**
     * Reuses the view already mapped to this handle. Otherwise it copies the handle, builds a
     * MsgView on the copy and registers the view under that same copy. Either way the view ends up
     * selected.
     */
    public void addResults( MsgMgrHandle handle ) {
        MsgView msgView = findResultsTab( handle );
        if( msgView == null ) {
            handle = new MsgMgrHandle( handle );
            msgView = new MsgView( m_projTab.getPlanAheadTab(), handle );
            msgView.setName( "DRC Messages" );
            m_messageViewMap.put( handle, msgView );
            m_tabbedPane.addTab( msgView, getHandleName( handle ), null );
        }
        m_tabbedPane.setSelectedComponent( msgView );
    }
    
    /**
     * Caption from the alias and the count of messages of all types: a count of 1 gives "alias (1
     * message)", a count of 3 gives "alias (3 messages)".
     */
    private String getHandleName( MsgMgrHandle handle ) {
        long count = handle.getMessageCount( MsgInstance.MsgType.ALL );
        String noun = count == 1 ? "message" : "messages";
        return handle.getAlias() + " (" + count + " " + noun + ")";
    }
    
    /**
     * Null is ignored. The tab is found by results name, so any results object with the same name
     * closes that tab through closeTab, which clears the results via DRCCommands.
     */
    public void closeResults( VioResults res ) {
        if( res == null )
            return;
        
        VioResultsTab tab = findResultsTab( res );
        if (tab != null)
        {
            closeTab( tab );
        }
    }

    /**
     * Null is ignored; the lookup goes through the handle map, and closeTab also removes the map
     * entry and cleans up the view.
     */
    public void closeResults( MsgMgrHandle handle ) {
        if( handle == null )
            return;
        
        MsgView tab = findResultsTab( handle );
        if (tab != null)
        {
            closeTab( tab );
        }
    }

    /**
     * Dispatches on the component's class; components of any other type are ignored.
     */
    public void closeResults( Component tab ) {
        if( tab == null )
            return;

        if( tab instanceof MsgView ) {
            closeTab( (MsgView)tab );
        } else if( tab instanceof VioResultsTab ) {
            closeTab( (VioResultsTab)tab );
        }
    }

    /**
     * The tab at the highest index, or null when there are zero tabs.
     */
    public Component getLastResults() {
        int num = m_tabbedPane.getTabCount();
        if (num > 0)
            return m_tabbedPane.getComponentAt( num - 1 );
        else
            return null;
    }

    /**
     * Builds a caption such as "name (3 violations) (saved)" for a frozen or restored tab with 3
     * violations. A waived result with 1 violation gives "name (1 waived)". A design runs report
     * is captioned with the design run's name instead of the results name.
     */
    private String genResultsName( VioResultsTab tab, VioResults res ) {
        int count = res.getVioCount();
        String noun = res.isWaived() ? "waived" : (count == 1 ? "violation" : "violations");
        String resultName = res.getName();
        if( tab.isDesignRunsReport( resultName ) ) {
            ProjectTab pt = (ProjectTab)getBaseTab();
            resultName = pt.getDesignRun().getName();
        }
            
        String saved = tab.isFrozen() || tab.isRestored() ?  " (saved)" : "";
        return resultName + " (" + count + " " + noun + ")" + saved;
    }

    /**
     * Applies the auto-select and auto-mark preferences to the violation objects carried by an
     * event, skipping any object that is not a VIO. For type 1 it acts only when this view is the
     * event source and at least one preference is on. For type 2 it always unselects and unmarks,
     * whatever the source or preferences.
     */
    public void handleAutoSelectMarkEvent( HEvent ev, boolean isEventSource ) {
        int eventType = ev.getType();
        Object source = ev.getSource();
        switch( eventType ) {
            case 1: {
                if( isEventSource ) {
                    boolean autoSelect = isAutoSelectVioObjects();
                    boolean autoMark = isAutoMarkVioObjects();
                    // With both preferences off the loop could change nothing, so it is skipped.
                    if( !autoSelect && !autoMark ) // nothing to do?
                        break;

                    // The event object must be a collection of Selectable; the cast is unchecked.
                    Collection<Selectable> arr = (Collection<Selectable>)ev.getObject();
                    for( Selectable ob : arr ) {
                        if( ob.getObjectType() == RDISelectableType.VIO ) {
                            VioAutoSelectMarkSupport.selectMarkVioObjects( getProjectTab(),
                                                                           (Vio)ob,
                                                                           source,
                                                                           autoSelect, // select
                                                                           false, // unselect
                                                                           autoMark, // mark
                                                                           false // unmark
                                                                         );
                        }
                    }
                }

                break;
            }
            case 2: {
                Collection<Selectable> arr = (Collection<Selectable>)ev.getObject();
                for( Selectable ob : arr ) {
                    if( ob.getObjectType() == RDISelectableType.VIO ) {
                        VioAutoSelectMarkSupport.selectMarkVioObjects( getProjectTab(),
                                                                       (Vio)ob,
                                                                       source,
                                                                       false,  // select
                                                                       true, // unselect
                                                                       false,      // mark
                                                                       true      // unmark
                                                                     );
                    }
                }
                break;
            }
        }
    }


    //------------------------------------------------------------------------
    // Methods (from HEventListener):
    //------------------------------------------------------------------------

    @Override
    public void handleEvent( HEvent ev ) {
        // Keeps the sticky markers in step with marking events, and refreshes the title when a
        // message view reports a change.
        Object src = ev.getSource();
        switch( ev.getType() ) {
            //....................................................................
            case 100: {
                // Marks raised by an auto-select/mark capable source are not sticky, so only marks
                // from other sources are recorded.
                if( !(src instanceof VioAutoSelectMarkCapable) ) {
                    Collection<Selectable> arr = (Collection<Selectable>)ev.getObject();
                    for( Selectable ob : arr )
                        addStickyMarker( ob );
                }

                break;
            }
            //....................................................................
            case 101: {
                // Likewise, only unmarks from other sources remove sticky entries.
                if( !(src instanceof VioAutoSelectMarkCapable) ) {
                    Collection<Selectable> arr = (Collection<Selectable>)ev.getObject();
                    for( Selectable ob : arr )
                        removeStickyMarker( ob );
                }
                
                break;
            }
            //....................................................................
            case 102: {
                // Clears the whole set regardless of the event source.
                clearStickyMarkers();
                break;
            }
            //....................................................................
            case 202: {
                // Refreshes the title only when the source is a MsgView that is both a tab here
                // and registered in the message map; the scan stops at the first matching tab.
                if( src instanceof MsgView ) {
                    MsgView view = (MsgView)src;
                    for( int i=0; i < m_tabbedPane.getTabCount(); i++ ) {
                        Component comp = m_tabbedPane.getComponentAt( i );
                        if( comp instanceof MsgView && comp.equals( view ) ) {
                            MsgMgrHandle handle = findHandleForView( view );
                            if( handle != null )
                                updateTitle();
                            break;
                        }
                    }
                }
                
                break;
            }
        }
    }


    //------------------------------------------------------------------------
    // Methods (from HTclEventListener):
    //------------------------------------------------------------------------

    @Override
    public void handleTclEvent( HTclEvent ev ) {
        // The event carries a native pointer to the results or message handle; when it is zero the
        // event carries nothing and is dropped.
        RDITclEventType type = (RDITclEventType)ev.getType();
        long resultCptr = ev.getDataCPtr();
        if( resultCptr == 0 )
            return;

        // Disabling takes effect only in scratch mode; outside scratch mode events are handled
        // even when disabled.
        if( m_enableEventHandling == false &&
            getProjectTab().getProject().isScratchMode() )
            return;

        switch( type ) {
            case DRC_ADDED: {
                // The old tabs are closed on the pane directly, so their results are not cleared
                // through DRCCommands.
                if( m_projTab.isEcoMode() ) {
                    // In Eco mode, close the existing reports first
                    closeCurrentDrcTabs();
                }
                
                // Results with zero violations open no tab and do not bring the view forward.
                VioResults results = new VioResults( resultCptr );
                if( results.vioCount() == 0 )
                    return;
                ((ProjectTab)getBaseTab()).showDRCView();
                addResults( results );
                break;
            }
            case METHODOLOGY_ADDED: {
                // Same zero-violation rule as the DRC case, but the methodology view is shown
                // instead.
                VioResults results = new VioResults( resultCptr );
                if( results.vioCount() == 0 )
                    return;
                ((ProjectTab)getBaseTab()).showMethodologyView();
                addResults( results );
                break;
            }
            case DRC_MSG_ADDED: {
                // Message handles are added even when they hold no messages; addResults reuses an
                // existing view for an equal handle.
                MsgMgrHandle handle = new MsgMgrHandle( resultCptr );
                ((ProjectTab)getBaseTab()).showDRCView();
                addResults( handle );
                break;
            }
            case METHODOLOGY_MSG_ADDED: {
                MsgMgrHandle handle = new MsgMgrHandle( resultCptr );
                ((ProjectTab)getBaseTab()).showMethodologyView();
                addResults( handle );
                break;
            }
            // Matches by results name and closes the tab on the pane directly, bypassing
            // closeTab(VioResultsTab) and its DRCCommands call.
            case DRC_REMOVED: {
                VioResults results = new VioResults( resultCptr );
                VioResultsTab tab = findResultsTab( results );
                if( tab != null ) {
                    m_tabbedPane.closeTab( tab );
                }
                break;                
            }
            case METHODOLOGY_REMOVED: {
                VioResults results = new VioResults( resultCptr );
                VioResultsTab tab = findResultsTab( results );
                if( tab != null ) {
                    m_tabbedPane.closeTab( tab );
                }
                break;                
            }
            // Goes through closeResults, which also drops the map entry and cleans up the view.
            case DRC_MSG_REMOVED: {
                MsgMgrHandle handle = new MsgMgrHandle( resultCptr );
                closeResults( handle );
                break;                
            }
            case METHODOLOGY_MSG_REMOVED: {
                MsgMgrHandle handle = new MsgMgrHandle( resultCptr );
                closeResults( handle );
                break;                
            }
            // Both stale events only flag the tab whose results name matches; nothing is closed.
            case DRC_REPORT_STALE:
            case METHODOLOGY_REPORT_STALE: {
                VioResults results = new VioResults( resultCptr );
                VioResultsTab tab = findResultsTab( results );
                if( tab != null ) {
                    tab.setStale( true );
                }
                break;
            }
            // Acts only when the event reports isBefore: every violation tab is flagged stale with
            // the second argument true, and message views are left untouched.
            case NETLIST_UPDATE: {
                if( ev.isBefore() ) {
                    int num = m_tabbedPane.getTabCount();
                    for( int i=0; i < num; i++ ) {
                        Component comp = m_tabbedPane.getComponentAt( i );
                        if( comp instanceof VioResultsTab &&
                            ((VioResultsTab)comp) != null) {
                            ((VioResultsTab)comp).setStale( true, true );
                        }
                    }
                }
                break;                
            }
        }
    }


    //------------------------------------------------------------------------
    // Public methods:
    //------------------------------------------------------------------------

    public void setEnableEventHandling( boolean enable ) {
        m_enableEventHandling = enable;
    }


    //------------------------------------------------------------------------
    // Private methods:
    //------------------------------------------------------------------------

    private boolean isMatch( VioResults results ) {
        // The floorplan may be null, as the constructor also allows; matching is left to the
        // results object.
        ProjectTab projTab = (ProjectTab)getBaseTab();
        return results.matches( projTab.getProject(), projTab.getFloorplan() );
    }

    /**
     * Linear scan over the tabs: the first VioResultsTab whose results name equals res's name
     * wins, or null if none does.
     */
    private VioResultsTab findResultsTab( VioResults res ) {
        int num = m_tabbedPane.getTabCount();
        for( int i=0; i < num; i++ ) {
            Component comp = m_tabbedPane.getComponentAt( i );
            if( comp instanceof VioResultsTab ) {
                VioResultsTab tab = ((VioResultsTab)comp);
                if ( tab.getResults().getName().equals(res.getName()) )
                    return tab;
            }
        }
        return null;
    }
    
    /**
     * The tabs are walked from the last index down, so closing one does not shift the indices
     * still to be visited.
     */
    private void closeCurrentDrcTabs() {
        int num = m_tabbedPane.getTabCount();
        for( int i=num-1; i >= 0; i-- ) {
            Component comp = m_tabbedPane.getComponentAt( i );
            if( comp instanceof VioResultsTab ) {
                // Only violation tabs are closed; message views stay open.
                m_tabbedPane.closeTab( (VioResultsTab)comp );
            }
        }
    }

    /**
     * HashMap lookup, so a handle freshly built from a pointer finds its view only if MsgMgrHandle
     * equality and hashing match the stored copy.
     */
    private MsgView findResultsTab( MsgMgrHandle handle ) {
        return m_messageViewMap.get( handle );
    }
    
    /**
     * Reverse lookup by scanning every entry; returns null when the view is not registered.
     */
    private MsgMgrHandle findHandleForView( MsgView msgView ) {
        MsgMgrHandle handle = null;
        for( MsgMgrHandle h : m_messageViewMap.keySet() ) {
            if( m_messageViewMap.get( h ).equals( msgView ) ) {
                handle = h;
                break;
            }
        }
        return handle;
    }
    
    /**
     * The first tab, in document order, whose own isDesignRunsReport accepts its results name, or
     * null.
     */
    public VioResultsTab getDesignRunsReport() {
        // Are there any report tabs?
        for( VioResultsTab tab : getReportTabs() ) {
            if( tab.isDesignRunsReport( tab.getResultsName() ) )
                return tab;
        }
        // No matching report tab found
        return null;
    }
    
    /**
     * Walks documents rather than tab indices and keeps only violation tabs in document order;
     * with none it returns an empty list, not null.
     */
    public ArrayList<VioResultsTab> getReportTabs() {
        ArrayList<VioResultsTab> reportTabs = new ArrayList<VioResultsTab>();
        
        int tabCount = m_tabbedPane.getDocumentCount();
        for( int i=0; i < tabCount; i++ ) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if( comp instanceof VioResultsTab )
                reportTabs.add((VioResultsTab)comp);
        }
        
        return reportTabs;
    }
    
    /**
     * The view is shown in the docking holder only when the base tab is a ProjectTab, but the tab
     * is selected in either case.
     */
    public void popReportTab( VioResultsTab tab ) {
        // Bring the results view to the front
        if( m_baseTab instanceof ProjectTab ) {
            ((ProjectTab)m_baseTab).getPlanAheadTab().getDockingHolder().showView( m_viewType );
        }
        m_tabbedPane.setSelectedComponent( tab );
    }

    @Override
    public boolean isEmpty() {
        // Empty means zero tabs of either kind.
        return m_tabbedPane.getTabCount() == 0;
    }

    @Override
    public void cleanup() {
        // Unregisters from the broker before tearing down tabs, so no Tcl event is handled while
        // the views are being cleaned up.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners( this );
        // The map is cleared first; the loop below reads the tabs from the pane, not from the map.
        m_messageViewMap.clear();
        for( int i = 0; i < m_tabbedPane.getTabCount(); i++ )
        {
            Component comp = m_tabbedPane.getComponentAt( i );
            if( comp instanceof VioResultsTab )
                ((VioResultsTab)comp).cleanup();
            else if( comp instanceof MsgView )
                ((MsgView)comp).cleanup();
        }
        
        ((ProjectTab)getBaseTab()).getProject().removeEventListener( this );
        
        super.cleanup();
    }
    
    /**
     * Does not remove the tab. It asks DRCCommands to clear the results with this tab's name for
     * the current project and floorplan, using the DRC or methodology command by view type, and
     * then refreshes the main window's GUI.
     */
    protected void closeTab( VioResultsTab tab ) {
        String resName = tab.getResultsName();
        DRCCommands tc = new DRCCommands();
        ProjectTab projTab = (ProjectTab)getBaseTab();
        if( m_viewType == PAViews.DRC_RESULTS ) {
            tc.clearDRCResults( projTab.getProject(),
                                projTab.getFloorplan(),
                                resName );
        } else {
            tc.clearMethodologyResults( projTab.getProject(),
                                        projTab.getFloorplan(),
                                        resName );
        }
        getMainWindow().updateGUI();
    }
    
    /**
     * Drops the map entry before closing the tab, then cleans up the view; a null tab is ignored.
     */
    private void closeTab( MsgView tab ) {
        if( tab != null ) {
            MsgMgrHandle handle = findHandleForView( tab );
            if( handle != null )
                m_messageViewMap.remove( handle );
            m_tabbedPane.closeTab( tab );
            tab.cleanup();
        }
    }


    //------------------------------------------------------------------------
    // Methods (from HDocumentPane.CloseHandler):
    //------------------------------------------------------------------------

    @Override
    public void viewClosed() {
        // Hands the selected tab to handleClose over and over until the pane reports no selected
        // tab.
        while( m_tabbedPane.getSelectedTab() != null ) {
            JComponent tab = m_tabbedPane.getSelectedTab();
            handleClose( tab );
        }
    }
    
    @Override
    public void updateDockableFrame( DockableFrame frame ) {
        // The replacement close action does nothing while checkBackgroundProgressBar returns true;
        // otherwise it runs the standard close and then closes every tab through viewClosed.
        super.updateDockableFrame( frame );

        /*
         * Reset the action otherwise the closeTab will not be called.
         */
        if(getDockableFrame()!=null){
          frame.setCloseAction(frame.new CloseAction(){

            @Override
            public void actionPerformed(ActionEvent e) {
               if (getBaseTab().checkBackgroundProgressBar()){
                  return;
               }
               super.actionPerformed(e);
               viewClosed();
            }
         });
        }
    }
    
    @Override
    public void handleClose( JComponent c ) {
        // Nothing is closed while checkBackgroundProgressBar returns true, and components of any
        // other type are ignored.
        if( c instanceof VioResultsTab && !getBaseTab().checkBackgroundProgressBar() ) {
            closeTab( (VioResultsTab)c );
        } else if( c instanceof MsgView && !getBaseTab().checkBackgroundProgressBar() ) {
            closeTab( (MsgView)c );
        }        
    }
}
