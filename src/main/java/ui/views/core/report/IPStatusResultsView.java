/*
 * Hosts IP status report tabs in a pane whose tab strip is hidden. init subscribes to project
 * events and to several Tcl events. An IP_SUMMARY_RESULTS event with a non-zero data pointer is
 * wrapped as results; the related source files are cached on the calling thread, and the tab is
 * then added or refreshed on the Swing event thread while the caller waits. Tabs are marked stale
 * on IP lock changes, explicit stale notices, IP updates to a fileset of this project, and fileset
 * changes that import IP, BD or DSP files. cleanup removes the listeners that init added.
 */
package ui.views.core.report;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.io.File;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPSummaryInst;
import ui.data.coregen.IPSummaryInstIter;
import ui.data.coregen.IPSummaryResults;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;

/* Core Gen > Report IP Status view
*/
public class IPStatusResultsView extends NavigableReportsView implements HTclEventListener {

 	public IPStatusResultsView(PlanAheadTab baseTab) {
		super(PAViews.IP_STATUS_RESULTS, baseTab);
		// hide the tab area of the tab panel
		m_tabbedPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
			public void customize(JideTabbedPane pane) {
				pane.setShowTabArea(false);
				pane.setTabShape(3);
			}
		});
	}

    @Override
    protected String getTabbedPaneName() { return "IPStatusResultsView"; }

    // Initialization
    @Override
    protected void init(){
        super.init();
        // init assumes the base tab is a PlanAheadTab with a project; the project gets the general
        // listener, and its summary results get a dedicated Tcl subscription.
        Project p = getPlanAheadTab().getProject();
        p.addEventListener(this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.IP_SUMMARY_RESULTS, p, this, false);
        // These four subscriptions are registered with a null source object, unlike the
        // project-scoped results subscription above.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.IP_LOCK_CHANGE, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.FILESET_UPDATE_IP, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_IP_STATUS_STALE, null, this);
    }

    /**
     * Handle results.
     */
    private void openIPResults(final IPSummaryResults results) {

        CommandsProcessor.getTaskStatus().changeStatus("Initializing IP status view...");
        // Progress is shown as indeterminate because no item count is reported while the view is
        // built.
        CommandsProcessor.getTaskStatus().setDeterminate(false);

        // Caching runs before the switch to the event thread, so the file lookups stay off the UI
        // thread.
        cacheSrcFiles(results);

        try {
            // Ensure this method returns after tab has been added to the view
            SwingUtilities.invokeAndWait(() -> addTab(results));
        } catch (Exception e) { }
    }

    private void addTab(IPSummaryResults results) {
        // Tabs are matched by results name, so re-running a report with the same name refreshes
        // its existing tab instead of adding a second one.
        NavigableReportTab tab = findTab(results.getResultsName());
        if(tab != null){
            IPStatusResultsTab pTab = (IPStatusResultsTab) tab;
            // A refresh clears the stale flag on every tab before the matching tab is handed the
            // new results.
            setTabsStale(false);
            pTab.updateResults(results);
        }else{
            // A new tab is added to the pane and to m_reportTabs, selected, and the toolbars are
            // refreshed to reflect it.
            tab = new IPStatusResultsTab(results, this);

            final String caption = tab.getTabCaption();
            m_tabbedPane.addTab(tab, tab.getTabName(), caption, HIcon.REPORT);
            m_reportTabs.add(tab);
            m_tabbedPane.setSelectedComponent(tab);
            updateToolbars();
        }
        //Show a popup message for the users if the design has any Major version changes for one of the IP.
        IPSummaryInstIter ipSummaryInstIter = results.createIPSummaryInstIter();
        while(ipSummaryInstIter.hasNext()) {
            IPSummaryInst next = ipSummaryInstIter.next();
            if(next.getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.MAJOR_VERS_CHANGE && next.isScopedBD()) {
                SwingUtilities.invokeLater(() ->HOptionPane.showMessageDialog(
                        m_baseTab.getMainWindow(),
                        "The design contains IP with major version changes. Please refer to the Change Log" +
                                " to " + "understand the impact of upgrading an IP with major version change in" +
                                " your design, prior to upgrading." ,
                        "Report IP Status",
                        2));
                break;
            }
        }

        // Both the refresh path and the new-tab path end by bringing the IP status view to the
        // front.
        getPlanAheadTab().getDockingHolder().showView(PAViews.IP_STATUS_RESULTS);
    }

    /**
     * Cache IP and parent srcfiles.
     */
    private void cacheSrcFiles(IPSummaryResults results) {
        // Sets remove duplicate paths, so each file or parent is looked up once even when many
        // instances share it.
        HashSet<String> files = new HashSet<>(100);
        HashSet<String> parentFiles = new HashSet<>(100);

        IPSummaryInstIter resultIter = results.createIPSummaryInstIter();

        while(resultIter.hasNext()) {
            IPSummaryInst inst = resultIter.next();
            String instFilePath = inst.getInstFilename();

            // Cache parent
            String parent_scope = HFileUtils.getCanonicalPath(inst.getParentScope());
            parentFiles.add(HFileUtils.getOSIndependentPath(parent_scope));

            files.add(HFileUtils.getOSIndependentPath(instFilePath));
        }

        // Cache files
        getPlanAheadTab().getProject().getFileMgr().findAndCacheSrcFiles(parentFiles);

        // Look for IPInsts and cache
        for (String filePath : files) {
            // Instance files already in the cache are left alone; for the others the IP instance
            // is found by path and its source file cached, and paths with no matching instance are
            // skipped.
            SrcFile srcFile = getPlanAheadTab().getProject().getFileMgr().findSrcFileInCache(new File(filePath));
            if (srcFile == null) {
                IPInst ipInst = getPlanAheadTab().getProject().getIPMgr().findIPInstByFilePath(filePath);
                if (ipInst != null)
                    getPlanAheadTab().getProject().getFileMgr().cacheSrcFile(ipInst.getSrcFile());
            }
        }
    }


    /*
     * Handle results report (IP Status) specific tcl events
     *
     */
    @Override
    public void handleTclEvent (HTclEvent event) {
        HTclEvent.Type type = event.getType();
        switch ((RDITclEventType) type) {
            case IP_SUMMARY_RESULTS:
                {
                    // Handle ip status results
                    long dataCPtr = event.getDataCPtr();
                    // A zero pointer carries no results, so the event is ignored and no tab is
                    // opened.
                    if ( dataCPtr != 0 ) {
                        IPSummaryResults summaryResults = new IPSummaryResults(dataCPtr, true);
                        openIPResults(summaryResults);
                    }
                    break;
                }
              case IP_LOCK_CHANGE:
                  setTabsStale(true);
                  break;
              case REPORT_IP_STATUS_STALE:
                  setTabsStale(true);
                  break;
              case FILESET_UPDATE_IP:
                  {
                      // The event key identifies the fileset, and tabs go stale only when that
                      // fileset belongs to this project's file manager.
                      FileSet fileSet = new FileSet(event.getKey());
                      if(getPlanAheadTab() != null && getPlanAheadTab().isProject() &&
                            getPlanAheadTab().getProject().getFileMgr().findFileSet(fileSet) != null){
                              setTabsStale(true);           
                      }
                  }
                  break;
             case FILE_SET_CHANGE :
                 {
                    FileSet fileSet = new FileSet(event.getKey());
                    if(getPlanAheadTab() != null && getPlanAheadTab().isProject() &&
                        getPlanAheadTab().getProject().getFileMgr().findFileSet(fileSet) != null){
                            // Only imported files are checked; each IP, BD or DSP file calls
                            // setTabsStale, so several such files set it repeatedly to the same
                            // value.
                            FileSetChangeSummary fscs= new FileSetChangeSummary(event.getDataCPtr());

                            for (SrcFile srcFile : fscs.getImportedFiles()) {
    					        SrcFileType srcFileType = srcFile.getType();
    					        if (srcFileType.isIpType() || srcFileType.isBDType() || srcFileType.isDspType())
    					            setTabsStale(true);
                            }
                    }
                 }
                 break;
           default :
        }
    }

    /**
     * Returns null when the base tab is missing or is not a PlanAheadTab.
     */
    protected PlanAheadTab getPlanAheadTab() {
        return m_baseTab != null && m_baseTab instanceof PlanAheadTab ?
                (PlanAheadTab) m_baseTab  : null;
    }

    @Override
    protected void executeCloseTab(NavigableReportTab tab) {
        // Closing a report tab needs no extra steps beyond closeTab.
        closeTab(tab);
    }
    
    @Override
   public void cleanup() {
      // Remove listeners and cleanup
       HTclEventBroker.sharedInstance().removeAllListeners( this );
       // Without a PlanAheadTab only the broker subscriptions are removed; with one, the listener
       // is also removed from the tab and from the project that init registered with.
       if ( getPlanAheadTab() != null ){
           getPlanAheadTab().removeEventListener(this);
           getPlanAheadTab().getProject().removeEventListener(this);
       }
       super.cleanup();
  }        
}
