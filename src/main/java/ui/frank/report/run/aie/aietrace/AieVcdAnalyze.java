/*
 * Finds the value change dump (vcd), events text and waveform database (wdb) reports of a build
 * summary, and decides where the wdb, wcfg and events files are, and whether they must be built.
 * The constructor chooses all paths once. needToGenerate and generateVcdanalyzeReport then read
 * that shared state. generateVcdanalyzeReport runs the vcdanalyze tool on the vcd to build the
 * wdb, first copying the vcd out of the archive when the report is archived. The getters expose
 * the chosen paths, including a flattened wcfg that is always placed beside the wdb.
 */
package ui.frank.report.run.aie.aietrace;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.cmd.CommandBuilder;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.message.msg.MsgType;

/**
 * 
 * AieVcdAnalyze will help with the generation and management of decouple waveform
 * database.
 *
 */
public class AieVcdAnalyze {
  /**
   * First variable change dump report of the summary, or null when it has none.
   */
  private Report m_vcd;
  private Report m_eventsReport;
  private Report m_wdbReport;
  
  /**
   * Null when no vcd report exists, and also set to null when up-to-date outputs already sit
   * beside the vcd; needToGenerate depends on this.
   */
  private File m_vcdFile = null;
  private File m_wdbFile = null;
  private File m_wcfgFile = null;
  private File m_eventsFile = null;
  
  /**
   * After building 'AieVcdAnalyze' can determine which missing reports
   * are mssing.
   * For example wdb file is missing but vcd file exist.
   */
  public AieVcdAnalyze(final BuildSummary summary) {
    // Only the first report of this type is kept; any others are ignored.
    summary.getFilteredReports(Report.ReportType.VARIABLE_CHANGE_DUMP, Report.FileType.FT_UNKNOWN).stream().findFirst().ifPresent(r -> m_vcd = r);
    m_eventsReport = AieRunSummarySelectable.getEventsTableTextFile(summary);
    summary.getFilteredReports(Report.ReportType.WAVEFORM_DATABASE, Report.FileType.FT_UNKNOWN).stream().findFirst().ifPresent(r -> m_wdbReport = r);
    
    if(m_vcd != null) {
      m_vcdFile = m_vcd.getReportFile().toFile();
      // By default the outputs sit in the vcd's own directory, so for /run/foo.vcd the wdb is
      // /run/system.wdb.
      m_wcfgFile = new File(m_vcdFile.getParentFile(), "system.wcfg");
      m_wdbFile = new File(m_vcdFile.getParentFile(), "system.wdb");
      m_eventsFile = new File(m_vcdFile.getParentFile(), "trdata.aiesim/events.txt");
      
      // When any of the wcfg, wdb or events files is missing, or the wdb is older
      // than the vcd, the outputs are redirected to a temporary directory.
      // Otherwise the existing files are used and the vcd file is dropped.
      if(!(m_wcfgFile.exists() && m_wdbFile.exists() && m_eventsFile.exists()) || m_wdbFile.lastModified() < m_vcdFile.lastModified()) {
        // Example: a wdb modified at 100 with a vcd modified at 200 is stale, so the outputs move
        // to the temp directory; a missing wdb reports 0 from lastModified and is also treated as
        // older.
        File tmpDir = getTmpDir(summary);
        m_wcfgFile = new File(tmpDir, "system.wcfg");
        m_wdbFile = new File(tmpDir, "system.wdb");
        m_eventsFile = new File(tmpDir, "trdata.aiesim/events.txt");
      }else {
        // Clearing the vcd makes needToGenerate return false, so the existing wdb is used as is.
        m_vcdFile = null;
      }
    }else {
      // With no vcd, the summary's events report wins over the default events path beside the wdb.
      if(m_eventsReport != null) {
        m_eventsFile = m_eventsReport.getReportFile().toFile();
      }
        
      if(m_wdbReport != null) {
          m_wdbFile = m_wdbReport.getReportFile().toFile();
          m_wcfgFile = new File(m_wdbFile.getParentFile(), "system.wcfg");
          
          if(m_eventsFile == null) {
            m_eventsFile = new File(m_wdbFile.getParentFile(), "trdata.aiesim/events.txt");
          }
          
          // For archived summaries each path moves under the temp directory, into a subdirectory
          // named by HFileUtils.generateHashCodeFromFile of the original file; the events file
          // loses its trdata.aiesim folder.
          if(summary.isArchivedSummary()) {
            File tmpDir = getTmpDir(summary);
            m_wcfgFile = new File(tmpDir, HFileUtils.generateHashCodeFromFile(m_wcfgFile) + "/" + "system.wcfg");
            m_wdbFile = new File(tmpDir, HFileUtils.generateHashCodeFromFile(m_wdbFile) + "/" + "system.wdb");
            m_eventsFile = new File(tmpDir, HFileUtils.generateHashCodeFromFile(m_eventsFile) + "/" + "events.txt");
          }
      }
    }
  }
  
  /**
   * True only when a vcd is still set and a wdb path is known but does not yet exist on disk.
   */
  public boolean needToGenerate() {
    if(m_vcdFile == null)return false;
    return m_wdbFile == null ? false : !m_wdbFile.exists();
  }
  
  /**
   * Bases the temp directory on the archive source path for archived summaries, and otherwise on
   * the build summary file.
   */
  public File getTmpDir(final BuildSummary summary) {
    File file = summary.isArchivedSummary() ? summary.getSourcePath().toFile() : summary.getBuildSummaryFile().toFile();
    return FrankUtils.createTmpDirectoryFromFile(file);
  }
  
  public File getWdbFile() {
    return m_wdbFile;
  }
  
  public File getWcfgFile() {
    return m_wcfgFile;
  }
  
  /**
   * Null when no wdb path is known.
   */
  public File getFlattenWcfgFile() {
    if(m_wdbFile != null) {
      return new File(m_wdbFile.getParentFile(), "system_flat.wcfg");
    }
    return null;
  }
  
  public File getEventsFile() {
    return m_eventsFile;
  }
  
  /**
   * When nothing needs building, success just means the wdb already exists. Otherwise returns
   * false when vcdanalyze is absent from the AIE tools bin directory or the archive copy fails,
   * and true only when the tool exits with 0 and the wdb then exists.
   */
  public boolean generateVcdanalyzeReport(final File aieCompilerWorkDir, final FrankReport report) {
    if(!needToGenerate()) {
      return m_wdbFile != null && m_wdbFile.exists();
    }
    
    String binDir = HSystem.getAieToolsBinDirectory();
    String exe = String.format("%s/vcdanalyze", binDir);
    if(!HFileUtils.exists(exe)) {
      // In incognito mode the missing tool is reported only by the false return, with no info
      // message.
      if(!report.isIncognitoMode()) {
        String msg = String.format("%s does not exist in order to generate %s.", exe, getWdbFile());
        HMessageReporter.getInstance().addMessage(this.getWdbFile(), "Missing vcdanalyze", msg, MsgType.info);
      }
      return false;
    }
        
      // For archived reports the vcd is extracted into the report temp directory, replacing any
      // earlier copy, and m_vcdFile then points there; if the archive stream is null the original
      // path is kept.
      if(report.isArchive()) {
        try(InputStream inputStream = report.getArchiveStream(m_vcdFile)){
          if(inputStream != null) {
            m_vcdFile = new File(report.getTmpDir(), m_vcdFile.getName());
            Files.copy(inputStream, m_vcdFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        } catch (IOException e) {
          return false;
        }
      }
    
    
    // When Vcd exist and the Wdb DOES not exist
    // we want to generate the Wdb
    Command command = new CommandBuilder(exe)
        .directory(report.getTmpDir())
        .arg(getVcdFile() != null ? String.format("--vcd=%s", getVcdFile().getAbsolutePath()) : "")
        .arg(aieCompilerWorkDir != null ? String.format("--pkg-dir=%s", aieCompilerWorkDir.getAbsolutePath()) : "")
        .arg("--data-value")
        .arg("--wdb")
        .arg("--text")
        .build();
    
    // Stores the command on reports that record how they were generated.
    if(report instanceof IFrankReportGenerated) {
      ((IFrankReportGenerated)report).setCommand(command);
    }
        
    FrankUtils.changeStatus(report, "Running vcdanalyze...");
    // An exit code of 0 alone is not enough; the wdb must also exist afterwards.
    boolean success = command.run() == 0;
    
    return success && m_wdbFile != null && m_wdbFile.exists();
  }
  
  private File getVcdFile() {
    return m_vcdFile;
  }
}
