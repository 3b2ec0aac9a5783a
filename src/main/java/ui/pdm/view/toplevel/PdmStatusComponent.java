package ui.pdm.view.toplevel;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.icon.HIcon;
import ui.pdm.protobuf.PDM;
import ui.utils.swing.SwingUtils;

/**
 * Status shown by the power design tool at the end of its menu bar and of its toolbar: a text with
 * an icon for its severity, set by the engine through the status part of the handshake data.
 */
public class PdmStatusComponent extends JLabel {

  public PdmStatusComponent() {
    super("", SwingConstants.RIGHT);
    setBorder(SwingUtils.createEmptyBorder(0, 5, 0, 5));
  }

  /** Shows the given status; an empty text hides the component. */
  public void updateStatus(PDM.PdmStatusTextData status) {
    // An unset text counts as empty, which hides the label below.
    String text = status.hasText() ? status.getText() : "";
    setText(text);
    // An unset or empty tooltip becomes null, so Swing shows no tooltip at all.
    setToolTipText(status.hasTooltip() && !status.getTooltip().isEmpty() ? status.getTooltip() : null);
    setIcon(getSeverityIcon(status.hasSeverity() ? status.getSeverity() : PDM.PdmSeverity.NONE));
    // Showing or hiding changes the layout of the menu bar or toolbar, hence the revalidate.
    setVisible(!text.isEmpty());
    revalidate();
    repaint();
  }

  private static Icon getSeverityIcon(PDM.PdmSeverity severity) {
    switch (severity) {
      case ERROR:
        return HIcon.PDM_ERROR.getIcon();
      case WARNING:
        return HIcon.PDM_WARNING.getIcon();
      case INFO:
        return HIcon.PDM_INFO.getIcon();
      // NONE and any severity not listed show no icon.
      default:
        return null;
    }
  }
}
