/*
 * Wraps a TextFile in a report view backed by a new TextFileContainer.
 */
package ui.frank.report.file.textfile;

import ui.frank.report.helper.view.FrankReportView;

public class TextFileView extends FrankReportView {

  TextFileView(TextFile pTextFile) {
    super(pTextFile, new TextFileContainer(pTextFile));
  }

}
