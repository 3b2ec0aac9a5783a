/*
 * Describes an HTML file opened on its own in the Frank window as a non-report entry. It supplies
 * the identity values the FrankReport base asks for (command, report type, view type, selectable
 * type, preference key), and accepts a file only when it is valid and HFileView recognises it as
 * HTML. openReport builds an HtmlFileView around this object. HtmlFileContainer also hands this
 * object to the embedded HtmlFxViewer as its callback, and methodCallBack answers by notifying the
 * report container.
 */
package ui.frank.report.file.htmlfile;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class HtmlFile extends FrankReport {

  public HtmlFile() {
    // Delegates with a null file, so getPrettyName then drops the bracketed file name.
    this(null);
  }

  public HtmlFile(File pFile) {
    super(pFile);
  }

  @Override
  public boolean canOpenALaCarte() {
    return true;
  }

  @Override
  public FrankCommand getFrankCommand() {
    return FrankCommand.HTML_FILE;
  }

  @Override
  public String[] getFileExtensions() {
    return HFileView.getHtmlExtensions();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_HTML_FILE;
  }

  @Override
  public String getPrettyName(boolean isAppendReportIfNotPresent,
                              boolean isIncludeSummaryFile) {
    String _name = getViewType().getPrettyName(false) + " File";

    return (getFile() != null) ?
            (_name + " [" + HFileUtils.getName(getFile()) + "]") :
            (_name);
  }

  @Override
  public FrankReportType getReportType() {
    return FrankReportType.HTML_FILE;
  }

  @Override
  public String getTabTitle(boolean pInclHTML, boolean pInclORH) {
    return HFileUtils.getName(getFile());
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_HTML_FILE";
  }

  @Override
  public FrankViewType getViewType() {
    return FrankViewType.HTML_FILE;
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
    return (HFileUtils.isValid(pFile) && HFileView.isHtmlFile(pFile));
  }

  @Override
  public void methodCallBack(Object pArgument) {
    addNotify(getReportContainer());
  }

  @Override
  protected HInternalFrame openReport() {
    return addFrankView(new HtmlFileView(this));
  }

}
