/*
 * Connects the nlview schematic controller to a project tab by providing a database context from
 * the tab's design and the netlist-specific popup and mouse handler.
 */
package ui.views.schematic;

import ui.data.dbcontext.DBContext;
import ui.project.Design;
import ui.views.BaseTab;
import ui.views.ProjectTab;

/**
 * Controller class to interact with the (Rtl) Schematic nlview.
 */
public class NetlistSchNlview extends SchNlview {

  public NetlistSchNlview(
      ProjectTab projTab,
      int width,
      int height,
      SchematicView sv,
      int modeType,
      String logFileName,
      boolean ignoreInput,
      CustomPaint painter) {
    super(projTab, width, height, sv, modeType, logFileName, ignoreInput, painter);
  }

  @Override
  protected DBContext getDBCOntext() {
    // Requires the base tab to be a ProjectTab; a new context is built on each call from the
    // design's floorplan and source set.
    Design d = ((ProjectTab) m_baseTab).getDesign();
    return new DBContext(d.getFloorplan(), d.getSrcSet());
  }

  @Override
  protected SchMenuAndMouse createSchMenuAndMouse(BaseTab tab) {
    return new NetlistSchMenuAndMouse(this, (ProjectTab) tab);
  }
}
