/*
 * Abstract report that ties a waveform database (.wdb) and configuration (.wcfg) pair, derived
 * from the report's own file, to a waveform view held in a FrankWaveformReportContainer. The
 * single-file constructors derive that pair and schedule loading of view preferences on the Swing
 * event thread. Validation, file watching and the view getters all work from these two files and
 * the container. Preferences are kept twice: a saved set read from the run summary's JSON prefs
 * file and keyed by report type, and a current set that starts from the saved one and can be reset
 * to it. Diff state is dropped whenever the view closes, the report is cleaned up or generation
 * fails.
 */
package ui.frank.report.helper;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;
import ui.frank.report.helper.container.waveform.FrankWaveformReportDiffPanel;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.interfaces.IFrankReportWaveform;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.utils.swing.combobox.HComboBox;
import ui.views.message.msg.MsgType;
import ui.views.vitis_transaction_analyzer.STAExecutive;
import ui.views.waveform.WaveformView;
import ui.views.waveform.namevalue.WaveformFilterComboBox;
import ui.waveform.IWaveformPrefsProvider;
import ui.waveform.MultiWaveformPrefs;
import ui.waveform.WaveformPrefs;

public abstract class FrankWaveformReport extends FrankReport implements IFrankReportWaveform, IFrankReportGenerated, 
                                                                         IWaveformPrefsProvider
{
  protected File m_wcfgFile;
  protected File m_wdbFile;

  private Command m_command;
  /**
   * Report to select in the diff combo box the first time this report is attached; consumed once
   * by addNotify.
   */
  private FrankWaveformReport m_diffReportOnOpen;
  private FrankWaveformReportDiffPanel m_diffPanel;
  private FrankWaveformReportDiffPanel m_flatDiffPanel;
  private WaveformPrefs m_currentWaveformPrefs; // current: may be changed, but not saved
  private WaveformPrefs m_savedWaveformPrefs; // saved: read-only (except after opening the waveform or after saving prefs)


  public FrankWaveformReport(File file)
  {
    super(file);
    // With no file, neither the wdb/wcfg pair nor the preferences are set up, so both stay null.
    if (file == null) {
      return;
    }
    _init();
  }


  public FrankWaveformReport(SummaryFile summaryFile, File file)
  {
    super(summaryFile, file);
    if (file == null) {
      return;
    }
    _init();
  }


  public FrankWaveformReport(Report report, SummaryFile summaryFile)
  {
    super(report, summaryFile);

    if (report == null) {
      return;
    }
    _init();
  }


  /**
   * Multi-file reports do not derive a wdb/wcfg pair here; only preferences are scheduled.
   */
  public FrankWaveformReport(SummaryFile summaryFile, List<File> files)
  {
    super(summaryFile, files);
    initViewPrefs();
  }


  @Override
  public void addNotify(Object parentNode)
  {
    super.addNotify(parentNode);

    if (m_diffReportOnOpen == null) {
      return;
    }

    // The field is cleared before the deferred task runs, so a later addNotify does not select the
    // diff report again.
    FrankWaveformReport diffReportOnOpen = m_diffReportOnOpen;
    m_diffReportOnOpen = null;

    // Deferred so the waveform view and its diff toolbar can exist first; if either is still
    // absent the selection is skipped.
    SwingUtilities.invokeLater(() -> {
      if (getWaveformView() == null || getWaveformView().getDiffToolBarPanel() == null) {
        return;
      }

      HComboBox cb = getWaveformView().getDiffToolBarPanel().getComboBox();
      cb.setSelectedItem(diffReportOnOpen.getReportHolderCaption(true));
    });
  }


  @Override
  public String getWdbPath()
  {
    return HFileUtils.getCanonicalPath(m_wdbFile);
  }


  @Override
  public String getWcfgPath()
  {
    return HFileUtils.getCanonicalPath(m_wcfgFile);
  }


  @Override
  public String getFlatWcfgPath()
  {
    File file = getFlatWcfgFile();
    return (file != null ? HFileUtils.getCanonicalPath(file) : null);
  }


  @Override
  public File getWdbFile()
  {
    return m_wdbFile;
  }


  @Override
  public File getWcfgFile()
  {
    return m_wcfgFile;
  }


  @Override
  public File getFlatWcfgFile()
  {
    // The flat config sits beside the wcfg, e.g. /run/top.wcfg gives /run/top_flat.wcfg; null is
    // returned unless that file exists on disk.
    String path = HFileUtils.getCanonicalPath(m_wcfgFile);
    if (Strings.isValid(path)) {
      path = path.replace(".wcfg", "_flat.wcfg");
      File file = new File(path);
      if (file.exists()) {
        return file;
      }
    }
    return null;
  }


  @Override
  public boolean isFileLarge()
  {
    return isWdbFileLarge();
  }


  protected boolean isWdbFileLarge()
  {
    // Threshold is 5_242_880 bytes, i.e. 5 × 1024 × 1024; a missing wdb is never large.
    return (getWdbFile() != null && getWdbFile().length() > 5_242_880L);
  }


  @Override
  public boolean isWaveform()
  {
    return true;
  }


  @Override
  public boolean hasWdbFile()
  {
    return HFileUtils.exists(m_wdbFile);
  }


  @Override
  public boolean hasWcfgFile()
  {
    return HFileUtils.exists(m_wcfgFile);
  }


  @Override
  public boolean canFlatten()
  {
    return getFlatWcfgFile() != null;
  }


  @Override
  public boolean validate(HMessageReporter reporter)
  {
    boolean valid = super.validate(reporter);
    if (!valid) {
      return false;
    }

    // Exactly one of the pair existing is an error; both present or both absent passes this check.
    if (HFileUtils.exists(getWdbFile()) && !HFileUtils.exists(getWcfgFile())) {
      String path = getWcfgPath() + " is missing.";
      reporter.addMessage(getWcfgFile(), "Missing File", path, MsgType.info);
      // Records the error on the report as well as returning false.
      m_hasErrors = true;
      return false;
    }
    else if (!HFileUtils.exists(getWdbFile()) && HFileUtils.exists(getWcfgFile())) {
      String path = getWdbPath() + " is missing.";
      reporter.addMessage(getWdbFile(), "Missing File", path, MsgType.info);
      m_hasErrors = true;
      return false;
    }

    return true;
  }


  @Override
  public STAExecutive getExecutive()
  {
    FrankWaveformReportContainer reportContainer = getWaveformReportContainer();
    if (reportContainer != null) {
      return reportContainer.getExecutive();
    }
    return null;
  }


  @Override
  public WaveformView getWaveformView()
  {
    FrankWaveformReportContainer reportContainer = getWaveformReportContainer();
    if (reportContainer != null) {
      return reportContainer.getWaveformView();
    }
    return null;
  }


  @Override
  public WaveformView getHierWaveformView()
  {
    FrankWaveformReportContainer reportContainer = getWaveformReportContainer();
    if (reportContainer != null) {
      return reportContainer.getHierWaveformView();
    }
    return null;
  }


  @Override
  public WaveformView getFlatWaveformView()
  {
    FrankWaveformReportContainer reportContainer = getWaveformReportContainer();
    if (reportContainer != null) {
      return reportContainer.getFlatWaveformView();
    }
    return null;
  }


  @Override
  public FrankWaveformReportContainer getWaveformReportContainer()
  {
    if (getReportContainer() != null) {
      // Assumes any container given to a waveform report is a FrankWaveformReportContainer;
      // another type would throw ClassCastException here.
      return (FrankWaveformReportContainer)getReportContainer();
    }
    return null;
  }


  @Override
  public boolean update(FrankReport report)
  {
    return false;
  }


  @Override
  public void createFileWatchers(SummaryFileDatabase summaryFileDatabase)
  {
    super.createFileWatchers(summaryFileDatabase);

    if (getFiles() != null) {
      // Watches every file of a multi-file report, then the wdb and wcfg pair.
      getFiles().forEach(f -> addFileWatcher(f));
    }

    addFileWatcher(getWdbFile());
    addFileWatcher(getWcfgFile());
  }


  @Override
  public void viewClosed()
  {
    // Container cleanup runs before the diff fields are cleared and before the superclass tears
    // the view down.
    FrankWaveformReportContainer container = getWaveformReportContainer();
    if (container != null) {
      container.cleanup();
    }

    m_diffReportOnOpen = null;
    m_diffPanel = null;
    m_flatDiffPanel = null;

    super.viewClosed();
  }


  @Override
  public void cleanup()
  {
    WaveformView view = getWaveformView();
    if (view != null) {
      view.cleanup();
    }

    m_diffReportOnOpen = null;
    m_diffPanel = null;
    m_flatDiffPanel = null;

    super.cleanup();
  }


  @Override
  public Command getCommand()
  {
    return m_command;
  }


  public FrankWaveformReport getDiffReportOnOpen()
  {
    return m_diffReportOnOpen;
  }


  @Override
  public void setCommand(Command command)
  {
    // Links the command back to this report so it can act on it.
    m_command = command;
    if (m_command != null) {
      m_command.setReport(this);
    }
  }


  public void setDiffReportOnOpen(FrankWaveformReport report)
  {
    m_diffReportOnOpen = report;
  }


  public void setDiffPanel(FrankWaveformReportDiffPanel panel)
  {
    m_diffPanel = panel;
  }


  public FrankWaveformReportDiffPanel getDiffPanel()
  {
    return m_diffPanel;
  }


  public void setFlatDiffPanel(FrankWaveformReportDiffPanel panel)
  {
    m_flatDiffPanel = panel;
  }


  public FrankWaveformReportDiffPanel getFlatDiffPanel()
  {
    return m_flatDiffPanel;
  }


  public FrankWaveformReport getDiffReport()
  {
    // The hierarchical diff panel takes precedence; the flat panel is consulted only when no
    // hierarchical one is set.
    if (m_diffPanel != null) {
      return m_diffPanel.getDiffReport();
    }
    else if (m_flatDiffPanel != null) {
      return m_flatDiffPanel.getDiffReport();
    }

    return null;
  }


  @Override
  public void generateFailedNotification()
  {
    // Drops pending diff state so a failed generation leaves nothing to apply when a view is later
    // opened.
    m_diffReportOnOpen = null;
    m_diffPanel = null;
    m_flatDiffPanel = null;
  }


  @Override
  public boolean isTrace()
  {
    return false;
  }


  @Override
  public void setWdbFile(File file)
  {
    m_wdbFile = file;
  }


  @Override
  public void setWcfgFile(File file)
  {
    m_wcfgFile = file;
  }


  private void _init()
  {
    if (getFile() == null) {
      return;
    }
    
    // CSV reports have no waveform pair, so both files stay null.
    if (HFileView.isCSVFile(getFile())) {
      return;
    }

    File file = getFile();
    // Both files share the report file's base name, e.g. run/top.csv is skipped but run/top.xyz
    // gives run/top.wcfg and run/top.wdb.
    m_wcfgFile = new File(HFileUtils.replaceExtension(file, "wcfg"));
    m_wdbFile = new File(HFileUtils.replaceExtension(file, "wdb"));

    // A name judged flat by WaveformView.isFlat falls back to the non-flat database, e.g.
    // top_flat.wcfg uses top.wdb when top_flat.wdb is absent.
    if (WaveformView.isFlat(file.getName()) && !m_wdbFile.exists()) {
      m_wdbFile = new File(HFileUtils.replaceExtension(file, "wdb").replace("_flat.wdb", ".wdb"));
    }

    initViewPrefs();
  }


  private void initViewPrefs()
  {
    // Runs on the Swing event thread, so both preference fields are null until that task has run.
    SwingUtilities.invokeLater(() -> {
      m_savedWaveformPrefs = loadWaveformPrefs();
      if (m_savedWaveformPrefs == null) {
        // A missing prefs file or an entry absent for this report type falls back to default
        // preferences.
        m_savedWaveformPrefs = new WaveformPrefs();
      }
      m_currentWaveformPrefs = new WaveformPrefs(m_savedWaveformPrefs);
    });
  }


  public WaveformPrefs loadWaveformPrefs()
  {
    WaveformPrefs wfPrefs = null;

    // Null is returned when there is no report type, no prefs file, the file or archive stream is
    // missing, or no entry matches the type.
    if (getReportType() == null) {
      return wfPrefs;
    }

    File wfFile = getWaveformPrefsFile();

    if (wfFile == null) {
      return wfPrefs;
    }

    String wfType = getReportType().toString();
    MultiWaveformPrefs mwfPrefs = null;

    // Archived run summaries are read through the archive stream rather than from the file system.
    if (isArchive()) {
      InputStream istream = getArchiveStream(wfFile);
      if (istream != null) {
        mwfPrefs = MultiWaveformPrefs.createFromJson(istream);
      }
    }
    else if (wfFile.exists()) {
      mwfPrefs = MultiWaveformPrefs.createFromJson(wfFile);
    }

    if (mwfPrefs != null) {
      // The JSON holds preferences for several report types; the report type's string form selects
      // this report's entry.
      wfPrefs = mwfPrefs.getPrefs(wfType);
    }

    return wfPrefs;
  }


  @Override
  public WaveformPrefs getCurrentWaveformPrefs()
  {
    return m_currentWaveformPrefs;
  }


  @Override
  public void clearCurrentWaveformPrefs()
  {
    // Loads on demand in case the deferred initialisation has not run yet; if loading still yields
    // null, the current preferences are left as they are.
    if (m_savedWaveformPrefs == null) {
      m_savedWaveformPrefs = loadWaveformPrefs();
    }

    if (m_savedWaveformPrefs != null) {
      m_currentWaveformPrefs = new WaveformPrefs(m_savedWaveformPrefs);
    }
  }


  @Override
  public WaveformPrefs getSavedWaveformPrefs()
  {
    return m_savedWaveformPrefs;
  }


  @Override
  public void saveWaveformPrefs()
  {
    // Writes through the target, then rereads the file so the saved copy matches what is on disk;
    // the current preferences are left unchanged.
    FrankReportUtils.saveWaveformPrefs(getFrankTarget());
    m_savedWaveformPrefs = loadWaveformPrefs();
  }


  @Override
  public boolean canSaveWaveformPrefs(boolean showMsg)
  {
    // Checks run in order (archive, valid target, writable directory) and only the first failing
    // reason is shown.
    if (isArchive()) {
      if (showMsg) {
        FrankUtils.showInfoMessage("Filters cannot be saved for an archived run summary.", WaveformFilterComboBox.getSaveFilterCommand());
      }
      return false;
    }

    else if (!FrankReportUtils.isTargetValid(getFrankTarget())) {
      if (showMsg) {
        FrankUtils.showInfoMessage("Filters cannot be saved because the report is not associated with a summary file.", WaveformFilterComboBox.getSaveFilterCommand());
      }
      return false;
    }

    else if (!FrankReportUtils.canWriteWaveformPrefs(getFrankTarget())) {
      if (showMsg) {
        FrankUtils.showInfoMessage("Filters cannot be saved because the summary directory is not writeable.", WaveformFilterComboBox.getSaveFilterCommand());
      }
      return false;
    }

    return true;
  }


  public File getWaveformPrefsFile()
  {
    FrankTarget target = getFrankTarget();
    // Only these two target kinds supply a prefs file; any other target, or none, yields null, so
    // no preferences load.
    if (target instanceof RunSummarySelectable) {
      return ((RunSummarySelectable)target).getWaveformPrefsFile();
    }
    else if (target instanceof AieRunSummarySelectable) {
      return ((AieRunSummarySelectable)target).getWaveformPrefsFile();
    }
    return null;
  }
}
