package ui.frmwork;

import ui.utils.swing.world.HWorldViewOverview;

/**
 * Implemented by viewers that may offer a world view overview panel.
 */
public interface WorldViewSupport {
  /**
   * @return true if the viewer has a world view.
   */
  public boolean hasWorldView();
  
  /**
   * @return the HWorldViewOverview
   */
  public HWorldViewOverview getWorldViewOverview();
}
