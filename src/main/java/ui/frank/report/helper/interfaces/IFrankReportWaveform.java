/*
 * Declares access to a waveform report's wdb and wcfg files, each as a File and as a path string,
 * with setters and presence tests. It also exposes the hierarchical and flat waveform views, the
 * waveform report container and an STAExecutive. A trace test, a canFlatten test and the flat wcfg
 * path and file complete it.
 */
package ui.frank.report.helper.interfaces;

import java.io.File;

import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;
import ui.views.vitis_transaction_analyzer.STAExecutive;
import ui.views.waveform.WaveformView;

public interface IFrankReportWaveform {
    public File getWdbFile();

    public File getWcfgFile();

    public String getWdbPath();

    public String getWcfgPath();

    public STAExecutive getExecutive();

    public WaveformView getWaveformView();

    public FrankWaveformReportContainer getWaveformReportContainer();

    /**
     * Tests whether the waveform is a trace.
     * @return <code>true</code> if the file is from a trace
     */
    public boolean isTrace();

    public void setWdbFile(File wdbFile);

    public void setWcfgFile(File wcfgFile);

    public WaveformView getHierWaveformView();
    
    public WaveformView getFlatWaveformView();

    public boolean hasWdbFile();

    public boolean hasWcfgFile();

    public boolean canFlatten();

    public String getFlatWcfgPath();

    public File getFlatWcfgFile();
}
