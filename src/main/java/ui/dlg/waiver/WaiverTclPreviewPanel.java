/*
 * Shows the given waiver commands, with duplicates removed, in a selectable list and copies the
 * command text of selected entries to the clipboard. The constructor stores the list, and init()
 * installs a fresh model and fills it through update(), which can be called again to rebuild the
 * model. The popup offers a single Copy action, bound to Ctrl+C, which calls
 * copyTextFromSelection().
 */
package ui.dlg.waiver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.dlg.common.PASelectableListPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceTtoZ;
import ui.utils.HUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

public class WaiverTclPreviewPanel extends PASelectableListPanel implements ActionListener {

  private static final String SHORTCUT_SUFFIX = "_tcl_command_preview";
  /**
   * Built during field initialization, which runs after the superclass constructor but before
   * m_waiverCommands is assigned, so createToolBar must not depend on the command list.
   */
  private final HToolBar m_toolBar = createToolBar();

  private DefaultListModel m_listModel;
  private ArrayList<WaiverCommand> m_waiverCommands;
  private AbstractAction m_copyAction;


  public WaiverTclPreviewPanel(ProjectTab tab, ArrayList<WaiverCommand> waiverCommands,
      HResource resource) {
    super(tab, false, resource);
    m_waiverCommands = waiverCommands;
    init();
  }

  protected HToolBar createToolBar() {
    HToolBar toolBar = new HToolBar("TCL_PREVIEW", this, m_projTab, 1);

    // Search ---
    AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);
    return toolBar;
  }

  private void init() {
    m_listModel = new DefaultListModel();
    setModel(m_listModel);
    update();
  }

  /**
   * Passing the commands through a HashSet collapses entries that are equal under equals/hashCode,
   * so a command listed twice shows once; display order follows the set's iteration, not the
   * list's order.
   */
  public void update() {
    this.removeAllWaivers();
    HashSet<WaiverCommand> commandSet = new HashSet<WaiverCommand>();
    commandSet.addAll(m_waiverCommands);
    for (WaiverCommand waiverCommand : commandSet) {
      m_listModel.addElement(waiverCommand);
    }

  }

  public void removeAllWaivers() {
    m_listModel.clear();

  }

  public HToolBar getToolBar() {
    return m_toolBar;
  }

  protected void initPopup(JPopupMenu popup) {
    // Refreshing first makes the Copy item enabled only when something is selected at the moment
    // the popup is built.
    updateActions();
    String tip = "Copy text from selected waivers";
    HMenuItem item =
        new HMenuItem(getCopyAction(),
            PAResourceTtoZ.WaiverTclPreviewPanel_COPY_TEXT_FROM_SELECTED_WAIVERS);
    item.setRequiresTcl(false);
    popup.add(item);

  }

  protected void updateActions() {
    getCopyAction().setEnabled(!getSelectedObjects().isEmpty());
  }

  public AbstractAction getCopyAction() {
    // Created on first request and reused afterwards, so every caller gets the same action and
    // enabled state.
    if (m_copyAction == null) {
      m_copyAction = new AbstractAction("Copy", HIcon.COPY.getMenuIcon()) {

        public void actionPerformed(ActionEvent e) {
          copyTextFromSelection();
        }
      };

      m_copyAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));

    }
    return m_copyAction;
  }

  public void copyTextFromSelection() {
    StringBuilder sb = new StringBuilder();

    Collection<Selectable> selectables = null;
    if (isVisible()) {
      selectables = getSelectedObjectsOfType(RDISelectableType.WAIVER_COMMANDS);
    }

    // When the panel is hidden nothing is read, and an empty string is still sent to the
    // clipboard.
    if (selectables != null) {
      Selectable lastSelectable = null;
      for (Selectable selectable : selectables) {
        // Only a repeat of the immediately preceding entry is skipped, so selecting A, A, B yields
        // two lines while A, B, A yields three; each command ends with a newline.
        if (selectable != null && selectable instanceof WaiverCommand
            && !selectable.equals(lastSelectable)) {
          lastSelectable = selectable;
          sb.append(((WaiverCommand) selectable).getCmdString()).append("\n");
        }
      }
    }

    HUtils.copyToClipboard(sb.toString());
  }

  public void actionPerformed(ActionEvent e) {

  }

  public Selectable getObject(int index) {
    return (Selectable) m_listModel.get(index);
  }

  protected void initSelectableList(Iterator objIter) {
    m_listModel = new DefaultListModel();
  }
}
