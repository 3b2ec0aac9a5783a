package ui.pdm.cmd.handler;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmGenericButtonSelectedTask;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.dlg.PdmGenericDialog;
import ui.views.BaseTab;

/**
 * Generic engine handler for button selection
 */
public class PdmGenericButtonSelectedHandler extends PdmBaseCommandHandler {

  // Instance Data
  private String m_title;

  private long m_parentId;

  private String m_buttonId;

  private PdmGenericDialog m_parent;

  private boolean m_isCloseDialogAfterOperation;

  /**
   * Constructor. A chance to pull an incremental calculate before launching the button task
   * 
   * @param tab The tab
   * @param title The generic dialog title
   * @param parentId The parent dialog uid
   * @param buttonId The button id
   * @param parent The dialog
   * @param isCloseDialogAfterOperation Close the dialog
   */
  public PdmGenericButtonSelectedHandler(BaseTab tab, String title, long parentId, String buttonId,
      PdmGenericDialog parent, boolean isCloseDialogAfterOperation) {
    // parent may be null; that choice decides whether an incremental calculate is queued first.
    super(tab);
    m_title = title;
    m_parentId = parentId;
    m_buttonId = buttonId;
    m_parent = parent;
    m_isCloseDialogAfterOperation = isCloseDialogAfterOperation;
  }
  
  /**
   * Constructor
   * 
   * @param tab The tab
   * @param title The generic dialog title
   * @param parentId The parent dialog uid
   * @param buttonId The button id
   */
  public PdmGenericButtonSelectedHandler(BaseTab tab, String title, long parentId, String buttonId) {
    // Without a dialog, an incremental calculate always runs before the button task and the dialog
    // is never closed.
    this(tab, title, parentId, buttonId, null, false);
  }

  @Override
  public String getHandlerName() {
    return "PdmGenericButtonSelectedHandler";
  }

  @Override
  protected void addTasks() {
    // calculate first only when no dialog is attached
    if (m_parent == null) {
      // Tasks in the shared long-task list run in the order they are added, so the calculation
      // comes before the button action.
      PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
    }
    // The button task is always queued, with or without a dialog.
    PdmUtils.getLongTasksList().add(
        new PdmGenericButtonSelectedTask(m_baseTab, m_title, m_parentId, m_buttonId, m_parent,
            m_isCloseDialogAfterOperation));
  }

}
