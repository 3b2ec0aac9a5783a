package ui.views.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jidesoft.dashboard.GadgetManager;

import ui.MainWindow;
import ui.PlanAhead;
import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.views.summary.dashboard.ProjectDashboard;
import ui.views.summary.dashboard.ProjectDashboardGadget;

/**
 * Window > Project Summary on a new project shows its dashboard with the gadgets of its runs: the
 * timing of the implementation run and the utilization of the synthesis run; Add Gadget checks a new
 * gadget against them.
 */
class ProjectSummaryDashboardTest {

  @TempDir
  static Path ms_dir;

  @Test
  void projectSummaryShowsTheGadgetsOfTheRuns() throws Exception {
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    UiDriver.startIde();
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    MainWindow window = (MainWindow) PlanAhead.sharedInstance().getActiveMainWindow();
    UiDriver.waitFor(() -> window.getActiveProjectTab() != null, "the project tab");
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Window", "Project Summary").doClick());
    ProjectDashboardView[] view = new ProjectDashboardView[1];
    UiDriver.waitFor(() -> (view[0] = UiDriver.find(window, ProjectDashboardView.class, null)) != null, "the project summary");
    GadgetManager gadgets = view[0].getDashboardPane().getGadgetManager();
    assertEquals(List.of("timing_1", "utilization_1"), Arrays.asList(gadgets.getGadgets()));
    ProjectDashboardGadget utilization = (ProjectDashboardGadget) gadgets.getGadget("utilization_1");
    assertNotNull(utilization.getGadgetComponent(), "the shown utilization gadget");
    assertEquals(ProjectDashboard.GadgetType.UTILIZATION, utilization.getConfiguration().getGadgetType());
    assertEquals(ProjectDashboard.RunType.SYNTH, utilization.getConfiguration().getRunInfo().getRunType());
    // Add Gadget > OK checks the name against the current dashboard's, then asks for a report (the runs hold none)
    UiDriver.click(view[0], "Add Gadget");
    UiDriver.click(UiDriver.dialog("Configure Gadget"), "OK");
    assertNotNull(UiDriver.dialog("Configuration error"), "the message asking for a report");
  }
}
