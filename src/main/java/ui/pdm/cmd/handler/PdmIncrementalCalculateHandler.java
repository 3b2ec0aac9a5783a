/*
 * Adds one incremental calculate task for the tab to the shared long-task list from PdmUtils;
 * unlike the refresh and clear-highlights handlers, it does not override canRun.
 */
package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * PDM incremental calculate handler
 */
public class PdmIncrementalCalculateHandler extends PdmBaseCommandHandler {

  /**
   * Constructor
   * 
   * @param tab
   */
  public PdmIncrementalCalculateHandler(BaseTab tab) {
    super(tab);
  }

  @Override
  public String getHandlerName() {
    return "PdmIncrementalCalculateHandler";
  }

  @Override
  protected void addTasks() {
    PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
  }

}
