package ui.dlg.labtools.standalone;

import static ui.UiDriver.click;
import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.waitFor;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.utils.HSystem;
import ui.views.cmdhandler.labtools.AutoConnectTargetTest;

/**
 * The lab tool: its start page's Create Project makes the project named in its dialog (its file
 * with the lab extension), whose tab opens; there the hardware manager's Auto Connect reports that no hardware server runs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LabtoolsNewProjectTest {

  @TempDir
  static Path dir;

  @BeforeAll
  static void startLabTool() throws Exception {
    // what the start does when RDI_LABTOOLS_STANDALONE_MODE is set
    HSystem.setLabtoolsStandaloneMode(true);
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    dialog("Application License"); // the start ends at the licence dialog, which stays up: a job driven earlier would be stuck under it
  }

  @Test
  @Order(1)
  @Timeout(120)
  void newProjectOpensTheProject() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    SwingUtilities.invokeLater(() -> find(mw.getFrame(), AbstractButton.class, "Create Project").doClick());
    NewLabtoolsProjectDialog dlg = (NewLabtoolsProjectDialog) dialog("New Vivado Lab Edition Project");
    // the location first: choosing it names the project anew, until the name is typed
    SwingUtilities.invokeAndWait(() -> dlg.m_projectNameChooser.getLocationChooser().setDirectoryName(dir.toString()));
    SwingUtilities.invokeAndWait(() -> dlg.m_projectNameChooser.getProjectNameTF().setText("lab_a"));
    click(dlg, "OK");
    waitFor(() -> mw.getProject() != null && mw.getActiveProjectTab() != null, "the project tab");
    Assertions.assertEquals("lab_a", mw.getProject().getName());
    Assertions.assertTrue(Files.isRegularFile(dir.resolve("lab_a/lab_a.lpr")), "the lab project's file"); // as its Open Project filters
  }

  @Test
  @Order(2)
  @Timeout(120)
  void autoConnectReportsTheRefusedConnection() throws Exception {
    String shown = AutoConnectTargetTest.autoConnect(PlanAhead.sharedInstance().getActiveMainWindow());
    Assertions.assertTrue(shown.contains("localhost:3121"), shown);
  }
}
