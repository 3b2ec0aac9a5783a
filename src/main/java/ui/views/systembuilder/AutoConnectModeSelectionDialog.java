/*
 * Builds one labelled combo box per board component, listing the display names of that component's
 * unconnected modes in the order the board tab returns them. getSelectedModes then maps each
 * combo's selected index back into the same list. The constructor fills the mode lists before
 * createPanels, because createActionContent reads them to build the combos.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.data.BoardComponent;
import ui.data.systembuilder.RSBBITabComponentMode;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

/**
 * Asks, for each board component that can be connected in more than one way, which of its
 * unconnected modes to use. The preselected choice is the first mode.
 */
public class AutoConnectModeSelectionDialog extends BaseMsgDialog {

  private final SystemTab m_sysTab;
  private final ArrayList<BoardComponent> m_comps;
  private final Map<BoardComponent, ArrayList<RSBBITabComponentMode>> m_modes = new LinkedHashMap<>();
  /**
   * Insertion-ordered, so getSelectedModes returns components in the order they were passed in.
   */
  private final Map<BoardComponent, HComboBox> m_combos = new LinkedHashMap<>();

  public AutoConnectModeSelectionDialog(SystemTab tab, Component parent, ArrayList<BoardComponent> comps) {
    super(parent, "Select Board Component Modes");
    m_sysTab = tab;
    m_comps = comps;
    for (BoardComponent comp : comps) {
      m_modes.put(comp, m_sysTab.getSystem().getBoardTab().getUnconnectedModes(comp));
    }
    createPanels();
  }

  @Override
  protected String getInfoText() {
    return "The following board components can be connected in more than one mode. Select the mode to connect each of them in.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false);
    int gridy = 0;
    for (BoardComponent comp : m_comps) {
      ArrayList<String> names = new ArrayList<>();
      for (RSBBITabComponentMode mode : m_modes.get(comp)) {
        names.add(mode.getDisplayName());
      }
      HComboBox cb = gp.createComboBox(0, gridy++, comp.getName() + ":", (HResource) null, names.iterator(), false, false);
      // Index 0 picks the first mode, which getSelectedModes maps back through the same list
      // position.
      cb.setSelectedIndex(0);
      m_combos.put(comp, cb);
    }
    return gp;
  }

  /** The mode chosen for each component. */
  public Map<BoardComponent, RSBBITabComponentMode> getSelectedModes() {
    Map<BoardComponent, RSBBITabComponentMode> selected = new LinkedHashMap<>();
    for (Map.Entry<BoardComponent, HComboBox> e : m_combos.entrySet()) {
      int i = e.getValue().getSelectedIndex();
      // A negative index means nothing is selected, and that component is left out of the map.
      if (i >= 0) selected.put(e.getKey(), m_modes.get(e.getKey()).get(i));
    }
    return selected;
  }
}
