package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * PDM autofit table columns in the selected section
 */
public class PdmAutoFitTableColumnsHandler extends PdmBaseCommandHandler {
  // Instance Data
  private long m_sectionUid;

  /**
   * Constructor
   * 
   * @param tab The current tab
   * @param sectionUid The current section uid
   */
  public PdmAutoFitTableColumnsHandler(BaseTab tab, long sectionUid) {
    // Stores the section whose table columns are auto-fitted when the handler runs.
    super(tab);
    m_sectionUid = sectionUid;
  }

  @Override
  public String getHandlerName() {
    return "PdmAutoFitTableColumnsHandler";
  }

  @Override
  protected boolean canRun() {
    // Does nothing unless an engine project is open.
    return PdmProjectUtils.isEngineProjectOpen();
  }

  @Override
  protected void run() {
    // The fit runs directly instead of being queued as a long task.
    PdmUtils.autoFitTableColumns(m_sectionUid);
  }

}
