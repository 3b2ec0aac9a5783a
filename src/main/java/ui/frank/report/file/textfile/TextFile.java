/*
 * Describes any file opened on its own as plain text, as a non-report entry. It supplies the
 * FrankReport identity values and opens the file through TextFileView, whose container builds the
 * text view. Unlike the HTML and source variants, isValid checks only HFileUtils.isValid and tests
 * no extension.
 */
package ui.frank.report.file.textfile;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.views.HInternalFrame;

public class TextFile extends FrankReport {

  public TextFile() {
    // With a null file, the pretty name has no bracketed file name.
    this(null);
  }

  public TextFile(File pFile) {
    super(pFile);
  }

  @Override
  public boolean canOpenALaCarte() {
    return true;
  }

  @Override
  public FrankCommand getFrankCommand() {
    return FrankCommand.TEXT_FILE;
  }

  @Override
  public String[] getFileExtensions() {
    return new String[]{"txt", "text", "*"};
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_TEXT_FILE;
  }

  @Override
  public String getPrettyName(boolean isAppendReportIfNotPresent,
                              boolean isIncludeSummaryFile) {
    // Both flags are ignored; without a file, only the view name plus " File" is returned.
    String _name = getViewType().getPrettyName(false) + " File";

    return (getFile() != null) ?
            (_name + " [" + HFileUtils.getName(getFile()) + "]") :
            (_name);
  }

  @Override
  public FrankReportType getReportType() {
    return FrankReportType.TEXT_FILE;
  }

  @Override
  public String getTabTitle(boolean pInclHTML, boolean pInclORH) {
    return HFileUtils.getName(getFile());
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_TEXT_FILE";
  }

  @Override
  public FrankViewType getViewType() {
    return FrankViewType.TEXT_FILE;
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
    return (HFileUtils.isValid(pFile));
  }

  @Override
  protected HInternalFrame openReport() {
    // Each call builds a new TextFileView and a new container for this file.
    return addFrankView(new TextFileView(this));
  }


}
