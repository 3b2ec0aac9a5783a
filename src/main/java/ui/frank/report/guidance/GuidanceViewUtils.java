/*
 * Picks icons for guidance tree nodes by severity. Folder nodes get open group icons, leaf nodes
 * get per-severity icons, and waived leaves get the hide variants. Fatal and error share icons,
 * and any other severity maps to EMPTY_BUFFER.
 */
package ui.frank.report.guidance;

import javax.swing.ImageIcon;

import ui.data.Selectable;
import ui.dispatch.pb.Guidance.Violation.Severity;
import ui.icon.HIcon;

import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_UNKNOWN;
import static ui.frank.report.guidance.GuidanceUtils.isFolder;
import static ui.icon.HIcon.CHECKMARK_GREEN;
import static ui.icon.HIcon.CRITICAL_WARNING;
import static ui.icon.HIcon.EMPTY_BUFFER;
import static ui.icon.HIcon.ERROR;
import static ui.icon.HIcon.HIDE_CRITICAL_WARNINGS;
import static ui.icon.HIcon.HIDE_ERRORS;
import static ui.icon.HIcon.HIDE_INFO;
import static ui.icon.HIcon.HIDE_WARNINGS;
import static ui.icon.HIcon.INFORMATION;
import static ui.icon.HIcon.OPENED_FOLDER;
import static ui.icon.HIcon.PROGRAM_GROUP_CRITICAL_WARNING_OPEN;
import static ui.icon.HIcon.PROGRAM_GROUP_ERROR_OPEN;
import static ui.icon.HIcon.PROGRAM_GROUP_WARNING_OPEN;
import static ui.icon.HIcon.WARNING;

public class GuidanceViewUtils {
  /**
   * Folders show an opened folder, and all other nodes show the green checkmark.
   */
  public static HIcon getMetIcon(Selectable selectable) {
    return GuidanceUtils.isFolder(selectable) ? OPENED_FOLDER : CHECKMARK_GREEN;
  }

  public static ImageIcon getIcon(Selectable selectable) {
    // A met wrapper whose object type has an icon uses that icon directly.
    if (selectable instanceof GuidanceMetWrapper && selectable.getObjectType().getIcon() != null) {
      return ((HIcon) selectable.getObjectType().getIcon()).getSmallIcon();
    }
    // With no adapter the severity stays SEV_UNKNOWN, which falls to the default case and gives
    // EMPTY_BUFFER.
    Severity severity = SEV_UNKNOWN;
    GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(selectable);
    if (adapter != null) {
      severity = adapter.getSeverity(selectable);
    }
    return getIcon(selectable, severity).getSmallIcon();
  }

  /**
   * For example, SEV_WARNING gives PROGRAM_GROUP_WARNING_OPEN for a folder and WARNING for a leaf.
   * An advisory folder gets the plain OPENED_FOLDER.
   */
  public static HIcon getIcon(Selectable selectable, Severity severity) {
    boolean isFolder = GuidanceUtils.isFolder(selectable);
    switch (severity) {
      case SEV_FATAL:
      case SEV_ERROR:
        return isFolder ? PROGRAM_GROUP_ERROR_OPEN : ERROR;
      case SEV_CRITICAL_WARNING:
        return isFolder ? PROGRAM_GROUP_CRITICAL_WARNING_OPEN : CRITICAL_WARNING;
      case SEV_WARNING:
        return isFolder ? PROGRAM_GROUP_WARNING_OPEN : WARNING;
      case SEV_ADVISORY:
        return isFolder ? OPENED_FOLDER : INFORMATION;
      default:
        return EMPTY_BUFFER;
    }
  }

  /**
   * Folder icons match getIcon; only leaf icons change to the hide variants, such as HIDE_ERRORS
   * for fatal and error.
   */
  public static HIcon getWaivedIcon(Selectable selectable, Severity severity) {
    switch (severity) {
      case SEV_FATAL:
      case SEV_ERROR:
        return isFolder(selectable) ? PROGRAM_GROUP_ERROR_OPEN : HIDE_ERRORS;
      case SEV_CRITICAL_WARNING:
        return isFolder(selectable) ? PROGRAM_GROUP_CRITICAL_WARNING_OPEN : HIDE_CRITICAL_WARNINGS;
      case SEV_WARNING:
        return isFolder(selectable) ? PROGRAM_GROUP_WARNING_OPEN : HIDE_WARNINGS;
      case SEV_ADVISORY:
        return isFolder(selectable) ? OPENED_FOLDER : HIDE_INFO;
      default:
        return EMPTY_BUFFER;
    }
  }
}
