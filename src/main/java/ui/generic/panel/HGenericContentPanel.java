package ui.generic.panel;

import ui.generic.dlg.HGenericDialog;
import ui.generic.protobuf.HGenericGui;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;

/**
 * Stacks one HGenericGridPanel per grid panel in the protobuf, top to bottom, in protobuf order.
 */
public class HGenericContentPanel extends HPanel {
  /*
   * Members
   */
  private HGenericGui.GenericContentPanel m_panelData;

  /**
   * Constructor.
   */
  public HGenericContentPanel() {
    super(new VerticalFlowLayout());
  }

  /**
   * Constructor that renders the panel based on data contained in the given protobuf definition.
   *
   * @param panelData protobuf defining the generic panel
   */
  public HGenericContentPanel(HGenericDialog parent, HGenericGui.GenericContentPanel panelData) {
    // Runs the no-arg constructor first so the vertical layout is in place before children are
    // added.
    this();
    m_panelData = panelData;

    _init(parent);
  }

  private void _init(HGenericDialog parent) {
    // An empty grid panel list leaves the panel with no children.
    for (int ii = 0; ii < m_panelData.getGridPanelsCount(); ii++) {
      HGenericGridPanel gridPanel = new HGenericGridPanel(parent, m_panelData.getGridPanels(ii));
      add(gridPanel);
    }
  }
}
