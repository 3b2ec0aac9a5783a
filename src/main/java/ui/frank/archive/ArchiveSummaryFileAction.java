/*
 * Tree context-menu action that archives the summary file behind a navigator node. doAction reacts
 * only to build, run, AIE compile and AIE run summary nodes. It takes the report holder from such
 * a node, treats it as a summary file and hands it to the archive dialog, which is then
 * preselected with it. Any other node is ignored.
 */
package ui.frank.archive;

import java.awt.event.MouseEvent;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.navigator.node.AieCompileSummaryNode;
import ui.frank.navigator.node.AieRunSummaryNode;
import ui.frank.navigator.node.BuildSummaryNode;
import ui.frank.navigator.node.RunSummaryNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.SummaryFile;
import ui.utils.swing.tree.HXTree;

public class ArchiveSummaryFileAction extends FrankReportAction {

	public ArchiveSummaryFileAction(MouseEvent e, HXTree tree) {
		super(e, tree);
	}

	@Override
	public String getActionName() {
		return "Archive Summary...";
	}

	@Override
	public String getDescription(FrankNavigatorNode node) {
		String tip = "Archive summary";
		return tip;
	}

	@Override
	public void doAction(FrankNavigatorNode node) {
		// The two casts below rely on these node types being report holder nodes whose holder is a
		// summary file.
		if (node instanceof BuildSummaryNode || node instanceof RunSummaryNode || node instanceof AieCompileSummaryNode || node instanceof AieRunSummaryNode) {
			IFrankReportHolder reportHolder = ((FrankReportHolderNode) node).getReportHolder();
			ArchiveSummaryFileDialog.archive((SummaryFile) reportHolder);
		}
	}

}
