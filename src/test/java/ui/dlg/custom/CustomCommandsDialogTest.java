/*
 * Starts the IDE once, with hoststandin.home in a temporary directory, and drives the Customize
 * Commands dialog from the Tools menu. One test adds a command, checks that the menu lists it, and
 * checks that a reload of CustomCommandsMgr finds it with its Tcl text. The other test adds three
 * commands, selects two and presses Move Up, then checks the row order. Both tests share one IDE
 * and its saved commands, so commands added by one test are still there in the other.
 */
package ui.dlg.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.cmd.CustomCommandsMgr;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.cmd.custom.CustomCommand;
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
    // invokeLater is used because a modal dialog would block an invokeAndWait until it closed.
    // waitForWindow then polls for the dialog.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Custom Commands", "Customize Commands").doClick());
    CustomCommandsDialog dialog = UiDriver.waitForWindow(CustomCommandsDialog.class);
    assertNotNull(dialog, "the Customize Commands dialog");
    SwingUtilities.invokeAndWait(() -> {
      add(dialog, "hello_cmd", "puts hi");
      // The OK button is found by component name, not by its text.
      UiDriver.findNamed(dialog, AbstractButton.class, "RDIResource.BaseDialog_OK").doClick();
    });

    // menuItem throws AssertionError when no item has the caption. invokeAndWait rethrows it
    // wrapped, which fails the test, so this call is the check that the command is listed.
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Tools", "Custom Commands", "hello_cmd"));
    // Reloads the saved commands into the shared manager, so the lookup below sees what was read
    // back.
    CustomCommandsMgr.sharedInstance().load(); // as the next start reads the saved commands
    CustomCommandsProperties command = CustomCommandsMgr.sharedInstance().findCmd("hello_cmd", true);
    assertNotNull(command, "the command read back by its name");
    // The command's Tcl text comes back through getProcedureName.
    assertEquals("puts hi", command.getProcedureName());
  }

  /** Commands picked from the bottom up move up together, each one row, and keep their order. */
  @Test
  void commandsPickedBottomUpMoveUpInListOrder() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Custom Commands", "Customize Commands").doClick());
    CustomCommandsDialog dialog = UiDriver.waitForWindow(CustomCommandsDialog.class);
    assertNotNull(dialog, "the Customize Commands dialog");
    List<String> order = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (String name : Arrays.asList("c0", "c1", "c2")) {
        add(dialog, name, "puts " + name);
      }
      // The JTree is the one inside the dialog's CustomCommandsList.
      JTree tree = UiDriver.findNamed(UiDriver.findNamed(dialog, CustomCommandsList.class, null), JTree.class, null);
      // The two commands are selected bottom-up: c2 first, then c1.
      tree.setSelectionPaths(new TreePath[] {path(tree, "c2"), path(tree, "c1")});
      UiDriver.findNamed(dialog, HToolBarButton.class, "Move Up").doClick();
      for (int row = 0; row < tree.getRowCount(); row++) {
        order.add(name(tree.getPathForRow(row)));
      }
      UiDriver.findNamed(dialog, AbstractButton.class, "RDIResource.BaseDialog_OK").doClick();
    });
    // Drops rows whose name is not c0, c1 or c2, such as non-command rows (null) and hello_cmd
    // from the other test. Starting from c0, c1, c2, moving c1 and c2 up one row each leaves c1,
    // c2, c0.
    order.retainAll(Arrays.asList("c0", "c1", "c2"));
    assertEquals(Arrays.asList("c1", "c2", "c0"), order);
  }

  /** Adds a command of the name through the Add Command popup and applies its Tcl command. */
  private static void add(CustomCommandsDialog dialog, String command, String tcl) {
    UiDriver.findNamed(dialog, HToolBarButton.class, "Add Command").doClick();
    // The name field is searched for in every window, since it may not sit in the dialog itself.
    // It is matched by name and must be showing.
    JTextField name = Arrays.stream(Window.getWindows()).flatMap(w -> UiDriver.findAll(w, Component.class).stream())
        .filter(c -> "CustomCommandsDialog.text_field_add_row".equals(c.getName()) && c.isShowing()).map(JTextField.class::cast)
        .findFirst().orElseThrow();
    name.setText(command);
    // Fires the field's action, as Enter does, to add the row.
    name.postActionEvent();
    // The first showing Tcl input in the dialog, assumed to be the one for the row just added.
    UiDriver.findAll(dialog, Component.class).stream().filter(c -> c instanceof TclCommandsInput && c.isShowing())
        .map(TclCommandsInput.class::cast).findFirst().orElseThrow().setText(tcl);
    UiDriver.findNamed(dialog, AbstractButton.class, "RDIResource.CustomCommandsDialog_APPLY").doClick();
  }

  private static String name(TreePath path) {
    Object command = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    // Rows whose node does not hold a CustomCommand give null.
    return command instanceof CustomCommand ? ((CustomCommand) command).getName() : null;
  }

  private static TreePath path(JTree tree, String command) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      if (command.equals(name(tree.getPathForRow(row)))) {
        return tree.getPathForRow(row);
      }
    }
    // Fails the test when no visible row has the name.
    throw new AssertionError("no command " + command);
  }
}
