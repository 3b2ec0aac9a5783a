package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * PDM reload the top level design data
 */
public class PdmReloadPdmViewHandler extends PdmBaseCommandHandler {

  /**
   * Constructor
   * 
   * @param tab The current tab
   */
  public PdmReloadPdmViewHandler(BaseTab tab) {
    super(tab);
  }

  @Override
  protected void run() {
    // A null argument is passed to reload the top-level view.
    PdmUtils.reloadPdmTopView(null);
  }

  @Override
  public String getHandlerName() {
    return "PdmReloadPdmViewHandler";
  }

}
