/*
 * Builds the end-point row of a path-target editor. It offers the same four object types as the
 * start-point row, in the same order and with the same instance-pin default, and differs only in
 * its labels and resources. No index is passed, so the row has no add or remove buttons.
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
import ui.views.ProjectTab;

public class ToTargetSpecifierPanel extends TargetSpecifierPanel
{
  public ToTargetSpecifierPanel(ProjectTab projTab,
                                boolean sdcMatchStyleOnly,
                                Component parent,
                                DocumentListener docListener,
                                ItemListener itemListener)
  {
    super(projTab,
          sdcMatchStyleOnly,
          parent,
          docListener,
          itemListener);
    
    m_posLabel.setText("To: ");
    // Set after the base constructor has labelled the row "Target: ". The T mnemonic then focuses
    // the chooser the label is set for.
    m_posLabel.setDisplayedMnemonic('T');
  }

  protected GetObjectsPanel createGetObjectsPanel(ProjectTab projTab,
                                                  boolean sdcMatchStyleOnly,
                                                  Component parent)
  {
    ArrayList<TclFindType> objectTypes = 
      new ArrayList<TclFindType>(4);
    objectTypes.add(TclFindType.TIMING_CELL);
    objectTypes.add(TclFindType.CLOCK);
    objectTypes.add(TclFindType.INSTANCE_PIN);
    objectTypes.add(TclFindType.PORT);
    // INSTANCE_PIN sits at index 2 of the list above.
    TclFindType defaultObjType = objectTypes.get(2);

    String tip = "Specify a list of path endpoints or clocks";
    // Keeps the list-of-endpoints text, which is what reaches the chooser as its tip argument.
    String chooserInfoText = tip;
    HResource chooserInfoResource = PAResourceTtoZ.ToTargetSpecifierPanel_SPECIFY_LIST_OF_PATH_ENDPOINTS;
    
    tip = "Specify end points";
    GetObjectsPanel panel = new GetObjectsPanel(
        projTab,
        objectTypes,
        defaultObjType,
        false,
        "Specify End Points",
        parent,
        PAResourceTtoZ.ToTargetSpecifierPanel_SPECIFY_END_POINTS,
        chooserInfoText,
        chooserInfoResource,
        true);
    return panel;
  }
}
