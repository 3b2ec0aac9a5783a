package ui.frmwork.cmd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jidesoft.action.CommandBar;
import com.jidesoft.hints.AbstractIntelliHints;

import ui.UiDriver;
import ui.MainWindow;
import ui.PlanAhead;
import ui.dlg.HAboutDialog;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HListDataIntelliHints;
import ui.utils.swing.text.HSearchTextField;

/**
 * The menu bar's Quick Access field lists the menu items that match what is typed, and Enter runs
 * the match. The licence dialog holds the focus, so the field's own focus, hint and key handlers
 * are called as a focused field would call them.
 */
class QuickAccessTest {

  @BeforeAll
  static void startIde() throws Exception {
    UiDriver.startIde();
  }

  @Test
  void typedTextListsAboutAndEnterOpensIt() throws Exception {
    // One-element array so the lambdas run on the event thread can hand the field back; a local
    // captured by a lambda must stay effectively final.
    JTextField[] field = new JTextField[1];
    List<Object> listed = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      CommandBar menuBar = ((MainWindow) PlanAhead.sharedInstance().getActiveMainWindow()).getMenuMgr().getMenuBar();
      field[0] = UiDriver.findNamed(UiDriver.findNamed(menuBar, SearchCommandComponent.class, null), HSearchTextField.class, null).getTextField();
      // The licence dialog keeps the real focus, so the field's focus listeners are called
      // directly; the hints are set up as they would be for a focused field.
      for (FocusListener l : field[0].getFocusListeners()) {
        l.focusGained(new FocusEvent(field[0], FocusEvent.FOCUS_GAINED));
      }
      field[0].setText("abou");
    });
    Thread.sleep(1000); // the field filters its list a moment after the typing
    SwingUtilities.invokeAndWait(() -> {
      HListDataIntelliHints<?> hints = (HListDataIntelliHints<?>) AbstractIntelliHints.getIntelliHints(field[0]);
      // Brings the hints up to the typed text, so the list read below does not depend on whether
      // the field's delayed filtering has already run.
      hints.updateHints(field[0].getText());
      JList<?> list = (JList<?>) hints.getDelegateComponent();
      for (int i = 0; i < list.getModel().getSize(); i++) {
        listed.add(list.getModel().getElementAt(i));
      }
    });
    assertTrue(listed.contains("About"), listed.toString());

    SwingUtilities.invokeAndWait(() -> {
      // Only KEY_PRESSED is sent, with no modifiers, straight to the field's key listeners,
      // because the field never holds the focus.
      KeyEvent enter = new KeyEvent(field[0], KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
      for (KeyListener l : field[0].getKeyListeners()) {
        l.keyPressed(enter);
      }
    });
    HAboutDialog about = UiDriver.waitForWindow(HAboutDialog.class);
    assertNotNull(about, "the About dialog");
    // Disposal is queued on the event thread, and the test does not wait for it.
    SwingUtilities.invokeLater(about::dispose);
  }

  /**
   * Quick Access leaves out the items that name files (recent projects, shown as paths) and the
   * analyzer's tables link the cells that do; menu names with a slash are no paths, and the
   * dialogs' check of a typed file name still takes a bare name.
   */
  @Test
  void onlyPathsAreFilePaths() {
    // A separator, a leading "~" or "..", or a drive letter makes a path; a line suffix such as
    // ":12" does not stop a path counting.
    for (String path : List.of("/home/me/proj/proj.xpr", "/home/.../proj.xpr", "~/a.v", "../src/top.cpp:12", "C:\\work\\a.xpr")) {
      assertTrue(HFileUtils.isFilePath(path, false), path);
    }
    // A slash inside a menu name, or a file name with a line suffix but no separator, is not a
    // path.
    for (String text : List.of("About", "I/O Planning", "Tcl Console Window", "top.cpp:12", "")) {
      assertFalse(HFileUtils.isFilePath(text, false), text);
    }
    assertTrue(HFileUtils.isValidPath("constrs_1.xdc"));
    // A '|' makes the name invalid, even under an absolute directory.
    assertFalse(HFileUtils.isValidPath("/tmp/a|b.v"));
  }
}
