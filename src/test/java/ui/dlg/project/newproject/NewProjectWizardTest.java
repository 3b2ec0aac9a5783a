package ui.dlg.project.newproject;

import static ui.UiDriver.choose;
import static ui.UiDriver.click;
import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.findAll;
import static ui.UiDriver.waitFor;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.dlg.common.HFileChooserPanel;
import ui.utils.swing.text.HTextField;
import ui.views.fileset.FileSetPanel;
import ui.views.fileset.FileSetView;

/**
 * The IDE's New Project wizard, from the start page's Create Project link: a name, a location, two
 * source files, the part the host offers, Finish; the project tab opens and its sources view lists
 * both files.
 */
class NewProjectWizardTest {

  /**
   * One folder for the sources; the project folder proj_a is made beside them.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void startIde() throws Exception {
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    dialog("Application License"); // the start ends at the licence dialog, which stays up: a job driven earlier would be stuck under it
  }

  @Test
  @Timeout(120)
  void newProjectOpensItsTabWithItsSources() throws Exception {
    // Two sources written to disk before the wizard's chooser picks them.
    Path top = Files.writeString(dir.resolve("top.v"), "module top(input a, output b);\n  assign b = a;\nendmodule\n");
    Path sub = Files.writeString(dir.resolve("sub.v"), "module sub;\nendmodule\n");
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    SwingUtilities.invokeLater(() -> find(mw.getFrame(), AbstractButton.class, "Create Project").doClick());
    Window wizard = dialog("New Project");
    click(wizard, "Next >");
    // Takes the chooser panel's first component to be its text field.
    SwingUtilities.invokeAndWait(() -> ((JTextField) find(wizard, HFileChooserPanel.class, null).getComponent(0)).setText(dir.toString()));
    SwingUtilities.invokeAndWait(() -> find(wizard, HTextField.class, null).setText("proj_a")); // after the name the location suggests
    click(wizard, "Next"); // project type: RTL
    click(wizard, "Next"); // sources
    // invokeLater: the Add Files chooser may keep doClick from returning; choose() answers it.
    SwingUtilities.invokeLater(() -> find(wizard, AbstractButton.class, "Add Files").doClick());
    choose(top.toFile(), sub.toFile());
    // Waits until both files reached the sources page, before Next leaves it.
    waitFor(() -> ((NewProjectWizard) wizard).getRtlSourcesPage().getSourceChooser().getFiles(false).size() == 2, "the chosen sources");
    click(wizard, "Next"); // existing IP
    click(wizard, "Next"); // constraints
    click(wizard, "Next"); // default part: the host's
    click(wizard, "Next"); // summary
    click(wizard, "Finish");

    waitFor(() -> mw.getProject() != null && mw.getActiveProjectTab() != null, "the project tab");
    Assertions.assertEquals("proj_a", mw.getProject().getName());
    Assertions.assertEquals("sdev10pkg100-1", mw.getProject().getPart().getName());
    // The message is built once, when the wait starts, so on failure it shows the rows seen at
    // that moment.
    waitFor(() -> sourceRows(mw).containsAll(List.of("top.v", "sub.v")), "both files in the sources view: " + sourceRows(mw));
    // The project file is named after the project, inside the project's own folder:
    // proj_a/proj_a.xpr.
    Assertions.assertTrue(Files.exists(dir.resolve("proj_a/proj_a.xpr")), "the project file");
    // Reopens the sources view through the Window menu, by its command's caption.
    SwingUtilities.invokeAndWait(() -> ui.UiDriver.menuItem("Window", ui.frmwork.PACommandNames.FILESET_WINDOW.getCaption()).doClick());
    waitFor(() -> mw.getPlanAheadTab().getSourcesView().isShowing(), "the sources view, from the Window menu");
  }

  /** The rows of the sources view's trees. */
  static List<String> sourceRows(MainWindow mw) {
    // Filled on the event thread; invokeAndWait returns only after the walk is complete.
    List<String> rows = new ArrayList<>();
    try {
      SwingUtilities.invokeAndWait(() -> {
        FileSetView view = mw.getPlanAheadTab().getSourcesView();
        for (FileSetPanel panel : findAll(view, FileSetPanel.class)) {
          collect(panel.getTree().getModel(), panel.getTree().getModel().getRoot(), rows);
        }
      });
    } catch (Exception e) {
      // The checked exceptions are wrapped, so the method can be called inside waitFor lambdas.
      throw new IllegalStateException(e);
    }
    return rows;
  }

  private static void collect(TreeModel model, Object node, List<String> rows) {
    // Every node is listed, the root too, by its toString.
    rows.add(String.valueOf(node));
    for (int i = 0; i < model.getChildCount(node); i++) {
      collect(model, model.getChild(node, i), rows);
    }
  }
}
