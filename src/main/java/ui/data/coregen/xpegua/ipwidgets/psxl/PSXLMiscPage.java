/*
 * Builds a page that shows the data model's "MiscTree" entries as a tree table under a toolbar,
 * and keeps that table current on refresh. buildContent creates the tree panel and stores it in a
 * field that refreshPage then uses, so content has to be built before the first refresh.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Page of miscellaneous settings (such as the on-chip memory) shown as a tree table; its rows come
 * from the IP's "MiscTree" GUI data file.
 */
public class PSXLMiscPage extends PsPmcBasePage {
  private static final String MISC_TREE = "MiscTree";
  private SubcoreTreeTablePanel m_miscTreePanel;

  public PSXLMiscPage(String pageName, PsPmcDataModel dataModel) {
    super(pageName, dataModel);
  }

  @Override
  protected JComponent buildContent() {
    // Assigned here and not in the constructor; refreshPage calls this field directly, so a
    // refresh that comes before buildContent has run would hit a null panel.
    m_miscTreePanel = new SubcoreTreeTablePanel(m_dataModel, MISC_TREE, (HResource) null);
    HToolBar bar = createToolbar(m_miscTreePanel, "_misc");
    bar.setBorder(HBorderUtils.createThickBorder(true, false, false, false));
    HPanel mainPanel = new HPanel(new BorderLayout());
    mainPanel.setBorder(HBorderUtils.createThickBorder(true, true, true, true));
    mainPanel.add(bar, BorderLayout.NORTH);
    mainPanel.add(m_miscTreePanel, BorderLayout.CENTER);
    return mainPanel;
  }

  @Override
  protected boolean addToScrollpane() {
    // Returning false tells the base page not to wrap this content in a scroll pane.
    return false;
  }

  @Override
  public void refreshPage(ArrayList<String> p_params) {
    super.refreshPage(p_params);
    // Runs after the base refresh so the page state is updated before the tree panel re-reads the
    // same changed parameter list.
    m_miscTreePanel.refreshParams(p_params);
  }
}
