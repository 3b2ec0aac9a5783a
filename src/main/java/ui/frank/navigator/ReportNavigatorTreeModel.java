/*
 * Builds the navigator tree from the loaded summary targets, binaries and report files, and
 * discards and rebuilds the whole tree on each updateModel call. Top-level targets are added
 * depth-first with their reports, strategies and child targets, then the binaries, then the
 * standalone report files. With directory grouping on, each item instead sits under a chain of
 * directory nodes below one root named for the folder path shared by all known files. Every node
 * goes through addNode, so it is registered in the inherited node map as well as linked under its
 * parent.
 */
package ui.frank.navigator;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.navigator.node.AieCompileSummaryNode;
import ui.frank.navigator.node.AieRunSummaryNode;
import ui.frank.navigator.node.BuildSummaryNode;
import ui.frank.navigator.node.DirNode;
import ui.frank.navigator.node.FlexmlSummaryNode;
import ui.frank.navigator.node.LinkStrategyNode;
import ui.frank.navigator.node.ReportFileNode;
import ui.frank.navigator.node.ReportNode;
import ui.frank.navigator.node.RunSummaryNode;
import ui.frank.navigator.node.XclBinNode;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.FlexmlSummarySelectable;
import ui.frank.target.LinkStrategy;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.XclBin;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class ReportNavigatorTreeModel extends HTreeModel {

	/**
	 * Held so that each rebuild attaches to the same root node that was handed to the superclass.
	 */
	protected final HTreeNode m_root;
	
	/**
	 * Read once when the model is built; setGroupByDir writes changes back so the choice persists.
	 */
	private boolean m_groupByDir = UserPreferences.sharedInstance()
			.getPreference("FRANK_NAVIGATOR_GROUP_BY_DIR_PREFERENCE", false);

	public ReportNavigatorTreeModel() {
		super(createRoot());
		m_root = super.getRoot();
	}

	private static HTreeNode createRoot() {
		return new HTreeNode("root");
	}
	
	/**
	 * Only the flag and the stored preference change; the tree keeps its layout until updateModel
	 * runs again.
	 */
	void setGroupByDir(boolean enabled) {
		m_groupByDir = enabled;
		UserPreferences.sharedInstance().setPreference("FRANK_NAVIGATOR_GROUP_BY_DIR_PREFERENCE", enabled);
	}
	
	/**
	 * The tree is cleared first so that a rebuild does not add a second copy of every node; one
	 * structure-changed event follows the full rebuild.
	 */
	public void updateModel() {
		clearTree();
		buildByBuild();
		fireTreeStructureChanged(this, null, null, null);
	}
	
	public void updateTarget(FrankTarget target) {	
		
	}

	private void buildByBuild() {
		DirNode dirRoot = null;
		HTreeNode parent = m_root;
		
		// The common path is taken over the files of all item kinds, so every directory chain
		// built later starts from one shared root.
		if (m_groupByDir) {
			List<File> files = getAllFiles();
			String commonPath = findCommonPath(files);
			dirRoot = new DirNode(commonPath);
			addNode(m_root, dirRoot);
		}

		List<FrankTarget> frankTargets = FrankUtils.getSummaryFileDatabase().getTopLevelTargets();
		for (FrankTarget frankTarget : frankTargets) {
			// Without grouping, parent stays the root; with grouping, each target gets its own
			// directory chain, and the later binary and report passes recompute their own parents.
			if (dirRoot != null)
				parent = buildDirNodes(dirRoot, frankTarget.getSummaryFile().getFile());
			buildSummaryModel(parent, frankTarget);
		}
		
		List<XclBin> xclBins = FrankUtils.getXclBinDatabase().getXclBins();
		if (!xclBins.isEmpty())
			buildXclBinModel(xclBins, parent, dirRoot);
		
		List<FrankReport> reports = FrankUtils.getReportDatabase().getReports();
		if (!reports.isEmpty())
			buildReportFilesModel(reports, parent, dirRoot);
		
	}

	/**
	 * The branch is chosen by the first matching type, so the order of these checks decides the
	 * node kind for a target that matches several. A target of no listed kind, or a Flexml summary
	 * while those are hidden, gets no node, and its children are skipped too.
	 */
	private void buildSummaryModel(HTreeNode parent, FrankTarget frankTarget) {
		
		FrankReportHolderNode node = null;
		
		if (frankTarget instanceof BuildTargetSelectable) {
			node = new BuildSummaryNode((BuildTargetSelectable)frankTarget);
		} else if (frankTarget instanceof RunSummarySelectable) {
			node = new RunSummaryNode((RunSummarySelectable)frankTarget);
			// The run node nests under its parent build node only if that node is already in the
			// map; otherwise it stays under the parent passed in.
			BuildTargetSelectable parentLinkSummary = FrankUtils.getSummaryFileDatabase().getParentBuildTargetOfRunTarget((RunSummarySelectable)frankTarget);
			if (parentLinkSummary != null) {
				HTreeNode treeNode = findTreeNode(parentLinkSummary);
				if (treeNode instanceof FrankNavigatorNode) {
					parent = treeNode;
				}
			}
		} else if (frankTarget instanceof AieCompileSummarySelectable) {
			node = new AieCompileSummaryNode((AieCompileSummarySelectable)frankTarget);
		} else if (frankTarget instanceof AieRunSummarySelectable) {
			node = new AieRunSummaryNode((AieRunSummarySelectable)frankTarget);
			AieCompileSummarySelectable parentCompileSummary = FrankUtils.getSummaryFileDatabase().getParentBuildTargetOfRunTarget((AieRunSummarySelectable)frankTarget);
			if (parentCompileSummary != null) {
				HTreeNode treeNode = findTreeNode(parentCompileSummary);
				if (treeNode instanceof FrankNavigatorNode) {
					parent = treeNode;
				}
			}
		} else if (frankTarget instanceof FlexmlSummarySelectable && HSystem.showFlexmlReports()) {
			node = new FlexmlSummaryNode((FlexmlSummarySelectable)frankTarget); 
		}
		
		if (node != null) {
			addNode(parent, node);
			buildReports(frankTarget, node);
			
			// Strategy nodes appear only when there are two or more strategies; with one,
			// buildReports keeps all of the target's reports on the target node.
			if (frankTarget instanceof BuildTargetSelectable &&
					((BuildTargetSelectable)frankTarget).hasStrategies() &&
					((BuildTargetSelectable)frankTarget).getStrategies().size() > 1) {
				buildStrategies((BuildTargetSelectable)frankTarget, node);
			}
			
			// Each child goes through the same type dispatch, so nesting follows the database's
			// parent and child links to any depth.
			List<FrankTarget> children = FrankUtils.getSummaryFileDatabase().getChildren(frankTarget);
			for (FrankTarget child : children) {
				buildSummaryModel(node, child);
			}
		}	
	}
	
	private void buildStrategies(BuildTargetSelectable target, HTreeNode parent) {
		for (LinkStrategy linkStrategy : target.getStrategies()) {
			FrankReportHolderNode node = new LinkStrategyNode(linkStrategy);
			addNode(parent, node);
			buildReports(linkStrategy, node);
		}
	}
	
	private void buildReports(LinkStrategy strategy, FrankReportHolderNode parent) {
		buildReports(strategy.getReports(), parent);
	}
	
	private void buildReports(FrankTarget frankTarget, FrankReportHolderNode parent) {
		
		// Uses the same test as buildSummaryModel, so reports are removed here exactly when
		// strategy nodes exist to show them. Entries whose getReport is null are always kept.
		if (frankTarget instanceof BuildTargetSelectable &&
				((BuildTargetSelectable)frankTarget).hasStrategies() &&
				((BuildTargetSelectable)frankTarget).getStrategies().size() > 1) {
			
			HashSet<Path> strategyReports = ((BuildTargetSelectable)frankTarget).getStrategyReportFiles();
			
			List<FrankReport> reports = new ArrayList<>();
			
			// Reports belonging to a strategy are shown under that strategy's node instead
			for (FrankReport r : frankTarget.getReports()) {
				if (r.getReport() == null || !strategyReports.contains(r.getReport().getReportFile())) {
					reports.add(r);
				}
			}
			
			buildReports(reports, parent);
			
		} else {
			buildReports(frankTarget.getReports(), parent);
		}
	}
	
	private void buildReports(List<FrankReport> reports, FrankReportHolderNode parent) {
		
		// Sorts the given list itself by report type index, and only reports that canShow accepts
		// become nodes.
		reports.sort(getIndexComparator());

		for (FrankReport report : reports) {
			if (FrankReportUtils.canShow(report))
				addNode(parent, new ReportNode(report));
		}
	}
	
	private List<File> getAllFiles() {
		
		List<File> files = new ArrayList<>();
		
		// Only top-level build targets are included, but all run, AIE and binary entries are; the
		// list is used only to find the common directory.
		List<BuildTargetSelectable> buildTargets = FrankUtils.getSummaryFileDatabase().getTopLevelBuildTargets();
		if (!buildTargets.isEmpty())
			files.addAll(buildTargets.stream().map(f -> f.getBuildSummaryFile()).collect(Collectors.toList()));
		
		List<RunSummarySelectable> runSummarySelectables = FrankUtils.getSummaryFileDatabase().getRunSummarySelectables();
		if (!runSummarySelectables.isEmpty())
			files.addAll(runSummarySelectables.stream().map(f -> f.getRunSummaryFile()).collect(Collectors.toList()));
		
		List<XclBin> xclBins = FrankUtils.getXclBinDatabase().getXclBins();
		if (!xclBins.isEmpty())
			files.addAll(xclBins.stream().map(f -> f.getFile()).collect(Collectors.toList()));
		
		List<AieCompileSummarySelectable> aieCompileSummarySelectables = FrankUtils.getSummaryFileDatabase().getAieCompileSummarySelectables();
		if (!aieCompileSummarySelectables.isEmpty())
			files.addAll(aieCompileSummarySelectables.stream().map(f -> f.getAieCompileSummaryFile()).collect(Collectors.toList()));
		
		List<AieRunSummarySelectable> aieRunSummarySelectables = FrankUtils.getSummaryFileDatabase().getAieRunSummarySelectables();
		if (!aieRunSummarySelectables.isEmpty())
			files.addAll(aieRunSummarySelectables.stream().map(f -> f.getAieRunSummaryFile()).collect(Collectors.toList()));

		
		List<FrankReport> reports = FrankUtils.getReportDatabase().getReports();
		if (!reports.isEmpty())
			files.addAll(reports.stream().map(FrankReport::getOneTrueFile).collect(Collectors.toList()));
		
		return files;
	}
	
	/**
	 * Registered in the node map before being linked, so later lookups can find any node that has
	 * been added.
	 */
	private void addNode(HTreeNode parent, HTreeNode node) {
		addToNodeMap(node);
		parent.add(node);
	}
	
	private void buildXclBinModel(List<XclBin> xclBins, HTreeNode parentNode, DirNode dirRoot) {
		
		for (XclBin xclBin : xclBins) {
			if (dirRoot != null)
				parentNode = buildDirNodes(dirRoot, xclBin.getFile());
			XclBinNode node = new XclBinNode(xclBin);
			addNode(parentNode, node);
			buildXclBinReports(xclBin, node);
		}
	}
	
	private void buildXclBinReports(XclBin xclBin, XclBinNode parent) {
		List<FrankReport> reports = xclBin.getReports();
		reports.sort(getIndexComparator());

		for (FrankReport report : reports) {
			if (FrankReportUtils.canShow(report))
				addNode(parent, new ReportNode(report));
		}
	}
	
	private void buildReportFilesModel(List<FrankReport> reports, HTreeNode parentNode, DirNode dirRoot) {
		for (FrankReport report : reports) {
			if (dirRoot != null)
				parentNode = buildDirNodes(dirRoot, report.getOneTrueFile());
			addNode(parentNode, new ReportFileNode(report));
		}
	}
	
	/**
	 * Returns the deepest directory node for the file, creating missing levels. For example, with
	 * root name "a/b/" and file parent "a/b/c/d", dirName becomes "a/b", stripping leaves "/c/d",
	 * and the non-empty pieces give nodes "a/b/c/" then "a/b/c/d/". A file directly in the common
	 * folder returns dirRoot itself.
	 */
	private DirNode buildDirNodes(DirNode dirRoot, File file) {
		DirNode dirParent = dirRoot;

		String parentPath = file.getParent();

		String dirName = dirRoot.getName();
		
		String separator = HFileUtils.convertFileSeparatorsToSystem("/");
		
		// The length check keeps a root that is a lone separator from being cut to an empty
		// string.
		if (dirName.length() > 1 && dirName.endsWith(separator)) {
			dirName = dirName.substring(0, dirName.length() - 1);
		}
		// Quoted so that characters such as dots in the path are matched literally rather than as
		// regex syntax.
		parentPath = parentPath.replaceFirst(Pattern.quote(dirName), "");
		
		if (Strings.isValid(parentPath)) {
			String[] splitPath = HFileUtils.splitFilePath(parentPath);
			
			for (String dir : splitPath) {
				if (Strings.isValid(dir)) {
					// Each node name is the full accumulated path ending in a separator, which is
					// also the key hasChild and getChild use to reuse an existing node.
					String dirPath = HFileUtils.convertFileSeparatorsToSystem(dirParent.getName() + dir + "/"); 
					if (dirParent.hasChild(dirPath)) {
						dirParent = dirParent.getChild(dirPath);
					} else {
						DirNode newDir = new DirNode(dirPath);
						addNode(dirParent, newDir);
						dirParent = newDir;
					}
				}
			}
		}
		return dirParent;
	}
	
	/**
	 * Walks the first file's folder pieces and stops at the first index where any other file is
	 * shorter or differs. For ["a","b","c"] and ["a","b","x"] it gives "a/", then "a/b/", then
	 * returns "a/b/" on the mismatch. One file yields its whole folder, "a/b/c", and an empty list
	 * yields "".
	 */
	private String findCommonPath(List<File> files) {
		String commonPath = ""; 
		String[][] folders = new String[files.size()][];
		for(int i = 0; i < files.size(); i++) {
		    File file = files.get(i);
		    folders[i] = HFileUtils.splitFilePath(file.getParent());
		}
		if (folders.length > 0) {
			for(int j = 0; j < folders[0].length; j++) {
			    String dir = folders[0][j];
			    if (folders.length > 1) {
				    for(int i = 1; i < folders.length; i++) {
				    	if (folders[i].length == j || !dir.equals(folders[i][j])) {
				    		return commonPath;
				    	}
				    }
			    }
			    // The trailing divider is left off only after the first file's last piece, which
			    // is reached only when every piece matched.
			    String divider = (j < folders[0].length - 1) ? "/" : "";
			    commonPath += dir + divider;
			}
		}
		
		return commonPath;
	}
	
	/**
	 * Orders by ascending report type index. Equal indices compare as 0, and List.sort is stable,
	 * so reports of the same type keep their database order.
	 */
	private Comparator<FrankReport> getIndexComparator() {
		
		return new Comparator<FrankReport>() {
			@Override
			public int compare(final FrankReport o1, final FrankReport o2) {
				int i1 = o1.getReportType().getIndex();
				int i2 = o2.getReportType().getIndex();
				if (i1 < i2) {
				    return -1;
				}
				if (i1 == i2) {
				    return 0;
				}
				return 1;
			}
        };
	}
	
}
