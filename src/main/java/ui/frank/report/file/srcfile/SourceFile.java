/*
 * Describes a C source file opened on its own as a non-report entry and shown in a code view. It
 * supplies the identity values the FrankReport base asks for, and accepts only valid files that
 * HFileView.isCSourceFile accepts. It opens them through SourceFileView, which is told whether the
 * file is writable. Updates from another FrankReport go through updateFile, and getTextFile defers
 * to FrankReportUtils.
 */
package ui.frank.report.file.srcfile;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class SourceFile extends FrankReport {

  public SourceFile() {
    this(null);
  }

  public SourceFile(File pFile) {
    super(pFile);
  }

  @Override
  public boolean canOpenALaCarte() {
    return true;
  }

  @Override
  public FrankCommand getFrankCommand() {
    return FrankCommand.SOURCE_FILE;
  }

  @Override
  public String[] getFileExtensions() {
    // Uses the same flag pair as isValid; keep the two in step so the listed extensions match what
    // isValid accepts.
    return HFileView.getCSourceFileExtensions(true, true);
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_SOURCE_FILE;
  }

  @Override
  public String getPrettyName(boolean isAppendReportIfNotPresent,
                              boolean isIncludeSummaryFile) {
    // Both flags are ignored; a null file yields only the view name plus " File", otherwise the
    // file name follows in brackets.
    String _name = getViewType().getPrettyName(false) + " File";

    return (getFile() != null) ?
            (_name + " [" + HFileUtils.getName(getFile()) + "]") :
            (_name);
  }

  @Override
  public FrankReportType getReportType() {
    return FrankReportType.SOURCE_FILE;
  }

  @Override
  public String getTabTitle(boolean pPrefixHTML, boolean pPrefixORH) {
    return HFileUtils.getName(getFile());
  }

  @Override
  public File getTextFile() {
    return FrankReportUtils.getFile(this);
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_SOURCE_FILE";
  }

  @Override
  public FrankViewType getViewType() {
    return FrankViewType.SOURCE_FILE;
  }

  @Override
  public boolean isReport() {
    return false;
  }

  @Override
  public boolean isStandAlone() {
    return true;
  }

  @Override
  public boolean isValid(File pFile) {
    return (HFileUtils.isValid(pFile) && HFileView.isCSourceFile(pFile, true, true));
  }

  @Override
  protected HInternalFrame openReport() {
    return addFrankView(new SourceFileView(this));
  }

  @Override
  public boolean update(FrankReport pFrankReport) {
    return updateFile(pFrankReport);
  }

}
