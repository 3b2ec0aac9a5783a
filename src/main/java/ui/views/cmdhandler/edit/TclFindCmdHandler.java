/*
 * Opens the Tcl find dialog for a project tab and keeps it in step with netlist changes. The
 * constructor subscribes to NETLIST_UPDATE events for the tab's project. Each such event closes
 * and drops the dialog and marks cell data stale. run starts a progress task: runTask refreshes
 * the floorplan cell-spec map when stale, except on system tabs, and endTask creates the dialog if
 * needed and shows it. cleanup unsubscribes and disposes the dialog.
 */
package ui.views.cmdhandler.edit;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import ui.dlg.common.ProgressDialog;
import ui.dlg.tclfind.TclFindDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.swing.HFindHandler;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class TclFindCmdHandler extends ProjectCommandHandler implements HTclEventListener {

  private TclFindDialog m_findDialog;
  private boolean m_isStale = false; // was the netlist updated?
  
  public TclFindCmdHandler(ProjectTab tab) {
    super(tab);
    Project proj = m_projTab.getProject();
    // Without a project no listener is added, so netlist updates never invalidate the dialog or
    // set m_isStale.
    if (proj != null) {
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.NETLIST_UPDATE, proj, this);
    }
  }

  public boolean canRun() {
    return canShow();
  }
  
  public boolean canShow() {
    // System tabs are enabled only for a non-empty system; other tabs use the inherited rule.
    if (m_projTab instanceof SystemTab) {
      return (!((SystemTab)m_projTab).getSystem().isEmpty());
    } else {
      return super.canShow();
    }
  }

  public void run() {
    LongTask task = new LaunchTclFindDialog();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    dlg.startLongTask();
  }

  public String getHandlerName() {
    return "TclFind";
  }
  
  public boolean requiresTcl() {
    // Tcl is required unless either the TCW or the setup-debug mode is running.
    return (!HSystem.isTCWRunning() && !HSystem.isSetupDebugRunning());
  }
  
  public void handleTclEvent(HTclEvent evt) {
    RDITclEventType evtType = (RDITclEventType)evt.getType();
    if (evtType == RDITclEventType.NETLIST_UPDATE) {
      if (m_findDialog != null) {
        m_findDialog.closeDialog();
      }
      // Dropping the reference makes the next launch build a fresh dialog on the updated netlist.
      m_findDialog = null;
      m_isStale = true;
    }
  
  }
  
  public void cleanup() {
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    if (m_findDialog != null) {
      // cleanup disposes the dialog, while closeTclFindDialog only closes it and keeps the
      // reference for reuse.
      m_findDialog.dispose();
    }
    super.cleanup();
  }
  
  public void closeTclFindDialog() {
    if (m_findDialog != null) {
      m_findDialog.closeDialog();
    }
  }
  
  protected class LaunchTclFindDialog extends MsgLongTask {
    private boolean m_showDialog = false;

    @Override
    public String getTaskTitle() {
      return "Launch Tcl Find Dialog";
    }
    
    @Override
    public String getTaskInitialMessage() {
      return "Update Netlist Cell Data";
    }

    @Override
    public void runTask() throws CommandFailedException {
      Component fo = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      // When the focus owner is an HFindHandler, m_showDialog stays false, so no dialog opens and
      // m_isStale is left as it was.
      if (! (fo instanceof HFindHandler)) {
        // On system tabs the stale flag is never cleared here, because no floorplan refresh is
        // done.
        if (m_isStale && !(m_projTab instanceof SystemTab)) {
          m_projTab.getFloorplan().initCellSpecsMap();
          m_isStale = false;
        }
        m_showDialog = true;
      }
    }
    
    @Override
    public void endTask(int state) {
      // The superclass endTask runs before the dialog is created or shown.
      super.endTask(state);
      if (m_showDialog) {
        if (m_findDialog == null) {
          // The dialog is built lazily and reused across launches until a netlist update discards
          // it.
          m_findDialog = new TclFindDialog(m_projTab, false);
        }
        m_findDialog.showDialog();
      }
    }
  }

}
