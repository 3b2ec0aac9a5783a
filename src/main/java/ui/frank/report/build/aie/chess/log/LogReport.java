/*
 * Ties a log file to its Core and to the HtmlLog that renders it for the chess report view.
 */
package ui.frank.report.build.aie.chess.log;

import java.io.File;

import javax.swing.Icon;

import ui.frank.report.build.aie.chess.Core;
import ui.frank.report.helper.FrankReport;
import ui.frank.view.helper.FrankViewType;

public class LogReport extends FrankReport
{
   private final Core core;

   private final HtmlLog htmlLog;

   public LogReport(File file, Core core)
   {
      super(file);
      this.core = core;
      // The HtmlLog is built once from the file's path and this report, and is final.
      htmlLog = new HtmlLog(file.toPath(), this);
   }

   @Override
   public FrankViewType getViewType()
   {
      return FrankViewType.CHESS_REPORT;
   }

   @Override
   public Icon getIcon()
   {
      return null;
   }

   public String getSectionName()
   {
      return getFile().getAbsolutePath();
   }

   public Core getCore()
   {
      return core;
   }

   public HtmlLog getHtmlLog()
   {
      return htmlLog;
   }

   @Override
   public void cleanup()
   {
      // Releases the HtmlLog before the superclass cleanup.
      getHtmlLog().cleanup();
      super.cleanup();
   }
}
