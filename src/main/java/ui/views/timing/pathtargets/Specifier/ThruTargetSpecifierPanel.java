/*
 * Builds one through-point row of a path-target editor, with a chooser of timing cells, nets or
 * instance pins. It passes its row index to the base constructor, so the row also gets add and
 * remove buttons. Clicks on them fire add-line and remove-line events to listeners registered with
 * addEventListener.
 */
package ui.views.timing.pathtargets.Specifier;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.event.DocumentListener;

import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.views.ProjectTab;

public class ThruTargetSpecifierPanel extends TargetSpecifierPanel
{
  public ThruTargetSpecifierPanel(ProjectTab projTab,
                                  boolean sdcMatchStyleOnly,
                                  Component parent,
                                  DocumentListener docListener,
                                  ItemListener itemListener,
                                  int index)
  {
    // Any index above -1 makes the base class create the add and remove buttons. The
    // through-points group puts row 0's add button into its title border.
    super(projTab, sdcMatchStyleOnly, parent, docListener, itemListener, index);
    
    m_posLabel.setText("Through: ");
    // Replaces the base "Target: " text, and Swing's mnemonic matching underlines the r in
    // "Through".
    m_posLabel.setDisplayedMnemonic('R');
  }
  
  protected GetObjectsPanel createGetObjectsPanel(ProjectTab projTab,
                                                  boolean sdcMatchStyleOnly,
                                                  Component parent)
  {
    ArrayList<TclFindType> objectTypes = 
      new ArrayList<TclFindType>(3);
    objectTypes.add(TclFindType.TIMING_CELL);
    objectTypes.add(TclFindType.NET);
    objectTypes.add(TclFindType.INSTANCE_PIN);
    // Index 1 is NET, the default object type for through points.
    TclFindType defaultObjType = objectTypes.get(1);

    String tip = "Specify a list of through pins, cells or nets";
    HResource chooserInfoResource = PAResourceTtoZ.ThruTargetSpecifierPanel_SPECIFY_LIST_OF_THROUGH_PINS_CELLS;
    
    // A static field, so this caption stays set after construction and is shared across instances.
    HResourceUtils.ms_tipUseCaption = "Choose through points";
    GetObjectsPanel panel = new GetObjectsPanel(
        projTab,
        objectTypes,
        defaultObjType,
        false,
        "Specify Through Points",
        parent,
        PAResourceTtoZ.ThruTargetSpecifierPanel_SPECIFY_THROUGH_POINTS,
        tip,
        chooserInfoResource,
        true);
    return panel;
  }
}
