/*
 * Reuses the import dialog's layout and flow to export instead of import. isImport reports false,
 * and the file field is prefilled with thresholds.cfg in the directory of the current thresholds
 * file. Processing copies the current user thresholds file to the chosen path. A success message
 * appears only when the copy exists and doConfirm returns true, while an IOException shows an
 * error and yields false.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import ui.frank.report.helper.FrankReport;
import ui.frank.util.FrankUtils;
import ui.utils.file.HFileUtils;

public class ExportGuidanceThresholdsDialog extends ImportGuidanceThresholdsDialog {

  public static final String TITLE = "Export User Guidance Thresholds";
  private static final String DEFAULT_FILE = "thresholds.cfg";

  public ExportGuidanceThresholdsDialog(final Component parent, final FrankReport report) {
    this(parent, report, TITLE);
  }

  public ExportGuidanceThresholdsDialog(final Component parent, final FrankReport report,
      final String title) {
    super(parent, report, title);
  }

  @Override
  protected String getInfoText() {
    final String tip = "Export user specified guidance thresholds to specified file.";
    return tip;
  }

  @Override
  protected boolean isImport() {
    return false;
  }

  @Override
  protected Component createActionContent() {
    final Component comp = super.createActionContent();
    // change default name to thresholds.cfg
    m_thresholdsFileChooserPanel.getTextField()
        .setText(m_currentThresholdsFile.getParent() + File.separator + DEFAULT_FILE);
    return comp;
  }

  @Override
  protected boolean processUserThresholdsFile() {
    try {
      final File externalFile = new File(m_thresholdsFileChooserPanel.getFileNameText());

      // copy contents to specified export file
      HFileUtils.copyFile(m_currentThresholdsFile, externalFile);

      // Do not put up dialog if cancelled...
      if (externalFile.exists() && doConfirm()) {
        final String msg = "Exported user guidance thresholds to '"
            + m_thresholdsFileChooserPanel.getFileNameText() + "'";
        FrankUtils.showInfoMessage(msg, TITLE);
      }

      // Returns true even when the message is skipped; only an IOException leads to false.
      return true;
    } catch (final IOException e) {
      final String errorMsg = "Failed to export " + m_thresholdsFileChooserPanel.getFileNameText();
      FrankUtils.showInfoMessage(errorMsg, TITLE);
    }

    return false;
  }
}
