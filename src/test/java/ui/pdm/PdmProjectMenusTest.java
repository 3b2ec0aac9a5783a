package ui.pdm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.jidesoft.grid.JideTable;
import com.jidesoft.swing.MultilineLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.UserPreferences;
import ui.generic.protobuf.HGenericGui;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.protobuf.PDM;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.dlg.PdmSaveProjectAsDialog;
import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.*;

/** The started power design tool's project jobs, each from its own menu item: New Project (wizard,
 *  the engine's part, Finish) shows the book; a value typed into its table goes to the engine and
 *  Refresh sends the edits; Save writes the project file; Close drops the book; Open asks for the
 *  file, shows the saved values again and lists it under Open Recent; View > Summary;
 *  File > Import > XPE File asks for the file; Save As refuses an empty or illegal name with its
 *  message and saves under a good one; a section's import / export buttons ask for the file; edited
 *  cells are held by the engine and a value out of the cell's bounds, or text, is refused; Tools > Settings keeps
 *  the saved preferences file; Escape at Close's "save it?" prompt keeps the edited project open. The engine is the
 *  host stand-in's. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(60)
class PdmProjectMenusTest {

  /**
   * Shared by all the ordered tests: the project made at Order 1 lives here and is reopened, saved
   * as and closed by the later ones.
   */
  @TempDir
  static Path ms_dir;
  /**
   * Set only by Order 1 and read by Open at Order 5, so a test run on its own, or out of order,
   * finds it null.
   */
  private static Path ms_projectFile;

  @BeforeAll
  static void start() throws InterruptedException {
    // Set before PlanAhead.main starts the tool; a property set after it would come too late for
    // anything read at start-up.
    System.setProperty("isPdmMode", "true");
    PlanAhead.main(new String[0]); // up to the licence dialog, which stays up
    ui.UiDriver.dialog("Application License");
  }

  @Test
  @Order(1)
  void newProjectShowsTheBook() throws Exception {
    click("File", "Project", "New...");
    // Found by type among the showing windows; waitFor polls until the wizard is up, since the
    // click that opens it was queued and not awaited.
    PdmNewProjectWizard wizard = waitFor(() -> (PdmNewProjectWizard) Arrays.stream(Window.getWindows())
        .filter(w -> w instanceof PdmNewProjectWizard && w.isShowing()).findFirst().orElse(null));
    onEdt(() -> wizard.getNextButton().doClick()); // welcome page
    waitFor(() -> wizard.getCurrentPage() == wizard.getNamePage() ? wizard : null);
    onEdt(() -> wizard.getNamePage().getProjectNameChooser().getLocationChooser().setDirectoryName(ms_dir.toString()));
    onEdt(() -> { }); // the location suggests a name
    // Typed after the empty pass above, so the name suggested for the location cannot overwrite
    // it.
    onEdt(() -> wizard.getNamePage().getProjectNameChooser().getProjectNameTF().setText("first"));
    SwingUtilities.invokeLater(() -> wizard.getNextButton().doClick()); // a refused name shows a message
    // Reaching the part page proves the name was accepted; a refusal would leave the wizard on the
    // name page until the timeout.
    waitFor(() -> wizard.getCurrentPage() == wizard.getPartChooserPage() ? wizard : null);
    assertEquals("sdev10pkg100-1", onEdt(() -> wizard.getPartChooserPage().getDevice())); // the engine's part
    onEdt(() -> wizard.getNextButton().doClick());
    onEdt(() -> wizard.getFinishButton().doClick());

    waitFor(() -> PdmUtils.getReportTab() != null && PdmUtils.getPdmTopView().isShowing() ? true : null);
    assertEquals("Part", onEdt(() -> PdmUtils.getReportTab().getNavigationTree().getCurrentNode().toString()));
    // The project file is the name's folder plus the name with .pdm, e.g. ms_dir/first/first.pdm.
    ms_projectFile = Path.of(PdmProjectUtils.getEngineProjectFile());
    assertEquals(ms_dir.resolve("first/first.pdm"), ms_projectFile);
    assertTrue(Files.isRegularFile(ms_projectFile));
    assertTrue(PdmUtils.getMainWindowTitle().startsWith("first - ["));
  }

  @Test
  @Order(2)
  void typedCellGoesToTheEngineRefreshSendsTheEditedCellsAndSaveWritesThem() throws Exception {
    // The engine's book has a section of clocks: a typed frequency is sent at once and held.
    JideTable table = clocks().getTreeTable();
    assertTrue(edit(table, 0, 1, "250"));
    // Wait for the project to turn unsaved before saving: that proves the edit reached the engine,
    // and without it Save could run first and the saved wait below would pass at once.
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true);
    click("File", "Project", "Save");
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? true : null);

    // A cell set by code: Refresh sends the edits, and Open shows the value again.
    onEdt(() -> table.setValueAt(7, 1, 2));
    click("Run", "Refresh");
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true);

    click("File", "Project", "Save");
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? true : null);
    // The engine writes the held cells under the key "cells"; Order 9 decodes it.
    assertTrue(Files.readString(ms_projectFile).contains("cells="));
  }

  @Test
  @Order(3)
  void summaryGoesToTheFirstSection() throws Exception {
    // Another section is picked first, so Summary has to move the selection back to section 1.
    onEdt(() -> PdmUtils.getReportTab().getNavigationTree().selectSection(PdmUtils.getReportTab().getNodeBySectionUid(2)));
    click("View", "Summary");
    waitFor(() -> onEdt(() -> PdmUtils.getReportTab().getNavigationTree().getCurrentNode()
        == PdmUtils.getReportTab().getNodeBySectionUid(1) ? true : null));
  }

  @Test
  @Order(4)
  void closeDropsTheBook() throws Exception {
    click("File", "Project", "Close");
    waitFor(() -> PdmProjectUtils.isEngineProjectOpen() ? null : true);
    waitFor(() -> PdmUtils.getPdmTopView() == null || !PdmUtils.getPdmTopView().isShowing() ? true : null);
    assertEquals("", PdmUtils.getMainWindowTitle());
  }

  @Test
  @Order(5)
  void openAsksForTheFileAndListsItUnderOpenRecent() throws Exception {
    click("File", "Project", "Open...");
    choose("Open Project", ms_projectFile.toFile());
    waitFor(() -> PdmProjectUtils.isEngineProjectOpen() && PdmUtils.getReportTab() != null ? true : null);
    PdmGenericTreeTablePanel panel = clocks();
    JideTable table = panel.getTreeTable();
    // List equality is type-sensitive: the first cell must come back as a Float and the second as
    // an Integer, as set at 117.
    assertEquals(List.of(250f, 7), onEdt(() -> List.of(table.getValueAt(0, 1), table.getValueAt(1, 2)))); // the saved values
    // 2000 is above the cell's bound of 1000, so the editor stays open and edit answers false.
    assertFalse(edit(table, 0, 1, "2000")); // the edited cell keeps its bounds
    waitFor(() -> onEdt(() -> panel.getBalloonTip().isVisible() ? true : null));
    assertEquals("Please enter a float value less than or equal to 1000.0", ((MultilineLabel) panel.getBalloonTip().getContent()).getText());
    // Leaves the editor open otherwise, and the later edits and menu clicks would meet a table
    // still editing.
    onEdt(() -> table.getCellEditor().cancelCellEditing());
    JMenu recent = (JMenu) item("File", "Project", "Open Recent");
    // The recent list is filled after the open, so the menu is polled until it is enabled.
    waitFor(() -> recent.isEnabled() ? true : null);
    assertTrue(Arrays.stream(recent.getMenuComponents()).anyMatch(c -> c instanceof JMenuItem
        && ((JMenuItem) c).getText().endsWith("first.pdm")));
  }

  @Test
  @Order(6)
  void xpeImportAsksForTheFile() throws Exception {
    File xpe = Files.writeString(ms_dir.resolve("board.xpe"), "<xpe/>").toFile();
    click("File", "Import", "XPE File...");
    choose("Import XPE File", xpe);
    // The engine holds the imported file: the project has changed.
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true);
  }

  @Test
  @Order(7)
  void saveAsRefusesAnIllegalNameAndSavesUnderAGoodOne() throws Exception {
    click("File", "Project", "Save As...");
    PdmSaveProjectAsDialog dialog = waitFor(() -> (PdmSaveProjectAsDialog) showing(PdmSaveProjectAsDialog.class));
    ProjectNameChooser chooser = dialog.getProjectNameChooser();
    onEdt(() -> chooser.getLocationChooser().setDirectoryName(ms_dir.toString()));
    onEdt(() -> chooser.getProjectNameTF().setText("bad name"));
    // invokeLater, not onEdt: the refusal opens a modal message that would block an invokeAndWait
    // until it closed.
    SwingUtilities.invokeLater(() -> dialog.getOkButton().doClick());
    assertEquals("Please use only English (ASCII) characters for project name.", dismissMessage());
    // The refused name leaves the dialog up for another try.
    assertTrue(onEdt(dialog::isShowing));

    onEdt(() -> chooser.getProjectNameTF().setText("second"));
    SwingUtilities.invokeLater(() -> dialog.getOkButton().doClick());
    Path saved = ms_dir.resolve("second/second.pdm");
    waitFor(() -> saved.toString().equals(PdmProjectUtils.getEngineProjectFile()) && PdmProjectUtils.isEngineProjectSaved() ? true : null);
    // The file imported at Order 6 is kept in the project saved under the new name.
    assertTrue(Files.readString(saved).contains("imported_files="));
    waitFor(() -> PdmUtils.getMainWindowTitle().startsWith("second - [") ? true : null);
  }

  @Test
  @Order(8)
  void sectionButtonsImportAndExportTheChosenFile() throws Exception {
    // Feeds the tool a book node as the engine would: section 7 with one import and one export
    // button, both for CSV files.
    onEdt(() -> PdmUtils.processIncomingFromEngineProtobuf(PdmUtils.getBaseTab(), PDM.PdmHandshakeData.newBuilder()
        .setBookBundle(PDM.PdmBookBundleData.newBuilder().addNodes(node(7, "Power Rails")
            .addButtons(fileButton(PDM.PdmButtonData.Operation.IMPORT_FILE, "Import Rails"))
            .addButtons(fileButton(PDM.PdmButtonData.Operation.EXPORT_FILE, "Export Rails")))).build(), false));
    File rails = Files.writeString(ms_dir.resolve("rails.csv"), "rail,current\n").toFile();
    // The buttons open a modal chooser, so pressSectionButton only queues the click.
    pressSectionButton("Import Rails");
    choose("Import Rails", rails);
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true); // the engine holds the file

    File exported = ms_dir.resolve("exported.csv").toFile();
    pressSectionButton("Export Rails");
    choose("Export Rails", exported);
    // The exported file only counts once the engine has written it with the imported file's name
    // in it, so it is polled for.
    waitFor(() -> exported.isFile() && Files.readString(exported.toPath()).contains("rails.csv") ? true : null);
  }

  @Test
  @Order(9)
  void editedCellsAreHeldByTheEngineAndABadValueIsRefused() throws Exception {
    // The first table view is section 7 added at Order 8, whose cells node() bounds to 0..10.
    PdmGenericTreeTablePanel panel = (PdmGenericTreeTablePanel) PdmUtils.getAllTableViews().get(0).getFirstTreeTablePanel();
    JideTable table = panel.getTreeTable();
    // Above the cell's bound: refused with its message, and the editor stays open.
    assertFalse(edit(table, 0, 0, "20"));
    waitFor(() -> onEdt(() -> panel.getBalloonTip().isVisible() ? true : null));
    assertEquals("Please enter a float value less than or equal to 10.0", ((MultilineLabel) panel.getBalloonTip().getContent()).getText());
    onEdt(() -> table.getCellEditor().cancelCellEditing());
    // Text in the number cell: the tool's validator refuses it with its message.
    assertFalse(edit(table, 0, 0, "fast"));
    waitFor(() -> onEdt(() -> ((MultilineLabel) panel.getBalloonTip().getContent()).getText()
        .equals("Please enter a float value in the range : [0.0 , 10.0]") ? true : null));
    onEdt(() -> table.getCellEditor().cancelCellEditing());

    assertTrue(edit(table, 0, 0, "2.5"));
    assertTrue(edit(table, 1, 0, "3.5"));
    // The engine's answer: it holds the edits (the project changed) and echoes them into the table.
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true);
    click("File", "Project", "Save");
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? true : null);
    Properties saved = new Properties();
    saved.load(new StringReader(Files.readString(Path.of(PdmProjectUtils.getEngineProjectFile()))));
    // "cells" is a Base64 PdmBookPacketData; only section 7's first table is checked.
    PDM.PdmTablePacket held = PDM.PdmBookPacketData.parseFrom(Base64.getDecoder().decode(saved.getProperty("cells")))
        .getSectionsList().stream().filter(sec -> sec.getSectionUid() == 7).findFirst().orElseThrow().getTables(0);
    // Exactly the two edits, in row order.
    assertEquals(List.of(2.5f, 3.5f), held.getCellsList().stream().map(c -> c.getFloatPacket().getValue()).toList());
    assertEquals(List.of(2.5f, 3.5f), onEdt(() -> List.of(table.getValueAt(0, 0), table.getValueAt(1, 0))));
  }

  @Test
  @Order(10)
  void settingsKeepTheSavedPreferences() throws Exception {
    Path prefs = Path.of(UserPreferences.getUserPreferencesFilePath()); // New and Open stored the recent projects there
    assertTrue(Files.readString(prefs).contains("first.pdm"));
    click("Tools", "Settings...");
    PdmSettingsDialog dialog = waitFor(() -> (PdmSettingsDialog) showing(PdmSettingsDialog.class));
    // Opening Settings must leave the file and its recent projects in place.
    assertTrue(Files.isRegularFile(prefs) && Files.readString(prefs).contains("first.pdm"));
    onEdt(() -> dialog.getCancelButton().doClick());
  }

  @Test
  @Order(11)
  void escapeAtTheSavePromptKeepsTheEditedProjectOpen() throws Exception {
    // An edit first, so the project is unsaved and Close has to ask.
    assertTrue(edit(((PdmGenericTreeTablePanel) PdmUtils.getAllTableViews().get(0).getFirstTreeTablePanel()).getTreeTable(), 0, 0, "4"));
    waitFor(() -> PdmProjectUtils.isEngineProjectSaved() ? null : true);
    click("File", "Project", "Close");
    JOptionPane prompt = optionPane();
    assertTrue(String.valueOf(prompt.getMessage()).contains("is not saved"));
    // Escape is sent straight to the pane as a key press with no modifiers, whichever component
    // has the focus.
    onEdt(() -> prompt.dispatchEvent(new KeyEvent(prompt, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    // Wait until no long task runs or is queued, so a close that was going to happen has happened
    // before the checks.
    waitFor(() -> onEdt(() -> HSystem.isLongTaskRunning() || !PdmUtils.getLongTasksList().isEmpty() ? null : true));
    assertTrue(PdmProjectUtils.isEngineProjectOpen());
    assertTrue(onEdt(() -> PdmUtils.getPdmTopView().isShowing()));
  }

  // ---- helpers ----

  /**
   * Types the text into the cell's editor and presses Enter, as a user does once the cell takes an edit (none while a
   * calculation runs); answers whether the edit ended.
   */
  private static boolean edit(JideTable table, int row, int column, String text) throws Exception {
    // false is not null, so waitFor retries only while the cell is not editable; a refused value
    // ends the wait at once.
    return waitFor(() -> onEdt(() -> {
      if (!table.isCellEditable(row, column)) {
        return null; // a calculation runs: the table takes the edit once it ends
      }
      table.editCellAt(row, column);
      // The cast below needs the editor to be a JTextField; another editor throws
      // ClassCastException.
      JTextComponent editor = table.getTextComponentForEditorComponent(table.getEditorComponent());
      editor.setText(text);
      ((JTextField) editor).postActionEvent(); // Enter, wherever the focus is
      // The editor closes only when the value was taken; a validator keeps it open.
      return !table.isEditing();
    }));
  }

  /** Picks the book's section Clocks, as a user does; answers its table once it shows. */
  private static PdmGenericTreeTablePanel clocks() throws Exception {
    return waitFor(() -> onEdt(() -> {
      // Section uid 2 is Clocks; it is picked again on every poll until its table shows.
      var node = PdmUtils.getReportTab() == null ? null : PdmUtils.getReportTab().getNodeBySectionUid(2);
      if (node != null) {
        PdmUtils.getReportTab().getNavigationTree().selectSection(node);
      }
      var views = PdmUtils.getAllTableViews();
      var panel = views.isEmpty() ? null : (PdmGenericTreeTablePanel) views.get(0).getFirstTreeTablePanel();
      return panel != null && panel.getTreeTable().isShowing() ? panel : null;
    }));
  }

  private static PDM.PdmButtonData fileButton(PDM.PdmButtonData.Operation operation, String caption) {
    // The caption is also the uid and the tooltip; the tests then expect the button's chooser to
    // carry the caption as its title.
    return PDM.PdmButtonData.newBuilder().setOperation(operation).setFileChooserButton(HGenericGui.GenericFileChooserButton
        .newBuilder().setUid(caption).setCaption(caption).setTooltip(caption).setIsToolBarButton(true)
        .addFileTypeExtensions("csv").setFileTypeDescription("CSV Files")).build();
  }

  /** Presses the section tool bar's button with the given caption, as a user does. */
  private static void pressSectionButton(String caption) throws Exception {
    // Every showing window is searched, and only a showing, enabled button with this caption
    // counts.
    AbstractButton button = waitFor(() -> onEdt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
        .flatMap(w -> Collections.list(SwingUtils.getDescendantEnum(AbstractButton.class, w)).stream())
        .filter(b -> caption.equals(b.getText()) && b.isShowing() && b.isEnabled()).findFirst().orElse(null)));
    // Queued, not awaited: the click opens a modal chooser.
    SwingUtilities.invokeLater(button::doClick);
  }

  private static Window showing(Class<?> type) {
    // Answers null when none shows, so it fits inside waitFor.
    return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).findFirst().orElse(null);
  }

  /** Closes the message the tool shows and answers its text. */
  private static String dismissMessage() throws Exception {
    JOptionPane pane = optionPane();
    // Read before the dispose below closes whichever dialog holds the pane, with no button
    // pressed.
    String message = String.valueOf(pane.getMessage());
    onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
    return message;
  }

  /** The message or prompt the tool shows, once it shows. */
  private static JOptionPane optionPane() throws Exception {
    // The first JOptionPane in any showing window; waitFor polls until one is up.
    return waitFor(() -> onEdt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
        .flatMap(w -> Collections.list(SwingUtils.getDescendantEnum(JOptionPane.class, w)).stream()).findFirst().orElse(null)));
  }

  private static PDM.PdmBookBundleNodeData.Builder node(int uid, String title) {
    GenericTreeTableHeaderData.Builder header = GenericTreeTableHeaderData.newBuilder().addColumns(GenericTreeTableColumnData
        .newBuilder().setName("Current (A)").setClassType(GenericTreeTableColumnClassType.FLOAT_CLASS_TYPE));
    GenericTreeTableModelData.Builder model = GenericTreeTableModelData.newBuilder().setHeader(header);
    for (int row = 0; row < 2; row++) { // two rails, each current from 0 to 10 A
      // Cell uids are the section uid times ten plus the row, e.g. section 7 gives 70 and 71; each
      // starts at 1 within [0, 10].
      model.addRows(GenericTreeTableRowData.newBuilder().setRowIndex(row).addCells(GenericTreeTableCellData.newBuilder()
          .setCellUid(uid * 10 + row).setIsEditable(true).setValue(GenericTreeTableValueData.newBuilder().setFloatVal(1f).setFloatMinVal(0f).setFloatMaxVal(10f))));
    }
    GenericTreeTablesData table = GenericTreeTablesData.newBuilder().addTabTables(GenericTreeTablesTabData.newBuilder().setSectionUid(uid)
        .addTables(GenericTreeTableData.newBuilder().setTableIndex(0).setTitle(title).setModel(model))).build();
    return PDM.PdmBookBundleNodeData.newBuilder().setId(uid).setTitle(title).setGuiInternalUniqueName(title)
        .setComponentContent(PDM.PdmGridComponentsContentData.newBuilder()
            .addComponents(PDM.PdmGridComponentData.newBuilder().setSectionUid(uid).setTable(table)));
  }

  /** Picks the file in the tool's file chooser once it shows with the given title. */
  private static void choose(String title, File file) throws Exception {
    // The tool's chooser is shared, so the title tells this chooser from an earlier one.
    waitFor(() -> HFileChooser.hasFileChooser() && HFileChooser.ms_fileChooser.isShowing()
        && title.equals(HFileChooser.ms_fileChooser.getDialogTitle()) ? true : null);
    onEdt(() -> {
      HFileChooser.ms_fileChooser.setSelectedFile(file);
      // Acts as the chooser's approve button, with the file already selected.
      HFileChooser.ms_fileChooser.approveSelection();
    });
  }

  /** Clicks the menu item as a user does, once the window's menus were updated and offer it (none while a task runs). */
  private static void click(String... path) throws Exception {
    JMenuItem item = item(path);
    // Enabled states are refreshed first, or an item could still show the state from before the
    // last job.
    onEdt(() -> PdmUtils.getActiveMainWindow().updateMenusAndToolBar());
    AtomicBoolean clicked = new AtomicBoolean();
    waitFor(() -> {
      // Each poll queues another job and several can be waiting; the flag lets only the first
      // enabled one click. Queued, not awaited, because the click may open a modal window.
      SwingUtilities.invokeLater(() -> { // looked at and clicked in one pass; a modal chooser or wizard may follow
        if (!clicked.get() && item.isEnabled() && item.isVisible()) {
          clicked.set(true);
          item.doClick();
        }
      });
      // AtomicBoolean, so this thread sees the flag set on the EDT.
      return clicked.get() ? true : null;
    });
  }

  private static JMenuItem item(String... path) throws Exception {
    return onEdt(() -> {
      Component[] items = PdmUtils.getActiveMainWindow().getMenuMgr().getMenuBar().getComponents();
      JMenuItem found = null;
      for (String caption : path) {
        // A missing caption fails at once with its name; a non-menu in the middle leaves no
        // children, so the next caption fails.
        found = Arrays.stream(items).filter(c -> c instanceof JMenuItem && caption.equals(((JMenuItem) c).getText()))
            .map(c -> (JMenuItem) c).findFirst().orElseThrow(() -> new AssertionError("no menu item " + caption));
        items = (found instanceof JMenu) ? ((JMenu) found).getMenuComponents() : new Component[0];
      }
      return found;
    });
  }

  private static <T> T waitFor(Callable<T> condition) throws Exception {
    // 300 polls 100 ms apart, about 30 s, inside the 60 s per-test timeout. null means not yet;
    // any other value, false included, ends the wait.
    for (int i = 0; i < 300; i++) {
      T value = condition.call();
      if (value != null) {
        return value;
      }
      Thread.sleep(100);
    }
    return fail("timed out");
  }

  private static void onEdt(Runnable job) throws Exception {
    // Blocks until the job ran, so it must not open a modal window, and must not be called on the
    // EDT.
    SwingUtilities.invokeAndWait(job);
  }

  private static <T> T onEdt(Callable<T> job) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(job.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null) {
      throw error.get();
    }
    return result.get();
  }
}
