/*
 * Abstract report base whose constructors only forward to FrankReport, and which declares that its
 * work runs on the JavaFX application thread.
 */
package ui.frank.report.helper;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;

public abstract class FrankFXReport extends FrankReport
{
  public FrankFXReport(File file)
  {
    super(file);
  }


  public FrankFXReport(Report report, SummaryFile summaryFile)
  {
    super(report, summaryFile);
  }


  public FrankFXReport(Report report, LinkStrategy linkStrategy)
  {
    super(report, linkStrategy);
  }


  @Override
  public boolean runsOnJavaFxApplicationThread()
  {
    return true;
  }
}
