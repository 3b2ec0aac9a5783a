/*
 * Keeps an in-memory registry of summary files, answers queries that filter them by kind and by
 * parent/child links, and notifies registered listeners as files are added, updated or removed.
 * Readers that stream or iterate the shared synchronized list lock on the list itself, so they do
 * not race with additions or removals from other threads. Updates run one at a time on a
 * single-thread executor. File watchers are created for non-archive files when they are added and
 * are scheduled through the database's own watcher pool. Removal fires a before event, detaches
 * the file and any link-summary children, then fires an after event.
 */
package ui.frank.db;

import com.xilinx.frank.frameworks.BinaryContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import ui.frank.db.filewatcher.FileWatcher;
import ui.frank.db.filewatcher.FileWatcherThreadPool;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

public class SummaryFileDatabase {

	/**
	 * The synchronized wrapper guards single calls like add, remove and contains, but streaming or
	 * iterating needs an explicit synchronized block on this list, which the readers below take.
	 */
	private final List<SummaryFile> summaryFiles = Collections.synchronizedList(new ArrayList<>());
	private final HEventMgr eventMgr = new HEventMgr();
	/**
	 * A single thread means updates queued through updateSummaryFileAsynchronously run in
	 * submission order and never overlap each other.
	 */
	private final ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
	private final FileWatcherThreadPool fileWatcherThreadPool = new FileWatcherThreadPool();

	public void addEventListener(HEventListener listener) {
		eventMgr.addListener(listener);
	}

	/**
	 * When several report holders are being opened, delivery is deferred to the Swing event thread
	 * through invokeLater; otherwise listeners run synchronously on the caller's thread.
	 */
	public void fireEvent(HEvent event) {
		if (FrankUtils.isOpeningMultipleReportHolders()) {
			SwingUtilities.invokeLater(() -> eventMgr.fireEvent(event));
		} else {
			eventMgr.fireEvent(event);
		}
	}

	/**
	 * Only files without a parent are returned, so compile and package summaries already attached
	 * under a link summary are left out of the top level.
	 */
	public List<BuildTargetSelectable> getTopLevelBuildTargets() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(sf -> (sf.isCompileSummary() || sf.isLinkSummary() || sf.isPackageSummary())
							&& !sf.hasParent())
					.map(sf -> (BuildTargetSelectable) sf.getFrankTarget())
					.collect(Collectors.toList());
		}
	}

	public List<FrankTarget> getTopLevelTargets() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(sf -> !sf.hasParent())
					.map(SummaryFile::getFrankTarget)
					.collect(Collectors.toList());
		}
	}

	/**
	 * Children come from the target's own summary file, not from the shared list; a target with no
	 * summary file yields an empty list.
	 */
	public List<FrankTarget> getChildren(FrankTarget parent) {
		SummaryFile summaryFile = parent.getSummaryFile();
		return summaryFile != null ?
				summaryFile.getChildren().stream().map(SummaryFile::getFrankTarget).collect(Collectors.toList())
				: new ArrayList<>();
	}

	/**
	 * Flattens the reports of every summary file, in list order, into a new list the caller owns.
	 */
	public List<FrankReport> getReports() {
		List<FrankReport> reports = new ArrayList<>();
		synchronized (summaryFiles) {
			summaryFiles.forEach(sf -> reports.addAll(sf.getReports()));
		}
		return reports;
	}

	/**
	 * Null targets are dropped after the cast, so the result holds only link summaries whose
	 * target has already been created; the three getters below follow the same pattern.
	 */
	public List<BuildTargetSelectable> getLinkSummarySelectables() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(SummaryFile::isLinkSummary)
					.map(sf -> (BuildTargetSelectable) sf.getFrankTarget())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
	}

	public List<RunSummarySelectable> getRunSummarySelectables() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(SummaryFile::isRunSummary)
					.map(sf -> (RunSummarySelectable) sf.getFrankTarget())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
	}

	public List<AieRunSummarySelectable> getAieRunSummarySelectables() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(SummaryFile::isAieRunSummary)
					.map(sf -> (AieRunSummarySelectable) sf.getFrankTarget())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
	}

	public List<AieCompileSummarySelectable> getAieCompileSummarySelectables() {
		synchronized (summaryFiles) {
			return summaryFiles.stream()
					.filter(SummaryFile::isAieCompileSummary)
					.map(sf -> (AieCompileSummarySelectable) sf.getFrankTarget())
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
	}

	/**
	 * Works on a snapshot, so the paths reflect the list at the moment of the copy; an empty
	 * database gives an empty list.
	 */
	public List<String> getSummaryFilePaths() {
		List<String> paths = new ArrayList<>();
		List<SummaryFile> summaryFiles = getSummaryFiles();
		if (!HCollectionUtils.isValid(summaryFiles)) return paths;
		for (SummaryFile summaryFile : summaryFiles) {
			paths.add(summaryFile.getPath());
		}
		return paths;
	}

	/**
	 * Returns a copy, so callers can iterate it or remove entries from the database while looping
	 * without holding the lock.
	 */
	public List<SummaryFile> getSummaryFiles() {
		return new ArrayList<>(summaryFiles);
	}

	public boolean hasSummaryFiles() {
		return !getSummaryFiles().isEmpty();
	}

	/**
	 * True when at least one top-level file is not an archive; for example, a database holding
	 * only one archived summary gives false.
	 */
	public boolean hasArchivableSummaryFiles() {
		return getSummaryFiles().stream()
				.anyMatch(sf -> !sf.isArchive() && !sf.hasParent());
	}

	public boolean hasSummaryFiles(FrankSummaryFileType type) {
		return !getSummaryFiles(type).isEmpty();
	}

	/**
	 * Because a null file type never matches, passing null as the type returns an empty list.
	 */
	public List<SummaryFile> getSummaryFiles(FrankSummaryFileType type) {
		return getSummaryFiles().stream()
				.filter(f -> f.getType() != null && f.getType() == type)
				.collect(Collectors.toList());
	}

	/**
	 * Iterates a snapshot, because each removal mutates the shared list.
	 */
	public void removeAllSummaryFiles() {
		removeSummaryFiles(getSummaryFiles());
	}

	private void removeSummaryFiles(List<SummaryFile> summaryFiles) {
		for (SummaryFile summaryFile : summaryFiles) {
			removeSummaryFile(summaryFile);
		}
		// Preferences are stored once after the whole batch rather than once per file.
		FrankUserPreferenceUtils.store(true);
	}

	/**
	 * Reports running on the JavaFX thread are marked uninitialized first. Listeners then receive
	 * the same event object twice, flagged before and after, so they see the file while it is
	 * still registered and again once it is gone. Link-summary children are removed ahead of the
	 * parent.
	 */
	public void removeSummaryFile(SummaryFile summaryFile) {
		List<FrankReport> reports = summaryFile.getReports();
		for (FrankReport report : reports) {
			if (report.runsOnJavaFxApplicationThread()) {
				report.setInitialized(false);
			}
		}
		HEvent event = new HEvent(503, this, summaryFile);
		event.setBefore();
		fireEvent(event);
		getLinkSummaryFileChildren(summaryFile).forEach(this::_removeSummaryFile);
		_removeSummaryFile(summaryFile);
		event.setAfter();
		fireEvent(event);
	}

	/**
	 * Detaches the file from every other file that lists it as a child, then cleans it up and
	 * removes it; the result tells whether it was in the list. The detach step holds the list
	 * lock, while the final remove relies on the synchronized list's own locking.
	 */
	private boolean _removeSummaryFile(SummaryFile summaryFile) {
		synchronized (summaryFiles) {
			summaryFiles.stream().filter(sf -> !sf.equals(summaryFile))
					.filter(sf -> sf.getChildren().contains(summaryFile))
					.forEach(sf -> sf.removeChild(summaryFile));
		}
		summaryFile.cleanup();
		return summaryFiles.remove(summaryFile);
	}

	/**
	 * Children are collected only for a link summary. They are found by scanning for files whose
	 * parent equals it, not by reading its child list.
	 */
	private List<SummaryFile> getLinkSummaryFileChildren(SummaryFile summaryFile) {
		List<SummaryFile> children = new ArrayList<>();
		if (!summaryFile.isLinkSummary()) return children;
		synchronized (summaryFiles) {
			summaryFiles.stream().filter(sf -> sf.hasParent() && sf.getParent().equals(summaryFile)).forEach(children::add);
		}
		return children;
	}

	/**
	 * Queued on the single update thread; the call returns at once.
	 */
	public void updateSummaryFileAsynchronously(SummaryFile summaryFile) {
		updateExecutor.execute(() -> updateSummaryFile(summaryFile));
	}

	/**
	 * Only the registered instance equal to the argument is updated. Its returned events are fired
	 * after the lock is released, so listeners never run while holding the list lock. One closing
	 * 506 event follows even when no match was found.
	 */
	private void updateSummaryFile(SummaryFile summaryFile) {

		List<HEvent> events = new ArrayList<>();
		synchronized (summaryFiles) {
			summaryFiles.stream().filter(sf -> sf.equals(summaryFile)).findFirst()
					.ifPresent(sf -> events.addAll(sf.update()));
		}
		events.forEach(this::fireEvent);
		fireEvent(new HEvent(506, this));
	}

	/**
	 * Returns the first match by file regardless of archive status, or null.
	 */
	public SummaryFile getSummaryFile(File file) {
		synchronized (summaryFiles) {
			return summaryFiles.stream().filter(sf -> sf.getFile().equals(file))
					.findFirst().orElse(null);
		}
	}

	/**
	 * Distinguishes an archived entry from a live entry that share the same File.
	 */
	public SummaryFile getSummaryFile(File file, boolean isArchive) {
		synchronized (summaryFiles) {
			return summaryFiles.stream().filter(sf -> sf.getFile().equals(file) && sf.isArchive() == isArchive)
					.findFirst().orElse(null);
		}
	}

	/**
	 * True only when the compile summary's parent is itself registered here and is a link summary.
	 */
	public boolean isCompileSummaryChildOfLinkSummary(SummaryFile compileSummaryFile) {
		if (!compileSummaryFile.isCompileSummary()) return false;
		synchronized (summaryFiles) {
			return summaryFiles.stream().anyMatch(sf -> sf.isLinkSummary() && sf.equals(compileSummaryFile.getParent()));
		}
	}

	/**
	 * Both checks must pass: the wrapped build target has to be a BinaryContainer and the
	 * selectable has to report itself as one. Children are compile summaries whose parent is this
	 * target's summary file, and package summaries whose input binary container equals this
	 * container.
	 */
	public List<BuildTargetSelectable> getChildBuildTargets(BuildTargetSelectable buildTarget) {
		List<BuildTargetSelectable> children = new ArrayList<>();
		if (!(buildTarget.getBuildTarget() instanceof BinaryContainer)) return children;
		if (!buildTarget.isBinaryContainer()) return children;
		BinaryContainer binaryContainer = (BinaryContainer) buildTarget.getBuildTarget();
		synchronized (summaryFiles) {
			summaryFiles.stream()
					.filter(sf -> isCompileSummaryChildOfLinkSummary(buildTarget, sf) || isPackageSummaryChildOfLinkSummary(binaryContainer, sf))
					.forEach(sf -> children.add((BuildTargetSelectable) sf.getFrankTarget()));
		}
		return children;
	}

	private boolean isCompileSummaryChildOfLinkSummary(BuildTargetSelectable buildTarget, SummaryFile summaryFile) {
		return summaryFile.isCompileSummary() && buildTarget.getSummaryFile().equals(summaryFile.getParent());
	}

	/**
	 * A package belongs to a link when the input binary container of the package's container
	 * equals the link's container; a null link container or a non-container package target gives
	 * false.
	 */
	private boolean isPackageSummaryChildOfLinkSummary(BinaryContainer linkBinaryContainer, SummaryFile packageSummary) {
		if (linkBinaryContainer != null && packageSummary.isPackageSummary()
				&& packageSummary.getFrankTarget() instanceof BuildTargetSelectable) {
			BuildTargetSelectable packageBuildTarget = (BuildTargetSelectable) packageSummary.getFrankTarget();
			if (packageBuildTarget.getBuildTarget() instanceof BinaryContainer) {
				BinaryContainer packageBinaryContainer = ((BinaryContainer) packageBuildTarget.getBuildTarget()).getInputBinaryContainer();
				return linkBinaryContainer.equals(packageBinaryContainer);
			}
		}
		return false;
	}

	/**
	 * Links the first matching package summary with the same archive flag in both directions and
	 * stops. Returns false when none matches or when the link's target is not a
	 * BuildTargetSelectable.
	 */
	public boolean findAndSetPackageAsChild(SummaryFile linkSummary) {
		if (linkSummary.getFrankTarget() instanceof BuildTargetSelectable) {
			BuildTargetSelectable linkBuildTarget = (BuildTargetSelectable) linkSummary.getFrankTarget();
			synchronized (summaryFiles) {
				for (SummaryFile summaryFile : summaryFiles) {
					if (summaryFile.isPackageSummary() && summaryFile.isArchive() == linkSummary.isArchive()
							&& isPackageSummaryChildOfLinkSummary((BinaryContainer) linkBuildTarget.getBuildTarget(), summaryFile)) {
						summaryFile.setParent(linkSummary);
						linkSummary.addChild(summaryFile);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Mirrors findAndSetPackageAsChild from the package side. Archive status is not compared here,
	 * and the link's build target is checked to be a BinaryContainer before the cast.
	 */
	public boolean findAndSetLinkAsParent(SummaryFile packageSummary) {
		if (packageSummary.getFrankTarget() instanceof BuildTargetSelectable) {
			synchronized (summaryFiles) {
				for (SummaryFile linkSummary : summaryFiles) {
					if (linkSummary.isLinkSummary() && linkSummary.getFrankTarget() instanceof BuildTargetSelectable) {
						BuildTargetSelectable linkBuildTarget = (BuildTargetSelectable) linkSummary.getFrankTarget();
						if (linkBuildTarget.getBuildTarget() instanceof BinaryContainer
								&& isPackageSummaryChildOfLinkSummary((BinaryContainer) linkBuildTarget.getBuildTarget(), packageSummary)) {
							linkSummary.addChild(packageSummary);
							packageSummary.setParent(linkSummary);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Finds the first link summary whose target's primary command ID equals the run's binary
	 * creation command ID; the AtomicReference only carries the result out of the lambda. An ID
	 * that Strings.isValid rejects returns null without scanning.
	 */
	public BuildTargetSelectable getParentBuildTargetOfRunTarget(RunSummarySelectable runSummarySelectable) {
		AtomicReference<BuildTargetSelectable> parentBuildTarget = new AtomicReference<>();
		String binaryCreationCmdID = runSummarySelectable.getBinaryCreationCmdID();
		if (!Strings.isValid(binaryCreationCmdID)) return null;
		synchronized (summaryFiles) {
			summaryFiles.stream()
					.filter(sf -> sf.isLinkSummary() &&
							((BuildTargetSelectable) sf.getFrankTarget()).getPrimaryCmdID().equals(binaryCreationCmdID))
					.findFirst()
					.ifPresent(sf -> parentBuildTarget.set((BuildTargetSelectable) sf.getFrankTarget()));
		}
		return parentBuildTarget.get();
	}

	/**
	 * Returns the first AIE compile summary whose compiler work directory equals the run's, or
	 * null when the run's directory is rejected by Strings.isValid or nothing matches.
	 */
	public AieCompileSummarySelectable getParentBuildTargetOfRunTarget(AieRunSummarySelectable aieRunSummarySelectable) {
		String compilerWorkDirectory = aieRunSummarySelectable.getCompilerWorkDirectory();
		if (!Strings.isValid(compilerWorkDirectory)) return null;
		synchronized (summaryFiles) {
			return (AieCompileSummarySelectable) summaryFiles.stream().filter(sf -> sf.getFrankTarget() instanceof AieCompileSummarySelectable &&
					compilerWorkDirectory.equals(((AieCompileSummarySelectable) sf.getFrankTarget()).getCompilerWorkDirectory()))
					.map(SummaryFile::getFrankTarget)
					.findFirst().orElse(null);
		}
	}

	public void removeEventListener(HEventListener listener) {
		eventMgr.removeListener(listener);
	}

	public void removeSummaryFiles(FrankSummaryFileType type) {
		removeSummaryFiles(getSummaryFiles(type));
	}

	/**
	 * An entry already present by equals is not added again, and a 501 event is fired instead of
	 * 500. Only non-archive files get a file watcher, which is handed this database.
	 */
	public void addSummaryFile(SummaryFile summaryFile) {
		if (!summaryFiles.contains(summaryFile)) {
			summaryFiles.add(summaryFile);
			if (!summaryFile.isArchive()) {
				summaryFile.createFileWatcher(this);
			}
			fireEvent(new HEvent(500, this, summaryFile));
		} else {
			fireEvent(new HEvent(501, this, summaryFile));
		}
	}

	/**
	 * Link summaries are printed with their children indented by four spaces, and other parentless
	 * files on their own line, so children never appear at the top level.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SummaryFileDatabase\n");
		List<SummaryFile> summaryFiles = getSummaryFiles();
		if (summaryFiles.isEmpty()) sb.append("empty");
		summaryFiles.forEach(sf -> {
			if (sf.isLinkSummary()) {
				sb.append(sf).append("\n");
				sf.getChildren().forEach(c -> sb.append("    ").append(c).append("\n"));
			} else if (!sf.hasParent()) {
				sb.append(sf).append("\n");
			}
		});
		return sb.toString();
	}

	/**
	 * Hands the watcher to the pool owned by this database.
	 */
	public void scheduleFileWatcher(FileWatcher fileWatcher) {
		fileWatcherThreadPool.schedule(fileWatcher);
	}

	/**
	 * Removes the first report with the same report type from the summary file equal to the
	 * report's owner, editing that file's report list in place through its iterator. Matching by
	 * type means a different instance of the same type is removed. The 518 event fires while the
	 * lock is still held.
	 */
	public boolean removeReport(FrankReport frankReport) {
		synchronized (summaryFiles) {
			for (SummaryFile summaryFile : summaryFiles) {
				if (summaryFile.equals(frankReport.getSummaryFile())) {
					for (Iterator<FrankReport> iterator = summaryFile.getReports().iterator(); iterator.hasNext(); ) {
						FrankReport report = iterator.next();
						if (report.getReportType().equals(frankReport.getReportType())) {
							iterator.remove();
							fireEvent(new HEvent(518, this, report));
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Intended for background threads; on the EDT it only logs a debug message and continues.
	 * Returns false when the report has no owning summary file; otherwise it matches newSummary's
	 * reports by report type.
	 */
	public boolean reportExistsInSummaryFile(FrankReport frankReport, SummaryFile newSummary) {
		if (SwingUtilities.isEventDispatchThread()) {
			HSystem.debug("ui.frank.db.SummaryFileDatabase.reportExistsInSummaryFile should not be called on the EDT!");
		}
		SummaryFile sf = frankReport.getSummaryFile();
		if (sf != null) {
			boolean anyMatch = newSummary.getReports()
					.stream().anyMatch(r -> r.getReportType().equals(frankReport.getReportType()));
			if (!anyMatch && newSummary.isRunSummary()) {
				// for run summaries, also look in the sister run summary file
				SummaryFile sisterRunSummary = newSummary.findSisterRunSummary();
				if (sisterRunSummary != null) {
					// The sister file is loaded through update only for this check and cleaned up
					// right afterwards.
					sisterRunSummary.update();
					anyMatch = sisterRunSummary.getReports()
							.stream().anyMatch(r -> r.getReportType().equals(frankReport.getReportType()));
					sisterRunSummary.cleanup();
				}
			}
			return anyMatch;
		}
		return false;
	}

}
