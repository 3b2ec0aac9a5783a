package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHInstTerm;
import ui.data.netlist.Net;
import ui.dlg.common.ProgressDialog;
import ui.dlg.debug.AssignDebugNetDialog;
import ui.dlg.debug.FilteredNetsTask;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.DebugCommandHandler;

/**
 * Command handler that collects gate-level nets and instance terminals from the current selection
 * and opens the debug-net assignment dialog for them.
 */
public class AssignDebugNet extends DebugCommandHandler {

  private AssignDebugNetDialog m_assignDebugNetDialog;

  public AssignDebugNet(ProjectTab tab) {
    super(tab, null);
  }

  /**
   * If canShow() is false, do not show the command in the GUI (ex. not available in a menu,
   * button, etc.). Otherwise, if canRun() is false, grey out the command in the GUI.
   */
  public boolean canRun() {
    // Runs only with a non-empty netlist, at least one selected net and at least one editable
    // debug core.
    return hasNonEmptyNetlist() && areAnyNetsSelected() &&
           hasEditableDebugCores();
  }

  protected void run() {

    // Stops without doing anything if the project is read-only or debugging is not possible.
    if (!m_projTab.checkReadOnlyProject()) return;
    if (!m_projTab.canDebug()) return;

    m_assignDebugNetDialog = new AssignDebugNetDialog(m_projTab);

    // Gather the specified selected elements
    Collection<Selectable> col = m_projTab.getSelection().getAllSelectedObjects();
    final Collection<Selectable> selectedNets = new ArrayList<Selectable>();
    final Collection<Selectable> selectedInstTerms = new ArrayList<Selectable>();
    for (Selectable sel : col) {
      if (sel instanceof Net) {
        if (((Net)sel).isGateLevel()) {
          selectedNets.add(sel);
        }
      } else if (sel instanceof AHBusInstTerm) {
        AHBusInstTerm bus = (AHBusInstTerm)sel;
        if (bus.isGateLevel()) {
          selectedInstTerms.add(sel);
        }
      } else if (sel instanceof AHInstTerm) {
        AHInstTerm ais = (AHInstTerm)sel;
        if (ais.isGateLevel()) {
          selectedInstTerms.add(sel);
        }
      }
    }

    // If we detected nets, process them in a filtered task
    if (selectedNets.size() > 0) {
      FilteredNetsTask task = new FilteredNetsTask(m_projTab, selectedNets, m_mainWindow) {
        public void endTask(int state) {
          // Open the dialog with the filtered nets once the task has finished
          super.endTask(state);
          // The dialog opens only if filtering leaves at least one net.
          if (getSelectables().size() > 0) {
            m_assignDebugNetDialog.setSelectables(getSelectables(), selectedInstTerms);
            m_assignDebugNetDialog.showDialog();
          }
        }
      };

      // Process nets in a filtered net task with a progress dialog
      ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task, true, false);
      dlg.startLongTask();
    }
  }

  public String getHandlerName() {
    return "AssignDebugNet";
  }
}
