/*
 * Shows the project's debug cores for the current netlist in a single-selection list and lets the
 * user pick one. The constructor stores its arguments, calls the base init(), and then fills the
 * list through initList, which writes into the m_coreList built by createListPanel. Each selection
 * change stores the core, pushes it as the project selection and enables or disables OK. After the
 * dialog closes, the caller reads the result with getSelectedCore, which is null after Cancel.
 */
package ui.dlg.debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.dlg.common.SelectDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;

/**
 * Dialog to select a debug core
 */
public class SelectDebugCoreDialog extends SelectDialog {
  private static final String TITLE = "Select Debug Core";

  private ProjectTab m_projTab;
  private String m_label;

  private HList m_coreList;
  private DebugCore m_selectedCore;
  /**
   * When true, every core is listed; when false, only cores that have a hub core and can be
   * deleted are listed.
   */
  private boolean m_isHubCore;

  public SelectDebugCoreDialog(Component parent, ProjectTab tab, String label, DebugCore debugCore, boolean isHubCore) {
    super(parent, TITLE, tab.getSelection());
    init(tab, label, debugCore, isHubCore);
  }

  private void init(ProjectTab tab, String label, DebugCore debugCore, boolean isHubCore) {
    m_projTab = tab;
    m_label = label;
    m_selectedCore = debugCore;
    m_isHubCore = isHubCore;
    init();
    initList();
  }

  /**
   * get information
   */
  @Override
  protected String getInfoText() {
    return "Select debug core from the list.";
  }

  /**
   * Method to create option panel.
   * 
   * @return JPanel
   * @see ui.dlg.common.SelectDialog#createActionContent()
   */
  @Override
  protected Component createActionContent() {
    JPanel listPanel = createListPanel();
    listPanel.setPreferredSize(SwingUtils.scaleSize(400, 250));
    return listPanel;
  }

  /**
   * create core list panel
   * 
   * @return JPanel
   */
  private JPanel createListPanel() {
    JPanel panel = new HPanel(new BorderLayout());
    String tip = "Select debug core list";
    m_coreList = new HList(PAResourceQtoS.SelectDebugCoreDialog_SELECT_DEBUG_CORE_LIST);

    JScrollPane scroll = new HScrollPane(m_coreList);

    m_coreList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_coreList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        // This becomes null when the selection is cleared, which disables OK through
        // updateButtons.
        m_selectedCore = (DebugCore) m_coreList.getSelectedValue();
        updateSelection();
        updateButtons();
      }
    });

    m_coreList.setCellRenderer(new DefaultListCellRenderer() {

      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
          boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // show cell icon
        setIcon(m_projTab.getIconForObject((Selectable) value, false));
        return this;
      }
    });

    panel.add(scroll);

    return panel;
  }

  /**
   * initialize core list
   */
  private void initList() {
    Vector<Selectable> cores = new Vector<Selectable>();

    DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());

    DebugCoreIter iter = mgr.createDebugCoreIter();
    // Defaults to 0 so that the first listed core is selected when the preselected core is null or
    // not found.
    int selIndex = 0;
    while (iter.hasNext()) {
      DebugCore core = iter.next();
      
      if ( m_isHubCore ) {
        cores.add(core);
      } else if (core.getHubCore() != null && core.canDelete()) {
        cores.add(core);
      }
        
      // This check also runs for cores the filter skipped, so selIndex then points at the last
      // core added. For example, if A is listed and the matching B is skipped, selIndex is 0; if
      // no core was added yet, it is -1.
      if ( core.equals(m_selectedCore )) {
        selIndex = cores.size() -1;
      }
    }

    m_coreList.setListData(cores);

    // Selecting here goes through the list's selection model, so the listener above sets
    // m_selectedCore and the OK state for the initial choice.
    m_coreList.setSelectedIndex(selIndex); 
  }

  /**
   * enable/disable OK button
   */
  private void updateButtons() {
    m_okButton.setEnabled(m_selectedCore != null);
  }

  /**
   * update selection
   */
  private void updateSelection() {
    ArrayList<Selectable> selectList = new ArrayList<Selectable>();
    if (m_selectedCore != null)
      selectList.add(m_selectedCore);
    // An empty list is passed when nothing is selected, which clears the selection.
    updateSelection(selectList);
  }

  /**
   * Method called on cancel button press
   * 
   * @see ui.dlg.common.BaseDialog#onCancel()
   */
  @Override
  public void onCancel() {
    super.onCancel();
    // Cleared after the base cancel handling so that callers see null from getSelectedCore after
    // Cancel.
    m_selectedCore = null;
  }

  /**
   * Method to get selected core
   * 
   * @return DebugCore
   */
  DebugCore getSelectedCore() {
    // Package-private; dialogs in this package read it after the dialog closes.
    return m_selectedCore;
  }

}
