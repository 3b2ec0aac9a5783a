/*
 * Supplies the device chooser with a part validator that accepts every replacement part, holding
 * on to the parent component and project it was constructed with.
 */
package ui.dlg.pr;

import java.awt.Component;

import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.dlg.device.DeviceChooserPanel;
import ui.project.Project;

public class PartCompatibilityCheck implements DeviceChooserPanel.Validate {
  Project m_project;
  Component m_parent;
  
  public PartCompatibilityCheck(Component parent, Project project){
    m_parent = parent;
    m_project = project;
  }
  
  /**
   * The result does not depend on either part; the previous and selected devices are never
   * examined.
   */
  @Override
  public boolean isCompatible(DeviceInfo prevPart, DeviceInfo selectedPart) {

    StringVector results = new StringVector();

    // every part is currently accepted
    return true;

  }
  

}
