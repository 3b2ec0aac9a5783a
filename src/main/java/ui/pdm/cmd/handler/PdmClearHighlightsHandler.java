/*
 * Clears PDM highlights for a tab by adding a clear-highlights task to the shared long-task list
 * from PdmUtils. The handler reports itself runnable only when the engine says clear-highlights is
 * enabled, and returns a fixed handler name.
 */
package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmClearHighlightsTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * Handler for clearing the pdm highlights
 */
public class PdmClearHighlightsHandler extends PdmBaseCommandHandler {

  /**
   * Constructor
   * 
   * @param tab
   */
  public PdmClearHighlightsHandler(BaseTab tab) {
    super(tab);
  }

  @Override
  public String getHandlerName() {
    return "PdmClearHighlightsHandler";
  }

  @Override
  protected boolean canRun() {
    return PdmProjectUtils.isEngineClearHighlightsEnabled();
  }

  @Override
  protected void addTasks() {
    PdmUtils.getLongTasksList().add(new PdmClearHighlightsTask(m_baseTab));
  }

}
