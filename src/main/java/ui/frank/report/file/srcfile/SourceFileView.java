/*
 * Shows a SourceFile in a code view, passing whether its file is writable; the file must be
 * non-null here.
 */
package ui.frank.report.file.srcfile;

import java.nio.file.Files;

import ui.frank.report.helper.view.FrankCodeView;

public class SourceFileView extends FrankCodeView {

  SourceFileView(SourceFile pSrcFile) {
    super(pSrcFile, Files.isWritable(pSrcFile.getFile().toPath()));
  }

}
