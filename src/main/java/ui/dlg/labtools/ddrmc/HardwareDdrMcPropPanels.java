/*
 * Provides the property pages for a DDR memory controller by reusing its parent's page set and
 * adding name, DDRMC status and message rows to the general page.
 */
package ui.dlg.labtools.ddrmc;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.HardwareCsMcPropPanels;
import ui.views.ProjectTab;

public class HardwareDdrMcPropPanels extends HardwareCsMcPropPanels {

  public HardwareDdrMcPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
  }

  @Override
  protected void createGeneralPanel() {

    super.createGeneralPanel();

    GridPanel gp = m_generalPanel.getGridPanel();

    // Rows count from 0: name on row 0, DDRMC status on row 1, and the message label in column 0
    // beside a 20-column multi-line label in column 1 on row 2.
    int gridy = 0;

    // Name:
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

    // DDR MC status:
    m_mainDdrmcStatusTF = gp.createPropertyField(0, gridy++, "DDRMC status: ", "", false);

    // Message:
    String txt = "Message: ";
    gp.createLabel(0, gridy, txt);
    m_messageML = gp.createMultiLineLabel(1, gridy++, null, "", true);
    m_messageML.setColumns(20);
  }

  @Override
  protected void initPropertyPanels(Selectable object) {
    m_csMc = (HardwareCsMc)object;
    createPanels();
    initGeneralPanel();
    // The same object is also cast to HardwareDdrMc, so passing any other HardwareCsMc throws
    // ClassCastException.
    initTclPropertiesPanel((HardwareDdrMc)object);
    initConfigPanel();
  }
}
