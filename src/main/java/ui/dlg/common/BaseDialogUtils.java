/*
 * Static helpers shared by dialogs. Two add "open in a new tab" and "open in layout" check boxes
 * at a given GridBag row. Two build preference keys from a dialog title. One picks the window a
 * dialog should belong to. The check-box helpers reset the caller's GridBagConstraints, so later
 * additions must set their own constraints again.
 */
package ui.dlg.common;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;

import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class BaseDialogUtils {
  public static HCheckBox addNewTabCheckBox(JPanel panel, GridBagConstraints c, int y, boolean checked) {
    HCheckBox newTabCheck = new HCheckBox("Open in a new tab", checked, RDIResource.BaseDialogUtils_OPEN_IN_NEW_TAB);
    newTabCheck.setMnemonic('B');
    // The check box spans the remaining columns at row y, takes all extra horizontal space and has
    // no insets.
    SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
    c.weightx = 1;
    c.insets.set(0, 0, 0, 0);
    // Constraints are passed only when the panel uses GridBagLayout; any other layout gets null.
    panel.add(newTabCheck, (panel.getLayout() instanceof GridBagLayout)?c:null);

    return newTabCheck;
  }

  public static HCheckBox addUseLayoutCheckBox(JPanel panel, GridBagConstraints c, int y, boolean checked, String layoutName) {
    String tip = "Open in the specified layout";
    String caption = "Open in " + layoutName + " layout";
    HCheckBox newTabCheck = new HCheckBox(caption, checked, RDIResource.BaseDialogUtils_OPEN_IN_SPECIFIED_LAYOUT);
    SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
    c.weightx = 1;
    c.insets.set(0, 0, 0, 0);
    // Unlike addNewTabCheckBox, this always passes GridBag constraints, so the panel is expected
    // to use GridBagLayout.
    panel.add(newTabCheck, c);

    return newTabCheck;
  }

  public static String openNewTabPref(String title) {
    // Whitespace is stripped so the title can serve as a key, for example "Open File" becomes
    // "OpenFileOpenNewTab".
    return Strings.stripAllWhitespaces(title) + "OpenNewTab";
  }

  public static String useLayoutPref(String title) {
    return Strings.stripAllWhitespaces(title) + "UseLayout";
  }

  public static boolean isValidParent(BaseDialog dlg) {
    if (dlg == null) {
      return false;
    }
    return true;
  }

  protected static Window getActiveWindow(Class childClass, Component backupParent, boolean isModal) {
    // On Windows, a non-null backup parent decides the window directly. In every other case the
    // shared SwingUtils lookup runs.
    if (HSystem.isWindows()) {
      if (backupParent != null) {
        return JideSwingUtilities.getWindowForComponent(backupParent);
      }
      // otherwise fall through to standard method for looking up active window
    }
    return SwingUtils.getActiveWindow(childClass, backupParent, isModal);
  }

}
