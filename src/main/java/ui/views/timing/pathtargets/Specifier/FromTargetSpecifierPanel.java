/*
 * Builds the start-point row of a path-target editor. The base constructor creates the shared
 * label and transition combo, hooks up the listeners and calls createGetObjectsPanel for a chooser
 * of timing cells, clocks, instance pins or ports. This constructor then relabels the row.
 */
package ui.views.timing.pathtargets.Specifier;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.event.DocumentListener;

import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.views.ProjectTab;

public class FromTargetSpecifierPanel extends TargetSpecifierPanel
{
  public FromTargetSpecifierPanel(ProjectTab projTab,
                                  boolean sdcMatchStyleOnly,
                                  Component parent,
                                  DocumentListener docListener,
                                  ItemListener itemListener)
  {
    // Uses the constructor without an index, which passes -1, so no add or remove buttons are made
    // and getAddButton returns null.
    super(projTab, sdcMatchStyleOnly, parent, docListener, itemListener);
    
    // Runs after the base constructor has set "Target: " and replaces it. The label is set for the
    // chooser, so the F mnemonic focuses the chooser.
    m_posLabel.setText("From: ");
    m_posLabel.setDisplayedMnemonic('F');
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

    // Index 2 in the order above is INSTANCE_PIN, so reordering the list changes the default.
    TclFindType defaultObjType = objectTypes.get(2);

    String tip = "Specify a list of path endpoints or clocks";
    HResource chooserInfoResource = PAResourceEtoH.FromTargetSpecifierPanel_SPECIFY_LIST_OF_PATH_ENDPOINTS;
    
    // This is a static field, so the caption stays assigned after this call and is shared by every
    // instance.
    HResourceUtils.ms_tipUseCaption = "Choose start points";
    GetObjectsPanel panel = new GetObjectsPanel(
        projTab,
        objectTypes,
        defaultObjType,
        false,
        "Specify Start Points",
        parent,
        PAResourceEtoH.FromTargetSpecifierPanel_SPECIFY_START_POINTS,
        tip,
        chooserInfoResource,
        true);
    return panel;
  }
}
