/*
 * Shows the ECO scratch pad view, and offers and allows it only while the floorplan tab is in ECO
 * mode.
 */
package ui.views.cmdhandler.eco;

import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.view.ShowView;

public class ShowScratchPadView extends ShowView
{

  public ShowScratchPadView(FloorplanTab tab)
  {
    super(tab, PAViews.ECO_SCRATCH_PAD);
  }

  @Override
  public boolean canRun()
  {
    return m_fpTab.isEcoMode();
  }

  @Override
  public boolean canShow()
  {
    return canRun();
  }

}
