package ui.views.cmdhandler.project;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.UiDriver.choose;
import static ui.UiDriver.click;
import static ui.UiDriver.clickWhenOn;
import static ui.UiDriver.dialog;
import static ui.UiDriver.find;
import static ui.UiDriver.mainWindow;
import static ui.UiDriver.menuItem;
import static ui.UiDriver.projectItem;
import static ui.UiDriver.rows;
import static ui.UiDriver.waitFor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.design.source.AddSrcWizard;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.RDICommands;
import ui.utils.HSystem;
import ui.views.fileset.FileSetPanel;
import ui.views.workspace.texteditor.find.FindAndReplaceAllDialog;

/**
 * The jobs on a project's files, with the project that the console's create_project and add_files
 * make (a .v in the project's folder, a .vhd and an .xdc beside it), its sources view shown: File >
 * Add Sources, File > Project > Save As, then Close.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectFilesJobsTest {

  /**
   * Static, so every test shares one folder and the one project built in startIdeWithProject. The
   * tests rely on the state that earlier ones leave.
   */
  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    UiDriver.startIde();
    Files.writeString(ms_dir.resolve("sub.vhd"), "entity sub is end;\n");
    Files.writeString(ms_dir.resolve("top.xdc"), "# no constraints\n");
    Path top = Files.writeString(Files.createDirectories(ms_dir.resolve("p1/src")).resolve("top.v"), "module top;\n  wire probe_a;\nendmodule\n");
    // top.v lies inside the project folder p1, while sub.vhd and top.xdc lie beside it. Save As
    // and Archive are checked against both kinds of file.
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project -force p1 " + ms_dir.resolve("p1")
        + "; add_files " + top + " " + ms_dir.resolve("sub.vhd") + "; add_files -fileset constrs_1 " + ms_dir.resolve("top.xdc")));
    waitFor(() -> mainWindow().getActiveProjectTab() != null, "the project tab");
    // The sources view must be shown, or sourceRows finds no FileSetPanel.
    SwingUtilities.invokeAndWait(() -> menuItem("Window", PACommandNames.FILESET_WINDOW.getCaption()).doClick());
  }

  /**
   * The new file is listed in the sources view (also the .xdc that add_files put into constrs_1 after
   * the view was made), and its menu there shows.
   */
  @Test
  @Order(1)
  @Timeout(120)
  void addSourcesAddsTheFileToTheDesignSources() throws Exception {
    // extra.v also declares probe_a, so Find in Files expects the word in two files. That holds
    // only if this test has run first.
    Path extra = Files.writeString(ms_dir.resolve("extra.v"), "module extra;\n  wire probe_a;\nendmodule\n");
    // invokeLater, because the wizard is modal and waitForWindow has to pick it up from the test
    // thread.
    SwingUtilities.invokeLater(() -> menuItem("File", "Add Sources").doClick());
    AddSrcWizard wizard = UiDriver.waitForWindow(AddSrcWizard.class);
    click(wizard, "Next"); // design sources
    SwingUtilities.invokeLater(() -> find(wizard, AbstractButton.class, "Add Files").doClick());
    choose(extra.toFile());
    // A click on a disabled button does nothing, so Finish is clicked only once it is enabled.
    waitFor(() -> find(wizard, AbstractButton.class, "Finish").isEnabled(), "Finish on");
    click(wizard, "Finish");
    // top.xdc entered constrs_1 after the view was built, so the wait also covers the view
    // catching up.
    waitFor(() -> sourceRows().contains("extra.v") && sourceRows().contains("top.xdc"), "the files in the sources view");
    // a right-click on the file shows its menu, with Remove File on
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = UiDriver.findAll(mainWindow().getPlanAheadTab().getSourcesView(), FileSetPanel.class).stream().filter(Component::isShowing).findFirst().orElseThrow().getTree();
      // Expanding by index as rows appear opens the folders of this small tree. Rows past index 8
      // are left as they are.
      IntStream.range(0, 9).forEach(tree::expandRow);
      Rectangle row = tree.getRowBounds(IntStream.range(0, tree.getRowCount()).filter(r -> tree.getPathForRow(r).toString().contains("extra.v")).findFirst().orElseThrow());
      // A button-3 press with popupTrigger true, a few pixels inside the row, stands in for a real
      // right-click.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, row.x + 5, row.y + 3, 1, true, MouseEvent.BUTTON3));
    });
    // The popup may sit in a window of its own, so every window is searched for the showing one.
    JPopupMenu menu = Arrays.stream(Window.getWindows()).flatMap(w -> UiDriver.findAll(w, JPopupMenu.class).stream()).filter(Component::isShowing).findFirst().orElseThrow();
    assertTrue(Arrays.stream(menu.getComponents()).anyMatch(c -> c.isEnabled() && c instanceof JMenuItem && "Remove File from Project...".equals(((JMenuItem) c).getText())), "Remove File");
    // Hidden so the menu does not linger into the next test.
    SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
  }

  @Test
  @Order(2)
  @Timeout(120)
  void saveAsWritesTheProjectUnderItsNewName() throws Exception {
    clickProjectItem("Save As...");
    Window saveAs = dialog("Save Project As");
    // The chooser panel's first child is its path field. The project goes to copy/p2, under the
    // folder set here.
    SwingUtilities.invokeAndWait(() -> ((JTextField) find(saveAs, HFileChooserPanel.class, null).getComponent(0)).setText(ms_dir.resolve("copy").toString()));
    SwingUtilities.invokeAndWait(() -> find(saveAs, JTextField.class, null).setText("p2"));
    click(saveAs, "OK");
    waitFor(() -> "p2".equals(mainWindow().getProject().getName()) && mainWindow().getFrame().getTitle().startsWith("p2"), "the new name");
    Path xpr = ms_dir.resolve("copy/p2/p2.xpr");
    // top.v lived inside the project folder, so Save As copies it to copy/p2/src, and the project
    // file names the copy.
    assertTrue(Files.readString(xpr).contains(ms_dir.resolve("copy/p2/src/top.v").toString()), "the project file, with the copy of its own file");
    assertTrue(Files.exists(ms_dir.resolve("copy/p2/src/top.v")), "the project's file copied");
  }

  /** Close (confirmed) goes back to the start page, whose Open Project opens the project again. */
  @Test
  @Order(3)
  @Timeout(120)
  void closeProjectReturnsToTheStartPage() throws Exception {
    clickProjectItem("Close");
    click(dialog("Close Project"), "OK");
    waitFor(() -> mainWindow().getProject() == null && find(mainWindow().getFrame(), AbstractButton.class, "Open Project") != null, "the start page");
    waitFor(() -> !HSystem.isLongTaskRunning(), "the close task done"); // till then Open Project asks to wait
    SwingUtilities.invokeLater(() -> find(mainWindow().getFrame(), AbstractButton.class, "Open Project").doClick());
    // This reopens the copy written by Save As, so it needs the order 2 tests to have run.
    choose(ms_dir.resolve("copy/p2/p2.xpr").toFile());
    // Each open of a project raises this dialog again.
    click(dialog("Language Server Could Not Start"), "OK");
    waitFor(() -> mainWindow().getProject() != null && "p2".equals(mainWindow().getProject().getName()), "the project open again");
  }

  /** Clicks the item of File > Project once it is on (it is off while a task runs, and a moment after). */
  private static void clickProjectItem(String caption) throws Exception {
    clickWhenOn(() -> projectItem(caption), caption + " on");
  }

  /** The rows of the sources view's trees. */
  private static String sourceRows() {
    StringBuilder rows = new StringBuilder();
    try {
      // Every FileSetPanel is read, shown or not, and their rows are joined into one string for
      // contains checks.
      SwingUtilities.invokeAndWait(() -> UiDriver.findAll(mainWindow().getPlanAheadTab().getSourcesView(), FileSetPanel.class)
          .forEach(panel -> rows.append(UiDriver.rows(panel.getTree()))));
    } catch (Exception e) {
      // Checked exceptions are rethrown unchecked so this can be called inside waitFor lambdas.
      throw new IllegalStateException(e);
    }
    return rows.toString();
  }


  /** Edit > Find in Files lists the two files holding the word, with their lines; a word in none is said so. */
  @Test
  @Order(2)
  @Timeout(120)
  void findInFilesListsTheFilesWithTheWord() throws Exception {
    findInFiles("probe_a", null);
    // "(1)" is the hit count per file, followed by the matching line number and its text with the
    // indent.
    waitFor(() -> UiDriver.findAll(mainWindow().getPlanAheadTab().getFindInFilesView(), JTree.class).stream()
        .anyMatch(t -> rows(t).contains("top.v (1)\n2:   wire probe_a") && rows(t).contains("extra.v (1)\n2:   wire probe_a")), "the files found");
    findInFiles("no_such_word", null);
    // A one-element array lets the lambda hand out the dialog it found.
    Window[] none = new Window[1];
    waitFor(() -> (none[0] = Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing() && UiDriver.findAll(w, JTextComponent.class).stream()
        .anyMatch(t -> t.getText().contains("No occurrences of"))).findFirst().orElse(null)) != null, "no occurrences said");
    click(none[0], "OK");
  }

  /** Edit > Replace in Files replaces the word in the two files holding it, in their editors, and on disk once they are saved. */
  @Test
  @Order(2)
  @Timeout(120)
  void replaceInFilesReplacesTheWordInTheFiles() throws Exception {
    // Only these two files hold cnt, so exactly they are changed.
    Path a = Files.writeString(ms_dir.resolve("a.v"), "module a;\n  wire cnt;\nendmodule\n");
    Path b = Files.writeString(ms_dir.resolve("b.v"), "module b;\n  reg cnt;\nendmodule\n");
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("add_files " + a + " " + b));
    findInFiles("cnt", "count");
    String saveAll = RDICommands.SAVE_ALL_FILES.getCaption();
    // Save All Files is offered only once editors hold unsaved changes, which marks the
    // replacement as done.
    waitFor(() -> UiDriver.isOffered("File", "Text Editor", saveAll), "Save All Files on, the files edited");
    SwingUtilities.invokeLater(() -> menuItem("File", "Text Editor", saveAll).doClick());
    // The files on disk change only after this save.
    click(dialog("Save Modified Files"), "Yes");
    waitFor(() -> read(a).equals("module a;\n  wire count;\nendmodule\n") && read(b).equals("module b;\n  reg count;\nendmodule\n"), "the word replaced in both files");
  }

  private static String read(Path file) {
    try {
      return Files.readString(file);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** File > Project > Archive writes the zip that its dialog names, with the project file and the sources. */
  @Test
  @Order(2)
  @Timeout(120)
  void archiveWritesTheProjectZip() throws Exception {
    clickProjectItem("Archive...");
    Window archive = dialog("Archive Project");
    // The zip is written into ms_dir.
    SwingUtilities.invokeAndWait(() -> ((JTextField) find(archive, HFileChooserPanel.class, null).getComponent(0)).setText(ms_dir.toString()));
    click(archive, "OK");
    // The name is read at run time, because Save As shares order 2 and may already have renamed
    // the project to p2.
    String name = mainWindow().getProject().getName();
    Path zip = ms_dir.resolve(name + ".zip");
    // The zip can exist before its writing ends, so the wait also covers the task finishing.
    waitFor(() -> Files.exists(zip) && !HSystem.isLongTaskRunning(), "the zip");
    try (java.util.zip.ZipFile entries = new java.util.zip.ZipFile(zip.toFile())) {
      String all = entries.stream().map(e -> e.getName()).toList().toString();
      // sub.vhd and top.xdc lie outside the project folder and must still be in the archive.
      assertTrue(all.contains(name + ".xpr") && all.contains("top.v") && all.contains("sub.vhd") && all.contains("top.xdc"), all);
    }
  }

  /** Edit > Find in Files searching the project's files for the word, or Edit > Replace in Files replacing it with the replacement. */
  private static void findInFiles(String word, String replacement) throws Exception {
    // The dialog is opened only when no task is running.
    waitFor(() -> !HSystem.isLongTaskRunning(), "no task running");
    // A null replacement means Find in Files, anything else means Replace in Files.
    PACommandNames command = (replacement == null) ? PACommandNames.FIND_IN_FILES : PACommandNames.REPLACE_IN_FILES;
    SwingUtilities.invokeLater(() -> menuItem("Edit", command.getCaption()).doClick());
    Window dlg = UiDriver.waitForWindow(FindAndReplaceAllDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      // The first combo box found is the search field. The replace field is looked up by its name.
      find(dlg, JComboBox.class, null).getEditor().setItem(word);
      if (replacement != null) {
        UiDriver.findNamed(dlg, JComboBox.class, "pa.FindAndReplaceAllDialog_REPLACE_COMBO_BOX").getEditor().setItem(replacement);
      }
    });
    click(dlg, "Find");
  }
}
