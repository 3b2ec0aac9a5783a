package ui.dlg.labtools.standalone;

import static ui.UiDriver.choose;
import static ui.UiDriver.click;
import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.findAll;
import static ui.UiDriver.projectItem;
import static ui.UiDriver.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JList;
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
import ui.cmd.CommandsProcessor;
import ui.dlg.common.filechooser.HFileChooser;
import ui.utils.HSystem;
import ui.views.cmdhandler.labtools.AutoConnectTargetTest;

/**
 * The lab tool: its start page's Create Project makes the project named in its dialog (its file
 * with the lab extension), whose tab opens; there the hardware manager's Auto Connect reports that no hardware server runs.
 * A project made by create_project in its Tcl console is a lab project too: once closed, File > Project > Open... lists it and opens it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LabtoolsNewProjectTest {

  /**
   * One folder for all three ordered tests; the third puts lab6 beside test 1's lab_a.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void startLabTool() throws Exception {
    // what the start does when RDI_LABTOOLS_STANDALONE_MODE is set
    HSystem.setLabtoolsStandaloneMode(true);
    // The main window comes up later than main returns, hence the wait.
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    dialog("Application License"); // the start ends at the licence dialog, which stays up: a job driven earlier would be stuck under it
  }

  /**
   * The tests run in this order against one started tool: test 3 closes the project this one
   * leaves open.
   */
  @Test
  @Order(1)
  @Timeout(120)
  void newProjectOpensTheProject() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    // invokeLater, since the click opens a dialog and may not return while it shows.
    SwingUtilities.invokeLater(() -> find(mw.getFrame(), AbstractButton.class, "Create Project").doClick());
    NewLabtoolsProjectDialog dlg = (NewLabtoolsProjectDialog) dialog("New Vivado Lab Edition Project");
    // the location first: choosing it names the project anew, until the name is typed
    SwingUtilities.invokeAndWait(() -> dlg.m_projectNameChooser.getLocationChooser().setDirectoryName(dir.toString()));
    SwingUtilities.invokeAndWait(() -> dlg.m_projectNameChooser.getProjectNameTF().setText("lab_a"));
    click(dlg, "OK");
    waitFor(() -> mw.getProject() != null && mw.getActiveProjectTab() != null, "the project tab");
    Assertions.assertEquals("lab_a", mw.getProject().getName());
    // The dialog's name is the folder name and the file name: lab_a/lab_a.lpr.
    Assertions.assertTrue(Files.isRegularFile(dir.resolve("lab_a/lab_a.lpr")), "the lab project's file"); // as its Open Project filters
  }

  @Test
  @Order(2)
  @Timeout(120)
  void autoConnectReportsTheRefusedConnection() throws Exception {
    // Returns the text that Auto Connect shows in this main window.
    String shown = AutoConnectTargetTest.autoConnect(PlanAhead.sharedInstance().getActiveMainWindow());
    // The shown text is also the failure message.
    Assertions.assertTrue(shown.contains("localhost:3121"), shown);
  }

  @Test
  @Order(3)
  @Timeout(120)
  void consoleProjectOpensAgain() throws Exception {
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    // typed into the Tcl console
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("close_project"));
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project lab6 " + dir.resolve("lab6")));
    waitFor(() -> mw.getProject() != null && "lab6".equals(mw.getProject().getName()), "the project lab6");
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("close_project"));
    // Also waits until no long task runs, so the menu is not driven while the close is still
    // working.
    waitFor(() -> mw.getProject() == null && !HSystem.isLongTaskRunning(), "the project closed");
    // File > Project > Open...
    SwingUtilities.invokeLater(() -> projectItem("Open...").doClick());
    waitFor(() -> HFileChooser.hasFileChooser() && HFileChooser.ms_fileChooser.isShowing(), "the file chooser");
    File lpr = dir.resolve("lab6/lab6.lpr").toFile();
    // Goes to lab6's folder, so that lab6.lpr can appear in the chooser's list.
    SwingUtilities.invokeAndWait(() -> HFileChooser.ms_fileChooser.setCurrentDirectory(lpr.getParentFile()));
    // The chooser fills its list later; each list's elements are compared as File objects.
    waitFor(() -> findAll(HFileChooser.ms_fileChooser, JList.class).stream().anyMatch(l -> lists(l, lpr)), "lab6.lpr in the chooser's list");
    choose(lpr);
    waitFor(() -> mw.getProject() != null && "lab6".equals(mw.getProject().getName()), "the project open again");
  }

  private static boolean lists(JList<?> list, File file) {
    for (int i = 0; i < list.getModel().getSize(); i++) {
      // File.equals compares the paths, not only the file names.
      if (file.equals(list.getModel().getElementAt(i))) {
        return true;
      }
    }
    return false;
  }
}
