/*
 * Shows utilization reports as tabs of a navigable report view tied to one floorplan tab, driven
 * by Tcl broker events. On a "generated" event, openResult runs on the thread that delivered the
 * event: it prepares m_utilizationData for a new result or resets an existing tab. parseResults
 * then runs on the Swing thread and uses that data to add or refresh the tab, so the two must run
 * in that order. The deleted and netlist-update events close tabs. The export event writes a
 * section's tree table to a spreadsheet and returns any messages through the event's own string
 * vector.
 */
package ui.views.utilization;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultsMgr;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.FloorplanTab;
import ui.views.HDockableFrame;
import ui.views.PAViews;

public final class ReportUtilView extends NavigableReportsView implements HTclEventListener
{
  /**
   * Built by openResult for a result that has no tab yet, and read by parseResults to create that
   * tab; it is only meaningful between those two calls.
   */
  private UtilizationData                          m_utilizationData;
  /**
   * Shared by the three steps of exportSpreadSheet so that lambdas on the Swing thread and the
   * calling thread see the same task; null when no export is in progress.
   */
  private ExportToSpreadsheetDialog.ExportToSpreadsheetTask m_exportTask;

  public ReportUtilView(FloorplanTab fpTab)
  {
    super(PAViews.UTILIZATION_RESULTS, fpTab);
  }

  @Override
  protected String getTabbedPaneName()
  {
    return "ReportUtilView";
  }

  @Override
  protected void init()
  {
    super.init();

    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    Floorplan floorplan = getFloorplan();
    ThinWrapper project = getProject();

    // Netlist updates are registered on the project and the utilization events on the floorplan;
    // cleanup removes all of them with removeAllListeners.
    broker.addListener(RDITclEventType.NETLIST_UPDATE, project, this);
    broker.addListener(RDITclEventType.UTILIZATION_RESULT_GENERATED, floorplan, this, false);
    broker.addListener(RDITclEventType.UTILIZATION_RESULT_DELETED, floorplan, this);
    broker.addListener(RDITclEventType.UTILIZATION_EXPORT_SPREADSHEET, floorplan, this, false);
  }

  /**
   * Refreshes the tab whose name matches the result, or otherwise builds a new tab from
   * m_utilizationData. That field must already have been set by openResult for this result; then
   * the tab is selected and the pane is shown.
   */
  public void parseResults(String result)
  {
    NavigableReportTab tab = findTab(result);
    if (tab != null)
    {
      ReportUtilTab pTab = (ReportUtilTab) tab;
      pTab.updateResults();
    }
    else
    {
      m_utilizationData.initComponents();

      tab = new ReportUtilTab(m_utilizationData, this, true);
      String caption = tab.getTabCaption();
      m_tabbedPane.addTab(tab, caption, null);

      m_reportTabs.add(tab);
    }

    m_tabbedPane.setSelectedComponent(tab);
    m_tabbedPane.setVisible(true);

    updateToolbars();
  }

  /**
   * Shows an indeterminate status message and does the data preparation off the Swing thread. A
   * new UtilizationData is made only when no tab with this result name exists; an existing tab is
   * reset and later refreshed by parseResults.
   */
  private void openResult(String result)
  {
    CommandsProcessor.getTaskStatus().changeStatus("Initializing utilization results view...");
    CommandsProcessor.getTaskStatus().setDeterminate(false);

    NavigableReportTab tab = findTab(result);
    if (tab == null)
    {
      m_utilizationData = new UtilizationData(getFloorplanTab(), result);
    }
    else
    {
      ReportUtilTab pTab = (ReportUtilTab) tab;
      pTab.resetResults();
    }
  }

  @Override
  protected void executeCloseTab(NavigableReportTab tab)
  {
    // Closing does nothing while checkBackgroundProgressBar reports true.
    if (m_baseTab.checkBackgroundProgressBar())
      return;

    ReportUtilTab resultTab = (ReportUtilTab) tab;
    deleteResult(resultTab);
  }

  private void deleteResult(ReportUtilTab resultTab)
  {
    // With no command running, the deletion goes through the Sdc command path by result name;
    // otherwise UtilResultsMgr deletes it directly using the tab's component name.
    if (!HSystem.isCommandRunning())
    {
      SdcCommands.deleteUtilizationResultsWithoutEcho(
          getProject(), getFloorplan(), resultTab.getResultName());
    }
    else
    {
      UtilResultsMgr mgr = new UtilResultsMgr(getFloorplan());
      mgr.deleteUtilResults(resultTab.getName());
    }

    HSystem.trashcan();
  }

  protected void queryCloseAllTabs()
  {
    // Walks the tabs from last to first and deletes only those tabs that report themselves
    // closable.
    for (int index = m_tabbedPane.getTabCount() - 1; index >= 0; index--)
    {
      ReportUtilTab tab = (ReportUtilTab) m_tabbedPane.getComponentAt(index);
      if (tab.isClosable())
        deleteResult(tab);
    }

    updateGUI();
    updateToolbars();
  }

  FloorplanTab getFloorplanTab()
  {
    return (FloorplanTab) m_baseTab;
  }

  private Floorplan getFloorplan()
  {
    return getFloorplanTab().getFloorplan();
  }

  private Design getDesign()
  {
    return getFloorplanTab().getDesign();
  }

  private Project getProject()
  {
    return getFloorplanTab().getProject();
  }

  @Override
  public HDockableFrame.HDockingManager getDockingManager()
  {
    return getFloorplanTab().getPlanAheadTab().getDockingHolder()
            .getDockingManager();
  }

  public void closeResult(UtilResult result)
  {
    if (result != null)
    {
      NavigableReportTab tab = findTab(result.getName());
      if (tab != null)
        closeTab(tab);
    }
  }

  public UtilResult getLastResult()
  {
    // Takes the most recently added entry of m_reportTabs, and returns null when there are no
    // tabs.
    ReportUtilTab tab = null;
    if (m_reportTabs.size() > 0)
      tab = (ReportUtilTab) m_reportTabs.get(m_reportTabs.size() - 1);

    return tab == null ? null : tab.getResult();
  }

  @Override
  public void handleTclEvent(HTclEvent event)
  {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType)
    {
      case UTILIZATION_RESULT_GENERATED:
      {
        // The event's native string vector carries the result name as its first string; an empty
        // vector yields null, which Strings.isValid rejects.
        StringVector vec = new StringVector(event.getDataCPtr(), false);
        StringIter iter = vec.createIter();
        String result = iter.hasNext() ? iter.next() : null;
        if (Strings.isValid(result))
        {
          openResult(result);
          try
          {
            // Blocks the event thread until the tab is built and shown; any exception from the
            // wait is discarded.
            SwingUtilities.invokeAndWait(() ->
            {
              parseResults(result);
              getFloorplanTab().showUtilizationView();
            });
          }
          catch (final Exception e)
          {
          }
        }
        break;
      }
      case UTILIZATION_EXPORT_SPREADSHEET:
      {
        long cPtr = event.getDataCPtr();
        StringVector vec = new StringVector(cPtr, false);
        // The parameters are the result name, the file name, the depth and an optional section
        // name. The vector is cleared and reused to carry messages back, and with three or fewer
        // strings nothing is exported or reported.
        ArrayList<String> params = vec.getAllStrings();
        vec.clear();
        if (params.size() > 2)
        {
          String result = params.get(0);
          String fileName = params.get(1);
          if (Strings.isValid(result))
          {
            NavigableReportTab tab = findTab(result);
            if (tab != null && (tab instanceof ReportUtilTab))
            {
              // With params {"r1","out.xlsx","2"} the "Hierarchy" section is exported at depth 2;
              // a fourth string replaces the section.
              String section = "Hierarchy";

              if (params.size() > 3)
                section = params.get(3);

              // The depth string must be an integer; otherwise Integer.parseInt throws
              // NumberFormatException.
              int depth = Integer.parseInt(params.get(2));
              ReportSectionPanel panel = ((ReportUtilTab) tab)
                  .getSectionPanelForName(section);
              if (panel != null && (panel instanceof ReportUtilBasePanel))
              {
                PASelectableTreeTablePanel treeTable = ((ReportUtilBasePanel) panel)
                        .getTreeTable();
                if (treeTable != null)
                {
                  exportSpreadSheet(treeTable, fileName,depth, vec);
                }
                else
                {
                  String msg = "'" + section
                          + "' table not found for exporting to spreadsheet file.";
                  vec.pushBack(msg);
                }
              }
              else
              {
                String msg = "'" + section
                        + "' table not found for exporting to spreadsheet file.";
                vec.pushBack(msg);
              }
            }
            else
            {
              String msg = "'" + result
                      + "' utilization report  not found for exporting to spreadsheet file.";
              vec.pushBack(msg);
            }
          }
          else
          {
            String msg = "'" + result
                    + "' utilization report  not found for exporting to spreadsheet file.";
            vec.pushBack(msg);
          }
        }
        break;
      }
      case UTILIZATION_RESULT_DELETED:
      {
        long cPtr = event.getDataCPtr();
        StringVector vec = new StringVector(cPtr, false);
        StringIter iter = vec.createIter();
        String result = iter.hasNext() ? iter.next() : null;
        if (Strings.isValid(result))
        {
          closeTab(result);
        }
        break;
      }
      case NETLIST_UPDATE:
        // Acts only on the before-notification: it deletes every result, closes every tab, then
        // empties the list.
        if (event.isBefore())
        {
          for (NavigableReportTab tab : m_reportTabs)
          {
            ReportUtilTab resultTab = (ReportUtilTab) tab;
            deleteResult(resultTab);

            m_tabbedPane.closeTab(tab);
          }

          m_reportTabs.clear();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Creates the task on the Swing thread, runs it on the calling thread, and ends it on the Swing
   * thread with DONE or FAILED depending on the task's error message. Each caught exception's text
   * and any task error message is appended to retVal.
   */
  private void exportSpreadSheet(PASelectableTreeTablePanel treeTable,
      String fileName, int depth, StringVector retVal)
  {
    try
    {
      SwingUtilities.invokeAndWait(() ->
      {
        m_exportTask = new ExportToSpreadsheetDialog.ExportToSpreadsheetTask(fileName, treeTable.getTable(),
            true, false,false,-1, depth);
      });
    }
    catch (Exception e)
    {
      retVal.pushBack(e.toString());
    }

    try
    {
      m_exportTask.runTask();
    }
    catch (CommandFailedException e)
    {
      retVal.pushBack(e.toString());
    }

    try
    {
      SwingUtilities.invokeAndWait(() ->
      {
        m_exportTask.endTask(m_exportTask.getErrorMsg() == null ? TaskStatus.DONE : TaskStatus.FAILED);
      });
    }
    catch (Exception e)
    {
      retVal.pushBack(e.toString());
    }

    if (m_exportTask.getErrorMsg() != null)
    {
      retVal.pushBack(m_exportTask.getErrorMsg());
    }

    // Cleared so that a later export starts without a leftover task.
    m_exportTask = null;
  }

  @Override
  public void cleanup()
  {
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    // Removes this view from the floorplan's and the project's own listener lists as well, when
    // the floorplan tab is still present.
    FloorplanTab floorplanTab = getFloorplanTab();
    if (floorplanTab != null)
    {
      Floorplan floorplan = floorplanTab.getFloorplan();
      floorplan.removeEventListener(this);
      floorplanTab.getProject().removeEventListener(this);
    }
    super.cleanup();
  }
}
