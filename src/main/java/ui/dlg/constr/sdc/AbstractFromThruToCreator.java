/*
 * Creator base that owns one FromThruToPanel, which subclasses build through createFromThruToPanel
 * before the target setters or cleanup use it.
 */
package ui.dlg.constr.sdc;

import ui.views.ProjectTab;

public abstract class AbstractFromThruToCreator extends AbstractSdcCreator
{
  /** Panel providing input of from, thru, and to target specifications. */
  private FromThruToPanel m_pathPanel;
  
  /**
   * Must run before setFromToTargets or resetThruTargets, which would otherwise dereference a null
   * panel.
   */
  protected void createFromThruToPanel(ProjectTab m_projTab, EventListener listener)
  {
    m_pathPanel = new FromThruToPanel(m_projTab, m_projTab.getTopLevelFrame(), listener, true); 
  }

  protected FromThruToPanel getFromThruToPanel()
  {
    return m_pathPanel;
  }
  
  public void setFromToTargets(String from, String to)
  {
    getFromThruToPanel().setFromToTargets(from, to, true);
  }
  
  public void resetThruTargets()
  {
    getFromThruToPanel().resetThruTargets();
  }
  
  // Free up resources
  public void cleanup()
  {
    // Clearing the field after the panel's cleanup makes a second cleanup call skip it.
    if(m_pathPanel != null)
    {
      getFromThruToPanel().cleanup();
      m_pathPanel = null;
    }
    super.cleanup();
  }

}
