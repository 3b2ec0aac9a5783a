package ui.views;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.IdeWindows;
import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.views.systembuilder.CreateNewDiagramDialog;
import ui.views.texteditor.ICodeView;

/**
 * The commands of the project tab, with the project that the console's create_project makes: File >
 * Text Editor > Open File opens a text file in the editor, Flow > Create Block Design opens its
 * dialog, Layout > Reset Layout reloads the tab's layout.
 */
class ProjectTabCommandsTest {

  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    IdeWindows.startIde();
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    for (int i = 0; i < 300 && mainWindow().getActiveProjectTab() == null; i++) {
      Thread.sleep(100);
    }
    assertNotNull(mainWindow().getActiveProjectTab(), "the project tab");
  }

  @Test
  void openFileOpensTheTextFileInTheEditor() throws Exception {
    Path notes = Files.writeString(ms_dir.resolve("notes.txt"), "hello text\n");
    SwingUtilities.invokeLater(() -> IdeWindows.menuItem("File", "Text Editor", "Open File").doClick());
    Dialog chooserDialog = null;
    for (int i = 0; i < 300 && chooserDialog == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && "Open File".equals(((Dialog) w).getTitle())) {
          chooserDialog = (Dialog) w;
        }
      }
    }
    assertNotNull(chooserDialog, "the Open File chooser");
    Dialog dialog = chooserDialog;
    SwingUtilities.invokeAndWait(() -> {
      JFileChooser chooser = IdeWindows.find(dialog, JFileChooser.class, null);
      chooser.setSelectedFile(notes.toFile());
      chooser.approveSelection();
    });
    ICodeView view = null;
    for (int i = 0; i < 300 && view == null; i++) {
      Thread.sleep(100);
      view = mainWindow().getActiveProjectTab().getAllCodeViews().stream()
          .filter(v -> notes.toString().equals(v.getFileName())).findFirst().orElse(null);
    }
    assertNotNull(view, "the file's editor");
  }

  @Test
  void createBlockDesignOpensItsDialog() throws Exception {
    SwingUtilities.invokeLater(() -> IdeWindows.menuItem("Flow", "Create Block Design").doClick());
    CreateNewDiagramDialog dialog = IdeWindows.waitForWindow(CreateNewDiagramDialog.class);
    assertNotNull(dialog, "the Create Block Design dialog");
    SwingUtilities.invokeLater(dialog::dispose);
  }

  @Test
  void resetLayoutReloadsTheLayout() throws Exception {
    SwingUtilities.invokeAndWait(() -> IdeWindows.menuItem("Layout", "Reset Layout").doClick());
  }

  private static MainWindow mainWindow() {
    return (MainWindow) PlanAhead.sharedInstance().getActiveMainWindow();
  }
}
