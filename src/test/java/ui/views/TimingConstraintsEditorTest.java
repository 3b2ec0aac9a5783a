package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static ui.UiDriver.isOffered;
import static ui.UiDriver.mainWindow;

import java.awt.Component;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.data.timing.constr.sdc.RiseFall;
import ui.dlg.constr.sdc.XdcSetFalsePathDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.PATclCommandsInput;
import ui.utils.HSystem;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.timing.pathtargets.Group.FromTargetPanel;

/**
 * Tools > Timing > Edit Timing Constraints opens the timing constraints editor on the elaborated
 * design of a project with an RTL source and a constraints file (Flow > Open Elaborated Design,
 * then the RTL constraints editor switched on in the Tcl console).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TimingConstraintsEditorTest {

  @TempDir
  static Path ms_dir;

  @Test
  @Order(1)
  void editTimingConstraintsOpensTheEditorOnTheElaboratedDesign() throws Exception {
    // This case opens the editor that the Order(2) case uses, so it has to run first.
    UiDriver.startIdeWithProject(ms_dir);

    // the first opening asks for the top module: the user sets it and opens again
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design in the Flow menu");
    // invokeLater: the first opening shows the modal Run Synthesis question.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.click(UiDriver.dialog("Run Synthesis"), "OK");
    UiDriver.setTopModule("top");
    // The item is waited for again, after the top module is set, before the second opening.
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design in the Flow menu");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.waitFor(() -> mainWindow().getActiveProjectTab().getDesign() != null
        && mainWindow().getActiveProjectTab().getDesign().isElaborated(), "the elaborated design");
    // The design can read as elaborated before its long task ends, so the end is awaited too.
    UiDriver.waitFor(() -> !HSystem.isLongTaskRunning(), "the opening of the design to end");

    // Run as if typed into the console. The Edit Timing Constraints item is waited for below,
    // after the param is set.
    SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(mainWindow().getPlanAheadTab().getConsoleView(), PATclCommandsInput.class, null)
        .runCommand("set_param gui.rtlConstraintsEditor 1"));
    UiDriver.waitFor(() -> isOffered("Tools", "Timing", "Edit Timing Constraints"), "Edit Timing Constraints in the Tools menu");
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Tools", "Timing", "Edit Timing Constraints").doClick());
    assertNotNull(mainWindow().getActiveProjectTab().getWorkspace().getXdcEditorView(), "the timing constraints editor");
  }

  /**
   * In the editor the first case opened, Create Timing Constraint > Exceptions > set_false_path:
   * a From target given the Rise transition, then Reset to Defaults puts the transition back to
   * Both.
   */
  @Test
  @Order(2)
  void resetToDefaultsOfTheFalsePathDialogPutsTheFromTransitionBackToBoth() throws Exception {
    // A one-element array carries the item out of the lambda.
    JMenuItem[] falsePath = new JMenuItem[1];
    SwingUtilities.invokeAndWait(() -> falsePath[0] = createItem("Exceptions", PACommandNames.XDC_SET_FALSE_PATH.getCaption()));
    // invokeLater: the set_false_path dialog is modal.
    SwingUtilities.invokeLater(falsePath[0]::doClick);
    XdcSetFalsePathDialog dialog = UiDriver.waitForWindow(XdcSetFalsePathDialog.class);
    assertNotNull(dialog, "the set_false_path dialog");
    FromTargetPanel from = UiDriver.findNamed(dialog, FromTargetPanel.class, null);
    HComboBox transition = UiDriver.findNamed(from, HComboBox.class, null);
    // A From target is entered, so its transition box can be enabled.
    SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(from, GetObjectsPanel.class, null).getTextField().setText("clk"));
    UiDriver.waitFor(() -> UiDriver.holds(transition::isEnabled), "the From transition on");
    SwingUtilities.invokeAndWait(() -> transition.setSelectedItem(RiseFall.RISE));
    // clickWhenOn waits for the button to be enabled before clicking it.
    UiDriver.clickWhenOn(() -> UiDriver.find(dialog, AbstractButton.class, "Reset to Defaults"), "Reset to Defaults");
    Object[] after = new Object[1];
    // The selection is read on the event thread, through the array.
    SwingUtilities.invokeAndWait(() -> after[0] = transition.getSelectedItem());
    assertEquals(RiseFall.BOTH, after[0], "the From transition after Reset to Defaults");
  }

  /** The item under the submenu of the editor's Create Timing Constraint button, its menu opened so its items are made (call on the event thread). */
  private static JMenuItem createItem(String submenu, String caption) {
    // The menu's items are made by its menu listeners, so menuSelected is fired by hand. Items
    // match by prefix of the caption. Every Create Timing Constraint button of the editor is
    // tried.
    for (HToolBar.HToolBarSplitComboButton button : UiDriver.findAll(mainWindow().getActiveProjectTab().getWorkspace().getXdcEditorView(),
        HToolBar.HToolBarSplitComboButton.class)) {
      for (MenuListener l : button.getMenuListeners()) {
        l.menuSelected(new MenuEvent(button));
      }
      for (Component c : button.getMenuComponents()) {
        if (c instanceof JMenu && submenu.equals(((JMenu) c).getText())) {
          return Arrays.stream(((JMenu) c).getMenuComponents()).filter(i -> i instanceof JMenuItem && ((JMenuItem) i).getText().startsWith(caption))
              .map(JMenuItem.class::cast).findFirst().orElseThrow(() -> new AssertionError("no item " + caption));
        }
      }
    }
    // None of the editor's split buttons has the submenu.
    throw new AssertionError("no Create Timing Constraint menu " + submenu);
  }
}
