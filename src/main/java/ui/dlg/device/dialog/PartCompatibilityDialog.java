/*
 * Lets the user choose which parts the current device should stay compatible with, and applies
 * that choice as PROHIBIT constraints on package pins. tryShowDialog returns at once when
 * tab.checkReadOnlyProject() is false, and shows a message instead of the dialog when the
 * architecture lacks part compatibility or no compatible parts exist. The list panel reports each
 * selection change through selectionChanged, which re-evaluates whether OK is enabled. On OK, a
 * progress-dialog task runs the design command, counts the pin changes reported back through Tcl
 * events, and finally shows a summary.
 */
package ui.dlg.device.dialog;

import java.awt.Component;

import ui.cmd.DesignCommands;
import ui.data.Floorplan;
import ui.data.device.arch.Arch;
import ui.data.device.collection.DeviceIter;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.PackagePin;
import ui.data.place.TermPlaceApi;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.DeviceListPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Add and/or remove PROHIBIT constraints on all package pins such that the
 * device is compatible with other devices which are selected by the user in a
 * list.
 */
public class PartCompatibilityDialog extends BaseMsgDialog implements DeviceListPanel.SelectionListener {
  private static final String TITLE = "Set Part Compatibility";

  private Floorplan m_floorplan;
  private DeviceListPanel m_listPanel;
  private ProjectTab m_projTab;

  public PartCompatibilityDialog(ProjectTab tab, Floorplan f) {
    super(tab.getTopLevelFrame(), TITLE);
    m_floorplan = f;
    m_projTab = tab;
    init();
    // Sets the OK button's starting state; it reads m_listPanel, so it can only run once
    // createActionContent has built the panel.
    updateReplyPanel();
  }

  public static void tryShowDialog(ProjectTab tab, Floorplan f) {
    if (!tab.checkReadOnlyProject()) {
      return;
    }

    TermPlaceApi api = new TermPlaceApi(f);
    final Arch arch = f.getDeviceInfo().getArch();
    if (!api.supportsPartCompatibility(arch)) {
      String msg = "Part Compatibility is not available for " + arch.getPrettyName();
      HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, TITLE, 2);
      return;
    }

    if (!api.hasCompatibleDevices(f.getDeviceInfo())) {
      String msg = "There are no parts compatible with '" + f.getDeviceInfo().getName() + "'";
      HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, TITLE, 2);
      return;
    }

    final PartCompatibilityDialog dlg = new PartCompatibilityDialog(tab, f);
    dlg.showDialog();
  }

  @Override
  protected Component createActionContent() {
    final TermPlaceApi api = new TermPlaceApi(m_floorplan);
    DeviceVector parts = api.getCompatibleParts(m_floorplan.getDeviceInfo());
    DeviceVector prevCompatible = m_floorplan.getCompatibleParts();
    // The panel gets both the candidate parts and the floorplan's currently stored compatible set,
    // and this dialog is its selection listener.
    m_listPanel = new DeviceListPanel(this, parts, prevCompatible);
    m_listPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Compatible Parts"));
    return m_listPanel;
  }

  @Override
  protected String getInfoText() {
    return "Add and/or remove PROHIBIT constraints to package pins such "
        + "that the device is compatible with all selected parts.";
  }

  private void updateReplyPanel() {
    final DeviceVector compatible = m_listPanel.getSelectedParts();
    final DeviceVector prevCompatible = m_floorplan.getCompatibleParts();
    // A size difference alone enables OK; otherwise each selected part is looked up in the stored
    // set, and the first one not found enables it. Example: stored {A, B} and selected {A, C} have
    // equal sizes, but C is absent, so OK is enabled; selected {B, A} leaves it disabled.
    boolean enabled = compatible.size() != prevCompatible.size();

    final DeviceIter it = compatible.createIter();
    while (!enabled && it.hasNext()) {
      final DeviceInfo part = it.next();
      if (!prevCompatible.contains(part, true)) {
        enabled = true;
      }
    }

    m_okButton.setEnabled(enabled);
  }

  @Override
  public void onOK() {
    super.onOK();
    // The selection is read after the base class's OK handling and handed to a long-running task
    // shown in a progress dialog.
    final DeviceVector parts = m_listPanel.getSelectedParts();
    final CompatiblePartsTask task = new CompatiblePartsTask(m_projTab, parts);
    final ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  @Override
  public void selectionChanged() {
    updateReplyPanel();
  }

  private class CompatiblePartsTask extends MsgLongTask implements HTclEventListener {
    private DeviceVector m_parts;
    /**
     * Tallies raised by handleTclEvent while the command runs, then read by endTask to build the
     * summary.
     */
    private int m_added = 0;
    private int m_removed = 0;

    public CompatiblePartsTask(ProjectTab projectTab, DeviceVector parts) {
      super(projectTab);
      m_parts = parts;
    }

    @Override
    public String getTaskTitle() {
      return TITLE;
    }

    @Override
    public String getTaskInitialMessage() {
      return "Computing PROHIBIT constraints...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      // The listener is registered before the command runs, so the PACKAGE_PINS_MODIFIED events it
      // raises for this design reach handleTclEvent and are counted.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.PACKAGE_PINS_MODIFIED, m_floorplan.getDesign(),
          this);
      DesignCommands.setCompatibleParts(m_floorplan, m_parts);
    }

    @Override
    public void endTask(int state) {
      // Builds lines such as "Added 2 PROHIBIT constraints\nRemoved 1 PROHIBIT constraint"; the
      // plural "s" is added only for counts above 1.
      String msg = "";
      if (m_added > 0) {
        msg += "Added " + m_added + " PROHIBIT constraint";
        if (m_added > 1) {
          msg += "s";
        }
      }
      if (m_removed > 0) {
        if (m_added > 0) {
          msg += "\n";
        }
        msg += "Removed " + m_removed + " PROHIBIT constraint";
        if (m_removed > 1) {
          msg += "s";
        }
      }

      // When both counts are zero, the built message is still empty, so fixed text replaces it.
      if (m_added == 0 && m_removed == 0) {
        msg = "No PROHIBIT constraints were added or removed.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, TITLE, 1);
      } else {
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, TITLE, 1);
      }
      // Unregisters this task from all event types, so later pin edits no longer change the
      // counts.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
      if (event.getType() == RDITclEventType.PACKAGE_PINS_MODIFIED) {
        // The event carries a native pointer, which is wrapped as a vector of the package pins
        // that changed.
        final long cPtr = event.getDataCPtr();
        final PackagePinVector vec = new PackagePinVector(cPtr);
        final PackagePinIter it = vec.createIter();
        final SignalTree tree = m_floorplan.getNetlist().getSignalTree();

        while (it.hasNext()) {
          final PackagePin pp = it.next();
          // A changed pin that is now prohibited counts as an added constraint, and any other
          // changed pin as a removed one; e.g. three pins with two prohibited add 2 to m_added and
          // 1 to m_removed.
          if (tree.isProhibit(m_floorplan, pp)) {
            m_added++;
          } else {
            m_removed++;
          }
        }
      }
    }
  }
}
