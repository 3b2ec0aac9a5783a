package ui.generic.util;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;

/**
 * Helpers shared by the generic GUI components: comparing an old and a new value to see whether the
 * engine needs to be told, and telling the user why an entry was refused.
 */
public final class HGenericGuiUtils {
  private HGenericGuiUtils() {
  }

  /** Null-safe equality of two values; two nulls match. */
  public static boolean stringsMatch(String oldVal, String newVal) {
    // null and a value differ; a value and itself match through equals, not identity.
    return oldVal == null ? newVal == null : oldVal.equals(newVal);
  }

  /** Null-safe equality of two flags; two nulls match. */
  public static boolean boolsMatch(Boolean oldVal, Boolean newVal) {
    return oldVal == null ? newVal == null : oldVal.equals(newVal);
  }

  /** Shows an information message over the given component, with no title. */
  public static void showInfoMessage(Component parent, String msg) {
    // An empty title adds no "title: " prefix to the logged line.
    showInfoMessage(parent, "", msg);
  }

  /**
   * Shows an information message over the given component; outside the GUI (batch or regression
   * runs) the message is written to the log instead.
   */
  public static void showInfoMessage(Component parent, String title, String msg) {
    // Outside the GUI, and in regression or robot runs, no dialog is opened; the message goes to
    // the output, so a replay does not wait on a box.
    if (HSystem.isGuiMode() && !HSystem.isRegressionOrRobotMode()) {
      HOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    } else {
      // For example, title "Note" and message "done" give "Note: done"; a null or empty title
      // gives "done" alone.
      HSystem.out((title != null && !title.isEmpty() ? title + ": " : "") + msg);
    }
  }
}
