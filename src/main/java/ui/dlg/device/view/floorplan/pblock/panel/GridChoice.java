/*
 * Builds a grid-type selection panel from the caller's bitsets and pblock range, then shows it in
 * a SelectGridPblockDialog. Once showDialog returns, it copies the OK result, the chosen radio
 * option and the selected and deselected grid bitsets into fields that the getters return.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import java.awt.Component;
import java.util.BitSet;

import ui.data.Floorplan;
import ui.data.pblock.PblockMultiRange;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectGridPblockDialog;
import ui.resource.PAResourceEtoH;

public class GridChoice {

  private boolean m_ok;
  private boolean m_clockregion;
  private boolean m_slr;
  
  private BitSet m_selection;   // these are the selected grid BitSets
  private BitSet m_deselection; // these are only the de-selected grid types
  
  // m_ok indicates a selection was made
  
  // if a clock region was built and selected, m_clockregion is true and grids can't be selected individually
  
  public GridChoice(Component parent, String title, String msg, Floorplan floorplan, BitSet askBM, BitSet defaultBM, boolean showSiteCount, boolean clockRegionExclusive,
      boolean allowEmptyGridSelection, PblockMultiRange multiRange)
  {
    GridSelectionPanel gridSelPanel = new GridSelectionPanel();
    
    gridSelPanel.setFloorplan(floorplan);
    
    // Site counts are read from multiRange, so they are only turned on when a range exists.
    if (showSiteCount && multiRange != null) {
      gridSelPanel.setShowSiteCounts(floorplan, multiRange);      
    }
    
    // askBM decides which grid-type offsets get a checkbox, and defaultBM decides which of those
    // start checked. Both must be set before constructPanel, which reads them.
    gridSelPanel.setGrids(askBM);
    gridSelPanel.setDefaultGridSelection(defaultBM);
    
    StringBuilder crLabel = new StringBuilder();
    // isClockRegion fills crLabel, which then becomes the clock-region radio button's label.
    boolean clockRegionIsValid = multiRange != null && multiRange.isClockRegion(crLabel);
    String tip = "Enable Clock Region";
    if (clockRegionIsValid) {
      gridSelPanel.enableClockRegion(new String(crLabel),PAResourceEtoH.GridChoice_ENABLE_CLOCK_REGION); 
      // An empty set leaves no checkbox outside the toggled group. Every checkbox is therefore
      // created disabled and is switched off again whenever the clock-region or SLR option is
      // chosen.
      gridSelPanel.setGridsEnabledWhenClockRegionSelected(new BitSet()); // all unchecked
    }
   
    
    boolean isValidSLR = multiRange != null && multiRange.isSLRRegion();
    if (isValidSLR) {
      gridSelPanel.enableSLR(multiRange.getSlrAsString()); 
      gridSelPanel.setGridsEnabledWhenClockRegionSelected(new BitSet()); // all unchecked
    }
    
    SelectGridPblockDialog dialog = new SelectGridPblockDialog(parent, title, msg, gridSelPanel.constructPanel("Grids", true));
    
    // This must follow constructPanel, because it attaches to the checkboxes that constructPanel
    // creates.
    if (!allowEmptyGridSelection) gridSelPanel.disableEmptySelection(dialog.getOkButton());
    
    dialog.showDialog();
    
    // Results are read even when the dialog was cancelled; callers check getOk first.
    m_ok = dialog.isOK();
    
    m_clockregion = gridSelPanel.isClockRegionOptionSelected();
    
    m_slr = gridSelPanel.isSlrOptionSelected();
    
    m_selection = gridSelPanel.getSelectedGrids(); 
    
    m_deselection = gridSelPanel.getDeselectedGrids();
  }
  
  public boolean getOk() { return m_ok; }
  
  public boolean getClockRegion() { return m_clockregion; }
  
  public boolean getSlr() { return m_slr; }
  
  public BitSet getSelection() { return m_selection; }
  
  public BitSet getDeselection() { return m_deselection; }
}
