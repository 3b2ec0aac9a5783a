/*
 * Builds a two-tab pane over one AIE trace report container. The "Events" tab places a find bar
 * above an events table, and the "Stalls" tab shows a stall panel built from the container's
 * report and the compiler solution. The constructor creates every tab, so cleanup can rely on the
 * events table existing. Events delivered to this pane are ignored.
 */
package ui.frank.report.build.aie.helper;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.run.aie.aietrace.AieEventsFindBar;
import ui.frank.report.run.aie.aietrace.AieEventsTable;
import ui.frank.report.run.aie.aietrace.AieTraceReportContainer;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class AieTraceTabbedPane extends HTabbedPane implements HEventListener {

	private AieEventsTable m_eventsTable;
	private AieEventsStallsPanel m_stallPanel;
	private AieCompilerSolution m_sol;
	private AieEventsFindBar m_findBar;
	private AieTraceReportContainer m_traceReportContainer;

	public AieTraceTabbedPane(AieTraceReportContainer traceContainer, AieCompilerSolution sol, HResource res) {
		super(res);
		m_sol = sol;
		m_traceReportContainer = traceContainer;
		addTabs();
	}

	private void addTabs() {
		m_eventsTable = new AieEventsTable(m_traceReportContainer);
		m_findBar = new AieEventsFindBar(m_traceReportContainer);
		JPanel eventsPanel = new JPanel(new BorderLayout());
		eventsPanel.add(m_findBar, BorderLayout.NORTH);
		eventsPanel.add(m_eventsTable, BorderLayout.CENTER);
		addTab("Events", eventsPanel);

		// The stall panel receives the container's report together with the solution held in this
		// pane.
		m_stallPanel = new AieEventsStallsPanel(m_traceReportContainer.getReport(), m_sol, null);
		addTab("Stalls", m_stallPanel);

	}

	public AieEventsTable getEventsTable() {
		return m_eventsTable;
	}
	

	@Override
	public void handleEvent(HEvent event) {
	}

	public void cleanup() {
		// Detaches the trace container from the events table's selection, so that selection stops
		// notifying the container once the pane is discarded.
		m_eventsTable.getSelection().removeEventListener(m_traceReportContainer);
	}
}
