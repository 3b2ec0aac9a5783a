/*
 * Tcl console view for the project tab: it builds the console's code view and its single-line and
 * multi-line command inputs, all bound to the main window and the console editor. It adds
 * find/replace-in-files popup entries when a project with a file manager is open. Between start
 * and end events for XDC reading and DRC, it drops shared Tcl events. The suppression flag is
 * static, so one block or unblock affects every console instance, whether it comes through events
 * or a direct blockConsoleUpdate call.
 */
package ui.views;

import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PABaseTab;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PATclCommandsInput;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.menu.HMenuItem;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.PAInputHandler;

public class PATclConsoleView extends TclConsoleView { 

  /**
   * Set true by a start event and false by an end event; while true, shared Tcl events are
   * discarded rather than queued, so nothing is replayed on unblock.
   */
  private static boolean ms_blockTclConsoleUpdate = false;

  public PATclConsoleView(BaseTab associatedTab) {
    super(PAViews.CONSOLE, associatedTab);
    // These four subscriptions are the start/end pairs that handleTclEvent turns into block and
    // unblock calls.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.READ_XDC_FILE_START, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.READ_XDC_FILE_END, null, this);

    HTclEventBroker.sharedInstance().addListener(RDITclEventType.XSPICE_DRC_START, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.XSPICE_DRC_END, null, this);
  }

  @Override
  public  HCodeView createCodeView() {
    return new HCodeView (PAViews.CODE, getBaseTab(), "", false, false);
  }

  @Override
  public TclCommandsInput createCommandsInput () {
    // The cast requires the tab's main window to be a MainWindow, otherwise ClassCastException.
    return new PATclCommandsInput((MainWindow)m_baseTab.getMainWindow(), 100, m_codeView.getEditor());
  }

  @Override
  public TclCommandsInput createMultilineInput () {
    return new PATclCommandsInput(true, (MainWindow)m_baseTab.getMainWindow(), m_codeView.getEditor());
  }
  
  @Override
  protected void initPopupMenu(JPopupMenu popupMenu) {
    HCodeEditor editor = m_codeView.getEditor() ;
    super.initPopupMenu(popupMenu) ;
    // Assumes the associated tab is a PlanAheadTab; any other BaseTab subclass throws
    // ClassCastException here.
    PlanAheadTab tab = (PlanAheadTab) m_baseTab ;
    // Both file-wide entries are added only outside that mode and only when project and file
    // manager are non-null; otherwise the menu keeps just the superclass items.
    if (!HSystem.isFrankOrPdmMode() && tab.getProject() != null && tab.getProject().getFileMgr() != null) {
      String tip = "Find in Files" ;
      popupMenu.add(new HMenuItem(editor.getPopupMenuAction(PAInputHandler.FIND_IN_FILES), PAResourceOtoP.PATclConsoleView_FIND_IN_FILES )) ;
      tip = "Replace in Files" ;
      popupMenu.add(new HMenuItem(editor.getPopupMenuAction(PAInputHandler.REPLACE_IN_FILES), PAResourceOtoP.PATclConsoleView_REPLACE_IN_FILES )) ;
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    HTclEvent.Type type = event.getType();
    // Shared events go to the superclass unless blocked; a blocked event is simply lost.
    if (type instanceof SharedTclEventType) {
      if (!ms_blockTclConsoleUpdate) {
        super.handleTclEvent(event);
      }
      return;
    }
    
    // Every non-shared type is cast to RDITclEventType, so a third event type family would throw
    // ClassCastException.
    RDITclEventType eventType = (RDITclEventType) type;
    // The flag is a boolean, not a counter: XDC start, DRC start, XDC end leaves the console
    // unblocked while DRC is still running.
    switch (eventType) {
    case READ_XDC_FILE_START:
    case XSPICE_DRC_START:
      blockConsoleUpdate(true);
      break;
    case READ_XDC_FILE_END:
    case XSPICE_DRC_END: 
      blockConsoleUpdate(false);
      break;

    default:
      return;
    }
  }

  /**
   * Public and static so callers can block without an event; it also pauses scroll-bar updates
   * while blocked and resumes them on unblock.
   */
  public static void blockConsoleUpdate(boolean block) {
    ms_blockTclConsoleUpdate = block;
    if (block) {
      stopScrollBarUpdate();
    } else { 
      resumeScrollBarUpdate();    
    }
  }
  
  @Override
  public boolean forceHide() {
    // True only for a PABaseTab that is not a project; a null tab or any other tab type gives
    // false.
    return ((getBaseTab() != null) && 
        ((getBaseTab() instanceof PABaseTab) && !((PABaseTab)getBaseTab()).isProject()));
  }
}
