/*
 * Builds the rows of a tree table that groups experiment reports under named groups, runs and run
 * steps. Each constructor fills in its children at once: a step row holds one leaf row per report,
 * a run contributes one row per step, and group rows hold runs. Out-of-context (OOC) runs are
 * nested under rows for their block design source files. When ParamMgr.isEnableReportConfig() is
 * on, ExpReportConfigRow rows are made in place of plain step rows. The shared ExpReportTreeModel
 * supplies the set of visited ExpNodes and the map from source file path to runs used for that
 * nesting. getRowValueAt feeds the table columns, and getName caches each row's label.
 */
package ui.dlg.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpReport;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportIter;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableRow;

public class ExpReportRow extends HTreeTableRow{
	/**
	 * This is the label for group and run rows; getName falls back to it when the row is neither a
	 * report nor a live run step.
	 */
	protected String m_groupName;

	/**
	 * This is set only by the report constructor, which makes a leaf row; isReport, isHeaderOnly
	 * and getReportFile all depend on it being non-null.
	 */
	protected ExpReport m_report;
	/**
	 * When config mode is on, this is consulted in place of m_report by getName,
	 * isReportAvailable, isReportEnabled and getReport.
	 */
	protected ExpReportConfig m_reportConfig;
	protected ExpRunStep m_runStep;
	/**
	 * This caches the label computed by getName; once it holds a valid string it is returned
	 * unchanged.
	 */
	private String m_name;

	/**
	 * This adds one child per step from the iterator. In config mode every step gets a row, while
	 * otherwise a step needs at least one report.
	 */
	public ExpReportRow(String groupName, ExpRunStepIter iter, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;
		while (iter.hasNext()) {
			ExpRunStep step = iter.next();
			if (ParamMgr.isEnableReportConfig()) {
				ExpReportConfigRow childRow = new ExpReportConfigRow(step, model);
				addChild(childRow);
			} else {
				if (step.getReportCount() > 0) {
					ExpReportRow row = new ExpReportRow(step, model);
					addChild(row);
				}
			}
		}
	}

	public ExpReportRow(String groupName, ExpRun run, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;
		// The run becomes a single child row named after the run, and that child's own children
		// are the run's steps.
		ExpReportRow implRunNode = new ExpReportRow(run.getName(), run.createRunStepIter(), model);
		addChild(implRunNode);
	}

	public ExpReportRow(ExpRunStep runStep, ExpReportTreeModel model) {
		this(runStep, model, false);
	}

	/**
	 * With skipOldReport true nothing is stored or added, so the row ends up with no step, no
	 * report and no children.
	 */
	public ExpReportRow(ExpRunStep runStep, ExpReportTreeModel model, boolean skipOldReport) {
		super(model);
		if (!skipOldReport) {
			m_runStep = runStep;
			ExpReportIter it = m_runStep.createReportIter();
			if (it == null) return;

			while (it.hasNext()) {
				ExpReport report = it.next();
				ExpReportRow row = new ExpReportRow(report, model);
				addChild(row);
			}
		}
	}

	public ExpReportRow(String groupName, ArrayList<ExpRun> runs, Project project, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;
		ArrayList<ExpRun> mainRuns = new ArrayList<ExpRun>();
		ArrayList<ExpRun> ooc1Runs = new ArrayList<ExpRun>();
		ArrayList<ExpRun> ooc2Runs = new ArrayList<ExpRun>();

		// Every OOC run is registered in the model's source map before any nesting, because the
		// OOC group constructor looks parent runs up there. Runs with a block run parent file go
		// to ooc2Runs and are nested, while the rest go to ooc1Runs.
		for (ExpRun run: runs) {
			if (run.isOOCRun()) {
				model.addOneSrcRunMapEntry(run);
				if (run.getBlockRunParent() != null) ooc2Runs.add(run);
				else ooc1Runs.add(run);
			} else {
				mainRuns.add(run);
			}
		}

		for (ExpRun run : mainRuns)
			createRunRow(this, project, model, run);


		// The OOC group row is added only when at least one OOC run exists, and it always comes
		// after the main runs.
		if (ooc1Runs.size() > 0 || ooc2Runs.size() > 0) {
			ExpReportRow row = new ExpReportRow("Out-of-Context Module Runs", ooc1Runs, ooc2Runs, project, model);
			addChild(row);
		}
		getName(); //init the cached name
	}

	public ExpReportRow(String groupName, String groupName2, ExpNode node, Project project, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;

		ExpReportRow row = new ExpReportRow(groupName2, node, project, model);
		addChild(row);
	}

	public ExpReportRow(String groupName, ExpNode node, Project project, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;

		// The node's run decides the row type. No run means an OOC group, a block run means an OOC
		// run row, which is skipped when it is null, and any other run adds its step rows directly
		// to this row.
		ExpRun run = node.getRun();
		if (run == null) {
			ExpReportRow oocRow = createOocGroupRow(node, project, model);
			addChild(oocRow);
		} else if (run.isBlockRun()) {
			ExpReportRow oocRow = createOocRunRow(node, project, model);
			if (oocRow != null)
				addChild(oocRow);
		} else {
			createRunRow(this, project, model, run);
		}
	}

	public ExpReportRow createOocGroupRow(ExpNode node, Project project, ExpReportTreeModel model) {
		String groupName = node.getName();
		ExpReportRow groupRow = new ExpReportRow(groupName, model);
		addOocChildRows(groupRow, node, project, model);
		return groupRow;
	}
	
	public ExpReportRow createOocRunRow(ExpNode node, Project project, ExpReportTreeModel model) {
		ExpReportRow runRow = createOocRunRow(project, model, node.getRun());
		if (runRow == null)
			return null;
		addOocChildRows(runRow, node, project, model);
		return runRow;
	}

	/** Adds a row for each child node of node to parentRow, the OOC group and run rows alike. */
	private void addOocChildRows(ExpReportRow parentRow, ExpNode node, Project project, ExpReportTreeModel model) {
		ExpNodeIter iter = node.createChildNodeIter();
		while (iter.hasNext()) {
			ExpNode n = (ExpNode) iter.next();
			// The model's node set keeps each node to at most one row across the whole tree, even
			// when it is reached from several parents. A node is marked before the checks below,
			// so a skipped node is also never revisited.
			if (model.containsExpNode(n)) continue; //skip
			model.addExpNode(n);
			ExpReportRow childRow;
			
			// Dummy run group nodes, and non-group nodes without a run, are dropped without
			// descending into their children.
			if (n.isGroupNode()) {
			    if (n.isDummyRunNode()) continue;
			    childRow = createOocGroupRow(n, project, model);
			} else {
			    if (n.getRun() == null) continue;
			    childRow = createOocRunRow(n, project, model);
			}
			if (childRow != null)
				parentRow.addChild(childRow);
		}
	}
	private ExpReportRow(String groupName, ArrayList<ExpRun> ooc1Runs, ArrayList<ExpRun> ooc2Runs,
			Project project, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;
		// runRows maps each run to its row, so that a synthesis run found later as a parent reuses
		// its existing row instead of getting a second one.
		HashMap<ExpRun, ExpReportRow> runRows = new HashMap<ExpRun, ExpReportRow>();
		for (ExpRun run : ooc1Runs) {
			createRunRow(this, project, model, run);
			ExpReportRow childOoc1Row = getChildRow(run);
			if (childOoc1Row != null)
				runRows.put(run, childOoc1Row);
		}

		HashMap<String, List<ExpRun>> srcRunMap = model.getSrcRunMap();
		// bdRows keys folder rows by source file path, so runs under the same block design file
		// share one folder row.
		HashMap<String, ExpReportRow> bdRows = new HashMap<String, ExpReportRow>();
		for (ExpRun run: ooc2Runs) {
			ExpReportRow oocRow = runRows.get(run); 
			if (oocRow == null) {
				// May return null when the run's first step has no reports; such a run is
				// skipped.
				oocRow = createOocRunRow(project, model, run);
				if (oocRow == null) continue;
			}
			runRows.put(run, oocRow);
			SrcFile bdFile = run.getBlockRunParent();
			ExpReportRow firstChildRow = null;
			ExpReportRow childRow = oocRow;
			// walk up the block design file hierarchy, attaching each row to its parent row
			while (bdFile != null) {
				String filePath = bdFile.getFullPath();
				List<ExpRun> listRuns = srcRunMap.get(filePath);
				ExpReportRow parentRow = null;
				ExpRun parentRun = null;
				// When runs are registered for this path, the last synthesis run in the list
				// becomes the parent; otherwise a folder row already made for the path is reused.
				if (listRuns != null) {
					for (ExpRun run2 : listRuns) {
						if (run2.isSynthesis())
							parentRun = run2;
					}
				} else {
					parentRow = bdRows.get(filePath);
				}
				if (parentRun != null) {
					parentRow = runRows.get(parentRun);
					if (parentRow == null) {
						parentRow = createOocRunRow(project, model, parentRun);
						runRows.put(parentRun, parentRow);
					}
				}
				// This is reached when the path has no usable parent run row, including when
				// createOocRunRow returned null for the parent run; a folder row named after the
				// file is then made.
				if (parentRow == null) {
					String folderName = bdFile.getNameNoExtension();
					parentRow = new ExpReportRow(folderName, model);
					bdRows.put(filePath, parentRow);
				}
				// hasChild compares by identity, so a row shared by several runs is attached to
				// its parent only once.
				if (!parentRow.hasChild(childRow)) {
					parentRow.addChild(childRow);
				}
				// The parent becomes the child for the next level up. For example, with a run
				// under file B whose parent file is A, the chain is run row → B row → A row, and
				// the A row ends up in firstChildRow.
				childRow = parentRow;
				firstChildRow = parentRow;
				
				bdFile = bdFile.getParentScrFile();
			}
			// The topmost row of the chain is attached to this group only if it is not already
			// there.
			if (firstChildRow != null) {
				if (!hasChild(firstChildRow))
					addChild(firstChildRow);
			} else {
				addChild(oocRow);
			}
		}
	}

	/**
	 * This matches by display name, not identity: it returns the first ExpReportRow child whose
	 * getName(false) equals the run's name, or null when the run, its name or a match is missing.
	 */
	public ExpReportRow getChildRow(ExpRun run) {
		if (run != null) {
			String name = run.getName();
			if (Strings.isValid(name)) {
				for (Object child: getChildren()) {
					if (child instanceof ExpReportRow) {
						ExpReportRow childRow = (ExpReportRow)child;
						if (name.equals(childRow.getName(false)))
							return childRow;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * This adds one row per step of the run, each given the run's name as its group name. getName
	 * is called at once so the label is cached before the row is placed.
	 */
	private void createRunRow(ExpReportRow parent, Project project, ExpReportTreeModel model, ExpRun run) {
		ExpRunStepIter iter = run.createRunStepIter();
		while (iter.hasNext()) {
			ExpRunStep step = iter.next();
			if (ParamMgr.isEnableReportConfig()) {
				String name = run.getName();
				ExpReportConfigRow childRow = new ExpReportConfigRow(name, step, model);
				childRow.getName();
				parent.addChild(childRow);
			} else {
				if (step.getReportCount() > 0) {
					String name = run.getName();
					ExpReportRow row = new ExpReportRow(name, step, model);
					row.getName();
					parent.addChild(row);
				}
			}
		}
	}
	
	private boolean hasChild(ExpReportRow childRow) {
		List<ExpReportRow> children = getChildren();
		for (ExpReportRow child2 : children) {
			if (childRow == child2) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the run's first step is looked at. The result is null when the run has no steps or that
	 * step has no reports, even in config mode, so callers must handle null.
	 */
	private ExpReportRow createOocRunRow(Project project, ExpReportTreeModel model, ExpRun run) {
		ExpReportRow oocRow = null;
		ExpRunStepIter iter = run.createRunStepIter();
		if (iter.hasNext()) {
			ExpRunStep step = iter.next();
			if (step.getReportCount() > 0) {
				String name = run.getName();
				if (ParamMgr.isEnableReportConfig()) {
					oocRow = new ExpReportConfigRow(name, step, model);
				} else {
					oocRow = new ExpReportRow(name, step, model);
				}
			}
		}
		return oocRow;
	}
	
	/**
	 * This is a bare group row with no step, report or children, used for OOC group nodes and for
	 * block design folder rows.
	 */
	private ExpReportRow(String groupName, ExpReportTreeModel model) {
		super(model);
		m_groupName = groupName;
	}
	
    protected ExpReportRow(String groupName, ExpRunStep runStep, ExpReportTreeModel model) {
		this(groupName, runStep, model, false);
    }

    protected ExpReportRow(String groupName, ExpRunStep runStep, ExpReportTreeModel model, boolean skipOldReport) {
		super(model);
		m_groupName = groupName;
		m_runStep = runStep;
		if (!skipOldReport) {
			ExpReportIter it = runStep.createReportIter();
			if (it == null) return;
	
			while (it.hasNext()) {
				ExpReport report = it.next();
				ExpReportRow row = new ExpReportRow(report, model);
				addChild(row);
			}
		}
	}

    protected ExpReportRow(ExpReport report, ExpReportTreeModel model) {
    	super(model);
    	m_report = report;
	}

	public boolean isReport() {
		return (m_report != null);
	}

	public File getReportFile() {
		if (!isReport()) return null;
		return m_report.getFile();
	}

	@Override
	public Object getRowValueAt(int col) {
		File f = getReportFile();
		// Header rows and reports without a file show empty strings in the Modified and Size
		// columns; an unknown column gives null.
		switch(col) {
		case ExpReportTreeModel.NAME_COL:
			return this;
		case ExpReportTreeModel.MODIFIED_COL:
			if (f != null)
				return new Date(f.lastModified());
			return "";
		case ExpReportTreeModel.SIZE_COL:
			if (f != null)
				return (long) (int) f.length();
			return "";
		case ExpReportTreeModel.GUI_COL: {
			// "Open" is shown only for an available report with a parent row whose run has a
			// timing summary RPX. Two pairings qualify: the post-route physical optimization
			// timing report under a post_route_phys_opt_design step, and the timing summary report
			// under a route_design step, each with the matching RPX name.
			if (_parent != null && (m_report != null) && m_report.isAvailable()) {
				if (m_report.getRun().hasTimingSummaryRpx()) {
					String rpxReportName = m_report.getRun().getTimingSummaryRpx();
					String parentName = _parent.toString();
					String textReportName = m_report.getName();

					if ((textReportName.equals("Post-Route Physical Optimization Timing Report") &&
							rpxReportName.contains("timing_summary_postroute_physopted") &&
							parentName.contains("(post_route_phys_opt_design)")) ||

							(textReportName.equals("Timing Summary Report") &&
									rpxReportName.contains("timing_summary_routed") &&
									parentName.contains("(route_design)"))) {

						return "Open";
					}
				}
			}

			return "";
		}
		}
		return null;
	}

	public void setChildren(List children) {
	}

	public String getName(boolean showCount) {
		// The cache is used only when it holds a valid string, so a null or invalid result is
		// computed again on each call.
		if (m_name != null && Strings.isValid(m_name)) return m_name;
		if (isReport()) {
			// In config mode a report row is named from m_reportConfig, falling back to its
			// read-only report name when the display name is empty.
			if (ParamMgr.isEnableReportConfig()) {
				if (m_reportConfig != null) {
					m_name = m_reportConfig.getDisplayName();
					if (Strings.isEmpty(m_name)) {
						m_name = m_reportConfig.getReadOnlyReportName();
					}
				}

			} else if (m_report != null)
				m_name = m_report.getName();
		} else if (m_runStep != null && ((!m_runStep.isStale()) && m_runStep.getFlowStep() != null)) {
			m_name = m_runStep.getFlowStep().getFullName();
		} else {
			m_name = (Strings.isValid(m_groupName)) ? m_groupName : null;
		}
		return m_name;
	}

	public HIcon getIcon() {
		if (isReport()) {
			return HIcon.REPORT_OBJECT;
		}
		return null;
	}


	public boolean isReportAvailable() {
		// Config mode asks whether the config is generated or stale, and the other mode asks
		// whether the report is available. The result is false when the field for the current mode
		// is null.
		if (ParamMgr.isEnableReportConfig()) {
			if (m_reportConfig != null) return m_reportConfig.isGeneratedOrStale();
		} else {
			if (m_report != null) return m_report.isAvailable();
		}
		return false;
	}

	public boolean isReportEnabled() {
		// This is true only in config mode, and only when both the config's run step and the
		// config itself are enabled.
		if (ParamMgr.isEnableReportConfig() && (m_reportConfig != null)) {
			return ExpReportUtils.isRunStepEnabled(m_reportConfig) && m_reportConfig.isEnabled();
		}
		return false;
	}

	public Selectable getReport() {
		if (ParamMgr.isEnableReportConfig()) return m_reportConfig;
		return m_report;
	}

	public boolean isHeaderOnly() {
		return !isReport();
	}

	/**
	 * A run row is a header row whose first child is a step or report row; a header row without
	 * children is not treated as a run.
	 */
	public boolean isRun() {
		if (isReport() || isRunStep()) return false;
		if (hasChildren()) {
			ExpReportRow child = (ExpReportRow)getChildren().get(0);
			return child.isRunStep() || child.isReport();
		}
		return false;
	}

	public boolean isRunStep() {
		return (m_runStep != null);
	}

	public boolean isRunStepDisabled() {
		return ((m_runStep != null) && (!m_runStep.isEnabled()));
	}

	public void cleanup() {
		super.cleanup();
		m_report = null;
		m_runStep = null;
	}
}
