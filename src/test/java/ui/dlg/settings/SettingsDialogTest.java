package ui.dlg.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.IdeWindows;

/** Tools > Settings closes on OK (its settings applied) and on Cancel (its edits dropped). */
class SettingsDialogTest {

  @TempDir
  static Path ms_home;

  /** The settings are saved under the stand-in's home: a fresh one for this run. */
  @BeforeAll
  static void startIde() throws Exception {
    System.setProperty("hoststandin.home", ms_home.toString());
    IdeWindows.startIde();
  }

  @Test
  void okAndCancelCloseTheDialog() throws Exception {
    for (String button : new String[] {"OK", "Cancel"}) {
      SwingUtilities.invokeLater(() -> IdeWindows.menuItem("Tools", "Settings").doClick());
      SettingsDialog dialog = IdeWindows.waitForWindow(SettingsDialog.class);
      assertNotNull(dialog, "the Settings dialog");
      SwingUtilities.invokeAndWait(() -> IdeWindows.components(dialog).stream()
          .filter(c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
          .map(AbstractButton.class::cast).findFirst().orElseThrow().doClick());
      SwingUtilities.invokeAndWait(() -> { });
      assertFalse(dialog.isVisible(), button + " closes the dialog");
    }
  }
}
