package ui.dlg.project.platformexport;

import ui.dlg.project.ExportHardwareDialog;
import ui.views.ProjectTab;

/**
 * Export of a fixed (non-extensible) hardware platform, the counterpart of {@link ExportHwPlatform}.
 * A fixed platform has none of the expandable settings, so the only choices are the XSA name, the
 * export directory and whether the bitstream is included; these are asked by the Export Hardware
 * dialog, which then writes the fixed XSA.
 */
public class ExportFixedPlatform {
  private final ProjectTab m_projTab;

  public ExportFixedPlatform(ProjectTab tab) {
    m_projTab = tab;
  }

  /**
   * Each call opens a new dialog; this class keeps only the project tab between calls.
   */
  public void showWizard() {
    new ExportHardwareDialog(m_projTab).showDialog();
  }
}
