package ui.dlg.rpm;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.rpm.RPM;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.menu.HMenu;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceQtoS;
import ui.views.FloorplanTab;

/**
 * A class for a label with the rpm object
 */
public class RPMLabel extends SelectableLabel {

  /**
   * Kept so the popup menu can act on the RPM shown by this label.
   */
  private RPM m_rpm;

  /**
   * Constructor
   * 
   * @param projTab Owner view
   * @param parent Parent
   */
  public RPMLabel(FloorplanTab projTab, Component parent) {
    super(projTab, parent);
  }

  /**
   * @see ui.dlg.device.view.floorplan.label.SelectableLabel#initPopup(JPopupMenu)
   */
  @Override
  protected void initPopup(JPopupMenu p) {

    // Create a primitive menu object
    PrimitivesMenu pm = new PrimitivesMenu(m_projTab, m_projTab.getNetlist(), m_rpm);

    // Add properties
    p.add(pm.getProperties());

    // Add delete command
    p.add(pm.getDelete());

    p.addSeparator();

    // Floorplanning commands are grouped in one submenu built from the same primitives menu.
    p.add(new HMenu("Floorplanning", PAResourceQtoS.RPMLabel_FLOORPLANNING,
        pm.getAssignToPblock(), pm.getDrawAndCreatePblock(), pm.getNewPblock()));

    p.addSeparator();

    // Add schematic and connectivity
    p.add(pm.getSchematic());
    p.add(pm.getShowConnectivity());

    p.addSeparator();

    pm.addHighlightMarkCmds(p);
  }

  /**
   * @param rpm RPM object.
   */
  public void init(RPM rpm) {
    // Stored before super.init so the label already knows its RPM when the base class builds or
    // shows the popup.
    m_rpm = rpm;
    super.init(rpm);
  }

}
