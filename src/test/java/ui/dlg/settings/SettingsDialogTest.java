package ui.dlg.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.dlg.common.HStyleListPanel;
import ui.dlg.settings.page.editor.SettingsEditorPage;
import ui.dlg.settings.page.editor.SettingsEditorSyntaxCheckingPage;
import ui.dlg.settings.page.project.SettingsProjectIPPackagerPage;
import ui.dlg.settings.page.project.SettingsProjectSimulationPage;
import ui.utils.swing.text.HOverlayableTextField;

/**
 * Tools > Settings closes on OK (its settings applied) and on Cancel (its edits dropped); with a
 * project open it shows the project's pages, and Flow > Settings > Simulation Settings opens it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsDialogTest {

  @TempDir
  static Path ms_home;

  /** The settings are saved under the stand-in's home: a fresh one for this run. */
  @BeforeAll
  static void startIde() throws Exception {
    System.setProperty("hoststandin.home", ms_home.toString());
    UiDriver.startIde();
  }

  @Test
  @Order(1)
  void okAndCancelCloseTheDialog() throws Exception {
    for (String button : new String[] {"OK", "Cancel"}) {
      SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Settings").doClick());
      close(UiDriver.waitForWindow(SettingsDialog.class), button);
    }
  }

  /** With a project open (the console's create_project), Settings shows the project's pages; Simulation Settings opens it at its page. */
  @Test
  @Order(2)
  void projectPagesShowAndSimulationSettingsOpens() throws Exception {
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_home.resolve("p1")));
    for (int i = 0; i < 300 && ((MainWindow) PlanAhead.sharedInstance().getActiveMainWindow()).getActiveProjectTab() == null; i++) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Settings").doClick());
    SettingsDialog dialog = UiDriver.waitForWindow(SettingsDialog.class);
    assertNotNull(dialog, "the Settings dialog");
    for (String page : new String[] {"Simulation", "Implementation", "Synthesis"}) {
      SettingsDialog shown = dialog;
      SwingUtilities.invokeAndWait(() -> shown.setActivePage(page));
      assertNotNull(dialog.getPageFromPageTitle(page), "the " + page + " page");
      assertTrue(dialog.getPageFromPageTitle(page).isShowing(), "the " + page + " page shows");
    }
    close(dialog, "OK");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Settings", "Simulation Settings").doClick());
    SettingsDialog fronted = UiDriver.waitForWindow(SettingsDialog.class);
    assertNotNull(fronted, "the Settings dialog from Simulation Settings");
    // the handler shows the dialog, then brings the page to front in the same event
    UiDriver.waitFor(() -> fronted.getPageFromPageTitle(SettingsProjectSimulationPage.TITLE).isShowing(), "its Simulation page shows");
    close(fronted, "Cancel");
  }

  /** On the project's IP > Packager page, a vendor with a space turns OK off, and a valid library typed after it leaves OK off. */
  @Test
  @Order(3)
  void packagerOkStaysOffWhileTheVendorIsInvalid() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Settings").doClick());
    SettingsDialog dialog = UiDriver.waitForWindow(SettingsDialog.class);
    assertNotNull(dialog, "the Settings dialog");
    SwingUtilities.invokeAndWait(() -> dialog.setActivePage(SettingsProjectIPPackagerPage.getPagePath()));
    UiDriver.waitFor(() -> UiDriver.holds(() -> dialog.getPageFromPageTitle(SettingsProjectIPPackagerPage.getPagePath()).isShowing()), "the Packager page shows");
    // the Vendor field, then the Library field
    List<HOverlayableTextField> fields = UiDriver.findAll(dialog.getPageFromPageTitle(SettingsProjectIPPackagerPage.getPagePath()), HOverlayableTextField.class);
    AbstractButton ok = UiDriver.find(dialog, AbstractButton.class, "OK");
    SwingUtilities.invokeAndWait(() -> fields.get(0).getTextField().setText("my vendor"));
    assertTrue(UiDriver.holds(() -> !ok.isEnabled()), "an invalid vendor turns OK off");
    SwingUtilities.invokeAndWait(() -> fields.get(1).getTextField().setText("mylib"));
    assertTrue(UiDriver.holds(() -> !ok.isEnabled()), "a valid library leaves OK off while the vendor is invalid");
    close(dialog, "Cancel");
  }

  /** Closing the project builds Settings anew; its Syntax Checking page still knows its styles' ids. */
  @Test
  @Order(4)
  void syntaxCheckingStylesKeepTheirIdsAfterTheProjectCloses() throws Exception {
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("close_project"));
    UiDriver.waitFor(() -> ((MainWindow) PlanAhead.sharedInstance().getActiveMainWindow()).getActiveProjectTab() == null, "the project closes");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Settings").doClick());
    SettingsDialog dialog = UiDriver.waitForWindow(SettingsDialog.class);
    String page = SettingsEditorPage.TITLE + " > " + SettingsEditorSyntaxCheckingPage.TITLE;
    SwingUtilities.invokeAndWait(() -> dialog.setActivePage(page, false));
    UiDriver.waitFor(() -> UiDriver.holds(() -> dialog.getPageFromPageTitle(page).isShowing()), "the Syntax Checking page shows");
    assertFalse(UiDriver.findAll(dialog.getPageFromPageTitle(page), HStyleListPanel.class).get(0).getIDNameMap().isEmpty(), "the styles' ids");
    close(dialog, "Cancel");
  }

  private static void close(SettingsDialog dialog, String button) throws Exception {
    assertNotNull(dialog, "the Settings dialog");
    SwingUtilities.invokeAndWait(() -> UiDriver.findAll(dialog, Component.class).stream()
        .filter(c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
        .map(AbstractButton.class::cast).findFirst().orElseThrow().doClick());
    SwingUtilities.invokeAndWait(() -> { });
    assertFalse(dialog.isVisible(), button + " closes the dialog");
  }
}
