package ui.mgr;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.data.PAEnvUtils;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.simulation.util.SimulationUtils;
import ui.views.systembuilder.SystemTab;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;

public class MainMenuMgr extends MainWinMenuMgr {

  private MainWindow m_mainWindow;

  /**
   * Menus and menu items that are tracked so they can be updated later.
   */
  private HMenu m_reopenIPMenu;
  private HMenu m_reopenProjectMenu;

  private HJideMenu m_fileMenu;
  private HJideMenu m_editMenu;
  private HJideMenu m_viewMenu;
  private HJideMenu m_flowMenu;
  private HJideMenu m_toolsMenu;
  private HJideMenu m_windowMenu;
  private HJideMenu m_mainSimulationMenu;
  private HJideMenu m_helpMenu;
  private HJideMenu m_developerMenu;
  private HMenu m_timingMenu;
  private HMenu m_dupTimingMenu;
  private HMenuItem m_showHideNavigator;

  private HMenuItem m_closeDesignItem;
  private HMenuItem m_saveBlockDesign;
  private HMenuItem m_saveBlockDesignAs;

  private HCheckBoxMenuItem m_showRoutingResourcesItem;

  private HMenuItem m_showHideECOToolbar;

  private HJideMenu m_reportsMenu;
  private HMenu m_prjMenu;
  private HMenu m_constrMenu;
  private HMenu m_simulationMenu;
  private HMenu m_chkptMenu;
  private HMenu m_ipMenu;
  private HMenu m_teMenu;
  private HMenu m_ioReportMenu;
  private HMenuItem m_ioReportItem;
  private HMenuItem m_ioNoiseItem;

  /**
   * Updates the menus when necessary (for example when designs are closed and opened).
   */
  @Override
  public void updateMenus() {

    // Don't bother updating them when in standalone mode for Waveform
    if (HSystem.isWaveformStandaloneMode()) {
      return;
    }

    // Later checks call getProject() again and rely on isProject being tested first, through && or
    // ||, so a null project is never dereferenced.
    boolean isProject = m_mainWindow.getProject() != null;
    ProjectTab activeTab = m_mainWindow.getActiveProjectTab();

    // Menus and submenus...
    if (m_prjMenu != null) {
      m_prjMenu.setEnabled(isSubMenuEnabled(m_prjMenu));
    }
    if (m_constrMenu != null) {
      m_constrMenu.setVisible(m_constrMenu.getItemCount() > 0);
      m_constrMenu.setEnabled(isSubMenuEnabled(m_constrMenu));
    }
    if (m_simulationMenu != null) {
      m_simulationMenu.setEnabled(isSubMenuEnabled(m_simulationMenu));
    }
    if (m_chkptMenu != null) {
      m_chkptMenu.setVisible(m_chkptMenu.getItemCount() > 0);
      m_chkptMenu.setEnabled(isSubMenuEnabled(m_chkptMenu));
    }
    if (m_ipMenu != null) {
      m_ipMenu.setEnabled(isSubMenuEnabled(m_ipMenu));
    }
    if (m_teMenu != null) {
      m_teMenu.setVisible(isProject);
      m_teMenu.setEnabled(isSubMenuEnabled(m_teMenu));
    }

    // The edit, view and help menus are used without null checks, so they must be built before
    // updateMenus is first called.
    m_editMenu.setVisible(isProject);

    if (m_flowMenu != null) {
      // When there is no project, the || short-circuits and the menu is shown without calling
      // isIPOnly on a null project.
      m_flowMenu.setVisible(!isProject || (!m_mainWindow.getProject().isIPOnly() && !HSystem.isLabtoolsStandaloneMode() && !LabtoolsUtils.isDummyProject(m_mainWindow.getProject()) && !HSystem.isWaveformStandaloneMode() && !SimulationUtils.isDummyProject(getPlanAheadTab())));
    }

    if (m_reportsMenu != null) {
      m_reportsMenu.setVisible(!HSystem.isLabtoolsStandaloneMode() && isProject);
    }

    m_viewMenu.setVisible(isProject);

    if (m_layoutMenu != null) {
      // The isProject test must come first because isScratchMode is called on the project.
      m_layoutMenu.setVisible(isProject && !m_mainWindow.getProject().isScratchMode());
    }

    // Help is shown with no project open, and with a project only when it is not in scratch mode.
    m_helpMenu.setVisible(m_mainWindow.getProject() == null || (isProject && !m_mainWindow.getProject().isScratchMode()));

    if (activeTab != null) {
      // A checkpoint design has no close item; for other designs the label names the active
      // design.
      if(!activeTab.getDesign().isCheckpoint()) {
        m_closeDesignItem.setText("Close " + activeTab.getDesignTask().getDesignName());
      } else {
        m_closeDesignItem.setVisible(false);
      }
    }

    // Ensure System/IP builder menu items have proper text (e.g. Save that changes)
    if(HSystem.isSystemViewMode() && activeTab instanceof SystemTab) {
      m_saveBlockDesign.setText("Save " + activeTab.getDesignTask().getDesignName());
      m_saveBlockDesignAs.setText("Save " + activeTab.getDesignTask().getDesignName() + " As...");
    }

    // Hide the close design item for vivado lite
    if (HSystem.isVivadoLiteMode())
      m_closeDesignItem.setVisible(false);

    // Hide the reopen project/IP menus in standalone simulation mode.
    if (isSimulationStandaloneMode()) {
      m_reopenProjectMenu.setVisible(false);
      m_reopenIPMenu.setVisible(false);
    }

    if (m_ioReportMenu != null) {
      // Both items are dereferenced whenever the IO report menu exists, so they must be created
      // together with it.
      m_ioReportMenu.setVisible(m_ioReportItem.isEnabled() || m_ioNoiseItem.isEnabled());
    }

    // Remove extraneous separators (inappropriate ones, or adjacent ones).
    SwingUtils.hideDuplicateSeparators(m_fileMenu);
    SwingUtils.hideDuplicateSeparators(m_prjMenu);
    SwingUtils.hideDuplicateSeparators(m_chkptMenu);
    SwingUtils.hideDuplicateSeparators(m_editMenu);
    SwingUtils.hideDuplicateSeparators(m_viewMenu);
    SwingUtils.hideDuplicateSeparators(m_toolsMenu);
    SwingUtils.hideDuplicateSeparators(m_timingMenu);
    SwingUtils.hideDuplicateSeparators(m_dupTimingMenu);
    SwingUtils.hideDuplicateSeparators(m_reportsMenu);
    SwingUtils.hideDuplicateSeparators(m_windowMenu);
    SwingUtils.hideDuplicateSeparators(m_layoutMenu);
    SwingUtils.hideDuplicateSeparators(m_flowMenu);
    SwingUtils.hideDuplicateSeparators(m_helpMenu);
    SwingUtils.hideDuplicateSeparators(m_developerMenu);

    // Flow Navigator menu item. Display form includes the navigator name
    // and its current visibility.
    boolean isVisible = m_mainWindow.isFlowNavigatorVisible();
    String name = PAViews.FLOW_NAVIGATOR.getName();

    // Text is "<verb> <full name>".
    String verb;
    if (isVisible) {
      verb = "Hide ";
    } else {
      verb = "Show ";
    }

    m_showHideNavigator.setText(verb + name);

    // The mnemonic is set again each time the text is rebuilt, and 'v' occurs in both "Hide" and
    // "Show" forms through "Navigator".
    m_showHideNavigator.setMnemonic('v');

    if (m_showHideECOToolbar != null) {
      // Auto-hide means the toolbar is currently tucked away, so the item offers "Show"; otherwise
      // it offers "Hide".
      boolean isAutohide = m_mainWindow.isECOToolBarAutoHide();
      String msg = (isAutohide ? "Show " : "Hide ") + PAViews.ECO_NAVIGATOR.getTabTitle();
      m_showHideECOToolbar.setText(msg);
      m_showHideECOToolbar.setDescriptionOverride(msg);
    }

    boolean isShowRR = FedUtils.isShowRoutingResources(getActiveProjectTab());
    m_showRoutingResourcesItem.setSelected(isShowRR);

    // Hide Simulation main menu in non-simulation mode.
    if (m_mainSimulationMenu != null) {
      // Visible only when an active tab exists and its design is a simulation.
      m_mainSimulationMenu.setVisible(m_mainWindow.getActiveProjectTab() != null && m_mainWindow.getActiveProjectTab().getDesign().isSimulation());
    }

    if (m_dupTimingMenu != null) {
      // Missing tab or missing command leaves the duplicate timing menu visible but disabled
      // rather than hidden.
      boolean canShow = (activeTab != null) && (activeTab.findCommand(PACommandNames.REPORT_TIMING) != null) && (activeTab.findCommand(PACommandNames.REPORT_TIMING).canShow());
      m_dupTimingMenu.setVisible(true);
      m_dupTimingMenu.setEnabled(canShow);
    }
  }

  /**
   * A missing file only shows an error dialog and nothing is opened, so a broken installation
   * reports the path instead of failing inside openProject.
   */
  private void openExample(String pprName) {
    File f = new File(pprName);
    if (!f.exists()) {
      HOptionPane.showMessageDialog(m_mainWindow,
        "Unable to find example project: " + pprName + ". Please check your installation.",
        "Missing File",
        JOptionPane.ERROR_MESSAGE);
    } else {
      getPlanAheadTab().openProject(pprName, true);
    }
  }

  /**
   * Adds menu items for opening each of the bundled example projects.
   *
   * @param menu the menu to which these items are added.
   */
  public void addOpenExampleProjectMenus(JComponent menu) {

    // Clearing first means repeated calls rebuild the menu instead of appending a second copy of
    // every entry.
    menu.removeAll();

    HMenu kintexSubmenu = new HMenu("7 Series Kintex", PAResourceItoN.MainMenuMgr_7_SERIES_KINTEX);
    HMenu virtexSubmenu = new HMenu("7 Series Virtex", PAResourceItoN.MainMenuMgr_7_SERIES_VIRTEX);
    HMenu webpackSubmenu = new HMenu("7 Series Webpack", PAResourceItoN.MainMenuMgr_7_SERIES_WEBPACK);
    HMenu zynqSubmenu = new HMenu("7 Series Zynq", PAResourceItoN.MainMenuMgr_7_SERIES_ZYNQ);

    // Longest description; the other labels are padded to align with it.
    String nDashes = "Large mixed-language RTL project";
    String resourceKey = "Small RTL project - Kintex-7";
    String text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7);
    HMenuItem projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7);
    // The long-task state is read only when the menu is built; an item built during a long task
    // stays disabled until this method runs again.
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Small RTL project - Virtex-7";
    text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Small RTL project - Webpack";
    text = getExampleText("BFT Core", "Small RTL project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getBftExampleProjectFile("Webpack"));
    }});
    webpackSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Kintex-7";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Virtex-7";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Small IP project - Webpack";
    text = getExampleText("Wavegen (HDL)", "Small IP project", nDashes, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getWaveHDLExampleProject("Webpack"));
    }});
    webpackSubmenu.add(projectMenuItem);

    resourceKey = "Large mixed-language RTL project - Kintex-7";
    text = getExampleText("CPU (HDL)", "Large mixed-language RTL project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuHdlExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    resourceKey = "Large mixed-language RTL project - Virtex-7";
    text = getExampleText("CPU (HDL)", "Large mixed-language RTL project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuHdlExampleProjectFile("Virtex7"));
    }});
    virtexSubmenu.add(projectMenuItem);

    resourceKey = "Large synthesized netlist project - Kintex-7";
    text = getExampleText("CPU (Synthesized)", "Large synthesized netlist project", nDashes, PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT);
    projectMenuItem = new HMenuItem(text, PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      openExample(PAEnvUtils.getCpuNetlistExampleProjectFile("Kintex7"));
    }});
    kintexSubmenu.add(projectMenuItem);

    // The Zynq submenu is not added.
    menu.add(webpackSubmenu);
    menu.add(kintexSubmenu);
    menu.add(virtexSubmenu);

    // Embedded design example wizard.
    projectMenuItem = new HMenuItem("Embedded Design...", PAResourceItoN.MainMenuMgr_EMBEDDED_DESIGN);
    projectMenuItem.setEnabled(!HSystem.isLongTaskRunning());
    projectMenuItem.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      ExampleProjectWizard dlg = new ExampleProjectWizard();
      HWizardDialog.showDialog(dlg);
    }});
    menu.add(projectMenuItem);
  }

  /**
   * Builds a label made of text1, padded with spaces up to the width of spacing, followed by text2.
   *
   * @param text1 the text at the beginning.
   * @param text2 the text at the end.
   * @param spacing the string whose rendered width the padded text1 should reach.
   * @param resource the resource of the menu item used to measure the font.
   */
  private String getExampleText(String text1, String text2, String spacing, HResource resource) {
    // A throwaway item built with the same resource is measured so the padding uses the font the
    // real menu item will render with.
    HMenuItem menu = new HMenuItem("", resource);
    java.awt.Font font = menu.getFont();
    java.awt.FontMetrics fm = menu.getFontMetrics(font);

    // First, compute how much space we have to fill.
    int t = fm.stringWidth(spacing);

    // Now take stock of how much space the leading text takes up.
    int tw = fm.stringWidth(text1);

    // The space left over to fill with blanks.
    int s = t - tw;

    // Integer division drops any remainder narrower than one space, so padded labels line up only
    // to within a space width. For example, a 200 px target, 60 px of text1 and a 4 px space give
    // 140 / 4 = 35 spaces.
    int sw = fm.stringWidth(" ");
    int ns = s/sw;

    StringBuilder sb = new StringBuilder(text1);

    // If text1 is as wide as or wider than spacing, s is zero or negative, ns is not positive, and
    // text2 is appended directly with no gap.
    for (int i = 0; i < ns; ++i) {
      sb.append(" ");
    }

    sb.append(text2);

    return sb.toString();
  }

  private PlanAheadTab getPlanAheadTab() {
    return m_mainWindow.getPlanAheadTab();
  }

  private ProjectTab getActiveProjectTab() {
    // Returns null when there is no PlanAheadTab, as well as when it has no active tab.
    return getPlanAheadTab() != null ? getPlanAheadTab().getActiveProjectTab() : null ;
  }

  static boolean isIPOnlyProject(PlanAheadTab paTab) {
    // paTab must not be null; only the active tab is null-checked, and with no active tab the
    // result is false.
    return (paTab.getActiveProjectTab() != null) && (paTab.getActiveProjectTab().getProject().isIPOnly());
  }

  /**
   * Menu item tied to a design task; its text and icon follow the number of open project tabs
   * of that task.
   */
  @SuppressWarnings("unused")
  private class EnvMenuItem {
    private JMenuItem m_menuItem;
    private DesignTask m_env;
    private CommandName m_cmd;

    private EnvMenuItem(JMenuItem menuItem, CommandName cmd, DesignTask task) {
      m_menuItem = menuItem;
      m_env = task;
      m_cmd = cmd;
    }

    public void update() {
      ProjectTaskView taskView = getPlanAheadTab().getTaskView(m_env);
      // With no task view the item's current text and icon are left unchanged.
      if (taskView == null) {
        return;
      }
      Collection<? extends ProjectTab> projectTabs = taskView.getProjectTabs();
      // A null collection of tabs is counted as zero open tabs.
      int count = projectTabs == null ? 0 : projectTabs.size();
      m_menuItem.setIcon(MainMenuMgr.this.getIcon(getIcon(count)));
      m_menuItem.setText(getText(count));
    }

    private String getText(int count) {
      return count > 0 ? m_env.getDesignName() : m_cmd.getCaption();
    }

    @SuppressWarnings("unused")
    private HIcon getIcon(int count) {
      return null;
    }
  }

}
