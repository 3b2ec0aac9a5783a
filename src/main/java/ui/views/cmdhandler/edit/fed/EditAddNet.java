/*
 * Offers the add-net command when the selection holds instance terminals, terminals or ports that
 * the FED commands accept for a new net, and opens the net-creation dialog when run. Each canShow
 * call gathers the selected pins and terminals fresh from the floorplan selection through two
 * small helpers built on FedUtils.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.dlg.eco.CreateNetsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditAddNet extends FloorplanCommandHandler
{
  public EditAddNet(FloorplanTab fpTab)
  {
    super(fpTab);
  }

  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, true, false, true))
      return false;

    // No single-object limit applies here, unlike the add-cell and add-port commands, so several
    // pins and ports can feed one net.
    ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(2);
    types.add(RDISelectableType.INST_TERM);
    types.add(RDISelectableType.TERMINAL);
    types.add(RDISelectableType.PORT);
    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
      return false;

    // The legality check receives instance terminals and terminals as two separate lists, both
    // rebuilt from the current selection.
    if (!m_fpTab.getFedCmds().canAddNet(_getAllInstTerms(), _getAllTerminals()))
      return false;

    return canRun();
  }

  protected void run()
  {
    new CreateNetsDialog<>(m_fpTab.getMainWindow(), m_fpTab).showDialog();
  }

  public String getHandlerName()
  {
    return "AddNet";
  }

  private ArrayList<InstTerm> _getAllInstTerms()
  {
    return FedUtils.getSelectedInstTerms(m_fpTab.getFloorplan());
  }

  private ArrayList<Terminal> _getAllTerminals()
  {
    return FedUtils.getSelectedTerminals(m_fpTab.getFloorplan().getSelection());
  }
}
