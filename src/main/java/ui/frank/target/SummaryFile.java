/*
 * Wraps one summary file on disk as a report holder for the UI. It works out the summary kind,
 * first from the type set read from the file and then from its extension, and keeps a target
 * object of the matching selectable class that owns the reports. Opening goes through open(),
 * which either hands the object to a ProgressDialog as a LongTask (runTask, then endTask) or calls
 * openSummaryFile directly. openSummaryFile parses the summary and calls update() to create or
 * refresh the target. For a link summary it also attaches kernel compile summaries as children,
 * and it fires the collected events on the shared summary database. OCL and VP run summaries look
 * for a sister run summary in the same folder with the same generation pid and take over the
 * reports it has that they lack.
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.BinaryContainer;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Kernel;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;
import com.xilinx.frank.frameworks.Summary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frank.db.BuildFlowTranslator;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.db.filewatcher.FileWatcher;
import ui.frank.db.filewatcher.SummaryFileWatcher;
import ui.frank.globalsearch.helper.IGlobalSearchComponent;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankTextModel;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.model.FrankTextModel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.message.msg.MsgType;

// Summary file representation in the UI
public class SummaryFile implements IFrankReportHolder,
  IFrankTextModel,
  IGlobalSearchComponent,
  LongTask,
  iResourceComponent {

    // path to the summary file
    private File file;

    // holds target specific settings, flow, status, etc..
    private Summary summary;

    // UI interface to access targets/build attributes
    private FrankTarget frankTarget;

    // child summaries, e.g. kernel compile summaries of a link summary
    private List<SummaryFile> children = new ArrayList<>();

    // optional: summary file can have a parent
    private SummaryFile parent;

    // summary type
    private EnumSet<Summary.Type> fileType;

    // resource associated with this file
    private HResource resource;

    // UI assist for file watching
    private FileWatcher fileWatcher;

    // Text Model for text search
    private FrankTextModel textModel;

    /**
     * Extra file kept only for callers through getDummyFile and setDummyFile; nothing in this
     * class reads it.
     */
    private File dummyFile;

	/**
	 * Cached answer of _isAieRunSummary. It stays null until that method first runs, and after
	 * that the path check is not repeated.
	 */
	private Boolean isAieRunSummary;

	/**
	 * Set to true by cleanup and reported by isDead; nothing here sets it back.
	 */
	private boolean isDead;

    /**
     * Starts with no target, parent or summary; open, update or the caller fills these in later.
     */
    public SummaryFile(File file) {
      this(file, (FrankTarget) null);
    }

    public SummaryFile(File file, FrankTarget frankTarget) {
        this.file = file;
        this.frankTarget = frankTarget;
    }

    /**
     * Used for kernel compile summaries under a link summary. Setting the parent lets isArchive
     * inherit the parent's archive status.
     */
    public SummaryFile(File file, SummaryFile parent) {
        this.file = file;
        this.parent = parent;
    }

    public SummaryFile(String pathName) {
        this(new File(pathName));
    }

    /**
     * Gives null until a summary has been set, and also when the parsed summary records no
     * original path.
     */
    public File getOriginalSummaryFile() {
      if(summary != null && summary.getOriginalSummaryPath() != null) {
        return summary.getOriginalSummaryPath().toFile();
      }
      return null;
    } 

    /**
     * Returns the live list itself, not a copy. addChild, removeChild and endTask all lock on this
     * same list object.
     */
    public List<SummaryFile> getChildren() {
        return children;
    }

    @Override
    public FrankTextModel getTextModel() {
        return textModel;
    }

    /**
     * The check and the add happen under one lock. contains uses equals, which compares canonical
     * path and archive flag, so two holders for the same file are stored only once.
     */
    public void addChild(SummaryFile summaryFile) {
        synchronized (children) {
            if (!children.contains(summaryFile)) {
                children.add(summaryFile);
            }
        }
    }
    
    /**
     * Returns true only if a child equal by canonical path and archive flag was present and
     * removed.
     */
    public boolean removeChild(SummaryFile summaryFile) {
    	boolean found;
    	synchronized(children) {
    		found = children.remove(summaryFile);
    	}
    	return found;
    }

    /**
     * Builds a new model from this holder's reports, stores it in place of any earlier model and
     * returns it.
     */
    @Override
    public FrankTextModel createTextModel() {
        setTextModel(FrankReportUtils.createTextModel(this));
        return textModel;
    }

    @Override
    public List<FrankTextItem> findMatches(String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex) {
        return FrankReportUtils.findMatches(this, searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }

    /**
     * A resource given through setResource takes priority. Otherwise the resource is taken from
     * the report holder type on first use and cached. getReportHolderType never returns null, so
     * an unknown kind caches DEFAULT's resource, and that cached value is kept even if the kind
     * resolves later.
     */
    @Override
    public HResource getResource() {
        if (resource != null) {
            return resource;
        }
        if (getReportHolderType() != null) {
            resource = getReportHolderType().getResource();
        }
        return resource;
    }

    public void setResource(HResource resource) {
        this.resource = resource;
    }

    @Override
    public boolean hasTextModel() {
        return textModel != null;
    }

    public boolean hasParent() {
        return getParent() != null;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isDead() {
		return isDead;
	}
    
    public SummaryFile getParent() {
        return parent;
    }

    public void setParent(SummaryFile parent) {
        this.parent = parent;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    @Override
    public void setTextModel(FrankTextModel model) {
        textModel = model;
    }

    @Override
    public boolean selectText(String text) {
        return FrankReportUtils.selectText(this, text);
    }

    @Override
    public boolean selectText(String ... textList) {
        return FrankReportUtils.selectText(this, textList);
    }

    /**
     * Marks the holder dead, then cancels and drops the file watcher, then cleans up and drops the
     * target. Afterwards getReports returns an empty list and getCaption falls back to the file
     * name.
     */
    @Override
    public void cleanup() {
    	isDead = true;
        if (fileWatcher != null) {
            fileWatcher.cancel();
            fileWatcher = null;
        }
        if(getFrankTarget() != null) {
          getFrankTarget().cleanup();
          frankTarget = null;
        }
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
      return file.getName();
    }

    /**
     * For /w/a.run_summary this gives "a.run_summary - [/w] - ". With no file the title is the
     * empty string.
     */
    @Override
    public String getMainWindowTitle() {
    	String title = "";
    	File file = getFile();
    	if(file != null) {
    		String name = file.getName();
    		String location = file.getParent();
    		title = name + " - [" + location + "] - ";
    	}
    	return title;
    }

    /**
     * Uses the target's caption when there is a target, and the bare file name otherwise.
     */
    @Override
    public String getCaption() {
    	FrankTarget frankTarget = getFrankTarget();
    	return frankTarget != null ? frankTarget.getCaption() : getName();
    }

    @Override
    public HIcon getIcon() {
    	FrankTarget frankTarget = getFrankTarget();
    	return frankTarget != null ? frankTarget.getIcon() : null;
    }

    /**
     * Canonical path of the file; equals and hashCode are built on this value.
     */
    @Override
    public String getPath() {
      return HFileUtils.getCanonicalPath(file);
    }

    /**
     * Maps each summary kind from getType one to one onto a holder type. A null kind gives
     * DEFAULT.
     */
    @Override
    public FrankReportHolderType getReportHolderType() {
        FrankSummaryFileType type = getType();
        if (type == null) {
            return FrankReportHolderType.DEFAULT;
        }

        switch (type) {
            case COMPILE_SUMMARY: {
                return FrankReportHolderType.COMPILE_SUMMARY;
            }
            case LINK_SUMMARY: {
                return FrankReportHolderType.LINK_SUMMARY;
            }
            case PACKAGE_SUMMARY: {
                return FrankReportHolderType.PACKAGE_SUMMARY;
            }
            case RUN_SUMMARY: {
                return FrankReportHolderType.RUN_SUMMARY;
            }
            case AIE_RUN_SUMMARY: {
                return FrankReportHolderType.AIE_RUN_SUMMARY;
            }
            case AIE_COMPILE_SUMMARY: {
                return FrankReportHolderType.AIE_COMPILE_SUMMARY;
            }
            case FLEXML_SUMMARY: {
                return FrankReportHolderType.FLEXML_SUMMARY;
            }
            // reached only for a summary type not handled above
          default: {
                return FrankReportHolderType.DEFAULT;
            }
        }
    }

    /**
     * False when no file has been set, as well as when the file is absent on disk.
     */
    public boolean exists() {
        return file != null && file.exists();
    }
    
    private static Pattern aieCompilerWorkdirPattern = Pattern.compile("AIE_COMPILER_WORKDIR");

	/**
	 * Checks whether the absolute path ends in .aierun_summary and caches the answer in
	 * isAieRunSummary. getType calls this only when the extension it resolved is run_summary.
	 */
	private boolean _isAieRunSummary() {
		if(isAieRunSummary == null) {
			
				// check for the .aierun_summary extension
				isAieRunSummary = getFile() != null && getFile().getAbsolutePath().endsWith(".aierun_summary");
			
		}
		return isAieRunSummary;
	}

  /**
   * Gives the summary extension without the dot, for example LINK_SUMMARY gives link_summary. It
   * returns null when the kind cannot be resolved.
   */
  public String getCanonicalExtension() {
    FrankSummaryFileType type = getType();
    if(type == null) {
      return null;
    }
    switch (type) {
      case COMPILE_SUMMARY: {
        return "compile_summary";
      }
      case LINK_SUMMARY: {
        return "link_summary";
      }
      case PACKAGE_SUMMARY: {
        return "package_summary";
      }
      case RUN_SUMMARY: {
        return "run_summary";
      }
      case AIE_RUN_SUMMARY: {
        return "aierun_summary";
      }
      case AIE_COMPILE_SUMMARY: {
        return "aiecompile_summary";
      }
      case FLEXML_SUMMARY: {
        return "flexml_summary";
      }
      // reached only for a summary type not handled above
      default: {
        return "";
      }
    }

  }

    /**
     * Resolves the kind in two stages. First the type set read from the file is tested in a fixed
     * order: VPP_LINK, VPP_PACKAGE, VPP_COMPILE, the XRT and board run types, the AIE simulation
     * types, then AIE_COMPILE. A set holding both VPP_LINK and VPP_COMPILE therefore yields
     * LINK_SUMMARY. Only if none of these match is the file extension used, and null is returned
     * when that also fails.
     */
    public FrankSummaryFileType getType() {
      EnumSet<Summary.Type> fileType = getFileType();
      if (fileType.contains(Summary.Type.VPP_LINK)) {
        return FrankSummaryFileType.LINK_SUMMARY;
      }

      if (fileType.contains(Summary.Type.VPP_PACKAGE)) {
    	  return FrankSummaryFileType.PACKAGE_SUMMARY;
      }

      if (fileType.contains(Summary.Type.VPP_COMPILE)) {
        return FrankSummaryFileType.COMPILE_SUMMARY;
      }

      if (fileType.contains(Summary.Type.XRT) || fileType.contains(Summary.Type.XRT_OCL) ||
          fileType.contains(Summary.Type.XRT_VP) || fileType.contains(Summary.Type.AIE_BOARD)) {
        return FrankSummaryFileType.RUN_SUMMARY;
      }

      if (fileType.contains(Summary.Type.AIE_SIM) || fileType.contains(Summary.Type.X86SIM) ||
          fileType.contains(Summary.Type.AIE_EMU)) {
        return FrankSummaryFileType.AIE_RUN_SUMMARY;
      }
      
      if(fileType.contains(Summary.Type.AIE_COMPILE)) {
    	  return FrankSummaryFileType.AIE_COMPILE_SUMMARY;
      }

      // An archive's own extension names the archive format, so for archives the summary extension
      // is recovered from the archive's file name instead.
      String ext = HFileUtils.getExtension(getFile());
      if (isArchive()) {
        ext = HFileView.getFrankSummaryFileExtFromArchive(getName());
      }
      
		// A cached true from _isAieRunSummary settles the kind before any extension test runs.
		if (isAieRunSummary != null && isAieRunSummary) { // .aierun_summary
			return FrankSummaryFileType.AIE_RUN_SUMMARY;
		}

      if("link_summary".equals(ext)) {
        return FrankSummaryFileType.LINK_SUMMARY;
      }
      if("compile_summary".equals(ext)) {
        return FrankSummaryFileType.COMPILE_SUMMARY; 
      }
      // A run_summary extension still yields AIE_RUN_SUMMARY when the path check in
      // _isAieRunSummary says so.
      if("run_summary".equals(ext)) {
    	if(_isAieRunSummary()) {
    	  return FrankSummaryFileType.AIE_RUN_SUMMARY; 
    	}
        return FrankSummaryFileType.RUN_SUMMARY; 
      }
	  if ("aierun_summary".equals(ext)) {
		  return FrankSummaryFileType.AIE_RUN_SUMMARY;
	  }
	  if ("aiecompile_summary".equals(ext)) {
		  return FrankSummaryFileType.AIE_COMPILE_SUMMARY;
	  }
       if("package_summary".equals(ext)) {
          return FrankSummaryFileType.PACKAGE_SUMMARY; 
      }
      if("flexml_summary".equals(ext)) {
          return FrankSummaryFileType.FLEXML_SUMMARY; 
      }
      return null;
    }

    /**
     * Two holders are equal when their canonical paths match and they agree on being an archive.
     * Parent, target and summary play no part. hashCode uses the same two values, so holders can
     * be used in hashed collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SummaryFile that = (SummaryFile) o;
        return getPath().equals(that.getPath()) && isArchive() == that.isArchive();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath(), isArchive());
    }

    /**
     * Builds text such as
     * "Resource{value=X}Type{value=LINK_SUMMARY},SummaryFile{file=/p/a.link_summary}". The
     * resource part is left out when there is none, and the file part when Strings.isValid rejects
     * the path. Calling getResource here also caches the resource.
     */
    @Override
    public String getClassDescription() {
        StringBuilder sb = new StringBuilder();

        // Resource
        if (getResource() != null) {
            sb.append("Resource{value=");
            sb.append(getResource().getEnumName());
            sb.append("}");
        }

        // Type
        sb.append("Type{value=");
        sb.append(getType());
        sb.append("}");

        // File
        String path = getPath();
        if (Strings.isValid(path)) {
            sb.append(",");
            sb.append("SummaryFile{file=");
            sb.append(path);
            sb.append("}");
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        return getClassDescription();
    }
    
    public boolean isPackageSummary() {
    	return getType() != null && getType().isPackageSummary();
    }
    
    public boolean isFlexmlSummary() {
        return getType() != null && getType().isFlexmlSummary();
    }

    public boolean isCompileSummary() {
      return getType() != null && getType().isCompileSummary();
    }

    public boolean isLinkSummary() {
      return getType() != null && getType().isLinkSummary();
    }

    public boolean isRunSummary() {
      return getType() != null && getType().isRunSummary();
    }
    
    /**
     * Tests the raw type set instead of the resolved kind, so an OCL run summary is any file whose
     * type set holds XRT_OCL. The getType guard only requires that some kind was resolved.
     */
    public boolean isOclRunSummary() {
    	return getType() != null && getFileType().contains(Summary.Type.XRT_OCL);
    }

    public boolean isVpRunSummary() {
    	return getType() != null && getFileType().contains(Summary.Type.XRT_VP);
    }
    
    public boolean isAieCompileSummary() {
      return getType() != null && getType().isAieCompileSummary();
    }

    public boolean isAieRunSummary() {
      return getType() != null && getType().isAieRunSummary();
    }

    /**
     * True for either AIE kind, compile or run.
     */
    public boolean isAieSummary() {
        return getType() != null && (getType().isAieCompileSummary() || getType().isAieRunSummary());
      }

    @Override
    public boolean isUnderConstruction() {
      return false;
    }

    private String getTypeString() {
      return "Summary";
    }

    /**
     * Reports come from the target. With no target yet, or after cleanup, a new empty list is
     * returned, so adding to that list does not change the holder.
     */
    @Override
    public List<FrankReport> getReports() {
        return getFrankTarget() != null ? getFrankTarget().getReports() : new ArrayList<>();
    }

    @Override
    public boolean isOpenInLongTask() {
        return true;
    }

    /**
     * When several holders are being opened together, or no other long task is running, the work
     * runs through a ProgressDialog with this object as the task, and the method returns true at
     * once. Opening several holders uses the two-flag form of startLongTask. Otherwise
     * openSummaryFile runs on the caller's thread, and endTask is not called on this path.
     */
    @Override
    public boolean open() {
        // open in a progress dialog unless another long task is already running
        if (FrankUtils.isOpeningMultipleReportHolders() || (isOpenInLongTask() && !HSystem.isLongTaskRunning())) {
            ProgressDialog dialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), this, false, false);
            if (FrankUtils.isOpeningMultipleReportHolders()) {
                dialog.startLongTask(true, false);
            } else {
                dialog.startLongTask();
            }
            return true;
        }

        return openSummaryFile();
    }

    /**
     * Parses the summary and builds or refreshes the target through update. It then links related
     * summaries by kind: a link summary gets one child per AIE or non-RTL kernel, a package
     * summary is attached under its link summary, and an OCL or VP run summary takes over reports
     * from its sister. Events from this holder and its children are fired only at the end. Every
     * path that does not throw returns true.
     */
    private boolean openSummaryFile() {
      HSystem.log("Opening Summary: " + this.getClassDescription());
      // createSummary chooses build or run parsing from the TASK_LOG flag. update below parses the
      // file again for its own target.
      setSummary(createSummary(this));
      List<HEvent> events = update();
      if(isLinkSummary()) {
        // The cast needs createSummary to have returned a BuildSummary, meaning the file's type
        // set holds TASK_LOG.
        BuildSummary buildSummary = (BuildSummary)getSummary();
        BuildTarget buildTarget = buildSummary.getBuildTarget();
        if(buildTarget instanceof BinaryContainer) {
          List<Kernel> kernels = ((BinaryContainer)buildTarget).getKernels();
          for(Kernel kernel : kernels) {

            // aie kernel e.g. (row_cnt_graph)
            if(kernel.getOrigin() == Kernel.OriginType.AIE) {
              File kernelBuildSummaryFile = kernel.getBuildSummaryFile();
              // Looks up a holder the database already has for this kernel file, so an existing
              // holder and its target are reattached instead of duplicated.
              SummaryFile kernelSummaryFile = FrankUtils.getSummaryFileDatabase().getSummaryFile(kernelBuildSummaryFile, buildSummary.isArchivedSummary());
              // For archives a new holder is built even when the database had one. Its target is
              // made from this link summary and the kernel, and parenting it to this holder makes
              // it count as an archive.
              if(isArchive()) {
            	kernelSummaryFile = new SummaryFile(kernelBuildSummaryFile, this);
            	kernelSummaryFile.setFrankTarget(new AieCompileSummarySelectable(kernelSummaryFile, buildSummary, kernel));
            	((AieCompileSummarySelectable)kernelSummaryFile.getFrankTarget()).assembleCoreCompilationStatus();
              } else if(kernelSummaryFile == null) {
            	kernelSummaryFile = new SummaryFile(kernelBuildSummaryFile, this);  
              } else {
                kernelSummaryFile.setParent(this);
              }
              // A kernel whose summary file is this same file, by path and archive flag, is not
              // added as its own child.
              if(kernelSummaryFile.equals(this)) {
            	continue;
              }
              // Children share the parent's parsed summary object.
              kernelSummaryFile.setSummary(getSummary());
              // if this summary is archived then we don't want to update the kernel
              if(!isArchive()) {
            	events.addAll(kernelSummaryFile.update());
              }
              addChild(kernelSummaryFile);
            } else if (kernel.getOrigin() != Kernel.OriginType.RTL) {
              // Non-AIE, non-RTL kernels get a compile summary child, found or built the same way
              // as the AIE branch above.
              File compileSummary = kernel.getBuildSummaryFile();
              SummaryFile summaryFile = FrankUtils.getSummaryFileDatabase().getSummaryFile(compileSummary, buildSummary.isArchivedSummary());
              // for archives, or when the kernel points back at this summary, derive the compile summary from the kernel path
              if(isArchive() || buildSummary.getSourcePath().toFile().equals(kernel.getBuildSummaryFile())) {
                // For example, kernel path /b/vadd gives /b/vadd.compile_summary. That holder gets
                // a BuildTargetSelectable built straight from the kernel and replaces any holder
                // the database returned.
                compileSummary = new File(String.format("%s.%s", kernel.getPath(), "compile_summary"));
                summaryFile = new SummaryFile(compileSummary, this);
                summaryFile.setFrankTarget(new BuildTargetSelectable(summaryFile, kernel));
              }
              // When the database had no holder and none was derived, a new holder without a
              // target is made; update below then fills in its target.
              if(summaryFile == null) {
                summaryFile = new SummaryFile(compileSummary, this);
              }
              summaryFile.setParent(this);
              summaryFile.setSummary(getSummary());
              // Archived children only get a log report from the target built from the kernel. The
              // cast holds because isArchive being true always takes the branch above, which sets
              // a BuildTargetSelectable.
              if(!isArchive()) {
                events.addAll(summaryFile.update());
              } else {
                ((BuildTargetSelectable)summaryFile.getFrankTarget()).createLogReport();
              }
              
              // Only a count of zero or more is passed on, and only to a BuildTargetSelectable
              // target.
              int computeUnitCount = ((BinaryContainer)buildTarget).getComputeUnitCount(kernel.getName());
              if(computeUnitCount > -1) {
                if(summaryFile.getFrankTarget() instanceof BuildTargetSelectable) {
                  ((BuildTargetSelectable)summaryFile.getFrankTarget()).setComputeUnitCount(computeUnitCount);
                }
              }
              addChild(summaryFile);
            }
          }

          // find the matching package summary and set it as a child
          FrankUtils.getSummaryFileDatabase().findAndSetPackageAsChild(this);

        }
      } else if(isPackageSummary()) {
        // A package summary attaches itself under its matching link summary in the database.
        FrankUtils.getSummaryFileDatabase().findAndSetLinkAsParent(this);
      } else if (isOclRunSummary() || isVpRunSummary()) {
    	  // find the sister run summary and merge its reports
    	  mergeReportsFromSisterRunSummary();
      }
      
      // Events from this holder and all its children are fired together, in the order they were
      // collected.
      events.forEach(e -> FrankUtils.getSummaryFileDatabase().fireEvent(e));
      return true;
    }
    
    /**
     * Returns the first kernel of AIE origin in this link summary's binary container. It returns
     * null for other kinds, for other build targets, and when there is no AIE kernel.
     */
    public Kernel getAieKernel() {
        if(isLinkSummary()) {
          BuildSummary buildSummary = (BuildSummary)getSummary();
          BuildTarget buildTarget = buildSummary.getBuildTarget();
          if(buildTarget instanceof BinaryContainer) {
            List<Kernel> kernels = ((BinaryContainer)buildTarget).getKernels();
            for(Kernel kernel : kernels) {

              if(kernel.getOrigin().equals(Kernel.OriginType.AIE)) {
            	  return kernel;
              }
            }
          }
        }
        return null;
    }

	/**
	 * Finds the sister run summary of an OCL or VP run summary and moves its
	 * reports that this summary does not have yet, except summary reports,
	 * into this summary.
	 */
	private void mergeReportsFromSisterRunSummary() {
		SummaryFile sisterRunSummary = findSisterRunSummary();
		// if sister run summary found, move over reports of types this summary lacks
		// do not merge summary type reports
		if(sisterRunSummary != null) {
			List<FrankReport> toBeRemoved = new ArrayList<>();
			sisterRunSummary.update(); // update is required to read in reports from the run_summary
			// repackage profile summary from sister run summary
			mergeProfileSummary(sisterRunSummary);
			
			sisterRunSummary.getReports().stream()
			.filter(r -> !r.isSummary() && !hasReportOfType(r.getReportType()))
			.forEach(r -> {
				// With no target here nothing is moved, so the sister keeps all of its reports.
				if (getFrankTarget() != null) {
					r.setSummaryFile(this);
					r.setFrankTarget(sisterRunSummary.getFrankTarget());
					getFrankTarget().addReport(r);
					toBeRemoved.add(r);
				}
			});
			// Removal waits until the stream over the sister's reports has finished, so that list
			// is not changed while it is being streamed.
			toBeRemoved.forEach(r -> {
				if (sisterRunSummary.getFrankTarget() != null) {
					sisterRunSummary.getFrankTarget().removeReport(r);
				}
			});
			// The sister holder is a temporary one built by findSisterRunSummary. cleanup marks it
			// dead and drops its target once its reports have been taken.
			sisterRunSummary.cleanup();
		}
	}
	
	/**
	 * Merge ProfileSummaryReport by extracting profile files from sister run_summary
	 * @param sisterRunSummary sister run summary to take profile files from
	 */
	private void mergeProfileSummary(SummaryFile sisterRunSummary) {
		// Does anything only when both holders have RunSummarySelectable targets and both hold a
		// ProfileSummaryReport; otherwise nothing changes.
		if(getFrankTarget() instanceof RunSummarySelectable && sisterRunSummary.getFrankTarget() instanceof RunSummarySelectable) {
			RunSummarySelectable runSummarySelectable = (RunSummarySelectable)getFrankTarget();
			RunSummarySelectable sisterRunSummarySelectable = (RunSummarySelectable)sisterRunSummary.getFrankTarget();
			Map<Report.ReportType, List<File>> profileFileMap = runSummarySelectable.getProfileFileMap();
			Map<Report.ReportType, List<File>> sisterProfileFileMap = sisterRunSummarySelectable.getProfileFileMap();
			
			// if ProfileSummaryReport is found in this, then continue
			getReports().stream()
				.filter(report -> report instanceof ProfileSummaryReport)
				.map(report -> (ProfileSummaryReport) report)
				.findFirst()
				.ifPresent(profileSummaryReport -> {
					// if ProfileSummaryReport is found in sisterRunSummary, then continue
					sisterRunSummary.getReports().stream()
					.filter(sisterReport -> sisterReport instanceof ProfileSummaryReport)
					.map(sisterReport -> (ProfileSummaryReport) sisterReport)
					.findFirst()
					.ifPresent(sisterProfileSummaryReport -> {
						// An AtomicBoolean is used because the flag is set inside lambdas, where a
						// local variable cannot be reassigned.
						AtomicBoolean updated = new AtomicBoolean(false);
						// add sister profile files missing from this map
						sisterProfileFileMap.forEach ((sisterReportType, sisterProfileFiles) -> 
							sisterProfileFiles.forEach(sisterProfileFile -> {
								// For example, if this map holds type A with [a.csv] and the
								// sister holds type A with [a.csv, b.csv] and type B with [c.csv],
								// then afterwards A holds [a.csv, b.csv], B holds [c.csv] and
								// updated is true. Files already present are not added a second
								// time.
								if(profileFileMap.containsKey(sisterReportType)) {
									if(!profileFileMap.get(sisterReportType).contains(sisterProfileFile)) {
										profileFileMap.get(sisterReportType).add(sisterProfileFile);
										updated.set(true);
									}
								} 
								else {
									// A mutable list is stored so that later sister files of the
									// same type can be appended to it.
									profileFileMap.put(sisterReportType, new ArrayList<>(List.of(sisterProfileFile)));
									updated.set(true);
								}
							})
						);
						// The report gets a freshly parsed RunSummary of the sister, separate from
						// the sister holder that is cleaned up afterwards.
						profileSummaryReport.setSisterRunSummary(createRunSummary(sisterRunSummary));
						// merge from the sister profile summary report
						if(profileSummaryReport.updateFromSister(sisterProfileSummaryReport, sisterRunSummarySelectable)) {
							updated.set(true);
						}
						
						if(updated.get()) {
							// if anything changed, delete the previously generated protobuf file
							profileSummaryReport.deleteGeneratedFile(profileSummaryReport.getProtobufFile());
						}
					});
				});
    	}
    }

	/**
	 * @param frankReportType
	 * @return true if a report already exists with the given FrankReportType
	 */
	private boolean hasReportOfType(FrankReportType frankReportType) {
		// Compares report types by equality across the target's current reports. It returns false
		// when there is no target, because getReports is then empty.
		return getReports().stream().anyMatch(r -> r.getReportType().equals(frankReportType));
	}
    
    /**
     * if the opened file is OCL_RUN, attempt to find the VP_RUN summary from the same run
     * else attempt to find the OCL_RUN summary from the same run
     * @return other run summary from same run
     */
    public SummaryFile findSisterRunSummary() {
    	// Any holder that is not an OCL run summary searches for XRT_OCL. The private overload
    	// then returns null unless this holder is an OCL or VP run summary.
    	return isOclRunSummary() ? 
    		findSisterRunSummary(Summary.Type.XRT_VP) : 
    		findSisterRunSummary(Summary.Type.XRT_OCL);
    }

    /**
     * search for a run summary in the same directory as the currently open file
     * that has the given type and the same generation pid
     * @param sisterSummaryType summary type the sister must have
     * @return sister run summary in same directory with same generation pid
     */
    private SummaryFile findSisterRunSummary(Summary.Type sisterSummaryType) {
		// Only OCL and VP run summaries can have a sister.
		if(!isOclRunSummary() && !isVpRunSummary()) return null;
    	// search parent folder of opened summary
    	File parentFile = getFile().getParentFile(); 
    	if(parentFile == null || !parentFile.exists()) return null;
    	// Depth 1 lists the folder itself and its direct entries only, and the folder is dropped
    	// by the regular-file filter. try-with-resources closes the directory stream.
    	try(Stream<Path> paths = Files.walk(parentFile.toPath(), 1)) {
	    	
    		// get list of all run summaries in parent dir
    		List<Path> summaryPaths = paths.filter(p -> Files.isRegularFile(p, LinkOption.NOFOLLOW_LINKS) && 
    					(HFileView.isRunSummaryExtension(HFileUtils.getExtension(p.toFile())) || HFileView.isArchiveExtension(HFileUtils.getExtension(p.toFile()))) &&
    					Files.isReadable(p) &&
    					Summary.getFileType(p, true).contains(sisterSummaryType))
    				.collect(Collectors.toList());
        	
        	// search for potential sister run summary
        	for(Path summaryPath : summaryPaths) {
        		// read in run summary
	    		SummaryFile sisterRunSummary = new SummaryFile(summaryPath.toFile());
	    		// Each candidate is parsed only to read its generation pid. A candidate passes
	    		// when its pid is non-zero, equals this holder's pid, and its archive flag
	    		// matches, and the first passing candidate in walk order is returned.
	    		sisterRunSummary.setSummary(createRunSummary(sisterRunSummary));
	    		
	    		// validate run summary type/is sister
				if(sisterRunSummary.getGenerationPid() != 0 &&
					sisterRunSummary.getGenerationPid() == getGenerationPid() &&
	        		isArchive() == sisterRunSummary.isArchive()) {
					
						return sisterRunSummary;
					}
				} 
			
			} catch (IOException ignore) {
				// if i/o error occurs then there isnt a sister run summary. return null
			}

		// Null is also returned when no candidate passes.
		return null;
    }

    /**
     * With no reporter, validation is skipped and passes. For a non-archive the first line must
     * start with "{" or "<ENTRY>", so an empty file gives an empty first line and fails. A missing
     * file is reported at info level and fails. Archives are not checked here.
     */
    @Override
    public boolean validate(HMessageReporter reporter) {
      if(reporter == null) {
        return true;
      }
      if(!isArchive()) {
        String firstLine = "";
        try {
          Scanner scanner = new Scanner(file);
          if(scanner.hasNextLine()) {
            firstLine = scanner.nextLine();
          }
          scanner.close();
        } catch (FileNotFoundException e) {
          reporter.addMessage(file, "No Such File", String.format("File %s does not exist.", file.getPath()), MsgType.info);
          return false;
        }
        if(!firstLine.startsWith("{") && !firstLine.startsWith("<ENTRY>")) {
          reporter.addMessage(file, "Invalid File", String.format("File %s is not a valid summary file.", file.getPath()), MsgType.info);
          return false;
        }
      }
      return true;
    }

  /**
   * Gives "Open Archive Summary" for an archive and "Open Summary" otherwise.
   */
  @Override
  public String getTaskTitle() {
    return "Open " + (isArchive() ? "Archive " + getTypeString() : getTypeString());
  }

  @Override
  public String getTaskInitialMessage() {
    return "Opening " + getTypeString().toLowerCase() + "...";
  }

  @Override
  public boolean canCancelTask() {
    return false;
  }

  /**
   * Decides between build and run parsing in createSummary and in updateAieRunSummary.
   */
  boolean isTaskLogSummaryType() {
    return getFileType().contains(Summary.Type.TASK_LOG);
  }

  /**
   * Parses a build summary for TASK_LOG files and a run summary otherwise; either result is null
   * when the file cannot be read.
   */
  public static Summary createSummary(SummaryFile summaryFile) {
    if(summaryFile.isTaskLogSummaryType()) {
        return createBuildSummary(summaryFile);
    } else {
        return createRunSummary(summaryFile);
    }
  }

  /**
   * Returns null for an unreadable file. Archives are read through the archive loader, other files
   * through the build summary loader.
   */
  public static BuildSummary createBuildSummary(SummaryFile summaryFile) {
    if(!HFileUtils.isReadable(summaryFile.getFile())) {
      return null;
    }
    if(summaryFile.isArchive()) {
      return BuildSummaryMgr.getSummaryFromArchive(summaryFile.getFile().toPath(), true);
    } 
    return BuildSummaryMgr.getBuildSummary(summaryFile.getFile().toPath(), true);
  }

  /**
   * The source mode follows isArchive, which for a child holder can come from its parent even when
   * the child's own file is not an archive.
   */
  public static RunSummary createRunSummary(SummaryFile summaryFile) {
    if(!HFileUtils.isReadable(summaryFile.getFile())) {
      return null;
    }
    if(summaryFile.isArchive()) {
      return new RunSummary(Summary.SourceMode.ARCHIVE_FILE, summaryFile.getFile().toPath());
    }
    return new RunSummary(Summary.SourceMode.REGULAR_FILE, summaryFile.getFile().toPath());
  }

  /**
   * Task body run by the progress dialog; the boolean result of openSummaryFile is not used.
   */
  @Override
  public void runTask() throws CommandFailedException {
    openSummaryFile();
  }


    /**
     * Dispatches on the resolved kind, and compile, link and package summaries share the
     * build-target refresh. Each branch parses the file again from disk and returns a mutable list
     * of events for the caller to fire; openSummaryFile appends child events to this list. An
     * unknown kind returns an empty list.
     */
    public List<HEvent> update() {
        if (isCompileSummary() || isLinkSummary() || isPackageSummary()) {
      return updateBuildTarget();
    } 
    if(isRunSummary()) {
      return updateRunTarget();
    }
    if(isAieCompileSummary()) {
      return updateAieCompileSummary();
    }
    if(isAieRunSummary()) {
      return updateAieRunSummary();
    }
    if(isFlexmlSummary()) {
    	return updateFlexmlSummary();
    }
	return new ArrayList<>();
  }
    
  /**
   * On the first call this sets the summary and target and starts the report file watchers. Later
   * calls refresh the existing target only for non-archives, and an archived holder that already
   * has a target is left unchanged with no events. When parsing gives null, nothing changes and an
   * empty list is returned.
   */
  private List<HEvent> updateBuildTarget() {
	  List<HEvent> events = new ArrayList<>();
      BuildSummary buildSummary = createBuildSummary(this);
      if(buildSummary == null) {
    	return events;
      }
      BuildTargetSelectable newFrankTarget = new BuildTargetSelectable(this, buildSummary.getBuildTarget());
      BuildTargetSelectable frankTarget = (BuildTargetSelectable)getFrankTarget();
      if (frankTarget == null) {
        setSummary(buildSummary);
        setFrankTarget(newFrankTarget); 
        
        // create file watcher for reports
        getFrankTarget().createReportFileWatchers(FrankUtils.getSummaryFileDatabase());
        events.add(new HEvent(502, this, this));
      } else {
      // update build target if it's not archived
      if(!isArchive()) {
          setSummary(buildSummary);
          // The running-state change is checked before update, while the old target still holds
          // its previous state.
          events.addAll(frankTarget.checkForRunningStateChange(newFrankTarget));
          frankTarget.update(newFrankTarget);
          events.add(new HEvent(502, this, this));
        }
      }
	  return events;
  }

  /**
   * Unlike the build path, the summary is replaced on every call, archived or not. Refreshing an
   * existing target also merges reports from the sister run summary again. Guidance or profile
   * reports and AIE compile reports are created after either path.
   */
  private List<HEvent> updateRunTarget() {
	  List<HEvent> events = new ArrayList<>();
      RunSummary runSummary = createRunSummary(this);
      if(runSummary == null) {
    	return events;
      }
      RunSummarySelectable newFrankTarget = new RunSummarySelectable(this, runSummary);
      RunSummarySelectable frankTarget = (RunSummarySelectable)getFrankTarget();
      setSummary(runSummary);
      if (frankTarget == null) {
        setFrankTarget(newFrankTarget); 
        
        // create file watcher for reports
        getFrankTarget().createReportFileWatchers(FrankUtils.getSummaryFileDatabase());
      } else {
		events.addAll(frankTarget.checkForRunningStateChange(newFrankTarget));
    	  frankTarget.update(newFrankTarget);
    	  // For run summaries other than OCL and VP this does nothing, because
    	  // findSisterRunSummary then returns null.
    	  mergeReportsFromSisterRunSummary();
      }
      events.add(new HEvent(502, this, this));
      ((RunSummarySelectable)getFrankTarget()).createGuidanceOrProfile();
      ((RunSummarySelectable)getFrankTarget()).loadAieCompileReports();
      return events;
  }

  /**
   * Core compilation status is assembled only when a new target is installed. This path leaves the
   * summary field as it was; openSummaryFile or the parent link summary sets it.
   */
  private List<HEvent> updateAieCompileSummary() {
	  List<HEvent> events = new ArrayList<>();
      BuildSummary buildSummary = createBuildSummary(this);
      if(buildSummary == null) {
    	return events;
      }
      AieCompileSummarySelectable newFrankTarget = new AieCompileSummarySelectable(this, buildSummary, buildSummary.getBuildTarget());
      AieCompileSummarySelectable frankTarget = (AieCompileSummarySelectable)getFrankTarget();
      if (frankTarget == null) {
        setFrankTarget(newFrankTarget); 
        // create file watcher for reports
        getFrankTarget().createReportFileWatchers(FrankUtils.getSummaryFileDatabase()); 
        ((AieCompileSummarySelectable)getFrankTarget()).assembleCoreCompilationStatus();
      } else {
    	  events.addAll(frankTarget.checkForRunningStateChange(newFrankTarget));
    	  frankTarget.update(newFrankTarget);
      }
      events.add(new HEvent(502, this, this));
      return events;
  }

  /**
   * Parses a build summary for TASK_LOG files and a run summary otherwise. Reports are created on
   * the new target before it is installed or merged, so update receives a target that already has
   * its reports.
   */
  private List<HEvent> updateAieRunSummary() {
	  List<HEvent> events = new ArrayList<>();
    AieRunSummarySelectable newFrankTarget = null;
    if(isTaskLogSummaryType()) {
        BuildSummary buildSummary = createBuildSummary(this);
        if(buildSummary != null) {
            newFrankTarget = new AieRunSummarySelectable(this, buildSummary);
            }
    } else {
        RunSummary runSummary = createRunSummary(this);
        if(runSummary != null) {
            newFrankTarget = new AieRunSummarySelectable(this, runSummary);
        }
    }
    if(newFrankTarget == null) {
    	return events;
    }
    AieRunSummarySelectable frankTarget = (AieRunSummarySelectable)getFrankTarget();
    if (frankTarget == null) {
        setFrankTarget(newFrankTarget);
        newFrankTarget.createReports();
        // create file watcher for reports
        getFrankTarget().createReportFileWatchers(FrankUtils.getSummaryFileDatabase()); 
    } else {
		events.addAll(frankTarget.checkForRunningStateChange(newFrankTarget));
        newFrankTarget.createReports();
        frankTarget.update(newFrankTarget);
    } 
    events.add(new HEvent(502, this, this));
    return events;
  }

    /**
     * Same shape as the run path, but without sister merging and without extra report creation.
     */
    private List<HEvent> updateFlexmlSummary()
    {
		List<HEvent> events = new ArrayList<>();
        RunSummary runSummary = createRunSummary(this);
        if(runSummary == null) {
            return events;
        }
        FlexmlSummarySelectable newFrankTarget = new FlexmlSummarySelectable(this, runSummary);
        FlexmlSummarySelectable frankTarget = (FlexmlSummarySelectable)getFrankTarget();
        if (frankTarget == null) {
            setFrankTarget(newFrankTarget);
            getFrankTarget().createReportFileWatchers(FrankUtils.getSummaryFileDatabase());
        } else {
			events.addAll(frankTarget.checkForRunningStateChange(newFrankTarget));
           frankTarget.update(newFrankTarget);
        }
        events.add(new HEvent(502, this, this));
        return events;
    }
    
    @Override
    public void endTask(int state) {

      // We have to wait for task to end, because parent may not be set when open begins
      SwingUtilities.invokeLater( ()-> {
        synchronized (children) {
          // Package children are skipped; the rest are registered in the database under the list
          // lock.
          children.stream().filter(c -> !c.isPackageSummary()).forEach(c-> {
            FrankUtils.getSummaryFileDatabase().addSummaryFile(c);
          });
        }

        // create guidance reports once the summary has been read in
        if(getFrankTarget() instanceof BuildTargetSelectable) {
          // Guidance reports are created only when the target is a binary container.
          if(((BuildTargetSelectable)getFrankTarget()).isBinaryContainer()) {
            ((BuildTargetSelectable)getFrankTarget()).createGuidanceReports();
          }
        }

        // "this" is added after its children
        FrankUtils.getSummaryFileDatabase().addSummaryFile(this);
      });
    }

  /**
   * Gives an empty string when there is no target.
   */
  public String getFlow() {
  	return getFrankTarget() != null ? getFrankTarget().getFlow() : "";
  }

  @Override
  public boolean isIndeterminate() {
	  return false;
  }

    /**
     * For a build summary, compares its target name with the HW_EMU flow's frameworks name. For a
     * run summary, asks the RunSummarySelectable target. It returns false otherwise, including
     * before a summary is set.
     */
    public boolean isHardwareEmulation(){
        Summary summary = getSummary();
        if (summary instanceof BuildSummary) {
            return BuildFlowTranslator.BuildFlowType.HW_EMU.getFrameworksName().equals(((BuildSummary)summary).getTarget());
        }
        if(summary instanceof RunSummary){
            FrankTarget target = getFrankTarget();
            if(target instanceof RunSummarySelectable){
                return ((RunSummarySelectable)target).isHardwareEmulation();
            }
        }
        return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }

    public File getDummyFile() {
        return dummyFile;
    }

    public void setDummyFile(File dummyFile) {
        this.dummyFile = dummyFile;
    }

    public FrankTarget getFrankTarget() {
        return frankTarget;
    }

    private void setFrankTarget(FrankTarget frankTarget) {
        this.frankTarget = frankTarget;
    }

    /**
     * Reads the type set from the file on first use and caches it, and later calls reuse the
     * cache. A file must be set before the first call.
     */
    private EnumSet<Summary.Type> getFileType() {
      if (fileType == null) {
        fileType = Summary.getFileType(getFile().toPath(), true);
      }
      return fileType;
    }

    /**
     * True when the type set holds ARCHIVE, when the extension is an archive extension, or when
     * any holder up the parent chain is an archive.
     */
    public boolean isArchive() {
      if(getFileType().contains(Summary.Type.ARCHIVE)) {
        return true;
      }
      return HFileView.isArchiveExtension(HFileUtils.getExtension(getFile())) || (hasParent() && getParent().isArchive());
    }

    public void setFile(File file) {
      this.file = file;
    }

    /**
     * Builds a temporary holder only to read the file's type set.
     */
    public static boolean isValidSummaryFile(File file) {
      SummaryFile summaryFile = new SummaryFile(file);
      return summaryFile.isValidSummaryFile();
    }

    /**
     * Valid means the type set read from the file does not contain UNKNOWN.
     */
    public boolean isValidSummaryFile() {
      return !getFileType().contains(Summary.Type.UNKNOWN);
    }

  /**
   * Replaces the watcher reference, and the database schedules the new watcher. cleanup cancels
   * whichever watcher is current.
   */
  public void createFileWatcher(SummaryFileDatabase summaryFileDatabase) {
    fileWatcher = new SummaryFileWatcher(summaryFileDatabase, this);
    summaryFileDatabase.scheduleFileWatcher(fileWatcher);
  }

  /**
   * Gives null rather than an empty list when there is no target.
   */
  @Override
  public List<File> getSourceFiles() {
    return (getFrankTarget() != null) 
					? HCollectionUtils.toFiles(getFrankTarget().getAllSources())
					: null;
    
  }

  /**
   * Zero for build summaries and when no summary is set. findSisterRunSummary treats zero as
   * having no pid, so such files are never paired as sisters.
   */
  public long getGenerationPid() {
    return (getSummary() instanceof RunSummary) ? ((RunSummary)getSummary()).getGenerationPID() : 0L;
  }
}
