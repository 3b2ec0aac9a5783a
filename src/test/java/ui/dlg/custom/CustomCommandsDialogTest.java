package ui.dlg.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.cmd.CustomCommandsMgr;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.cmd.custom.CustomCommandsProperties;
import ui.utils.swing.button.HToolBarButton;

/**
 * A command added in Tools > Custom Commands is listed by its name in that menu, and the IDE's next
 * start reads it back from the file it is saved to, with its Tcl command.
 */
class CustomCommandsDialogTest {

  @TempDir
  static Path ms_home;

  /** The saved commands go under the stand-in's home: a fresh one for this run. */
  @BeforeAll
  static void startIde() throws Exception {
    System.setProperty("hoststandin.home", ms_home.toString());
    UiDriver.startIde();
  }

  @Test
  void addedCommandIsListedByItsNameAndReadBackAtTheNextStart() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Custom Commands", "Customize Commands").doClick());
    CustomCommandsDialog dialog = UiDriver.waitForWindow(CustomCommandsDialog.class);
    assertNotNull(dialog, "the Customize Commands dialog");
    SwingUtilities.invokeAndWait(() -> {
      UiDriver.findNamed(dialog, HToolBarButton.class, "Add Command").doClick();
      JTextField name = Arrays.stream(Window.getWindows()).flatMap(w -> UiDriver.findAll(w, Component.class).stream())
          .filter(c -> "CustomCommandsDialog.text_field_add_row".equals(c.getName())).map(JTextField.class::cast)
          .findFirst().orElseThrow();
      name.setText("hello_cmd");
      name.postActionEvent();
      UiDriver.findAll(dialog, Component.class).stream().filter(c -> c instanceof TclCommandsInput && c.isShowing())
          .map(TclCommandsInput.class::cast).findFirst().orElseThrow().setText("puts hi");
      UiDriver.findNamed(dialog, AbstractButton.class, "RDIResource.BaseDialog_OK").doClick();
    });

    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Tools", "Custom Commands", "hello_cmd"));
    CustomCommandsMgr.sharedInstance().load(); // as the next start reads the saved commands
    CustomCommandsProperties command = CustomCommandsMgr.sharedInstance().findCmd("hello_cmd", true);
    assertNotNull(command, "the command read back by its name");
    assertEquals("puts hi", command.getProcedureName());
  }
}
