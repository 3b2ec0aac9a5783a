/*
 * Lists the gadget kinds a project view can show. Each kind carries the display caption that
 * GadgetPane uppercases for its title.
 */
package ui.views.summary;

public enum GadgetView
{
  PROJECT_SETTINGS("Settings"),
  BOARD("Board Part"),
  SYNTH_RUN("Synthesis"),
  IMPL_RUN("Implementation"),
  TIMING("Timing"),
  POWER("Power"),
  DRC("DRC Violations"),
  UTILIZATION("Utilization"),
  CLOCK_REPORT("Clock"),
  PRIMITIVE_STATISTICS("Leaf Cells"),
  REPORTS("Reports");
  
  private String m_caption;
  
  private GadgetView(String caption)
  {
    m_caption = caption;
  }

  public String getName()
  {
    return m_caption;
  }
}
