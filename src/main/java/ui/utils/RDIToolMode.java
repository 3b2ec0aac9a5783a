/*
 * Four tool modes, each carrying a readable caption that is returned through the ToolMode
 * interface.
 */
package ui.utils;

public enum RDIToolMode implements ToolMode {
  SELECT_MODE("Select mode"),
  SELECT_AREA_MODE("Select objects in the area mode"),
  ZOOM_AREA_MODE("Zoom to area mode"),
  MULTI_MODE("Multi mode");

  private String m_caption;

  private RDIToolMode(String caption) {
    m_caption = caption;
  }

  public String getCaption() {
    return m_caption;
  }
}
