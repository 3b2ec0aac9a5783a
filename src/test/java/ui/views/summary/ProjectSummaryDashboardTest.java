package ui.views.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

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
 * gadget against them. Beside it the project's settings (name, part), board and runs.
 */
class ProjectSummaryDashboardTest {

  @TempDir
  static Path ms_dir;

  @Test
  void projectSummaryShowsTheGadgetsOfTheRuns() throws Exception {
    // Set before startIde so the property is in place while the IDE starts. It points to a folder
    // under this test's temporary directory.
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    UiDriver.startIde();
    // No -force is needed, because the folder is new.
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    MainWindow window = (MainWindow) PlanAhead.sharedInstance().getActiveMainWindow();
    UiDriver.waitFor(() -> window.getActiveProjectTab() != null, "the project tab");
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Window", "Project Summary").doClick());
    ProjectDashboardView[] view = new ProjectDashboardView[1];
    UiDriver.waitFor(() -> (view[0] = UiDriver.find(window, ProjectDashboardView.class, null)) != null, "the project summary");
    GadgetManager gadgets = view[0].getDashboardPane().getGadgetManager();
    // Both the names and their order must match: timing first, then utilization.
    assertEquals(List.of("timing_1", "utilization_1"), Arrays.asList(gadgets.getGadgets()));
    ProjectDashboardGadget utilization = (ProjectDashboardGadget) gadgets.getGadget("utilization_1");
    assertNotNull(utilization.getGadgetComponent(), "the shown utilization gadget");
    assertEquals(ProjectDashboard.GadgetType.UTILIZATION, utilization.getConfiguration().getGadgetType());
    assertEquals(ProjectDashboard.RunType.SYNTH, utilization.getConfiguration().getRunInfo().getRunType());
    // Add Gadget > OK checks the name against the current dashboard's, then asks for a report (the runs hold none)
    UiDriver.click(view[0], "Add Gadget");
    UiDriver.click(UiDriver.dialog("Configure Gadget"), "OK");
    assertNotNull(UiDriver.dialog("Configuration error"), "the message asking for a report");
    // beside it the overview: the project's name and part (Settings), no board, its two runs (never run)
    List<BaseGadgetPane> overview = UiDriver.findAll(view[0], BaseGadgetPane.class);
    // The indexes used below rely on this exact order of the panes.
    assertEquals(List.of(GadgetView.PROJECT_SETTINGS, GadgetView.BOARD, GadgetView.SYNTH_RUN, GadgetView.IMPL_RUN), overview.stream().map(BaseGadgetPane::getView).toList());
    // Labels and values are separate components, so texts lists them as separate entries.
    assertTrue(texts(overview.get(0)).containsAll(List.of("Project name: ", "p1", "Project part: ", "sdev10pkg100-1")), texts(overview.get(0)).toString());
    assertTrue(texts(overview.get(1)).contains("Board information is not available."), texts(overview.get(1)).toString());
    assertTrue(texts(overview.get(2)).contains("Not started") && texts(overview.get(3)).contains("Not started"), "the runs' status");
  }

  private static List<String> texts(Component gadget) {
    // Components of any other type add an empty string.
    return UiDriver.findAll(gadget, JComponent.class).stream().map(c -> c instanceof JLabel ? ((JLabel) c).getText()
        : c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JTextComponent ? ((JTextComponent) c).getText() : "").toList();
  }
}
