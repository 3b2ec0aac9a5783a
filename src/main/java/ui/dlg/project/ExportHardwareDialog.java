package ui.dlg.project;

import ui.views.ProjectTab;

/**
 * The Export Hardware dialog of a non-extensible project: a fixed hardware platform (XSA) with
 * an optional bitstream. The fields, checks and the export task are those of
 * {@link NewExportHardwareDialog}, which this class joins under the name the commands use.
 */
@SuppressWarnings({ "serial", "deprecation" })
public class ExportHardwareDialog extends NewExportHardwareDialog {
  // All fields, checks and the export task come from the superclass constructor; this class adds
  // nothing of its own.
  public ExportHardwareDialog(ProjectTab tab) {
    super(tab);
  }
}
