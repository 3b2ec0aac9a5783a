package ui.views.cmdhandler.project;

import static ui.UiDriver.choose;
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.design.SrcFile;

/** Open Project from the IDE's start page opens a project file: its tab shows, with the file it lists. */
class OpenProjectTest {

  @TempDir
  static Path dir;

  @BeforeAll
  static void startIde() throws Exception {
    // The start page can only be driven once both the shared instance and its main window exist,
    // so the next line polls for both.
    PlanAhead.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    ui.UiDriver.dialog("Application License"); // the start ends at the licence dialog, which stays up
  }

  @Test
  @Timeout(120)
  void openProjectOpensTheProjectFile() throws Exception {
    Path top = Files.writeString(dir.resolve("top.v"), "module top;\nendmodule\n");
    // a project file as the host stand-in writes it
    Path xpr = Files.writeString(dir.resolve("proj_b.xpr"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<Project Name=\"proj_b\" Part=\"sdev10pkg100-1\">\n  <File FileSet=\"sources_1\" Path=\"" + top + "\" Library=\"default_lib\"/>\n</Project>\n");
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    // invokeLater rather than invokeAndWait, because the click opens a modal file chooser that
    // would hold the event thread until closed. choose then answers it from the test thread.
    SwingUtilities.invokeLater(() -> find(mw.getFrame(), AbstractButton.class, "Open Project").doClick());
    choose(xpr.toFile());

    // without a language server installed the program says so and falls back to its own checking
    click(dialog("Language Server Could Not Start"), "OK");
    waitFor(() -> mw.getProject() != null && mw.getActiveProjectTab() != null, "the project tab");
    Assertions.assertEquals("proj_b", mw.getProject().getName());
    // The project reports its file by canonical path, so the expected path is made canonical as
    // well.
    Assertions.assertEquals(xpr.toFile().getCanonicalPath(), mw.getProject().getFileName());
    // The source path is compared as written into the project file, not canonicalized.
    Assertions.assertEquals(top.toString(), mw.getProject().getFileMgr().getCurrSrcSet().getSrcFiles().stream()
        .map(SrcFile::getFullPath).findFirst().orElse(null));
  }
}
