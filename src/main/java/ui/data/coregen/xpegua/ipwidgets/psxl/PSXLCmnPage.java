/*
 * Builds the CMN configuration page: a configuration-mode combo box above a tree table with its
 * own toolbar, all inside one bordered panel. The tree panel is created in buildContent and kept
 * in a field, so refreshPage relies on buildContent having run first. Refreshes pass the changed
 * parameter names on to the tree panel.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class PSXLCmnPage extends PsPmcBasePage {
  private static final String CMN_TREE = "CMNTree";
  private SubcoreTreeTablePanel m_cmnTreePanel;

  public PSXLCmnPage(String pageName, PsPmcDataModel dataModel) {
    super(pageName, dataModel);
  }

  @Override
  protected JComponent buildContent() {
    GridPanel gp = new GridPanel(true, new Insets(0, 0, 0, 0));
    addGridComponent(gp, 0, "Configuration Mode ",
        getComponent(((PSXLParameters)m_parameters).getCmnConfigMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLCmnPage_CONFIGURATION_MODE));
    gp.addHorizontalGap(2, 0, true);
    String tip = "Tree Table";
    // Every automatic resize of the table collapses all tree nodes.
    m_cmnTreePanel = new SubcoreTreeTablePanel(m_dataModel, CMN_TREE, PAResourceOtoP.PSXLCmnPage_TREE_TABLE) {
      @Override
      protected void tableAutoResized() {
        collapseAll();
      }
    };
    HToolBar bar = createToolbar(m_cmnTreePanel, "_cmn_config_mode");
    bar.setBorder(HBorderUtils.createThickBorder(true, false, false, false));
    HPanel panel = new HPanel(new BorderLayout());
    panel.add(bar, BorderLayout.NORTH);
    panel.add(m_cmnTreePanel, BorderLayout.CENTER);
    HPanel mainPanel = new HPanel(new BorderLayout());
    mainPanel.setBorder(HBorderUtils.createThickBorder(true, true, true, true));
    mainPanel.add(gp, BorderLayout.NORTH);
    mainPanel.add(panel, BorderLayout.CENTER);
    return mainPanel;
  }

  /**
   * Returning false keeps the page out of a scroll pane, which suits a tree table that has its own
   * scrolling.
   */
  @Override
  protected boolean addToScrollpane() {
    return false;
  }

  /**
   * The tree table refreshes its own rows from the changed names after the base page refresh.
   */
  @Override
  public void refreshPage(ArrayList<String> p_params) {
    super.refreshPage(p_params);
    m_cmnTreePanel.refreshParams(p_params);
  }
}
