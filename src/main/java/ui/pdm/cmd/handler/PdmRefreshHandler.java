/*
 * Adds a refresh task for the tab to the shared long-task list from PdmUtils, and reports itself
 * runnable only when an engine project is open; beyond that it just returns a fixed handler name.
 */
package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmRefreshTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * PDM refresh handler
 */
public class PdmRefreshHandler extends PdmBaseCommandHandler {

  /**
   * Constructor
   * 
   * @param tab
   */
  public PdmRefreshHandler(BaseTab tab) {
    super(tab);
  }

  @Override
  protected boolean canRun() {
    return PdmProjectUtils.isEngineProjectOpen();
  }

  @Override
  public String getHandlerName() {
    return "PdmRefreshHandler";
  }

  @Override
  protected void addTasks() {
    PdmUtils.getLongTasksList().add(new PdmRefreshTask(m_baseTab));
  }

}
