package ui.views;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.dlg.save.SaveLayoutAsDialog;
import ui.frmwork.cmd.RDICommands;

/** Layout > Save Layout As on the start page, whose tab has no workspace: OK saves the layout, closes, and the Layout menu lists it. */
class StartPageLayoutTest {

  @TempDir
  static Path ms_dir;

  @Test
  void aLayoutSavedOnTheStartPageIsListed() throws Exception {
    // Set before startIde, which makes the IDE keep its saved layouts under this case's directory.
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    UiDriver.startIde();
    // invokeLater: the Save Layout As dialog is modal, so doClick would hold the event thread
    // until it closed.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Layout", RDICommands.SAVE_LAYOUT_AS.getCaption()).doClick());
    SaveLayoutAsDialog dialog = UiDriver.waitForWindow(SaveLayoutAsDialog.class);
    assertNotNull(dialog, "the Save Layout As dialog");
    SwingUtilities.invokeAndWait(() -> { // typed: the key's release enables OK
      JTextField name = UiDriver.findNamed(dialog, JTextField.class, null);
      name.setText("mine");
      name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_E, 'e'));
    });
    UiDriver.click(dialog, "OK");
    // The layout is saved when OK closes the dialog, so the menu is checked only after the dialog
    // is gone.
    UiDriver.waitFor(() -> !dialog.isShowing(), "the dialog closed");
    assertTrue(UiDriver.isOffered("Layout", "mine"), "the saved layout in the Layout menu");
  }
}
