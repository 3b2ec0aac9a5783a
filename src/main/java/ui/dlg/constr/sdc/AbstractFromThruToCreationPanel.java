/*
 * Base creation panel for from/thru/to constraints, whose public methods hand target edits to the
 * creator panel that the superclass builds.
 */
package ui.dlg.constr.sdc;

import ui.views.ProjectTab;

public abstract class AbstractFromThruToCreationPanel extends AbstractSdcCreationPanel
{

  public AbstractFromThruToCreationPanel(ProjectTab projTab)
  {
      super(projTab);
  }

  public AbstractFromThruToCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean hasInfoPanel)
  {
      super(projTab, dialog, hasInfoPanel);
  }

  /**
   * The creator is cast, so a subclass must build an AbstractFromThruToCreator or this call throws
   * ClassCastException.
   */
  public void setFromToTargets(String from, String to)
  {
    ((AbstractFromThruToCreator)m_creatorPanel).setFromToTargets(from, to);
  }
  
  public void resetThruTargets()
  {
    ((AbstractFromThruToCreator)m_creatorPanel).resetThruTargets();
  }
}
