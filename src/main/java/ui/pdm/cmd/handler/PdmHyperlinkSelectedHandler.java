package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmHyperlinkSelectedTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * Generic engine handler for hyperlink selection
 */
public class PdmHyperlinkSelectedHandler extends PdmBaseCommandHandler {

  // Instance Data
  private int m_sectionUid;

  private int m_tableIndex;

  private long m_cellUid;

  private int m_rowIndex;

  private int m_colIndex;
  
  private String m_hyperlinkValue;

  /**
   * Constructor
   * 
   * @param tab The tab
   * @param sectionUid The section uid
   * @param tableIndex The table index
   * @param cellUid The cell uid
   * @param rowIndex The row index
   * @param colIndex The column index
   * @param hyperlinkValue The hyperlink value
   */
  public PdmHyperlinkSelectedHandler(BaseTab tab, int sectionUid, int tableIndex, long cellUid,
      int rowIndex, int colIndex, String hyperlinkValue) {
    // Stores the identity of the clicked cell so the task can find the cell again once it runs.
    super(tab);
    m_sectionUid = sectionUid;
    m_tableIndex = tableIndex;
    m_cellUid = cellUid;
    m_rowIndex = rowIndex;
    m_colIndex = colIndex;
    m_hyperlinkValue = hyperlinkValue;
  }

  @Override
  public String getHandlerName() {
    return "PdmHyperlinkSelectedHandler";
  }

  @Override
  protected void addTasks() {
    // Queued on the shared long-task list, so the hyperlink runs after any tasks that are already
    // pending.
    PdmUtils.getLongTasksList().add(
        new PdmHyperlinkSelectedTask(m_baseTab, m_sectionUid, m_tableIndex, m_cellUid, m_rowIndex,
            m_colIndex, m_hyperlinkValue));
  }

}
