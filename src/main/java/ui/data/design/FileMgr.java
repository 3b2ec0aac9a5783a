package ui.data.design;

import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.tree.SortableTreeModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.LabtoolsCommands;
import ui.cmd.PACommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPMgr;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionMgr;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.design.FloatingTopDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.NamedObject;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.project.Project.SourceMgmtType;
import ui.project.projecti;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.fileset.FileSetHierTreeModel;
import ui.views.fileset.FileSetTreeModel;
import ui.views.fileset.FileSetTreeModel.ViewType;
import ui.views.fileset.FileSetTreeModelFactory;
import ui.views.fileset.nodes.FileSetPartitionTreeModel;

/**
 * The Class FileMgr.
 */
public class FileMgr extends ThinWrapper implements HTclEventListener, HEventListener,
		CommandsProcessor.CommandListener {

	/**
	 * The Enum UsedInType.
	 */
	public enum UsedInType {

		/** The synthesis. */
		SYNTHESIS(dai.get_HDDATypes_USEDIN_SYNTHESIS()),

		/** The implementation. */
		IMPLEMENTATION(dai.get_HDDATypes_USEDIN_IMPLEMENTATION()),

		/** The simulation. */
		SIMULATION(dai.get_HDDATypes_USEDIN_SIMULATION()),

		/** The out of context. */
		OUT_OF_CONTEXT(dai.get_HDDATypes_USEDIN_OUT_OF_CONTEXT()),

		/** The optimization type. */
		OPT_DESIGN(dai.get_HDDATypes_USEDIN_OPT_DESIGN()),

		/** The power optimization. */
		POWER_OPT_DESIGN(dai.get_HDDATypes_USEDIN_POWER_OPT_DESIGN()),

		/** The place type. */
		PLACE_DESIGN(dai.get_HDDATypes_USEDIN_PLACE_DESIGN()),

		/** The physical optimization. */
		PHYS_OPT_DESIGN(dai.get_HDDATypes_USEDIN_PHYS_OPT_DESIGN()),

		/** The route type. */
		ROUTE_DESIGN(dai.get_HDDATypes_USEDIN_ROUTE_DESIGN()),

		/** The bitstream type. */
		WRITE_BITSTREAM(dai.get_HDDATypes_USEDIN_WRITE_BITSTREAM()),

		/** The post bitstream type. */
		POST_WRITE_BITSTEAM(dai.get_HDDATypes_USEDIN_POST_WRITE_BITSTREAM()),

		/** The black box stub. */
		SYNTH_BLACKBOX_STUB(dai.get_HDDATypes_USEDIN_SYNTH_BLACKBOX_STUB()),

		/** The testbench type. */
		TESTBENCH(dai.get_HDDATypes_USEDIN_TESTBENCH()),

		/** The board type. */
		BOARD(dai.get_HDDATypes_USEDIN_BOARD()),

		/** The single language type. */
		SINGLE_LANGUAGE(dai.get_HDDATypes_USEDIN_SINGLE_LANGUAGE()),

		/**
		 * The ipsharedlogic type.
		 */
		IPSHAREDLOGIC(dai.get_HDDATypes_USEDIN_IPSHAREDLOGIC()),

		/** The unknown type. */
		UNKNOWN(dai.get_HDDATypes_USEDIN_UNKNOWN());

		/**
		 * Gets the supported types.
		 * 
		 * @param isRTL
		 *            the is rtl
		 * @return the supported types
		 */
		public static UsedInType[] getSupportedTypes(boolean isRTL) {

			// RTL projects also support synthesis. Others offer only implementation and
			// simulation.
			if (isRTL) {
				return new UsedInType[] { SYNTHESIS, IMPLEMENTATION, SIMULATION };
			}

			return new UsedInType[] { IMPLEMENTATION, SIMULATION };
		}

		/** The used in type. */
		private final int m_id;

		/**
		 * Instantiates a new used in type.
		 * 
		 * @param id
		 *            the used in type
		 */
		UsedInType(int id) {
			m_id = id;
		}

		/**
		 * Gets the used in type.
		 * 
		 * @return the used in type
		 */
		public int id() {
			return m_id;
		}

		@Override
		public String toString() {
			String str = name();
			str = str.replaceAll("_", " ");
			// For example, POWER_OPT_DESIGN shows as Power Opt Design.
			str = Strings.capitalizeEachWord(str.toLowerCase());
			return str;
		}

	}

	/**
	 * Comparator for Nodes: uses Natural Order Comparator for comparing node
	 * names, but also distinguishes different objects with same names.
	 * 
	 * @param <T>
	 *            the simple type of Model-Objects in Nodes
	 */
	public static class SelectableComparator<T extends ThinWrapper & Selectable> implements Comparator<T> {

		/*
		 * (non-Javadoc) This preserves the ability to add multiple Nodes for
		 * the same object.
		 */
		@Override
		public int compare(T x, T y) {

			if (x == y) {
				return 0;
			}

			if (x == null || y == null) {
				// Nulls sort before any non-null element.
				return (x == null ? -1 : 1);
			}

			int n = Strings.getNaturalComparator().compare(((NamedObject) x).getName(), ((NamedObject) y).getName());

			// Equal names are split by native pointer, so distinct objects with the same name are
			// not merged as duplicates in a sorted model. The long difference is cast to int, so
			// the sign only holds while the two pointers lie within the int range of each other.
			return (n == 0 ? (int) (x.getCPtr() - y.getCPtr()) : n);
		}
	}

	/** The m_project. */
	private Project m_project;

	/** The m_refresh filesets swing worker. */
	private HSwingWorker m_refreshFilesetsSwingWorker;

	/**
	 * The Swing Swing Worker that monitors the file changes after an
	 * elaboration. It is supposed to be a one shot action. It will self
	 * terminate.
	 */
	private HSwingWorker m_monitorAfterElabFailSwingWorker;

	// Do not add duplicate entries to avoid duplicates in the event firing.
	/** The update listeners. */
	private ArrayList<Runnable> m_fileUpdatedAfterElabFail = new ArrayList<Runnable>();
	private ArrayList<Runnable> m_catalogStaleStateChanged = new ArrayList<Runnable>();

	// Elaboration failure time. 0 if Elaboration is no failure.
	/** The elaboration fail time. */
	private long m_elabFailedTime = 0;

	/** The m_tree model map. */
	private Map<ViewType, ArrayList<SortableTreeModel>> m_treeModelMap = new HashMap<ViewType, ArrayList<SortableTreeModel>>();

	/** The update graph listener. */
	private HTclEventListener m_updateGraphListener;

	/**
	 * Counts the running commands that postpone the hierarchy update.
	 */
	private int m_postponeUpdate = 0;

	/**
	 * Tree views waiting for a rebuild.
	 */
	private HashSet<ViewType> m_rebuildTreeSet = new HashSet<ViewType>();

	/** The optimized commands. */
	private HashSet<String> m_optimizedCommands;

	/**
	 * Timer to check if changes made on the main thread for
	 * update/rebuild/trigger
	 */
	private HSwingTimer m_updateTimer;

	/** The check for HSW timer. */
	private Predicate m_updateTimerRobotCheck;

	/** Lock for the timer paused flag. */
	private final Boolean m_lockObject;

	/** The m_is paused. */
	private boolean m_isTimerPaused = false;

	/** Main thread will use this. */
	private HashSet<Runnable> m_updateGUITaskSet = new HashSet<Runnable>();

	/** The m_is refreshing. */
	private boolean m_isRefreshing;

	/** The m_is update model. */
	private boolean m_isUpdateModel = true; // init to true

	/** The m_is force update graph. */
	private boolean m_isForceUpdateGraph = false;

	/** The m_trigger graph update. */
	private boolean m_triggerGraphUpdate = false;

	private int m_updatingGraphCounter = 0;

	/** The m_is update cancelled. */
	private boolean m_isUpdateCancelled = false;

	private Set<String> m_staleGraphs = Collections.synchronizedSet(new HashSet<String>());

	private DesignGraphThreadEventHandler m_dgGraphEventObj;
	private ArrayList<DesignGraph> m_newGraphs = new ArrayList<DesignGraph>();
	private ArrayList<DesignGraph> m_displayedGraphs = new ArrayList<DesignGraph>();
	private ArrayList<DesignGraph> m_releaseGraphs = new ArrayList<DesignGraph>();
	private Set<DesignGraph> m_graphsNeedUpdate = Collections.synchronizedSet(new HashSet<DesignGraph>());
	private Set<String> m_reloadIPsForRun = Collections.synchronizedSet(new HashSet<String>());
	private UsedInType m_usedInType;
	private HashMap<FileSet, HashMap<String, SrcFile>> m_srcFileCacheHM = new HashMap<FileSet, HashMap<String, SrcFile>>(
			20);
	private boolean m_hasBDFile = false;
	private int m_needsRebuildNonHSV = 0;
	private HTclEventListener m_stopRefreshFilesets;
	private boolean m_isStaleIPCatalog = false;

	private boolean _isBusy() {
		return HSystem.isLongTaskRunning() || HSystem.isCommandRunning()
				|| !CommandsProcessor.sharedInstance().isTclEventLoopRunning() || !isHSV() || isUpdateTimerPaused();
	}

	private boolean graphNeedsUpdate() {
		// Outside HSV mode no update is ever needed. Otherwise a forced update, a model change or
		// a pending IP reload each count.
		boolean needsUpdate = isHSV() && (m_isForceUpdateGraph || m_isUpdateModel || m_reloadIPsForRun.size() > 0);

		// With auto hierarchy update on, stale names or a stale displayed graph also start an
		// update.
		if (!needsUpdate && m_project.isAutoUpdateHierarchy()) {
			if (m_staleGraphs.size() > 0) {
				needsUpdate = true;
			}

			for (DesignGraph graph : getDesignGraphs()) {
				if (graph != null && isGraphStale(graph)) {
					needsUpdate = true;
					break;
				}
			}
		}

		return needsUpdate;
	}

	/**
	 * Sets the update GUI task.
	 * 
	 * @param updateForGUI
	 *            the updateForGUI to set
	 */
	public synchronized void setUpdateGUITask(Runnable updateForGUI) {
		// The first registered task starts the timer. It also forces a graph update when auto
		// hierarchy update or the PR flow is on, so a newly opened view gets its data.
		if (isHSV() && m_updateGUITaskSet.size() == 0 && updateForGUI != null) {
			m_isForceUpdateGraph = m_project.isAutoUpdateHierarchy() || m_project.isPRFlow();
			m_updateTimer.start();
		}

		// A set, so adding the same task twice has no effect. A null task is still stored, but it
		// never starts the timer.
		m_updateGUITaskSet.add(updateForGUI);
	}

	/**
	 * Removes the update GUI task.
	 * 
	 * @param updateTask
	 *            the update task
	 */
	public void removeUpdateGUITask(Runnable updateTask) {
		m_updateGUITaskSet.remove(updateTask);
	}

	/**
	 * Sets the update timer paused.
	 * 
	 * @param isPaused
	 *            the is paused
	 */
	public void setUpdateTimerPaused(boolean isPaused) {
		synchronized (m_lockObject) {
			m_isTimerPaused = isPaused;
		}
	}

	/**
	 * Checks if is update timer paused.
	 * 
	 * @return true, if is update timer paused
	 */
	private boolean isUpdateTimerPaused() {
		synchronized (m_lockObject) {
			return m_isTimerPaused;
		}
	}

	/**
	 * Instantiates a new file mgr.
	 * 
	 * @param cPtr
	 *            the c ptr
	 * @param project
	 *            the owner project
	 */
	public FileMgr(long cPtr, Project project) {
		super(cPtr);

		m_project = project;
		startUpdater();
		// The lock object is assigned after startUpdater has already started the worker. The
		// worker waits 2000 ms before its first pass, so it does not reach the timer-pause check
		// before this point.
		m_lockObject = Boolean.TRUE;

		// Ticks every 2000 ms on the event dispatch thread. Each tick skips while a popup menu or
		// option pane is open, so models do not change under a modal interaction.
		m_updateTimer = new HSwingTimer(2000, false, "FileMgr Design Graph Update Timer") {
			@Override
			public void timerActionPerformed() {
				if (SwingUtils.isPopupMenuVisible() || HOptionPane.isOptionPaneVisible()) {
					return;
				}

				// The deferred non-HSV rebuild runs before the busy check, so it still counts down
				// while commands are running.
				checkAndRebuildNonHSV();

				if (_isBusy()) {
					return;
				}

				checkForDesignGraphThreadEvents();
				updateDisplayedGraphs();

				boolean startUpdate = graphNeedsUpdate();

				if (startUpdate) {
					// Stops running tasks as soon as a long task starts. The remaining tasks get
					// their turn on a later tick.
					for (Runnable r : m_updateGUITaskSet) {
						if (HSystem.isLongTaskRunning()) {
							return;
						}

						r.run();
					}
				}
			}
		};

		// Lets test automation wait until no timer work is pending: graph updates, deferred
		// rebuilds, triggered updates or new graphs.
		m_updateTimerRobotCheck = new Predicate() {

			@Override
			public boolean test(Object o) {
				return isHSV()
						&& (!isUpdateTimerPaused() && graphNeedsUpdate() || m_needsRebuildNonHSV > 0
								|| isTriggerGraphUpdate() || m_newGraphs.size() > 0);
			}
		};

		HSystem.registerPendingTimerTask(m_updateTimerRobotCheck);
		m_project.registerTimer(m_updateTimer);
		m_usedInType = UsedInType.SYNTHESIS;
		installListeners();

		m_dgGraphEventObj = new DesignGraphThreadEventHandler(m_project.getDesignGraphMgr());
	}

	/**
	 * Checks if is refreshing.
	 * 
	 * @return true, if is refreshing
	 */
	public boolean isRefreshing() {
		return m_isRefreshing;
	}

	/**
	 * Gets the used in type.
	 * 
	 * @return the used in type
	 */
	public UsedInType getUsedInType() {
		return m_usedInType;
	}

	/**
	 * Sets the used in type.
	 * 
	 * @param type
	 *            the type
	 */
	public void setUsedInType(UsedInType type) {
		m_usedInType = type;
		clearAndRebuild(ViewType.COMPILE_ORDER);
	}

	/**
	 * Checks for BD file
	 * 
	 * @return true, if the project has a BD file
	 */
	public boolean hasBDFile() {
		return m_hasBDFile;
	}

	/**
	 * Sets the has BD file
	 * 
	 * @param hasBD
	 *            the has BD file
	 */
	public void setHasBDFile(boolean hasBD) {
		m_hasBDFile = hasBD;
	}

	/**
	 * Checks for file
	 * 
	 * @return True if project has an NGC file
	 */
	public boolean hasNgcFile() {
		for (FileSet fs : getFileSetIter()) {
			if (fs.hasNgcFiles()) {
				return true;
			}
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent
	 * )
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();

		switch (eventType) {
		case DG_UPDATE_GRAPH:
		case FILE_SET_DELETE:
		case FILE_SET_CHANGE:
		case FILE_SET_RENAME:
		case FILE_SET_NEW:
		case FILE_SET_OPTIONS_CHANGE:
		case FILESET_TARGET_UCF_CHANGE:
		case RUN_MODIFY:
		case RUN_CURRENT:
		case SRC_MGMT_MODE_CHANGE:
		case PROJ_DESIGN_MODE_SET:
		case COMPOSITE_FILE_CHANGE:
		case CURRENT_FILESET_SET: {
			if (m_project.isClosing()) {
				clearCache();
				return;
			}

			// The source file cache is dropped for every event that can change file set contents.
			// The PROJECT_CLOSE test is never true here, since that event is handled in its own
			// case.
			if (eventType == RDITclEventType.FILE_SET_CHANGE || eventType == RDITclEventType.FILE_SET_DELETE
					|| eventType == RDITclEventType.FILE_SET_RENAME || eventType == RDITclEventType.FILE_SET_NEW
					|| eventType == RDITclEventType.FILE_SET_OPTIONS_CHANGE
					|| eventType == RDITclEventType.FILESET_TARGET_UCF_CHANGE
					|| eventType == RDITclEventType.CURRENT_FILESET_SET
					|| eventType == RDITclEventType.COMPOSITE_FILE_CHANGE
					|| eventType == RDITclEventType.PROJECT_CLOSE) {
				clearCache();
			}

			if (eventType == RDITclEventType.FILE_SET_CHANGE || eventType == RDITclEventType.FILE_SET_DELETE
					|| eventType == RDITclEventType.FILE_SET_RENAME || eventType == RDITclEventType.FILE_SET_NEW
					|| eventType == RDITclEventType.COMPOSITE_FILE_CHANGE
					|| eventType == RDITclEventType.FILE_SET_OPTIONS_CHANGE) {
				// Rebuild the partition tree.
				clearAndRebuild(ViewType.PARTITION_DEFS);
			}

			// 221 is the event id used throughout this class to announce hierarchy tree changes.
			// Listeners get a before and an after notification.
			HEvent hEvent = new HEvent(221, getProject());
			hEvent.setBefore();

			if (eventType == RDITclEventType.FILE_SET_CHANGE) {
				FileSet fileSet = findFileSet(new FileSet(event.getKey()));

				if (fileSet == null) {
					// An unknown file set ends handling, including the elaboration-failure reset
					// at the end of this case.
					break;
				}

				FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
				// A change that only concerns used-in settings needs just the compile order, so
				// the rest of the handling is skipped.
				if (fscs.isChangedOnly(FileSetChangeSummary.FileCollection.IS_USED_IN_CHANGED_FILES)) {
					clearAndRebuild(ViewType.COMPILE_ORDER);
					break;
				}

				// Type changes in design or simulation sets mark the graph stale once per set
				// name. Constraint and utility sets have no graph.
				if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.TYPE_CHANGED_FILES) > 0
						&& !fileSet.getType().isConstraintSetType() && !fileSet.getType().isUtilitySetType()
						&& !m_staleGraphs.contains(fileSet.getName())) {
					m_staleGraphs.add(fileSet.getName());
					m_isForceUpdateGraph = m_project.isAutoUpdateHierarchy();
				}

				boolean missingFiles = fscs.getFilesCount(FileSetChangeSummary.FileCollection.MISSING_FILES) > 0;
				boolean availableFiles = fscs.getFilesCount(FileSetChangeSummary.FileCollection.AVAILABLE_FILES) > 0;

				// Missing or available files refresh the hierarchy view immediately, unless a
				// stale graph is about to rebuild it under auto update anyway.
				if ((missingFiles || availableFiles) && !HSystem.isLabtoolsStandaloneMode()
						&& (!isStaleDesignGraph() || !m_project.isAutoUpdateHierarchy())) {
					hEvent.setObject(ViewType.HIER);
					getProject().fireEvent(hEvent);

					// Check for missing files
					ArrayList<SortableTreeModel> treeModelList = m_treeModelMap.get(ViewType.HIER);
					if (treeModelList != null) {
						for (SortableTreeModel treeModel : treeModelList) {
							FileSetTreeModel fsmodel = getFileSetTreeModel(treeModel);
							if (fsmodel != null && fsmodel instanceof FileSetHierTreeModel) {
								fsmodel.nodeStructureChanged(fsmodel.getRoot());
								((FileSetHierTreeModel) fsmodel).checkMissingFiles(missingFiles);
							}
						}
					}

					hEvent.setAfter();
					getProject().fireEvent(hEvent);
				}

				// Constraint and utility sets only need their special nodes redone. This break
				// also skips the elaboration-failure reset.
				if (fileSet.getType().isConstraintSetType() || fileSet.getType().isUtilitySetType()) {
					redoSpecialNode(fileSet);
					break;
				}
			}
			if (eventType == RDITclEventType.COMPOSITE_FILE_CHANGE) {
				clearAndRebuild(ViewType.IP);
			}

			if (eventType == RDITclEventType.FILE_SET_OPTIONS_CHANGE) {
				FileSet fileSet = findFileSet(new FileSet(event.getKey()));

				if (fileSet == null) {
					break;
				}
			}

			if (eventType == RDITclEventType.DG_UPDATE_GRAPH) {
				DesignGraph graph = new DesignGraph(event.getKey());
				// Graph events for file sets of other projects are ignored.
				if (!isGraphTracked(graph)) {
					break;
				}

				m_isUpdateModel = true;

				// Before the update the tree is emptied, so it does not show nodes of a graph
				// being rebuilt. After the update the tree is rebuilt, or the rebuild is deferred
				// while updates are postponed.
				if (event.isBefore()) {
					setUpdatingGraph(true);

					if (isPRGraph(graph)) {
						clearTreeModel(ViewType.PARTITION_DEFS);
					} else {
						hEvent.setObject(ViewType.HIER);
						getProject().fireEvent(hEvent);
						clearHierTreeModel();
					}
				} else {
					if (isPRGraph(graph)) {
						clearAndRebuild(ViewType.PARTITION_DEFS);
					} else if (canUpdate()) {
						clearAndRebuild(ViewType.HIER);
					} else {
						m_rebuildTreeSet.add(ViewType.HIER);
						if (DesignGraphMgr.showDebug()) {
							HSystem.out("%%%%%%% hier update true");
						}
					}
					// Balances the setUpdatingGraph(true) from the before event of the same graph
					// update.
					setUpdatingGraph(false);
				}
			} else if (eventType == RDITclEventType.FILE_SET_OPTIONS_CHANGE
					|| eventType == RDITclEventType.FILESET_TARGET_UCF_CHANGE) {
				getProject().fireEvent(hEvent);
				updateTreeModelCaption();
				hEvent.setAfter();
				getProject().fireEvent(hEvent);
			} else if (eventType == RDITclEventType.FILE_SET_DELETE) {
				FileSet fileSet = new FileSet(event.getDataCPtr());

				if (fileSet.getType().isConstraintSetType() || fileSet.getType().isSimulationSetType()) {
					getProject().fireEvent(hEvent);
					removeFromTree(fileSet);
					hEvent.setAfter();
					getProject().fireEvent(hEvent);

					deleteDesignGraph(fileSet);
				} else {
					clearAndTriggerRebuildNonHSV();
					deleteDesignGraph(fileSet);
				}
			} else if (eventType == RDITclEventType.SRC_MGMT_MODE_CHANGE && event.isAfter()) {
				if (!m_project.getSourceMgmtType().isGraphUpdate()) {
					clearAndTriggerRebuildNonHSV();
				}
			} else if (eventType == RDITclEventType.FILE_SET_NEW && event.isAfter()) {
				FileSet fileSet = new FileSet(event.getDataCPtr());

				if (fileSet.getType().isConstraintSetType() || fileSet.getType().isUtilitySetType()) {
					redoSpecialNode(fileSet);
				} else {
					clearAndTriggerRebuildNonHSV();
					if (!ParamMgr.isHSV2017()) {
						clearAndRebuild(ViewType.HIER);
					} else if (fileSet.isSimulationType() && m_project.isAutoUpdateHierarchy()) {
						forceUpdateGraph();
					}
				}
			} else if (eventType == RDITclEventType.RUN_CURRENT || eventType == RDITclEventType.RUN_MODIFY
					|| eventType == RDITclEventType.CURRENT_FILESET_SET) {
				clearAndRebuild(ViewType.COMPILE_ORDER);
			} else {
				if (event.isAfter()) {
					clearAndTriggerRebuildNonHSV();
				}
			}

			// A file set edit after a failed elaboration resets the failure time and notifies
			// listeners that sources changed.
			if ((eventType == RDITclEventType.FILE_SET_NEW || eventType == RDITclEventType.FILE_SET_DELETE
					|| eventType == RDITclEventType.FILE_SET_CHANGE
					|| eventType == RDITclEventType.FILE_SET_OPTIONS_CHANGE || eventType == RDITclEventType.FILESET_TARGET_UCF_CHANGE)
					&& m_elabFailedTime > 0) {
				m_elabFailedTime = 0;
				fireFileSetUpdateAfterElabFail();
			}
			break;
		}
		case PR_PARTITION_RM_DELETE: {
			if (event.isBefore()) {
				PReconfigModule rm = new PReconfigModule(event.getDataCPtr(), false);
				removeFromPartitionTree(rm);

				clearAndRebuild(ViewType.PARTITION_DEFS);
			}

			break;
		}

		case PR_PARTITION_DEF_DELETE: {
			if (event.isBefore()) {
				PartitionDef pDef = new PartitionDef(event.getDataCPtr(), false);
				removeFromPartitionTree(pDef);

				clearAndRebuild(ViewType.PARTITION_DEFS);
			}

			break;
		}

		case PR_PARTITION_DEF_NEW:
		case PR_PARTITION_DEF_CHANGE:
		case PR_PARTITION_RM_NEW: {
			// In 2017 mode with auto update, a new reconfigurable module marks its file set's
			// graph stale so it gets built.
			if (ParamMgr.isHSV2017() && event.isAfter() && eventType.equals(RDITclEventType.PR_PARTITION_RM_NEW)
					&& m_project.isAutoUpdateHierarchy()) {
				PReconfigModule rm = new PReconfigModule(event.getDataCPtr(), false);
				if (rm.getFileSet() != null) {
					m_staleGraphs.add(rm.getFileSet().getName());
				}
			}

			clearAndRebuild(ViewType.PARTITION_DEFS);
			break;
		}

		case DG_GRAPH_STALE: {
			if (event.isAfter()) {
				DesignGraph g = new DesignGraph(event.getDataCPtr());
				if (isGraphTracked(g)) {
					FileSet fs = findFileSet(g);

					if (fs != null && (fs.getType().isDesignSetType() || fs.getType().isSimulationSetType()
							|| (m_project.isPRFlow()
									&& m_project.getPartitionMgr().findFileSet(fs.getName()) != null))) {
						m_staleGraphs.add(fs.getName());
						// A new graph that went stale is dropped from the pending list; the stale
						// name causes a rebuild later.
						m_newGraphs.remove(g);

						if (ParamMgr.isHSV2017() && (m_displayedGraphs.contains(g) || m_newGraphs.contains(g))) {
							m_graphsNeedUpdate.add(g);
						}
					}
				}
			}

			break;
		}

		case PROJECT_RENAME: {
			if (m_project.getCPtr() == event.getDataCPtr() && event.isAfter()) {
				clearAndRebuildAll();
				startUpdater();
			}
			break;
		}

		case ELABORATE_START: {
			clearElaborationFailedMonitor();
			break;
		}

		case ELABORATE_FAIL: {
			m_elabFailedTime = HTimeUtils.now();
			monitorAfterElaborationFailed();
			break;
		}

		case PROJECT_CHANGE: {
			// Notify the source tree structure change and rebuild the library view.
			HEvent hEvent = new HEvent(221, getProject());
			hEvent.setBefore();
			getProject().fireEvent(hEvent);
			hEvent.setAfter();
			getProject().fireEvent(hEvent);
			clearAndRebuild(ViewType.LIBRARY);

			break;
		}
		case RUN_RELOAD_IPS: {
			ExpRun run = new ExpRun(event.getKey());

			if (m_project.getRunMgr().getExpRuns().contains(run)) {
				m_reloadIPsForRun.add(run.getName());
			}

			break;
		}
		case DESIGN_CLOSE: {
			if (event.isBefore() && m_elabFailedTime > 0) {
				Design d = new Design(m_project, event.getDataCPtr());
				// The monitor is stopped only when the last elaborated design closes.
				if (d.isElaborated() && m_project.getDesign(Design.Type.ELAB_RESULTS).size() == 1) {
					clearElaborationFailedMonitor();
				}
			}

			break;
		}

		case PROJECT_CLOSE: {
			Project p = PlanAhead.sharedInstance().findProject(event.getDataCPtr());
			// Only the close of this project stops the refresh worker. The closing flag makes
			// events that arrive later only clear the cache.
			if (p != null && p.equals(m_project) && event.isBefore()) {
				p.setClosing(true);

				stopUpdater();
			}

			break;
		}
		default:
			break;

		}
	}

	private void redoSpecialNode(FileSet fileSet) {
		// Update a constraint or utility file set.
		for (ArrayList<SortableTreeModel> modelList : m_treeModelMap.values()) {
			for (SortableTreeModel model : modelList) {
				FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(model);
				if (fileSetTreeModel != null && !fileSetTreeModel.getViewType().isIP()
						&& !fileSetTreeModel.getViewType().isPartitionDef()) {
					fileSetTreeModel.redoSpecialNodes(fileSet);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
	 */
	@Override
	public void handleEvent(HEvent event) {
		// Event 227 updates the node of one file set in every view, while event 157 starts a full
		// non-HSV rebuild.
		if (event.getType() == 227 && event.isAfter()) {
			FileSet fileSet = (FileSet) event.getObject();
			for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
				for (SortableTreeModel treeModel : treeModelList) {
					FileSetTreeModel fsmodel = getFileSetTreeModel(treeModel);

					if (fsmodel != null) {
						fsmodel.updateNode(fileSet);
					}
				}
			}
		} else if (event.getType() == 157) {
			clearAndTriggerRebuildNonHSV();
		}
	}

	/**
	 * Returns true if we can update the Hierarchy tree model.
	 * 
	 * @return the busy
	 */
	private boolean canUpdate() {
		// Hierarchy rebuilds wait while tracked commands run or a Tcl file is being sourced.
		return m_postponeUpdate == 0 && !HSystem.isSourcingTclFile();
	}

	/**
	 * Returns true if the hierarchy model reports a large design.
	 * 
	 * @return true, if checks if is large design
	 */
	public boolean isLargeDesign() {
		ArrayList<SortableTreeModel> sortableTreeModelList = m_treeModelMap.get(ViewType.HIER);

		if (sortableTreeModelList != null && sortableTreeModelList.size() > 0) {
			FileSetTreeModel hierModel = getFileSetTreeModel(sortableTreeModelList.get(0));

			if (hierModel != null && hierModel instanceof FileSetHierTreeModel) {
				return ((FileSetHierTreeModel) hierModel).isLargeDesign();
			}
		}

		return false;
	}

	/**
	 * Checks if is graph tracked.
	 * 
	 * @param graph
	 *            the graph
	 * @return true, if is graph tracked
	 */
	public boolean isGraphTracked(DesignGraph graph) {
		if (graph == null) {
			return false;
		}

		FileSet foundFS = findFileSet(graph);

		if (foundFS == null) {
			return false;
		}
		// A second lookup by pointer confirms that the graph's file set belongs to this project.
		foundFS = findFileSet(foundFS);
		return foundFS != null;
	}

	/**
	 * Find file set for graph
	 * 
	 * @param graph
	 *            the graph
	 * @return graph fileset
	 */
	public FileSet findFileSet(DesignGraph graph) {
		FileSet foundFS = graph.getPrimaryFileset();
		if (foundFS == null) {
			foundFS = m_project.getFileMgr().findFileSet(graph.getName());
		}

		if (foundFS == null && m_project.isPRFlow()) {
			foundFS = m_project.getPartitionMgr().findFileSet(graph.getName());
		}

		return foundFS;
	}

	/**
	 * Find file set by pointer
	 * 
	 * @param cPtr
	 *            the c ptr
	 * @return graph fileset
	 */
	public FileSet findFileSet(long cPtr) {
		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getCPtr() == cPtr) {
				return fileSet;
			}
		}

		if (m_project.isPRFlow()) {
			for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
				if (fileSet.getCPtr() == cPtr) {
					return fileSet;
				}
			}
		}

		return null;
	}

	/**
	 * Checks if is PR graph.
	 * 
	 * @param graph
	 *            the graph
	 * @return true, if is PR graph
	 */
	public boolean isPRGraph(DesignGraph graph) {
		if (graph == null) {
			return false;
		}

		if (m_project.isPRFlow()) {
			// Without a primary file set, the graph name is used instead.
			FileSet primaryFS = graph.getPrimaryFileset();
			FileSet foundFS = m_project.getPartitionMgr().findFileSet(
					primaryFS != null ? primaryFS.getName() : graph.getName());

			if (foundFS == null) {
				return false;
			}
			foundFS = findFileSet(foundFS);
			return foundFS != null;
		}

		return false;
	}

	/**
	 * Reload ips for runs.
	 */
	public void reloadIPsForRuns() {
		for (ExpRun run : m_project.getRunMgr().getExpRuns()) {
			if (m_reloadIPsForRun.contains(run.getName())) {
				m_reloadIPsForRun.remove(run.getName());
				run.reloadIPsFromDisk();
			}
		}
	}

	/**
	 * Update all the design graphs immediately.
	 */
	public void updateDesignGraphs() {
		if (m_project.isAutoUpdateHierarchy() || m_isForceUpdateGraph) {
			updateDesignGraphs(m_isForceUpdateGraph);
		}
	}

	/**
	 * Force update graph.
	 */
	public void forceUpdateGraph() {
		m_isForceUpdateGraph = true;
	}

	/**
	 * Clear Force update graph.
	 */
	public void clearForceUpdateGraph() {
		m_isForceUpdateGraph = false;
	}

	public boolean isForceUpdateGraph() {
		return m_isForceUpdateGraph;
	}

	/**
	 * Checks if is trigger graph update.
	 * 
	 * @return true, if is trigger graph update
	 */
	public boolean isTriggerGraphUpdate() {
		return m_triggerGraphUpdate;
	}

	public List<SrcFile> convertToSrcFiles(Object o, SrcFile.Filter filter) {
		List<SrcFile> files = new ArrayList<SrcFile>();

		if (o instanceof SrcFile && (filter == null || filter.accept((SrcFile) o))) {
			files.add((SrcFile) o);

		} else if (o instanceof Collection<?>) {
			for (Object obj : (Collection<?>) o) {
				if (obj instanceof SrcFile && (filter == null || filter.accept((SrcFile) obj))) {
					files.add((SrcFile) obj);
				}
			}
		} else if (o == null) {
			for (SrcFile srcFile : getCurrSrcSet().getSrcFiles()) {
				if (filter != null && !filter.accept(srcFile)) {
					continue;
				}

				files.add(srcFile);
			}
		} else {
			HDebugUtils.throwIllegalArgumentException("don't know how to convert " + o, true);
		}

		return files;
	}

	/**
	 * It forces the update of all the design graphs.
	 * 
	 * @param force
	 *            A boolean value which decides whether we reload all tcl graphs
	 *            or run an update on a graph that is not stale. If it's set to
	 *            true we reload tcl graphs.
	 */
	private void updateDesignGraphs(boolean force) {
		updateAllDesignGraphs(force);
	}

	/**
	 * It iterates through the design graphs and draft graphs lists and runs
	 * turn on/off design graph updates.
	 * 
	 * @param force
	 *            A boolean value which decides whether we reload all tcl graphs
	 *            or run an update on a graph that is not stale. If it's set to
	 *            true we reload tcl graphs.
	 */
	private synchronized void updateAllDesignGraphs(boolean force) {
		// A forced update marks every displayed graph as needing an update. The force flag is
		// consumed here, so each request forces only one pass.
		if (m_isForceUpdateGraph) {
			m_graphsNeedUpdate.addAll(m_displayedGraphs);

			if (m_graphsNeedUpdate.size() > 0) {
				m_triggerGraphUpdate = true;
			}
		}

		m_isForceUpdateGraph = false;

		ArrayList<DesignGraph> findTopGraphs = new ArrayList<DesignGraph>();
		ArrayList<DesignGraph> dontFindTopGraphs = new ArrayList<DesignGraph>();
		ArrayList<FileSet> changedGraphs = new ArrayList<FileSet>();

		boolean isHSVUpdate = isHSV();
		if (isHSVUpdate) {
			// Increments the updating counter. It must be matched by the setUpdatingGraph(false)
			// at the end, otherwise isUpdatingGraph stays true and isStaleDesignGraph keeps
			// reporting stale.
			setUpdatingGraph(true);

			ArrayList<FileSet> staleFileSets = new ArrayList<FileSet>();
			for (FileSet fileSet : getFileSetIter()) {
				if (!(fileSet.getType().isDesignSetType() || fileSet.getType().isSimulationSetType())) {
					continue;
				}

				if (!force && !m_staleGraphs.contains(fileSet.getName())) {
					continue;
				}

				staleFileSets.add(fileSet);
			}

			if (m_project.isPRFlow()) {
				for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
					if (!force && !m_staleGraphs.contains(fileSet.getName())) {
						continue;
					}

					staleFileSets.add(fileSet);
				}
			}

			TaskStatus status = new TaskStatus("updating graph");
			if (ParamMgr.isHSV2017() && staleFileSets.size() > 0) {
				ArrayList<FileSet> checkGraphForStale = new ArrayList<FileSet>();

				for (FileSet fs : staleFileSets) {
					getDesignGraph(fs);
					// Without force, a set whose displayed graph exists and is not stale is
					// skipped.
					if (!force && getDesignGraph(fs) != null && !getDesignGraph(fs).isGraphStale()) {
						continue;
					}

					checkGraphForStale.add(fs);
				}

				// In 2017 mode the stale marks are cleared here and the collected sets go to
				// DesignGraphMgr in one call. staleFileSets is then emptied, so the pairwise loop
				// below does nothing in this mode.
				m_staleGraphs.clear();

				if (checkGraphForStale.size() > 0) {
					m_triggerGraphUpdate = true;
					m_project.getDesignGraphMgr().updateGraph(checkGraphForStale, force);
				}

				staleFileSets.clear();
			}

			if (ParamMgr.isHSV2017() && m_isUpdateModel) {
				for (DesignGraph dg : m_displayedGraphs) {
					boolean change = DesignCommands.updateGraphFileSets(m_project, dg);

					if (change) {
						changedGraphs.add(dg.getPrimaryFileset());
					}
				}
			}

			int index;
			// Stale file sets are updated two at a time through updatePairOfGraphs. An odd one
			// left over is handled after the loop. With 5 stale sets, the loop covers indexes 0 to
			// 3 and index 4 is done singly.
			for (index = 0; index + 1 < staleFileSets.size(); index += 2) {
				FileSet fileSet1 = staleFileSets.get(index);
				FileSet fileSet2 = staleFileSets.get(index + 1);

				m_isUpdateModel = true;
				m_staleGraphs.remove(fileSet1.getName());
				m_staleGraphs.remove(fileSet2.getName());
				try {
					boolean change = false;

					DesignGraph graph1 = createDesignGraph(fileSet1);
					DesignGraph graph2 = createDesignGraph(fileSet2);

					change = DesignCommands.updatePairOfGraphs(m_project, graph1, graph2, force, status);

					if (m_project.getSourceMgmtType().equals(SourceMgmtType.ALL)) {
						boolean findTop = graph1.isTopAutoSet() || !graph1.isTopSet();
						if (findTop) {
							findTopGraphs.add(graph1);
						} else {
							if (!graph1.isTopValid()) {
								dontFindTopGraphs.add(graph1);
							}
						}

						findTop = graph2.isTopAutoSet() || !graph2.isTopSet();
						if (findTop) {
							findTopGraphs.add(graph2);
						} else {
							if (!graph2.isTopValid()) {
								dontFindTopGraphs.add(graph2);
							}
						}
					}

					if (change) {
						changedGraphs.add(fileSet1);
						changedGraphs.add(fileSet2);
					}
				} catch (CommandFailedException e) {
					HSystem.debug(e);
					DesignGraphMgr mgr = m_project.getDesignGraphMgr();
					mgr.deleteDesignGraph(fileSet1.getName());
					mgr.deleteDesignGraph(fileSet2.getName());
					// On failure both graphs of the pair are deleted and the remaining pairs are
					// skipped. The index still points at the failed pair, so the single-set step
					// below may then process a set from that pair or a later one.
					break;
				}
			}

			// Handles the unpaired last file set when the stale count is odd.
			if (index < staleFileSets.size()) {
				FileSet fileSet = staleFileSets.get(index);

				DesignGraph graph = createDesignGraph(fileSet);
				m_isUpdateModel = true;

				m_staleGraphs.remove(graph.getName());
				try {
					boolean change = DesignCommands.updateGraph(m_project, graph, force, status);

					if (m_project.getSourceMgmtType().equals(SourceMgmtType.ALL)) {
						boolean findTop = graph.isTopAutoSet() || !graph.isTopSet();
						if (findTop) {
							findTopGraphs.add(graph);
						} else {
							if (!graph.isTopValid()) {
								dontFindTopGraphs.add(graph);
							}
						}
					}

					if (change) {
						changedGraphs.add(fileSet);
					}
				} catch (CommandFailedException e) {
					DesignGraphMgr mgr = m_project.getDesignGraphMgr();
					mgr.deleteDesignGraph(fileSet.getName());
				}
			}
		}

		if (changedGraphs.size() > 0) {
			// Echo updates are posted to the event dispatch thread, after the graph work is done.
			SwingUtilities.invokeLater(() -> {
				for (FileSet fs : changedGraphs) {
					DesignCommands.updateEcho(m_project, fs);
				}
			});
		}

		if (findTopGraphs.size() > 0 || dontFindTopGraphs.size() > 0) {
			// Top-module search here applies only outside 2017 mode. In 2017 mode
			// findAndSetTopModules does it instead.
			if (!ParamMgr.isHSV2017()) {
				findTop(findTopGraphs, dontFindTopGraphs, changedGraphs);
			}
		}

		try {
			refreshFileSets();
		} catch (CommandFailedException e) {
			HSystem.debug(e);
		}

		if (isHSVUpdate) {
			setUpdatingGraph(false);
		}
	}

	private void findTop(ArrayList<DesignGraph> findTopGraphs, ArrayList<DesignGraph> dontFindGraphs,
			ArrayList<FileSet> changedGraphs) {
		if (!m_project.getSourceMgmtType().equals(SourceMgmtType.ALL)
				|| (findTopGraphs.size() == 0 && dontFindGraphs.size() == 0)) {
			return;
		}

		SwingUtilities.invokeLater(() -> {
			if (dontFindGraphs.size() > 0) {
				FloatingTopDialog dlg = new FloatingTopDialog(
						PlanAhead.sharedInstance().getMainWindow(m_project), m_project, dontFindGraphs);
				dlg.showDialog();

				if (dlg.isOK()) {
					if (dlg.isKeepTop()) {
						ProjectCommands.setSourceMgmtType(m_project, SourceMgmtType.DISPLAY_ONLY);
					} else if (dlg.isSetTop()) {
						ArrayList<Pair<DesignGraph, String>> tops = dlg.getTops();

						for (Pair<DesignGraph, String> pair : tops) {
							ElaborateOptions opts = new ElaborateOptions();
							opts.setTopModule(pair.getSecond());

							FileSet fileSet = m_project.getFileMgr().findFileSet(pair.getFirst().getName());

							if (fileSet == null && m_project.isPRFlow()) {
								fileSet = m_project.getPartitionMgr().findFileSet(pair.getFirst().getName());
							}

							if (fileSet != null) {
								DesignCommands.setOptions(m_project, opts, fileSet, false);
							}
						}
					} else {
						findTopGraphs.addAll(dontFindGraphs);
					}
				}
			}

			if (findTopGraphs.size() > 0) {
				if (!ParamMgr.isHSV2017()) {
					for (DesignGraph graph : findTopGraphs) {
						if (DesignGraphMgr.showDebug()) {
							HSystem.out("finding TOP " + graph.getName() + "; thread = "
									+ Thread.currentThread().getName());
						}

						boolean change = designcmds.HTCDesignCommands_findAndSetTop(graph.getCPtr());

						if (change) {
							FileSet fileSet = m_project.getFileMgr().findFileSet(graph.getName());

							if (fileSet == null && m_project.isPRFlow()) {
								fileSet = m_project.getPartitionMgr().findFileSet(graph.getName());
							}

							if (fileSet != null && !changedGraphs.contains(fileSet)) {
								DesignCommands.updateEcho(m_project, fileSet);
							}
						}
					}
				}
			}
		});
	}

	private void showTopModuleChooser(ArrayList<DesignGraph> graphs) {
		if (ParamMgr.isHSV2017()) {
			for (DesignGraph graph : graphs) {
				m_project.getDesignGraphMgr().holdGraph(graph);
			}
		}

		// The timer is paused while the modal dialog is open, and the previous pause state is
		// restored afterwards.
		boolean isPaused = isUpdateTimerPaused();
		setUpdateTimerPaused(true);

		FloatingTopDialog dlg = new FloatingTopDialog(PlanAhead.sharedInstance().getMainWindow(m_project), m_project,
				graphs);
		dlg.showDialog();
		setUpdateTimerPaused(isPaused);

		if (dlg.isOK()) {
			if (dlg.isKeepTop()) {
				ProjectCommands.setSourceMgmtType(m_project, SourceMgmtType.DISPLAY_ONLY);
			} else if (dlg.isSetTop()) {
				ArrayList<Pair<DesignGraph, String>> tops = dlg.getTops();

				for (Pair<DesignGraph, String> pair : tops) {
					ElaborateOptions opts = new ElaborateOptions();
					opts.setTopModule(pair.getSecond());

					FileSet fileSet = m_project.getFileMgr().findFileSet(pair.getFirst().getPrimaryFileset().getName());

					if (fileSet == null && m_project.isPRFlow()) {
						fileSet = m_project.getPartitionMgr().findFileSet(pair.getFirst().getName());
					}

					if (fileSet != null) {
						DesignCommands.setOptions(m_project, opts, fileSet, false);
					}
				}
			} else {
				for (DesignGraph dg : graphs) {
					designcmds.HTCDesignCommands_findAndSetTop(dg.getCPtr());
				}
			}
		}
		// Graphs held before the dialog are released however the dialog ends.
		if (ParamMgr.isHSV2017()) {
			for (DesignGraph graph : graphs) {
				m_project.getDesignGraphMgr().releaseGraph(graph);
			}
		}
	}

	/**
	 * Find and set top modules for all the design graphs at one outer pass.
	 * 
	 */
	public void findAndSetTopModules() {
		if (m_triggerGraphUpdate || m_graphsNeedUpdate.size() > 0
				|| !m_project.getSourceMgmtType().equals(SourceMgmtType.ALL)) {
			return;
		}

		ArrayList<DesignGraph> findTopGraphs = new ArrayList<DesignGraph>();
		ArrayList<DesignGraph> dontFindTopGraphs = new ArrayList<DesignGraph>();

		DesignGraphMgr mgr = m_project.getDesignGraphMgr();
		for (DesignGraph graph : m_displayedGraphs) {
			// A draft graph among the displayed ones aborts the whole top search, including graphs
			// already collected.
			if (graph.isDraftGraph()) {
				return;
			}

			// Only graphs that have reached life phase 4 are considered.
			if (!mgr.graphHasLifePhase(graph, 4)) {
				continue;
			}

			boolean findTop = graph.isTopAutoSet() || !graph.isTopSet();

			if (findTop) {
				findTopGraphs.add(graph);
			} else if (!graph.isTopValid()) {
				dontFindTopGraphs.add(graph);
			}
		}

		for (DesignGraph dg : findTopGraphs) {
			// Stale graphs are not given a top now. They are handled after their next update.
			if (!dg.isGraphStale()) {
				designcmds.HTCDesignCommands_findAndSetTop(dg.getCPtr());
			}
		}

		if (dontFindTopGraphs.size() > 0) {
			showTopModuleChooser(dontFindTopGraphs);
		}
	}

	/**
	 * Checks if is graph stale.
	 * 
	 * @param graph
	 *            the graph
	 * @return true, if is graph stale
	 */
	private boolean isGraphStale(DesignGraph graph) {
		if (graph == null) {
			return true;
		}

		String name = graph.getPrimaryFileset().getName();
		boolean stale = m_staleGraphs.contains(name);
		return stale;
	}

	/**
	 * Checks for stale design grrahs.
	 * 
	 * @return true, if successful
	 */
	public boolean hasStaleDesignGrraphs() {
		return m_staleGraphs.size() > 0;
	}

	/**
	 * Release design graphs.
	 */
	public void releaseDesignGraphs() {
		// Released graphs no longer wait for an update.
		for (DesignGraph dg : m_releaseGraphs) {
			m_graphsNeedUpdate.remove(dg);
			m_project.getDesignGraphMgr().releaseGraph(dg);
		}

		m_releaseGraphs.clear();
	}

	/**
	 * Gets the design graph.
	 * 
	 * @param fs
	 *            A FileSet
	 * @return the design graph
	 */
	public DesignGraph getDesignGraph(FileSet fs) {
		if (m_displayedGraphs.size() > 0) {
			for (DesignGraph dg : m_displayedGraphs) {
				// Matches by the graph's file set.
				if (fs.equals(findFileSet(dg))) {
					return dg;
				}
			}
		}

		// In 2017 mode only displayed graphs count; the graph manager is not asked.
		if (ParamMgr.isHSV2017()) {
			return null;
		} else {
			return m_project.getDesignGraphMgr().getDesignGraph(fs.getName());
		}
	}

	/**
	 * Returns the displayed graph whose file set matches the given file set,
	 * falling back to getDesignGraph.
	 * 
	 * @param fs
	 *            A FileSet
	 * @return the design graph
	 */
	public DesignGraph getDesignGraphForRMFileSet(FileSet fs) {
		if (m_displayedGraphs.size() > 0) {

			for (DesignGraph dg : m_displayedGraphs) {
				FileSet foundFS = dg.getPrimaryFileset();
				if (foundFS == null) {
					foundFS = m_project.getPartitionMgr().findFileSet(dg.getName());
				}

				if (fs.equals(foundFS)) {
					return dg;
				}
			}
		}

		return getDesignGraph(fs);
	}

	/**
	 * Check for new design graph events created in non UI thread.
	 */
	private void checkForDesignGraphThreadEvents() {
		ArrayList<DesignGraph> arr = m_dgGraphEventObj.getNewGraphs();
		for (DesignGraph graph : arr) {
			boolean ignore = graph.getPrimaryFileset() == null
					|| (graph.isGraphStale() && m_project.isAutoUpdateHierarchy());

			// Graphs with no file set, or that are stale under auto update, are released instead
			// of being shown.
			if (ignore == false) {
				FileSet fs = findFileSet(graph.getPrimaryFileset().getCPtr());

				if (fs != null && (fs.getType().isDesignSetType() || fs.getType().isSimulationSetType()
						|| (m_project.isPRFlow()
								&& m_project.getPartitionMgr().findFileSet(fs.getName()) != null))) {
					// Keeps at most one pending new graph per file set. The older one is released
					// before the new one is queued.
					for (DesignGraph dg : m_newGraphs) {
						if (fs.equals(findFileSet(dg))) {
							m_newGraphs.remove(dg);
							m_project.getDesignGraphMgr().releaseGraph(dg);
							break;
						}
					}

					m_triggerGraphUpdate = false;
					m_newGraphs.add(graph);
					m_graphsNeedUpdate.remove(graph);
				} else {
					ignore = true;
				}
			}

			if (ignore) {
				// stale graph is not what we're looking for
				m_project.getDesignGraphMgr().releaseGraph(graph);
			}
		}

		arr = m_dgGraphEventObj.getResetMsgGraphs();
		ArrayList<DesignGraph> found = new ArrayList<DesignGraph>();
		for (DesignGraph graph : arr) {
			if (m_newGraphs.contains(graph) || m_displayedGraphs.contains(graph)) {
				found.add(graph);
			}
		}

		// The reset event fires whenever reset graphs arrived, even if none of them is tracked, in
		// which case the list is empty.
		if (arr.size() > 0) {
			m_project.fireEvent(new HEvent(159, this, found));
		}
	}

	/**
	 * Moves the new design graphs into the displayed list, releasing the
	 * displayed graphs they replace.
	 */
	private void updateDisplayedGraphs() {
		if (!isReadyToUpdateNewGraphs()) {
			return;
		}

		if (m_newGraphs.size() > 0) {
			HEvent event = new HEvent(221, this, ViewType.HIER);
			event.setBefore();
			getProject().fireEvent(event);
		}

		boolean isRelease = false;
		boolean isRebuildPR = false;

		for (DesignGraph dg : m_newGraphs) {
			m_isUpdateModel = true;
			FileSet fs = findFileSet(dg);

			if (isPRGraph(dg)) {
				isRebuildPR = true;
			} else {
				clearHierTreeModel();
			}

			// Replaces the displayed graph of the same file set. The old one is queued for
			// release, not released at once, so views can let go of it first after event 158.
			for (DesignGraph g : m_displayedGraphs) {
				if (fs.equals(findFileSet(g))) {
					isRelease = true;
					m_releaseGraphs.add(g);
					m_displayedGraphs.remove(g);
					break;
				}
			}

			m_displayedGraphs.add(dg);
		}

		m_newGraphs.clear();

		if (isRebuildPR) {
			clearAndRebuild(ViewType.PARTITION_DEFS);
		}

		if (isRelease) {
			m_project.fireEvent(new HEvent(158, this, m_releaseGraphs));
		}
	}

	/**
	 * Deletes or releases the design graph of the given file set.
	 * 
	 * @param fs
	 *            the FileSet, whose design graph needs to be deleted
	 */
	private void deleteDesignGraph(FileSet fs) {
		m_staleGraphs.remove(fs.getName());

		// In 2017 mode the graphs are released rather than deleted, since the design graph manager
		// owns them.
		if (ParamMgr.isHSV2017()) {
			ArrayList<DesignGraph> arr = new ArrayList<DesignGraph>();
			arr.addAll(m_displayedGraphs);
			arr.addAll(m_newGraphs);

			for (DesignGraph dg : arr) {
				if (dg.getPrimaryFileset().equals(fs)) {
					m_displayedGraphs.remove(dg);
					m_newGraphs.remove(dg);
					m_releaseGraphs.add(dg);
				}
			}

			releaseDesignGraphs();
		} else {
			DesignGraphMgr mgr = m_project.getDesignGraphMgr();
			mgr.deleteDesignGraph(fs.getName());
		}
	}

	/**
	 * Check if it's ok to generate the displayed graphs list.
	 * 
	 * @return true is it's ok to generate the displayed graph list, otherwise
	 *         return false
	 */
	private boolean isReadyToUpdateNewGraphs() {
		// Before 2017 mode the displayed and new graph lists are never merged.
		if (!ParamMgr.isHSV2017()) {
			return false;
		}

		HashMap<FileSet, DesignGraph> checkUpdateGraphs = new HashMap<FileSet, DesignGraph>();

		for (DesignGraph dg : m_newGraphs) {
			checkUpdateGraphs.put(dg.getPrimaryFileset(), dg);
		}

		for (DesignGraph dg : m_displayedGraphs) {
			// Waits while a displayed graph is stale and no replacement is pending.
			if (dg.isGraphStale() && !checkUpdateGraphs.containsKey(dg.getPrimaryFileset())) {
				return false;
			}
		}

		for (DesignGraph dg : m_displayedGraphs) {
			// Waits while a displayed draft graph has no replacement, or only a draft replacement.
			if (dg.isDraftGraph() && (!checkUpdateGraphs.containsKey(dg.getPrimaryFileset())
					|| checkUpdateGraphs.get(dg.getPrimaryFileset()).isDraftGraph())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if any of the displayed design graph is draft graph.
	 * 
	 * @return true if a displayed graph is a draft graph, otherwise return
	 *         false
	 */
	public boolean isDraftGraph() {
		for (DesignGraph g : m_displayedGraphs) {
			if (g.isDraftGraph()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check if at least one of the displayed design graphs is stale.
	 * 
	 * @return true if at least one of the displayed design graphs is stale,
	 *         otherwise return false
	 */
	public boolean isDisplayedGraphStale() {
		if (!ParamMgr.isHSV2017()) {
			return false;
		}

		for (DesignGraph g : m_displayedGraphs) {
			if (isGraphStale(g) || g.isGraphStale()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check if there is a displayed design graph.
	 * 
	 * @return true if there is displayed design graph, otherwise return false
	 */
	public boolean hasDisplayedGraphs() {
		if (!ParamMgr.isHSV2017()) {
			return true;
		}

		return (m_displayedGraphs.size() > 0);
	}

	/**
	 * Update all the GUI visible model objects.
	 */
	public void updateModels() {
		if (m_isUpdateModel) {
			m_isUpdateModel = false;
			for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
				for (SortableTreeModel treeModel : treeModelList) {
					FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(treeModel);
					if (fileSetTreeModel != null) {
						fileSetTreeModel.updateModel();
					}
				}
			}
		}
	}

	/**
	 * Creates the design graph.
	 * 
	 * @param fileSet
	 *            the file set
	 * @return the design graph, or null if none applies
	 */
	private synchronized DesignGraph createDesignGraph(FileSet fileSet) {
		// Design and simulation sets get a graph in HSV mode. PR partition sets get one in the PR
		// flow. Any other set returns null.
		if (isHSV() && (fileSet.getType().isDesignSetType() || fileSet.getType().isSimulationSetType())) {
			DesignGraphMgr mgr = m_project.getDesignGraphMgr();

			DesignGraph graph = getDesignGraph(fileSet);
			if (graph == null) {
				graph = mgr.createDesignGraph(fileSet.getName());
				graph.addFileSet(fileSet);
				// A newly created graph that is already stale is queued so the next pass updates
				// it.
				if (graph.isGraphStale()) {
					m_staleGraphs.add(graph.getName());
				}
			}
			return graph;
		} else if (m_project.isPRFlow()) {
			if (m_project.getPartitionMgr().findFileSet(fileSet.getName()) != null) {
				DesignGraphMgr mgr = m_project.getDesignGraphMgr();

				DesignGraph graph = getDesignGraph(fileSet);
				if (graph == null) {
					graph = mgr.createDesignGraph(fileSet.getName());
					graph.addFileSet(fileSet);
					if (graph.isGraphStale()) {
						m_staleGraphs.add(graph.getName());
					}
				}

				return graph;
			}
		}

		return null;
	}

	/**
	 * Checks if is hSV.
	 * 
	 * @return true, if is hSV
	 */
	public boolean isHSV() {
		return !HSystem.isLabtoolsStandaloneMode()
				&& ParamMgr.isHSV()
				&& !m_project.isIPOnly()
				&& (getCurrSrcSet().getDesignMode() == FileSet.Mode.RTL || m_project
						.isPRFlow());
	}

	/**
	 * Checks if is updating graph.
	 * 
	 * @return true, if is updating graph
	 */
	public boolean isUpdatingGraph() {
		return m_updatingGraphCounter > 0;
	}

	/**
	 * Sets the updating graph.
	 * 
	 * @param isUpdatingGraph
	 *            the new updating graph
	 */
	private void setUpdatingGraph(boolean isUpdatingGraph) {
		// A counter rather than a flag, so nested update phases only report idle once every start
		// has been matched by an end.
		if (isUpdatingGraph) {
			m_updatingGraphCounter++;
		} else {
			m_updatingGraphCounter--;
		}

		// Each new or nested update phase clears any earlier cancel request.
		if (isUpdatingGraph()) {
			setUpdateCancelled(false);
		}

		HSystem.setGuiUpdating(isUpdatingGraph());
	}

	/**
	 * Checks if is update cancelled.
	 * 
	 * @return true, if is update cancelled
	 */
	public boolean isUpdateCancelled() {
		return m_isUpdateCancelled;
	}

	/**
	 * Sets the update cancelled.
	 * 
	 * @param isUpdateCancelled
	 *            the new update cancelled
	 */
	public void setUpdateCancelled(boolean isUpdateCancelled) {
		m_isUpdateCancelled = isUpdateCancelled;
	}

	/**
	 * Checks if is stale design graph.
	 * 
	 * @return true, if is stale design graph
	 */
	public boolean isStaleDesignGraph() {
		boolean stale = false;
		if (isUpdatingGraph()) {
			return true;
		}

		if (ParamMgr.isHSV2017()) {
			for (DesignGraph graph : m_displayedGraphs) {
				if (graph.isGraphStale()) {
					return true;
				}
			}

			for (DesignGraph graph : m_newGraphs) {
				if (graph.isGraphStale()) {
					return true;
				}
			}

			return false;
		}

		for (FileSet fileSet : getFileSetIter()) {
			if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isSimulationSetType()) {
				continue;
			}

			m_project.getDesignGraphMgr();
			DesignGraph graph = getDesignGraph(fileSet);

			if (isGraphStale(graph)) {
				stale = true;
				break;
			}
		}

		if (m_project.isPRFlow()) {
			for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
				DesignGraph graph = getDesignGraph(fileSet);

				if (isGraphStale(graph)) {
					stale = true;
				}
			}
		}

		return stale;
	}

	/**
	 * Checks if is no design graph.
	 * 
	 * @return true, if is no design graph
	 */
	public boolean isNoDesignGraph() {
		boolean noGraph = true;

		for (FileSet fileSet : getFileSetIter()) {
			if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isSimulationSetType()) {
				continue;
			}

			m_project.getDesignGraphMgr();
			DesignGraph graph = getDesignGraph(fileSet);

			if (graph != null) {
				noGraph = false;
				break;
			}
		}

		return noGraph;
	}

	/**
	 * Returns design graphs.
	 * 
	 * @return list of design graphs
	 */
	public ArrayList<DesignGraph> getDesignGraphs() {
		if (ParamMgr.isHSV2017()) {
			return m_displayedGraphs;
		}

		ArrayList<DesignGraph> graphs = new ArrayList<DesignGraph>();

		for (FileSet fileSet : getFileSetIter()) {
			if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isSimulationSetType()) {
				continue;
			}

			m_project.getDesignGraphMgr();
			DesignGraph graph = getDesignGraph(fileSet);

			if (graph != null) {
				graphs.add(graph);
			}
		}

		if (m_project.isPRFlow()) {
			for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
				m_project.getDesignGraphMgr();
				DesignGraph graph = getDesignGraph(fileSet);

				if (graph != null) {
					graphs.add(graph);
				}
			}
		}

		return graphs;
	}

	/**
	 * Creates the sortable tree model.
	 * 
	 * @param type
	 *            the view type
	 * @return the sortable tree model
	 */
	public SortableTreeModel createSortableTreeModel(ViewType type) {
		ArrayList<SortableTreeModel> treeModelList = m_treeModelMap.get(type);

		if (treeModelList == null) {
			treeModelList = new ArrayList<SortableTreeModel>();
		}

		SortableTreeModel treeModel = new SortableTreeModel(FileSetTreeModelFactory.get(m_project, type)) {
			@Override
			protected void configureListModelWrapper(ListModelWrapper wrapper, Object parent) {
				// Keep the children of the root in their original order; sort
				// the other levels naturally.
				if (wrapper instanceof SortableListModel) {
					// Root children keep their insertion order because the comparator always
					// returns 0. Deeper levels sort naturally.
					if (getRoot().equals(parent)) {
						((SortableListModel) wrapper).setComparator(new Comparator() {
							@Override
							public int compare(Object o1, Object o2) {
								return 0;
							}
						});
					} else {
						((SortableListModel) wrapper).setComparator(new NaturalOrderComparator());
					}
				}
				super.configureListModelWrapper(wrapper, parent);

			}
		};

		treeModelList.add(treeModel);
		m_treeModelMap.put(type, treeModelList);

		return treeModel;
	}

	/**
	 * Removes the sortable tree model.
	 * 
	 * @param model
	 *            the model
	 */
	public void removeSortableTreeModel(SortableTreeModel model) {
		FileSetTreeModel treeModel = getFileSetTreeModel(model);
		ViewType viewType = treeModel.getViewType();

		ArrayList<SortableTreeModel> sortableTreeModels = m_treeModelMap.get(viewType);
		if (sortableTreeModels != null) {
			sortableTreeModels.remove(model);
		}
	}

	/**
	 * Removes the file set tree model.
	 * 
	 * @param type
	 *            the ViewType
	 */
	public void removeFileSetTreeModel(ViewType type) {
		ArrayList<SortableTreeModel> modelList = m_treeModelMap.get(type);
		if (modelList != null) {
			for (SortableTreeModel sortableTreeModel : modelList) {
				FileSetTreeModel model = getFileSetTreeModel(sortableTreeModel);
				if (model != null) {
					// The whole list for this type is dropped on the first model found. The loop
					// keeps iterating the detached list, so every model in it still gets cleaned
					// up.
					m_treeModelMap.remove(type);

					model.cleanup();
					model = null;
				}
			}
		}

		if (type.isHier()) {
			m_project.getDesignGraphMgr();
			for (FileSet fileSet : getFileSetIter()) {
				if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isSimulationSetType()) {
					continue;
				}

				deleteDesignGraph(fileSet);
			}
		}
	}

	/**
	 * Contains ip view.
	 * 
	 * @return true, if successful
	 */
	public boolean containsIPView() {
		ArrayList<SortableTreeModel> modelList = m_treeModelMap.get(ViewType.IP);
		if (modelList != null) {
			for (SortableTreeModel sortableTreeModel : modelList) {
				if (((DefaultMutableTreeNode) sortableTreeModel.getRoot()).getChildCount() > 0) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Gets the file set tree model.
	 * 
	 * @param model
	 *            the model
	 * @return the file set tree model
	 */
	private FileSetTreeModel getFileSetTreeModel(SortableTreeModel model) {
		if (model == null) {
			return null;
		}

		TreeModel actualModel = model.getActualModel();
		if (actualModel instanceof FileSetTreeModel) {
			return (FileSetTreeModel) actualModel;
		}

		return null;
	}

	/**
	 * Gets the file set partition tree model.
	 * 
	 * @param model
	 *            the model
	 * @return the file set partition tree model
	 */
	private FileSetPartitionTreeModel getFileSetPartitionTreeModel(SortableTreeModel model) {
		if (model == null) {
			return null;
		}

		TreeModel actualModel = model.getActualModel();
		if (actualModel instanceof FileSetPartitionTreeModel) {
			return (FileSetPartitionTreeModel) actualModel;
		}

		return null;
	}

	/**
	 * Gets the project.
	 * 
	 * @return the project
	 */
	public Project getProject() {
		return m_project;
	}

	/**
	 * Gets the curr src set.
	 * 
	 * @return the curr src set
	 */
	public FileSet getCurrSrcSet() {
		if (HSystem.isLabtoolsStandaloneMode()) {
			return LabtoolsCommands.getCurrentSrcSet(getProject());
		}

		long currentSourceSet = projecti.ProjUtils_getDefaultSrcSet(getProject().getCPtr());
		// A native pointer of 0 means there is no default set, so null is returned.
		return (currentSourceSet != 0) ? new FileSet(currentSourceSet) : null;
	}

	/**
	 * Gets the curr constr set.
	 * 
	 * @return the curr constr set
	 */
	public FileSet getCurrConstrSet() {
		long currentConstraintSet = projecti.ProjUtils_getDefaultConstrsSet(getProject().getCPtr());
		return (currentConstraintSet != 0) ? new FileSet(currentConstraintSet) : null;
	}

	/**
	 * Gets the curr simulation set.
	 * 
	 * @return the curr simulation set
	 */
	public FileSet getCurrSimSet() {
		long currentSimSet = projecti.ProjUtils_getDefaultSimSet(getProject().getCPtr());
		return (currentSimSet != 0) ? new FileSet(currentSimSet) : null;
	}

	/**
	 * Gets the top file.
	 * 
	 * @param fileSet
	 *            the file set
	 * @return the top file
	 */
	public SrcFile getTopFile(FileSet fileSet) {
		String filename = dai.HADAUtils_getTopFileGuiHelper(fileSet.getCPtr());
		if (!Strings.isValid(filename)) {
			return null;
		}

		return fileSet.getSrcFile(new File(filename));
	}

	/**
	 * Find files for each composite that need to generate target.
	 * 
	 * 
	 * @return ArrayList<srcfiles> that need to generate target
	 */

	public ArrayList<SrcFile> findFilesNeedsGenerateTarget() {
		ArrayList<String> targets = new ArrayList<String>();
		targets.add("synthesis");
		targets.add("simulation");
		return findFilesNeedsGenerateTarget(targets);
	}

	/**
	 * call HA native HADAUtils_needsGenerateTarget
	 * 
	 * @return ArrayList<SrcFile> that need to generate target
	 */
	public ArrayList<SrcFile> findFilesNeedsGenerateTarget(ArrayList<String> targets) {

		StringVector targetVec = new StringVector();
		for (String str : targets) {
			targetVec.pushBack(str);
		}
		SrcFileVector vec = new SrcFileVector();
		dai.HADAUtils_needsGenerateTarget(getCPtr(), targetVec.getCPtr(), vec.getCPtr());

		// The set drops duplicates that the native call may return, which is why the output order
		// is not defined.
		HashSet<SrcFile> files = new HashSet<SrcFile>();
		SrcFileIter iter = vec.createIter();
		for (; iter.hasNext();) {
			files.add(iter.next());
		}

		ArrayList<SrcFile> arr = new ArrayList<SrcFile>();
		arr.addAll(files);
		return arr;
	}

	/**
	 * Looks at Generation Target state maps to see if files need to generate
	 * targets.
	 * 
	 * @param files
	 *            collection of passed in files
	 * @return the files that have a target not yet generated
	 */
	public ArrayList<SrcFile> filesNeedGenerateTarget(Collection<Selectable> files) {
		ArrayList<SrcFile> toGenerate = new ArrayList<SrcFile>();

		for (Selectable sel : files) {
			SrcFile file = (SrcFile) sel;
			CompositeExt compExt = file.getCompositeFile();
			if (compExt != null) {
				/*
				 * Iterate over each target and see if any of it's states are
				 * not generated, in which case we know we need to generate
				 * outputs
				 */
				for (GenerationTarget generationTarget : compExt.getGenerationTargetsIter()) {
					if (!compExt.getGeneratedStateFor(generationTarget.getName())
							.equals(CompositeExt.GenerationState.GENERATED)) {
						toGenerate.add(file);
						break;
					}
				}
			}
		}
		return toGenerate;
	}

	/**
	 * Checks if any of the composite files, or their nested composite files,
	 * need to generate the given targets or a synthesis checkpoint.
	 * 
	 * @param files
	 *            the files to check
	 * @param targets
	 *            the target names
	 * @return true, if a file needs generation
	 */
	public boolean filesNeedGenerateTarget(Collection<SrcFile> files, ArrayList<String> targets) {
		StringVector targetVec = new StringVector();
		for (String str : targets) {
			targetVec.pushBack(str);
		}

		for (SrcFile srcFile : files) {
			CompositeExt compExt = srcFile.getCompositeFile();
			if (compExt != null) {
				if (dai.HADAUtils_fileNeedsGenerateTarget(compExt.getCPtr(), targetVec.getCPtr())
						|| dai.HADAUtils_fileNeedsGenerateSynthCheckpoint(compExt.getCPtr())) {
					return true;
				}

				SrcFileIter iter = compExt.createSrcFileIter();
				while (iter.hasNext()) {
					SrcFile sFile = iter.next();
					if (sFile != null
							&& sFile.getCompositeFile() != null
							&& ((dai.HADAUtils_fileNeedsGenerateTarget(sFile.getCompositeFile().getCPtr(),
									targetVec.getCPtr())) || dai
									.HADAUtils_fileNeedsGenerateSynthCheckpoint(sFile.getCompositeFile().getCPtr()))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Gets the top file.
	 * 
	 * @return the top file
	 */
	public SrcFile getTopFile() {
		return getTopFile(getCurrSrcSet());
	}

	/**
	 * Gets an iterator for all the file sets in this project.
	 * 
	 * @return the file set iter
	 */
	public FileSetIter getFileSetIter() {
		FileSetVector vec = new FileSetVector();
		dai.HADAFileMgr_getGUIFileSets(m_cPtr, vec.getCPtr());
		return vec.createIter();
	}

	/**
	 * Find a filerset by name. returns null if there is no matching file set.
	 * 
	 * @param fileSetName
	 *            the file set name
	 * @return the file set
	 */
	public FileSet findFileSet(String fileSetName) {
		for (FileSet fileSet : getFileSetIter()) {
			assert fileSet.getName() != null;
			if (fileSet.getName().equals(fileSetName)) {
				return fileSet;
			}
		}

		return null;
	}

	/**
	 * Returns the FileSet with the same CPtr as the given one.
	 * 
	 * @param obj
	 *            the object
	 * @return the file set
	 */
	public FileSet findFileSet(FileSet obj) {

		if (obj == null) {
			return null;
		}

		for (FileSet fileSet : getFileSetIter()) {
			assert fileSet.getName() != null;
			if (fileSet.getCPtr() == obj.getCPtr()) {
				return fileSet;
			}
		}

		// In the PR flow a set found under the project but outside the GUI file set list is still
		// returned, as the object passed in.
		if (ParamMgr.isPRFlow()) {
			FileSet f = new FileSet(obj.getCPtr(), false);
			if (f.doesBelongToSameProject(m_project)) {
				return obj;
			}

			return null;
		}

		return null;
	}

	/**
	 * Finds all nodes representing the file across all design graphs
	 * 
	 * @param obj
	 *            the SrcFile object
	 * @return ArrayList<Selectable> all nodes matching the SrcFile object
	 */
	public ArrayList<Selectable> findDGNodes(SrcFile obj) {
		ArrayList<Selectable> dgNodes = new ArrayList<Selectable>();
		ArrayList<SortableTreeModel> sortableTreeModels = m_treeModelMap.get(ViewType.HIER);

		// Throws NullPointerException when no hierarchy view has been created.
		for (SortableTreeModel sModel : sortableTreeModels) {
			FileSetTreeModel model = getFileSetTreeModel(sModel);
			ArrayList<Selectable> nodes = model.findDGNodes(obj);
			dgNodes.addAll(nodes);
		}

		return dgNodes;
	}

	/**
	 * Gets the hardware export files.
	 * 
	 * @return the hardware export files
	 */
	public Collection<SrcFile> getHardwareExportables() {
		Collection<SrcFile> exportables = new HashSet<SrcFile>();

		for (FileSet fileSet : getFileSetIter()) {
			// Only Design and Blocks should be used for export.
			if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isBlockSetType()) {
				continue;
			}

			for (SrcFile file : fileSet.getSrcFiles()) {
				if (!file.isEnabled()) {
					continue;
				}

				if (file.getType().isBDType()) {
					exportables.add(file);
				}
			}
		}

		return exportables;
	}

	/**
	 * Gets the design source file sets.
	 * 
	 * @return the design source fileset
	 */
	public ArrayList<FileSet> getDesignSourceFileSets() {

		ArrayList<FileSet> sourceSets = new ArrayList<FileSet>();
		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getType().equals(FileSetType.getDesignSetType())) {
				sourceSets.add(fileSet);
			}
		}

		return sourceSets;
	}

	/**
	 * Gets a count of the design source file sets.
	 * 
	 * @return the design source fileset count
	 */
	public int getDesignSourceFileSetCount() {
		return getDesignSourceFileSets().size();
	}

	/**
	 * Gets the utility file sets.
	 * 
	 * @return the utility file sets
	 */
	public ArrayList<FileSet> getUtilityFileSets() {
		ArrayList<FileSet> utilitySets = new ArrayList<FileSet>();

		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getType().equals(FileSetType.getUtilitySetType())) {
				utilitySets.add(fileSet);
			}
		}

		return utilitySets;
	}

	/**
	 * Get utility FileSet, only checks the first Utility FileSet.
	 * 
	 * @return the FileSet
	 */
	public FileSet getUtilityFileSet() {
		ArrayList<FileSet> utilitySets = getUtilityFileSets();

		if (utilitySets.size() > 0) {
			return utilitySets.get(0);
		}

		return null;
	}

	/**
	 * Gets the constraint file sets.
	 * 
	 * @return the constraint fileset
	 */
	public ArrayList<FileSet> getConstraintFileSets() {

		ArrayList<FileSet> constrSets = new ArrayList<FileSet>();
		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getType().equals(FileSetType.getConstraintSetType())) {
				constrSets.add(fileSet);
			}
		}

		return constrSets;
	}

	/**
	 * Gets the constraint file sets with type<br>
	 * <br>
	 * 
	 * @param type
	 *            the constraint set type
	 * @return the constraint fileset
	 */
	public ArrayList<FileSet> getConstraintFileSets(FileSet.ConstrSetType type) {
		ArrayList<FileSet> constrSets = new ArrayList<FileSet>();
		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getType().equals(FileSetType.getConstraintSetType()) && fileSet.getCnsSetType().equals(type)) {
				constrSets.add(fileSet);
			}
		}

		return constrSets;
	}

	/**
	 * Gets a count of the constraint file sets.
	 * 
	 * @return the constraint fileset count
	 */
	public int getConstraintFileSetCount() {
		return getConstraintFileSets().size();
	}

	/**
	 * Gets the simulation file sets.
	 * 
	 * @return the simulation fileset
	 */
	public ArrayList<FileSet> getSimulationFileSets() {
		ArrayList<FileSet> simSets = new ArrayList<FileSet>();

		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.isSimulationType()) {
				simSets.add(fileSet);
			}
		}

		return simSets;
	}

	/**
	 * Find simulation file set by name.
	 * 
	 * @param name
	 *            the name
	 * @return the file set
	 */
	public FileSet findSimulationFileSet(String name) {
		if (!Strings.isValid(name)) {
			return null;
		}

		ArrayList<FileSet> simSets = getSimulationFileSets();
		for (FileSet simSet : simSets) {
			if (simSet.getName().equals(name)) {
				return simSet;
			}
		}
		return null;
	}

	/**
	 * Gets a count of the simulation file sets.
	 * 
	 * @return the simulation fileset count
	 */
	public int getSimulationFileSetCount() {
		return getSimulationFileSets().size();
	}

	/**
	 * Gets the reconfig file sets.
	 * 
	 * @return the reconfig fileset
	 */
	public ArrayList<FileSet> getReconfigFileSets() {
		ArrayList<FileSet> fileSets = new ArrayList<FileSet>();

		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getType().equals(FileSetType.getReconfigSetType())) {
				fileSets.add(fileSet);
			}
		}

		return fileSets;
	}

	/**
	 * Find srcfile from all file sets.
	 * 
	 * @param file
	 *            the file
	 * @return the src file
	 */
	public SrcFile findSrcFile(File file) {

		Pair<FileSet, SrcFile> cacheFile = findCacheSrcFile(file);
		if (cacheFile != null) {
			return cacheFile.getObj2();
		}

		for (FileSet fileSet : getFileSetIter()) {
			SrcFile srcFile = findSrcFile(fileSet, HFileUtils.getOSIndependentPath(file));
			if (srcFile != null) {
				return srcFile;
			}
		}

		if (m_project.isPRFlow() && m_project.getPartitionMgr() != null) {
			for (FileSet fs : m_project.getPartitionMgr().getFileSetIter()) {
				SrcFile srcFile = findSrcFile(fs, HFileUtils.getOSIndependentPath(file));
				if (srcFile != null) {
					return srcFile;
				}
			}
		}

		return null;
	}

	/**
	 * Find and cache src files.
	 * 
	 * @param files
	 *            the files
	 */
	public void findAndCacheSrcFiles(HashSet<String> files) {

		HashSet<String> copyFiles = new HashSet<String>(files);

		for (String f : files) {
			Pair<FileSet, SrcFile> cacheFile = findCacheSrcFile(new File(f));
			if (cacheFile != null) {
				copyFiles.remove(f);
			}
		}

		if (copyFiles.size() > 0) {
			for (FileSet fileSet : getFileSetIter()) {
				findAndCacheSrcFiles(fileSet, copyFiles);
			}
		}

		if (copyFiles.size() > 0 && m_project.isPRFlow() && m_project.getPartitionMgr() != null) {
			for (FileSet fs : m_project.getPartitionMgr().getFileSetIter()) {
				findAndCacheSrcFiles(fs, copyFiles);
			}
		}
	}

	/**
	 * Find srcfile from current file set.
	 * 
	 * @param fileSet
	 *            the file set
	 * 
	 * @param file
	 *            the file
	 * @return the src file
	 */
	public SrcFile findSrcFile(FileSet fileSet, File file) {
		return findSrcFile(fileSet, HFileUtils.getOSIndependentPath(file));
	}

	/**
	 * Cache src file(Map<FileSet, Map<Path,SrcFile>>) If path exists, just
	 * overwrite it.
	 * 
	 * @param srcFile
	 *            the src file
	 * 
	 */
	public void cacheSrcFile(SrcFile srcFile) {
		if (srcFile == null) {
			return;
		}

		FileSet fileSet = srcFile.getFileSet();

		HashMap<String, SrcFile> srcFileHM = m_srcFileCacheHM.get(fileSet);
		if (srcFileHM == null) {
			// The per-set map is sized for 1000 entries, so large file sets avoid rehashing.
			m_srcFileCacheHM.put(fileSet, new HashMap<String, SrcFile>(1000));
		}

		srcFileHM = m_srcFileCacheHM.get(fileSet);
		String fileName = HFileUtils.getOSIndependentPath(srcFile.getFullPath());
		srcFileHM.put(fileName, srcFile);
	}

	/**
	 * Find SrcFile in cache(if exists). Returns null if file is excluded in
	 * cache.
	 * 
	 * @param f
	 *            the file
	 * @return the src file
	 */
	public SrcFile findSrcFileInCache(File f) {
		Pair<FileSet, SrcFile> pair = findCacheSrcFile(f);
		return (pair != null) ? pair.getSecond() : null;
	}

	/**
	 * Find file set, srcfile from cache(if exists). Returns null if file is
	 * excluded in cache.
	 * 
	 * @param f
	 *            the file
	 * @return {@code Pair<FileSet, SrcFile>}
	 */
	public Pair<FileSet, SrcFile> findCacheSrcFile(File f) {
		Pair<FileSet, SrcFile> ret = null;
		String fileName = HFileUtils.getOSIndependentPath(f);

		for (Map.Entry<FileSet, HashMap<String, SrcFile>> entry : m_srcFileCacheHM.entrySet()) {
			if (!entry.getValue().containsKey(fileName)) {
				continue;
			}
			ret = new Pair<FileSet, SrcFile>(entry.getKey(), entry.getValue().get(fileName));
			// A cached null marks a path known to be absent. The search continues to find a set
			// that has the file, but it returns the last null entry if none does.
			if (ret.getObj2() != null) {
				break;
			}
		}

		return ret;
	}

	/**
	 * Find file in current filesets pool.
	 * 
	 * @param fileSet
	 *            the file set
	 * @param fullPath
	 *            the file path
	 * @return the src file
	 */
	public SrcFile findSrcFile(final FileSet fileSet, final String fullPath) {
		if (fileSet == null || !Strings.isValid(fullPath)) {
			return null;
		}

		final ArrayList<SrcFile> ret = new ArrayList<SrcFile>();
		Runnable findFile = new Runnable() {

			@Override
			public void run() {
				SrcFile srcFile = null;
				HashMap<String, SrcFile> srcFileHM = m_srcFileCacheHM.get(fileSet);
				if (srcFileHM == null) {
					m_srcFileCacheHM.put(fileSet, new HashMap<String, SrcFile>(1000));
				}

				srcFileHM = m_srcFileCacheHM.get(fileSet);
				String fileName = HFileUtils.getOSIndependentPath(fullPath);
				// The cache also stores negative results. A key mapped to null means the lookup
				// has already failed, so the library view and the native search are skipped.
				boolean contains = srcFileHM.containsKey(fileName);
				srcFile = srcFileHM.get(fileName);

				if (srcFile == null && !contains && m_treeModelMap.containsKey(ViewType.LIBRARY)) {
					for (SortableTreeModel treeModel : m_treeModelMap.get(ViewType.LIBRARY)) {
						FileSetTreeModel fsmodel = getFileSetTreeModel(treeModel);
						if (fsmodel != null) {
							srcFile = fsmodel.findSrcFile(fileSet, fileName);
							if (srcFile != null) {
								break;
							}
						}
					}
				}

				if (!contains && srcFile == null) {
					srcFile = fileSet.findSrcFile(fullPath);
				}

				// Null results are cached too, so later lookups of a missing path cost one map
				// probe.
				srcFileHM.put(fileName, srcFile);
				ret.add(srcFile);
			}
		};

		// The cache and tree models are only touched on the event dispatch thread. Other threads
		// block until the lookup is done there. An interrupt or failure returns null.
		if (SwingUtilities.isEventDispatchThread()) {
			findFile.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(findFile);
			} catch (InterruptedException | InvocationTargetException e1) {}
		}

		if (ret.size() > 0) {
			return ret.get(0);
		}

		return null;
	}

	/**
	 * find src files for file set, removes find file from set.
	 * 
	 * @param fileSet
	 *            the file set
	 * @param fullPaths
	 *            the full path
	 */
	public void findAndCacheSrcFiles(FileSet fileSet, HashSet<String> fullPaths) {
		if (fileSet == null || fullPaths == null || fullPaths.size() == 0) {
			return;
		}

		HashMap<String, SrcFile> srcFileHM = m_srcFileCacheHM.get(fileSet);
		if (srcFileHM == null) {
			m_srcFileCacheHM.put(fileSet, new HashMap<String, SrcFile>(1000));
		}

		srcFileHM = m_srcFileCacheHM.get(fileSet);

		HashSet<String> copy = new HashSet<String>(fullPaths);
		for (String fullPath : copy) {
			String fileName = HFileUtils.getOSIndependentPath(fullPath);
			boolean contains = srcFileHM.containsKey(fileName);
			SrcFile srcFile = srcFileHM.get(fileName);
			// Paths that are already found are removed from the caller's set, so the following
			// file sets only search what is still missing.
			if (srcFile != null) {
				fullPaths.remove(fullPath);
			}

			if (srcFile == null && !contains && m_treeModelMap.containsKey(ViewType.LIBRARY)) {
				for (SortableTreeModel treeModel : m_treeModelMap.get(ViewType.LIBRARY)) {
					FileSetTreeModel fsmodel = getFileSetTreeModel(treeModel);
					if (fsmodel != null) {
						srcFile = fsmodel.findSrcFile(fileSet, fileName);
					}
				}
			}

			if (!contains && srcFile == null) {
				srcFile = fileSet.findSrcFile(fullPath);
			}

			// Unlike findSrcFile, misses are not cached here, so another file set can still supply
			// the file.
			if (srcFile != null) {
				srcFileHM.put(fileName, srcFile);
				fullPaths.remove(fullPath);
			}
		}
	}

	/**
	 * Returns the first source file that has the specified file. null is
	 * returned if this file is not available in any file set.
	 * 
	 * @param file
	 *            the file
	 * @return the src file
	 */
	public SrcFile getSrcFile(File file) {
		SrcFile srcFile = null;

		for (FileSet fileSet : getFileSetIter()) {
			SrcFile tmp = fileSet.getSrcFile(file);
			if (tmp != null) {
				srcFile = tmp;
				break;
			}
		}

		return srcFile;
	}

	/**
	 * Gets the src file iter.
	 * 
	 * @param fileSet
	 *            A FileSet
	 * @return the src file iter
	 */
	public SrcFileIter getSrcFileIter(FileSet fileSet) {
		return fileSet.createSrcFileIter();
	}

	/**
	 * Gets a list of block designed (.bd) files in the Project.
	 * 
	 * @return the ArrayList<SrcFile> of the bd files
	 */
	public ArrayList<SrcFile> getBDFiles() {
		ArrayList<SrcFile> arr = new ArrayList<SrcFile>();
		for (FileSet fs : getFileSetIter()) {
			if (!(fs.getType().isBlockSetType() || fs.getType().isDesignSetType() || fs.getType().isSimulationSetType())) {
				continue;
			}

			SrcFileIter iter = fs.createSrcFileIter();

			while (iter.hasNext()) {
				SrcFile srcFile = iter.next();
				if (!arr.contains(srcFile) && srcFile.isCompositeFile() && srcFile.getType().isBDType()) {
					arr.add(srcFile);
				}
			}
		}

		Collections.sort(arr, new NaturalOrderComparator());

		return arr;
	}

	/**
	 * Gets a list of VSI design (.bd) files in the project, that contain
	 * vsi_platform
	 * 
	 * @return the ArrayList<SrcFile> of VSI platform design files
	 */
	public ArrayList<SrcFile> getVsiPlatformFiles() {
		ArrayList<SrcFile> arr = new ArrayList<SrcFile>();

		for (SrcFile f : getBDFiles()) {
			try {
				String str = HFileUtils.findInFile(f.getFile(), "design_src");

				if (str != null && str.contains("vsi_platform")) {
					arr.add(f);
				}
			} catch (IOException e) {/*cannot read file*/}
		}

		return arr;
	}

	/**
	 * Gets a list of VSI design (.bd) files in the project, that contain
	 * vsi_system
	 * 
	 * @return the ArrayList<SrcFile> of VSI system design files
	 */
	public ArrayList<SrcFile> getVsiSystemFiles() {
		ArrayList<SrcFile> arr = new ArrayList<SrcFile>();

		for (SrcFile f : getBDFiles()) {
			try {
				String str = HFileUtils.findInFile(f.getFile(), "design_src");

				if (str != null && str.contains("vsi_system")) {
					arr.add(f);
				}
			} catch (IOException e) {/*cannot read file*/}
		}

		return arr;
	}

	/**
	 * Check if the bd file already exists in the project
	 * 
	 * @param designName
	 *            the bd design name
	 * @return true if the bd design already exists in any fileset in the
	 *         project
	 */
	public boolean bdDesignExists(String designName) {
		for (FileSet fs : getFileSetIter()) {
			if (!(fs.getType().isBlockSetType() || fs.getType().isDesignSetType() || fs.getType().isSimulationSetType())) {
				continue;
			}

			if (fs.bdDesignExists(designName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Suggest a new name for the bd file that is not used by an existing bd
	 * file.
	 * 
	 * @return the bd File
	 */
	public String generateBDFileName() {
		ArrayList<SrcFile> bdFiles = getBDFiles();
		Board board = m_project.getBoard();

		// Use cl if board type is F1
		if (bdFiles.size() == 0 && board != null && board.getName().equals("xilinx:f1_cl:part0:1.0")) {
			return "cl";
		}

		String bdfile = "design_1";

		// Tries design_1 up to design_9999. If all are taken, the last candidate is returned even
		// though it is in use.
		for (int i = 1; i < 10000; i++) {
			bdfile = "design_" + i;

			boolean found = false;

			for (SrcFile file : bdFiles) {
				String name = file.getName();

				// Compares the base name before the first dot. A name without a dot makes indexOf
				// return -1 and substring throw.
				if (name.substring(0, name.indexOf(".")).equals(bdfile)) {
					found = true;
					break;
				}
			}

			if (!found) {
				return bdfile;
			}
		}

		return bdfile;
	}

	/**
	 * Suggest a new name for the vsi bd file that is not used by an existing
	 * bd file.
	 * 
	 * @return the bd File
	 */
	public String generateVsiBDFile(String prefix) {
		ArrayList<SrcFile> bdFiles = getBDFiles();

		String bdfile = prefix + "1";

		for (int i = 1; i < 10000; i++) {
			bdfile = prefix + i;
			boolean found = false;

			for (SrcFile file : bdFiles) {
				String name = file.getName();

				if (name.substring(0, name.indexOf(".")).equals(bdfile)) {
					found = true;
					break;
				}
			}

			if (!found) {
				return bdfile;
			}
		}

		return bdfile;
	}

	/**
	 * Find the fileset containing this file.
	 * 
	 * @param file
	 *            the file
	 * @return the file set containing this file null if no such file set
	 *         exists.
	 */
	public FileSet getFileSet(File file) {
		for (FileSet fileSet : getFileSetIter()) {
			if (fileSet.getSrcFile(file) != null) {
				return fileSet;
			}
		}
		return null;
	}

	/**
	 * Adds the constraint files in the proper order to the fileVector.
	 * 
	 * @param fileVector
	 *            the file vector
	 * @param type
	 *            the type
	 * @param fileSet
	 *            the file set (synthesis/implementation)
	 * @param cnsSet
	 *            the cns set (constraint)
	 * @param includeComposites
	 *            -- True if you want to include composite files (i.e. we are
	 *            setting files associated with a design)
	 * @param includeDCPs
	 *            -- True if you want to include composites with a DCP included
	 *            (IP, pre-built design)
	 */
	public void getOrderedConstraintFiles(SrcFileVector fileVector, UsedInType type, FileSet fileSet, FileSet cnsSet,
			boolean includeComposites, boolean includeDCPs) {
		// The native enum value is passed directly as the used-in id.
		dai.HADAUtils_getOrderedConstraintFiles(fileVector.getCPtr(), type.m_id, fileSet.getCPtr(), cnsSet.getCPtr(),
				includeComposites, includeDCPs);
	}

	/**
	 * Refresh sources.
	 */
	public void refreshSources() {
		if (m_refreshFilesetsSwingWorker == null) {
			return;
		}

		try {
			if (SwingUtilities.isEventDispatchThread()) {
				HSwingWorker w = new HSwingWorker("Refresh Sources (EDT)") {
					@Override
					public Object construct() {
						if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()
								|| HSwingTimer.isDisableAllTimers()) {
							return null;
						}

						addBusyThread(this);
						try {
							refreshFileSets();
						} catch (CommandFailedException e) {
							removeBusyThread(this);
							HSystem.debug(e);
							return null;
						}

						removeBusyThread(this);
						return null;
					}
				};
				w.start();
			} else {
				refreshFileSets();
			}
		} catch (CommandFailedException e) {
			SwingUtilities.invokeLater(() -> {
				HSystem.debug(e);
			});
		}
	}

	/**
	 * Refresh file sets.
	 * 
	 */
	private synchronized void refreshFileSets() throws CommandFailedException {
		if (m_project.isClosing()) {
			return;
		}

		// The refreshing flag is not reset if the native refresh throws.
		m_isRefreshing = true;
		dai.HADAFileMgr_refreshFileSets(getCPtr());

		IPMgr mgr = m_project.getIPMgr();
		if (mgr != null && mgr.projectContainsIP()) {
			boolean isStale = mgr.isIPCatalogStale();
			// Listeners are only told when the stale state of the IP catalog actually flips.
			if (isStale != m_isStaleIPCatalog) {
				m_isStaleIPCatalog = isStale;
				fireIPCatalogStaleStateChanged();
			}
		}

		m_isRefreshing = false;
	}

	/**
	 * Check if at least one IP's catalog of the project has stale status.
	 * 
	 * @return true if at least one IP's catalog has stale status, otherwise,
	 *         return false
	 */
	public boolean isIPCatalogStaleFlag() {
		return m_isStaleIPCatalog;
	}

	/**
	 * Generate a new constraint set name which is not already used.
	 * 
	 * @return a new constraint set name
	 */
	public String generateConstrSetName(Comparator comparator) {

		String firstConstrName = "constrs_1";
		String prefix = firstConstrName.substring(0, firstConstrName.lastIndexOf("_") + 1);

		int counter = -1;
		FileSetIter it = getFileSetIter();
		while (it.hasNext()) {
			FileSet fs = it.next();

			if (fs.getType() == FileSetType.getConstraintSetType()) {
				String name = fs.getName();

				// Takes the highest numeric suffix among constraint sets and returns one above it.
				// With constrs_1 and constrs_3 it yields constrs_4. Non-numeric suffixes are
				// ignored, and constrs_1 is returned when none match.
				if (name.startsWith(prefix) && name.length() > prefix.length()) {
					String suffix = name.substring(prefix.length());
					try {
						counter = Math.max(counter, Integer.parseInt(suffix));
					} catch (Exception e) {}
				}
			}
		}

		if (counter == -1) {
			return firstConstrName;
		} else {
			// Counting continues from the highest suffix found.
			counter++;// Start with next counter
			String newName = prefix + counter;

			if (comparator != null) {
				while (true) {
					// The candidate is checked with the comparator's equals method, not its
					// compare.
					if (!comparator.equals(newName)) {
						return newName;
					} else {
						counter++;
						newName = prefix + counter;
					}

					if (counter >= Integer.MAX_VALUE) {
						return newName;
					}
				}
			}

			return newName;
		}
	}

	/**
	 * Generate a new simulation set name which is not already used
	 * 
	 * @return a new simulation set name
	 */
	public String generateSimSetName() {
		String prefix = "sim_";

		for (int counter = 1; counter < Integer.MAX_VALUE; counter++) {
			String simSetName = prefix + counter;
			boolean found = false;
			FileSetIter it = getFileSetIter();
			while (it.hasNext()) {
				FileSet fs = it.next();
				String name = fs.getName();

				if (name.equals(simSetName)) {
					found = true;
					break;
				}
			}

			if (!found) {
				return simSetName;
			}
		}

		return "sim_1";
	}
	
	/**
	 * Generate a new block set name which is not already used.
	 * 
	 * @return a new file set name
	 */
	public String generateBlockSetName(String prefix) {
			// Tries the bare prefix first, then prefix_1, prefix_2, and so on.
			int counter = 1;
			String postFix = "";
			while (counter < Integer.MAX_VALUE) {
				String blocksetName = prefix+postFix;
				boolean found = false;
				FileSetIter it = getFileSetIter();
				while (it.hasNext()) {
					FileSet fs = it.next();
					String name = fs.getName();
					if (name.equals(blocksetName)) {
						found = true;
						break;
					}

				}

				if (!found) {
					return blocksetName;
				}
				postFix = "_"+counter++;
			}

		return "blockset_1";
	}

	/**
	 * Clears the source file cache.
	 */
	private void clearCache() {
		if (m_srcFileCacheHM != null) {
			m_srcFileCacheHM.clear();
		}
	}

	/**
	 * Cleanup.
	 */
	public synchronized void cleanup() {

		if (m_stopRefreshFilesets != null) {
			HTclEventBroker.sharedInstance().removeAllListeners(m_stopRefreshFilesets);
		}

		if (m_dgGraphEventObj != null) {
			m_dgGraphEventObj.cleanup();
			m_dgGraphEventObj = null;
		}

		if (ExpMgr.sharedInstance() != null) {
			ExpMgr.sharedInstance().removeEventListener(m_project, this);
		}

		m_stopRefreshFilesets = null;

		HSystem.unregisterPendingTimerTask(m_updateTimerRobotCheck);
		m_updateTimerRobotCheck = null;

		// The timer and the task set are set to null here, so callbacks that arrive after cleanup
		// must not reach them.
		m_updateTimer.stop();
		m_project.unregisterTimer(m_updateTimer);
		m_updateTimer = null;
		m_updateGUITaskSet.clear();
		m_updateGUITaskSet = null;

		if (m_monitorAfterElabFailSwingWorker != null) {
			m_monitorAfterElabFailSwingWorker.interrupt();
			m_monitorAfterElabFailSwingWorker = null;
		}

		m_fileUpdatedAfterElabFail.clear();

		m_staleGraphs.clear();
		if (m_treeModelMap.containsKey(ViewType.HIER)) {
			DesignGraphMgr mgr = m_project.getDesignGraphMgr();
			for (FileSet fileSet : getFileSetIter()) {
				if (!fileSet.getType().isDesignSetType() && !fileSet.getType().isSimulationSetType()) {
					continue;
				}

				mgr.deleteDesignGraph(fileSet.getName());
			}
		}

		for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
			for (SortableTreeModel treeModel : treeModelList) {
				FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(treeModel);
				if (fileSetTreeModel != null) {
					fileSetTreeModel.cleanup();
				}
				fileSetTreeModel = null;
			}
			treeModelList.clear();
			treeModelList = null;
		}

		m_treeModelMap.clear();

		clearCache();

		uninstallListeners();
	}

	/**
	 * Gets the optimized commands.
	 * 
	 * @return the optimized commands
	 */
	private HashSet<String> getOptimizedCommands() {
		if (m_optimizedCommands == null) {
			m_optimizedCommands = new HashSet<String>();
			m_optimizedCommands.add("add_files");
			m_optimizedCommands.add("set_property");
			m_optimizedCommands.add("reset_target");
			m_optimizedCommands.add("generate_target");
			m_optimizedCommands.add("generate_bd_design");
		}

		return m_optimizedCommands;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ui.frmwork.cmd.CommandsProcessor.CommandListener#commandStarted(java.lang
	 * .String)
	 */
	@Override
	public void commandStarted(String commandName) {
		int index = commandName.indexOf(" ");
		// Only the first word of the command line is matched against the postponing commands.
		String cmd = (index > 0) ? commandName.substring(0, commandName.indexOf(" ")) : commandName;

		if (!HSystem.isSourcingTclFile() && getOptimizedCommands().contains(cmd)) {
			// Each tracked command postpones hierarchy rebuilds until its matching finish.
			// Commands sourced from a Tcl file are not counted.
			m_postponeUpdate++;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ui.frmwork.cmd.CommandsProcessor.CommandListener#commandFinished(java
	 * .lang.String)
	 */
	@Override
	public void commandFinished(String commandName) {
		int index = commandName.indexOf(" ");
		String cmd = (index > 0) ? commandName.substring(0, commandName.indexOf(" ")) : commandName;

		if (!HSystem.isSourcingTclFile() && getOptimizedCommands().contains(cmd)) {
			// Never goes below zero, even when a finish arrives without a matching start.
			if (m_postponeUpdate > 0) {
				m_postponeUpdate--;
			}

			if (m_postponeUpdate == 0) {
				sourcingTclFinished();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ui.frmwork.cmd.CommandsProcessor.CommandListener#sourcingTclFinished
	 * ()
	 */
	@Override
	public void sourcingTclFinished() {
		if (m_postponeUpdate != 0) {
			return;
		}

		if (m_project.isAutoUpdateHierarchy()) {
			if (!m_rebuildTreeSet.isEmpty()) {
				m_rebuildTreeSet.clear();
			}
		}
	}

	/**
	 * Checks if is rebuild non HSV pending.
	 * 
	 * @return true, if is rebuild non HSV pending
	 */
	public boolean isRebuildNonHSVPending() {
		return m_needsRebuildNonHSV > 0;
	}

	/**
	 * Check and rebuild non hsv.
	 */
	private void checkAndRebuildNonHSV() {
		// Runs the deferred rebuild when the countdown reaches its last tick, or earlier once no
		// command is running. clearAndTriggerRebuildNonHSV sets the countdown to 4, or to 1 in
		// robot mode. With 4 and a command running, the ticks go 4 to 3 to 2 to 1, and the rebuild
		// happens on the fourth tick.
		if (m_needsRebuildNonHSV == 1 || (m_needsRebuildNonHSV > 0 && !HSystem.isCommandRunning())) {
			m_needsRebuildNonHSV = 0;

			HEvent event = new HEvent(221, this, ViewType.HIER);
			event.setBefore();
			getProject().fireEvent(event);

			clearAndRebuild(ViewType.COMPILE_ORDER);
			clearAndRebuild(ViewType.IP);
			clearAndRebuild(ViewType.LIBRARY);
		}

		// Counts the pending rebuild down by one each timer tick. After a rebuild the value is
		// already 0, so this only fires while the rebuild is still waiting.
		if (m_needsRebuildNonHSV > 0) {
			m_needsRebuildNonHSV--;
		}
	}

	/**
	 * Clear the Graph Model and trigger a rebuild.
	 */
	private void clearAndTriggerRebuildNonHSV() {
		HEvent event = new HEvent(221, this, ViewType.HIER);
		event.setBefore();
		getProject().fireEvent(event);

		if (m_updateTimer.isRunning()) {
			// Rebuild on a later timer tick
			m_needsRebuildNonHSV = (HSystem.isRobotMode()) ? 1 : 4;

			clearTreeModel(ViewType.COMPILE_ORDER);
			clearTreeModel(ViewType.IP);
			clearTreeModel(ViewType.LIBRARY);
		} else {
			m_needsRebuildNonHSV = 0;

			// Rebuild the whole tree.
			clearAndRebuild(ViewType.COMPILE_ORDER);
			clearAndRebuild(ViewType.IP);
			clearAndRebuild(ViewType.LIBRARY);
		}
	}

	/**
	 * Clear tree model.
	 * 
	 * @param type
	 *            the type of model
	 */
	private void clearTreeModel(ViewType type) {
		ArrayList<SortableTreeModel> sortableTreeModelList = m_treeModelMap.get(type);
		if (sortableTreeModelList != null) {
			for (SortableTreeModel sortableTreeModel : sortableTreeModelList) {
				FileSetTreeModel treeModel = getFileSetTreeModel(sortableTreeModel);
				if (treeModel != null) {
					treeModel.clearAll();
				}
			}
		}
	}

	/**
	 * Clear and rebuild the tree models of the given type.
	 * 
	 * @param type
	 *            the ViewType
	 */
	private void clearAndRebuild(ViewType type) {
		ArrayList<SortableTreeModel> sortableTreeModelList = m_treeModelMap.get(type);
		if (sortableTreeModelList != null) {
			for (SortableTreeModel sortableTreeModel : sortableTreeModelList) {
				FileSetTreeModel treeModel = getFileSetTreeModel(sortableTreeModel);
				if (treeModel != null) {
					treeModel.clearAndRebuild();
				}
			}

			// The model update flag is set only for the hierarchy view, and only if such a view
			// exists.
			if (type == ViewType.HIER) {
				m_isUpdateModel = true;
			}
		}
	}

	/**
	 * Filter graph model.
	 * 
	 * @param model
	 *            the model to filter
	 * @param enable
	 *            True turns on/off
	 * @return true, if model updated
	 */
	public boolean filterTreeModel(FileSetTreeModel model, boolean enable) {
		if (model != null && model instanceof FileSetHierTreeModel) {
			if (enable != model.isFiltering()) {
				((FileSetHierTreeModel) model).setFiltering(enable);
				model.clearAndRebuild();
				model.updateModel();

				// Turning filtering on and getting an empty tree turns it off again and returns
				// false, so the view never stays blank.
				if (enable && model.getRoot().getChildCount() == 0) {
					filterTreeModel(model, false);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Clear and rebuild all tree models.
	 */
	private void clearAndRebuildAll() {
		for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
			for (SortableTreeModel treeModel : treeModelList) {
				FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(treeModel);
				if (fileSetTreeModel != null) {
					fileSetTreeModel.clearAndRebuild();
				}
			}
		}

		m_isUpdateModel = true;
	}

	/**
	 * Update tree model caption to the change of file set properties.
	 */
	private void updateTreeModelCaption() {
		for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
			for (SortableTreeModel treeModel : treeModelList) {
				FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(treeModel);

				if (fileSetTreeModel != null) {
					fileSetTreeModel.updateCaption();
				}
			}
		}
	}

	/**
	 * Removes an object from tree model.
	 * 
	 * @param obj
	 *            the obj
	 */
	private void removeFromTree(Selectable obj) {
		for (ArrayList<SortableTreeModel> treeModelList : m_treeModelMap.values()) {
			for (SortableTreeModel treeModel : treeModelList) {
				FileSetTreeModel fileSetTreeModel = getFileSetTreeModel(treeModel);

				if (fileSetTreeModel != null) {
					fileSetTreeModel.removeFromTree(obj);
				}
			}
		}
	}

	/**
	 * Removes from partition tree.
	 * 
	 * @param obj
	 *            the obj
	 */
	private void removeFromPartitionTree(Selectable obj) {
		ArrayList<SortableTreeModel> sortableTreeModelList = m_treeModelMap.get(ViewType.PARTITION_DEFS);

		if (sortableTreeModelList != null) {
			for (SortableTreeModel sortableTreeModel : sortableTreeModelList) {
				FileSetPartitionTreeModel treeModel = getFileSetPartitionTreeModel(sortableTreeModel);
				if (treeModel != null) {
					treeModel.removeFromTree(obj);
				}
			}
		}
	}

	/**
	 * Clear graph tree model.
	 */
	private void clearHierTreeModel() {
		ArrayList<SortableTreeModel> treeModelList = m_treeModelMap.get(ViewType.HIER);
		if (treeModelList != null) {
			for (SortableTreeModel sortableTreeModel : treeModelList) {
				FileSetTreeModel treeModel = getFileSetTreeModel(sortableTreeModel);
				if (treeModel != null) {
					treeModel.removeAll();
				}
			}
		}
	}

	/**
	 * Start updater.
	 */
	private void startUpdater() {
		// Periodically refreshes the file sets in the background, adapting the
		// delay to the time a refresh takes.
		m_refreshFilesetsSwingWorker = new HSwingWorker("Refresh Filesets Swing Worker") {
			long m_delay = 2000L;

			@Override
			public Object construct() {
				for (;;) {
					try {

						Thread.sleep(m_delay);

						// Skips the refresh while a command is running. No busy-thread entry is
						// added in that case, so there is none to remove.
						if (HSystem.isCommandRunning()) {
							continue;
						}

						addBusyThread(this);

						long before = HTimeUtils.now();

						refreshSources();

						long elapsed = HTimeUtils.now() - before;
						// Adapts the polling delay to the cost of a refresh. If a refresh takes
						// more than half the delay, the delay becomes three times the elapsed
						// time. For example, 1500 ms against a 2000 ms delay gives a 4500 ms
						// delay.
						if (elapsed > m_delay / 2) {
							m_delay = elapsed * 3;
							String name = "Refresh Filesets Swing Worker";
							HSystem.log("WARNING: HSwingWorker (" + name + ") is taking " + elapsed
									+ " ms. Increasing delay to " + m_delay + " ms.");
						} else if (m_delay > 10 * 1000L && elapsed < 2000) {
							m_delay = elapsed + 2000;
							String name = "Refresh Filesets Swing Worker";
							HSystem.log("WARNING: HSwingWorker (" + name + ") is taking " + elapsed
									+ " ms. Decreasing delay to " + m_delay + " ms.");
						}

						removeBusyThread(this);

					} catch (InterruptedException e) {
						break;
					}
				}

				return null;
			}
		};

		m_refreshFilesetsSwingWorker.start(1);
	}

	/**
	 * Stop updater.
	 */
	public void stopUpdater() {
		if (m_refreshFilesetsSwingWorker != null) {
			_stopUpdater();
		}
	}

	/**
	 * _stop updater.
	 */
	private synchronized void _stopUpdater() {
		m_refreshFilesetsSwingWorker.interrupt();
		m_refreshFilesetsSwingWorker = null;
	}

	/**
	 * Uninstall listeners.
	 */
	private void uninstallListeners() {
		CommandsProcessor.sharedInstance().unregisterCommandListener(this);
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		HTclEventBroker.sharedInstance().removeAllListeners(m_updateGraphListener);
		m_project.removeEventListener(this);
	}

	/**
	 * Install listeners.
	 */
	private void installListeners() {

		m_updateGraphListener = new HTclEventListener() {

			@Override
			public void handleTclEvent(HTclEvent event) {
				HTclEvent.Type eventType = event.getType();

				if (eventType == RDITclEventType.FILE_SET_NEW) {
					FileSet fileSet = new FileSet(event.getDataCPtr());
					FileSet foundFS = m_project.getFileMgr().findFileSet(fileSet);

					if (foundFS != null && m_project.isAutoUpdateHierarchy()) {
						if (!ParamMgr.isHSV2017()) {
							createDesignGraph(foundFS);
						}
					}
				}

			}
		};

		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.FILE_SET_NEW, this, m_updateGraphListener, false);

		m_stopRefreshFilesets = new HTclEventListener() {

			@Override
			public void handleTclEvent(HTclEvent event) {
				if (event.isBefore() && m_project.getCPtr() == event.getDataCPtr()) {
					stopUpdater();
				}
			}
		};

		// This listener is added before the main one, so the worker is stopped before the rename
		// handler rebuilds and starts a new one.
		broker.addListener(RDITclEventType.PROJECT_RENAME, null, m_stopRefreshFilesets, false);

		broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
		broker.addListener(RDITclEventType.PROJECT_CLOSE, null, this);
		broker.addListener(RDITclEventType.PROJECT_CHANGE, getProject(), this);
		broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, getProject(), this);

		broker.addListener(RDITclEventType.RUN_CURRENT, getProject(), this);
		broker.addListener(RDITclEventType.RUN_MODIFY, getProject(), this);

		broker.addListener(RDITclEventType.FILE_SET_NEW, this, this);
		broker.addListener(RDITclEventType.FILE_SET_DELETE, this, this);
		/*
		 * for fs target ucf change check
		 */
		broker.addListener(RDITclEventType.FILESET_TARGET_UCF_CHANGE, null, this);
		broker.addListener(RDITclEventType.FILE_SET_OPTIONS_CHANGE, null, this);

		broker.addListener(RDITclEventType.ELABORATE_START, m_project, this);
		broker.addListener(RDITclEventType.ELABORATE_FAIL, m_project, this);

		// Rebuild tree
		broker.addListener(RDITclEventType.DESIGN_CLOSE, m_project, this);
		broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
		broker.addListener(RDITclEventType.COMPOSITE_FILE_CHANGE, null, this);
		broker.addListener(RDITclEventType.FILE_SET_RENAME, null, this);
		broker.addListener(RDITclEventType.CURRENT_FILESET_SET, null, this);

		if (!ParamMgr.isHSV2017()) {
			broker.addListener(RDITclEventType.DG_UPDATE_GRAPH, null, this);
		}

		broker.addListener(RDITclEventType.DG_GRAPH_STALE, m_project.getDesignGraphMgr(), this);
		broker.addListener(RDITclEventType.SRC_MGMT_MODE_CHANGE, null, this);
		broker.addListener(RDITclEventType.RUN_RELOAD_IPS, null, this, false);
		long mgr = PartitionMgr.getCPtr(m_project.getPartitionMgr());

		if (mgr != 0) {
			broker.addListener(RDITclEventType.PR_PARTITION_DEF_NEW, mgr, this);
			broker.addListener(RDITclEventType.PR_PARTITION_DEF_DELETE, mgr, this);
			broker.addListener(RDITclEventType.PR_PARTITION_DEF_CHANGE, mgr, this);
			broker.addListener(RDITclEventType.PR_PARTITION_RM_NEW, mgr, this);
			broker.addListener(RDITclEventType.PR_PARTITION_RM_DELETE, mgr, this);
		}

		PACommandsProcessor.sharedInstance().registerCommandListener(this);

		m_project.addEventListener(this);

		if (ExpMgr.sharedInstance() != null) {
			ExpMgr.sharedInstance().addEventListener(m_project, this);
		}
	}

	/**
	 * Stops the monitor started after an elaboration failure and resets the
	 * failure time.
	 */
	private void clearElaborationFailedMonitor() {
		if (m_monitorAfterElabFailSwingWorker != null) {
			m_monitorAfterElabFailSwingWorker.interrupt();
		}

		m_monitorAfterElabFailSwingWorker = null;
		m_elabFailedTime = 0;
	}

	/**
	 * Starts a worker that watches the source files after an elaboration
	 * failure and notifies the listeners once a file was modified.
	 */
	private void monitorAfterElaborationFailed() {
		// No listeners means nothing to notify, so no monitor is started.
		if (m_fileUpdatedAfterElabFail.size() == 0) {
			return;
		}

		m_monitorAfterElabFailSwingWorker = new HSwingWorker("Monitor After Elaboration") {
			@Override
			public Object construct() {
				try {
					while (true) {
						Thread.sleep(5000L);
						Thread.yield();

						if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()) {
							break;
						}

						if (HSwingTimer.isDisableAllTimers()) {
							continue;
						}

						addBusyThread(this);

						// Stop once the failure was cleared or a modified file was found
						if (m_elabFailedTime == 0 || invokeForModifiedFileAfterElabFail()) {
							m_monitorAfterElabFailSwingWorker = null;
							removeBusyThread(this);
							break;
						}

						removeBusyThread(this);
					}
				} catch (InterruptedException e) {
					removeBusyThread(this);
				}

				m_monitorAfterElabFailSwingWorker = null;
				return null;
			}
		};

		m_monitorAfterElabFailSwingWorker.start(1);
	}

	/**
	 * Checks if a file of the current source or constraint set was modified
	 * after the elaboration failed, and if so notifies the listeners.
	 * 
	 * @return true, if a modified file was found
	 */
	public boolean invokeForModifiedFileAfterElabFail() {
		if (m_elabFailedTime == 0) {
			return false;
		}

		ArrayList<FileSet> monitorFileSets = new ArrayList<FileSet>();
		monitorFileSets.add(m_project.getFileMgr().getCurrSrcSet());
		monitorFileSets.add(m_project.getFileMgr().getCurrConstrSet());

		for (FileSet fileSet : monitorFileSets) {
			if (fileSet == null) {
				continue;
			}

			SrcFileIter iter = fileSet.createSrcFileIter();
			while (iter.hasNext()) {
				SrcFile srcfile = iter.next();
				File file = new File(srcfile.getFullPath());

				// Compares file times with the failure time. Only the first newer file is
				// reported, and listeners are notified on the event dispatch thread.
				if (file.exists() && file.lastModified() > m_elabFailedTime) {
					SwingUtilities.invokeLater(() -> fireFileSetUpdateAfterElabFail());
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Fire file set update after elab fail.
	 */
	private void fireFileSetUpdateAfterElabFail() {
		// The list is a plain ArrayList, so a listener that adds or removes listeners while being
		// called gets a ConcurrentModificationException.
		for (Runnable r : m_fileUpdatedAfterElabFail) {
			r.run();
		}
	}

	/**
	 * Adds the file set update after elab fail listener.
	 * 
	 * @param run
	 *            the run
	 */
	public void addModifiedAfterElabFailListener(Runnable run) {
		m_fileUpdatedAfterElabFail.add(run);
	}

	/**
	 * Removes the file set update after elab fail listener.
	 * 
	 * @param run
	 *            the run
	 */
	public void removeModifiedAfterElabFailListener(Runnable run) {
		m_fileUpdatedAfterElabFail.remove(run);
	}

	/**
	 * Fire IP catalog stale state has changed.
	 * 
	 */
	private void fireIPCatalogStaleStateChanged() {
		for (Runnable r : m_catalogStaleStateChanged) {
			r.run();
		}
	}

	/**
	 * Add IP Catalog Stale State Changed Listener. This listener will be called
	 * when the stale state of the IP catalog changes.
	 * 
	 * @param {Runnable} run
	 */
	public void addIPCatalogStaleStateChanged(Runnable run) {
		m_catalogStaleStateChanged.add(run);
	}

	/**
	 * Remove IP Catalog Stale State Changed Listener.
	 * 
	 * @param {Runnable} run
	 */
	public void removeIPCatalogStaleStateChanged(Runnable run) {
		m_catalogStaleStateChanged.remove(run);
	}

	/**
	 * @return Returns if project file manager contains source files of the
	 *         given type
	 * @param fileType
	 *            the source file type id
	 */
	public boolean containsSrcFileType(String fileType) {
		long typeMgrPtr = dai.HDDATypeMgr_getGlobal();
		long srcFileType = dai.HDDATypeMgr_getSFTForDbId(typeMgrPtr, fileType);
		if (srcFileType != 0) {
			return dai.HADAFileMgr_containsSrcFileType(getCPtr(), srcFileType);
		}
		return false;
	}

	/**
	 * @return This method returns a stream of filesets
	 */
	public Stream<FileSet> getFileSets() {
		return StreamSupport.stream(getFileSetIter().spliterator(), false);
	}

	/**
	 * @return This method returns an stream of src files available in file sets
	 */
	public Stream<SrcFile> getAllSrcFiles() {
		return getFileSets().flatMap(FileSet::getAllSrcFiles);
	}
}
