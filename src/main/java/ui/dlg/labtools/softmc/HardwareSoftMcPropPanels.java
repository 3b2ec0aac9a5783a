/*
 * Property panels for a soft memory controller. They reuse the HardwareCsMc panel set, fill the
 * Tcl properties from the HardwareSoftMc, and add memory-type and cell-name rows to the general
 * panel. initPropertyPanels stores the object in m_csMc before createPanels, because
 * createGeneralPanel casts m_csMc to read those values.
 */
package ui.dlg.labtools.softmc;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.HardwareCsMcPropPanels;
import ui.views.ProjectTab;

public class HardwareSoftMcPropPanels extends HardwareCsMcPropPanels {


  public HardwareSoftMcPropPanels(ProjectTab projTab, Component mainWindow) {
    super(projTab, mainWindow);
  }

  @Override
  protected void initPropertyPanels(Selectable object) {

    m_csMc = (HardwareCsMc) object;
    createPanels();
    initGeneralPanel();
    initTclPropertiesPanel((HardwareSoftMc)object);
    initConfigPanel();
  }

  @Override
  protected void createGeneralPanel() {
    super.createGeneralPanel();
    GridPanel gp = m_generalPanel.getGridPanel();

    int gridy = 0;
    // Rows are placed top to bottom with gridy++. The name, calibration-status and message fields
    // are kept in base-class fields so that later updates can fill them.
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
    
    // Add field for memory type
    gp.createPropertyField(0, gridy++, "Memory Type: ", ((HardwareSoftMc) m_csMc).getMemIntfName(), false);
    
    gp.createMultiLineLabel(0, gridy++, "Cell Name: ", ((HardwareSoftMc) m_csMc).getCellName(), true);
    
    m_mainDdrmcStatusTF = gp.createPropertyField(0, gridy++, "Calibration status: ", "", false);
    
    String txt = "Message: ";
    // The message label goes in column 0 and its multi-line text in column 1 of the same row, so
    // gridy advances only after the second call.
    gp.createLabel(0, gridy, txt);
    m_messageML = gp.createMultiLineLabel(1, gridy++, null, "", true);
    m_messageML.setColumns(20);

  }
}
