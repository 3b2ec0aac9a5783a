/*
 * Builds an abstract AIE report view that stacks a subclass-supplied graph panel above a
 * compile-solution info panel in a vertical split. The constructor calls createPanel, so
 * getGraphView and createSolutionView run before any subclass constructor body and must not depend
 * on subclass fields. The view also formats tooltip text for model objects and passes runtime
 * status queries to the info panel. It can hide the info panel by moving the graph out of the
 * split.
 */
package ui.frank.report.build.aie.helper;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.target.RunSummarySelectable;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.ZoomSupport;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.device.view.fed.utils.FedUtils;

public abstract class AieView extends FrankReportView implements ZoomSupport, SelectAreaSupport, FitSelectionSupport,
		FitHighlightSupport {

	private AieCompileSolutionView m_compileSolView;
	private AieCompilerSolution m_compileSol;
	private HSplitPane m_splitPane;
	private JPanel m_diagPanel;

	public AieView(FrankReport report, AieCompilerSolution sol) {
		super(report);
		m_compileSol = sol;
		// The split, the diagram panel and the solution view all exist only after this call, so
		// later methods assume they are non-null.
		createPanel();

	}

	public Profile.ProfileSummary getProfileSummary() {

		RunSummarySelectable selectable = FrankReportUtils.getRunSummarySelectable(getReport());
		// Returns null when the report has no run summary selectable.
		return selectable != null ? selectable.getProfileSummary() : null;
	}

	public AieRuntimeStatus getAieRuntimeStatus() {
		return m_compileSolView.getAieRuntimeStatus();
	}

	protected void createPanel() {

		m_compileSolView = createSolutionView();

		m_splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);

		m_diagPanel = new JPanel(new BorderLayout());

		// Draws a one-pixel bottom line that separates the graph from the info panel.
		m_diagPanel.setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, HColorUtils.getSyntheticaThinBorderColor()));
		// Swing moves a component when it is added to a new parent, so showInfoPanel can move this
		// graph between containers if getGraphView returns the same instance each time.
		JPanel graphView = getGraphView();
		m_diagPanel.add(graphView, BorderLayout.CENTER);

		m_splitPane.add(m_diagPanel);
		m_splitPane.add(m_compileSolView);
		m_splitPane.setShowGripper(true);

		m_splitPane.setProportionalLayout(true);
		// The graph gets 70% of the height and the info panel the remaining 30%; proportional
		// layout keeps that ratio on resize.
		double[] props = { 0.70 };

		m_splitPane.setProportions(props);

		add(m_splitPane, BorderLayout.CENTER);

	}

	// Sub-class can create a custom solution view for the info panel
	protected AieCompileSolutionView createSolutionView() {
		return new AieCompileSolutionView(this);
	}

	public abstract ZoomSupport getGraphZoomSupport();

	protected abstract JPanel getGraphView();

	public AieCompileSolutionView getInfoPanel() {
		return m_compileSolView;
	}

	public AieCompilerSolution getCompilerSolution() {
		return m_compileSol;
	}

	public void showInfoPanel(boolean enable) {
		if (enable) {
			// Adding the graph back into the diagram panel pulls it out of this view before the
			// split returns.
			m_diagPanel.add(getGraphView());
			add(m_splitPane);
		} else {
			remove(m_splitPane);
			add(getGraphView());
		}
		// Revalidation makes the layout recompute after the component swap, and the repaints
		// refresh both panels.
		getInfoPanel().repaint();
		m_splitPane.repaint();
		revalidate();

	}

	public String getDetailedInfo(Selectable obj) {

		// Stays null for any other type, which makes the method return an empty string.
		ArrayList<String> tooltips = null;

		if (obj instanceof AieMemoryBuffer) {
			tooltips = (((AieMemoryBuffer) obj).getTooltips(m_compileSol));
		} else if (obj instanceof AieBlockInstance) {
			tooltips = ((AieBlockInstance) obj).getTooltips(m_compileSol);
		} else if (obj instanceof AieBlockInstancePort) {
			tooltips = ((AieBlockInstancePort) obj).getTooltips(m_compileSol);
		} else if (obj instanceof AieNet) {
			// Nets build their tooltip lines without the compiler solution.
			tooltips = ((AieNet) obj).getTooltips();
		} else if (obj instanceof AieArrayTile) {
			tooltips = ((AieArrayTile) obj).getTooltips(m_compileSol);
		} else if (obj instanceof AieMemTile) {
			tooltips = ((AieMemTile) obj).getTooltips(m_compileSol);
		}

		if (tooltips != null)
			return getFormattedTooltip(tooltips);
		else
			return "";

	}

	private String getFormattedTooltip(ArrayList<String> tooltips) {

		String tooltip = "";

		// the first is the title
		tooltips.remove(0);

		for (String str : tooltips) {
			// The text starts empty, and each remaining line is folded in through
			// FedUtils._appendDetails in list order.
			tooltip = FedUtils._appendDetails(tooltip, str);
		}
		return tooltip;
	}

	@Override
	public void cleanup() {
		// The info panel is cleaned up before the base view does its own cleanup.
		m_compileSolView.cleanup();
		super.cleanup();
	}

}
