/*
 * Shows a device map as a graph (DeviceMapContainer) next to a DeviceMapInfoPanel inside a
 * proportional split pane. The panel is built in the constructor. The model behind it is created
 * lazily from the report's protobuf data and from system diagram data taken from a sibling report.
 * Zoom and fit commands are forwarded to the graph container. The view also listens to the shared
 * Frank selection: when another component with the same report holder changes the selection, the
 * view adds its own equivalent memory objects and switches the info panel tab.
 */
package ui.frank.report.build.deviceMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.deviceMap.helper.DeviceMapInfoPanel;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.deviceMap.model.DeviceMemory;
import ui.frank.report.build.systemdiagram.FrankSystemDiagramData;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/*****************************
 *
 * Device map view that has zoom view support.
 *
 ****************************/
public class DeviceMapView
extends FrankReportView
implements ZoomSupport, SelectAreaSupport, FitSelectionSupport, FitHighlightSupport, HEventListener {
  private final DeviceMapReport m_report;

	// Graph
	private DeviceMapContainer m_diagView;

	// panel
	private DeviceMapInfoPanel m_infoPanel;
	private HSplitPane m_splitPane;
	private JPanel m_diagPanel;

	// Data
	private DeviceMapModel m_model;

	/**
	 * Registers for selection events only outside incognito mode. createPanel runs after the super
	 * call and the m_report assignment because getGraphView and getModel use both.
	 */
	DeviceMapView(DeviceMapReport report) {
		super(report);
		m_report = report;
		if (!report.isIncognitoMode()) {
			FrankUtils.getFrankTab().getSelection().addEventListener(this);
		}

		createPanel();
	}

	/**
	 * Returns the field as is; getGraphView is the accessor that creates the container when
	 * needed.
	 */
	public DeviceMapContainer getGraphContainer() { return m_diagView; }
	protected DeviceMapContainer getGraphView() {
		if (m_diagView == null) {
			m_diagView = new DeviceMapContainer(getReport(), this);
		}
		return m_diagView;
	}

	/**
	 * Built once. The kernel service data may be null if parsing failed, and it is passed on
	 * unchanged together with the system diagram data, which may also be null.
	 */
	public DeviceMapModel getModel() {
		if (null == m_model) {
			FrankSystemDiagramData sData = initSystemDiagramData();
			m_model = new DeviceMapModel(m_report.getKernelServiceData(), sData);
		}
		return m_model;
	}
	/**
	 * Takes its reports from the summary file's target, or else from the link strategy. It returns
	 * data built from the first report that has the system diagram type and is a
	 * SystemDiagramReport. With neither source, or no match, it returns null.
	 */
	private FrankSystemDiagramData initSystemDiagramData() {
		ArrayList<FrankReport> reports = new ArrayList<FrankReport>();
		SummaryFile summaryFile = m_report.getSummaryFile();
		if (summaryFile != null) {
			FrankTarget target = summaryFile.getFrankTarget();
			reports.addAll(target.getReports());
		} else if (m_report.getLinkStrategy() != null){
			reports.addAll(m_report.getLinkStrategy().getReports());
		}

		for (FrankReport report : reports) {
			if (report.getReportType().equals(FrankReportType.SYSTEM_DIAGRAM_REPORT) && report instanceof SystemDiagramReport) {
				return FrankSystemDiagramData.createDataFromJson((SystemDiagramReport)report);
			}
		}
		return null;
	}

	public DeviceMapInfoPanel getInfoPanel() {
		return m_infoPanel;
	}

	////////////////////////////
	//
	// Implementation of ZoomSupport
	//
	///////////////////////////
	@Override public boolean canZoomIn() { return m_diagView.canZoomIn(); }
	/**
	 * Like the other zoom and fit methods, this relies on m_diagView, which createPanel sets
	 * during construction.
	 */
	@Override public boolean canZoomOut() { return m_diagView.canZoomOut(); }
	@Override public boolean canZoom() { return m_diagView.canZoom(); }
	@Override public void zoomIn() { m_diagView.zoomIn(); }
	@Override public void zoomOut() { m_diagView.zoomOut(); }
	@Override public void zoomFit() { m_diagView.zoomFit(); }
	@Override public void zoomArea() { m_diagView.zoomArea(); }

	///////////////////////////
	//
	// Implementation of FitSelectionSupport
	//
	///////////////////////////
	@Override public boolean canFitSelection() { return m_diagView.canFitSelection(); }
	@Override public void fitSelection() { m_diagView.fitSelection(); }

	///////////////////////////
	//
	// Implementation of FitHighlightSupport
	//
	///////////////////////////
	@Override public boolean canFitHighlight() { return m_diagView.canFitHighlight(); }
	@Override public void fitHighlight() { m_diagView.fitHighlight(); }

	private void createPanel() {
		// The graph panel is added before the info panel, so the 0.7 proportion gives the graph
		// 70% of the split.
		m_splitPane = new HSplitPane(0);

		m_diagPanel = new JPanel(new BorderLayout());
		// The matte border draws a single 1-pixel line along the bottom of the graph panel.
		m_diagPanel.setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, HColorUtils.getSyntheticaThinBorderColor()));
		m_diagPanel.add(getGraphView(), BorderLayout.CENTER);
		m_splitPane.add(m_diagPanel);

		// Calling getModel here is what first triggers parsing of the protobuf data.
		m_infoPanel = new DeviceMapInfoPanel(getModel());
		m_splitPane.add(m_infoPanel);
		m_splitPane.setShowGripper(true);
		m_splitPane.setProportionalLayout(true);
        double[] proportions = {0.7};
		m_splitPane.setProportions(proportions);
		add(m_splitPane, BorderLayout.CENTER);
	}

	/**
	 * Enabling puts the graph back into the diagram panel and adds the split pane. Disabling
	 * removes the split pane and adds the graph directly to this view. Because Swing moves a
	 * component when it is added to another container, the graph sits in only one place at a time.
	 */
	public void showInfoPanel(boolean enable) {
		if (enable) {
			m_diagPanel.add(m_diagView);
			add(m_splitPane);
		} else {
			remove(m_splitPane);
			add(m_diagView);
		}
		getInfoPanel().repaint();
		m_splitPane.repaint();
	    revalidate();
	}

	@Override
	public void handleEvent(HEvent e) {
		// The superclass handles the event first. Here only type 7 events whose source is a
		// Component are acted on.
		super.handleEvent(e);
		int eventType = e.getType();
		switch (eventType) {
			case 7:
				if (e.getSource() instanceof Component) {
					applySelection((Component) e.getSource());
					// The info panel switches to match the tab's active selected object.
					m_infoPanel.switchTabs(m_baseTab.getSelection().getActiveSelectedObject(), e);
				}
				break;
		}
	}

	public void applySelection(Component source) {
		// A source counts as external only if it is not this view and shares this view's report
		// holder. Returning early therefore ignores this view's own addAll and any unrelated
		// reports.
		boolean isExternal = !equals(source) &&
			FrankUtils.hasSameReportHolder((Component)source, this);
		if (!isExternal)
			return;

		SelectionMgr selection = FrankUtils.getFrankTab().getSelection();
		// Check for equivalent selections in the graph to highlight
		ArrayList<Selectable> toBeAdded = new ArrayList<Selectable>();
		// Each currently selected object is mapped to its equivalent in this model. The matches
		// are added in one call with this view as the source.
		for (Iterator<Selectable> it=selection.iterator(); it.hasNext();) {
			Selectable object = (Selectable)it.next();
			object = getEquivalentSelectable(object);
			if (object != null) {
				toBeAdded.add(object);
			}
		}
		selection.addAll(toBeAdded, this);
	}
	/**
	 * Only FRANK_MEMORY objects are matched: the memory is looked up by name and kept only if
	 * isEquivalent agrees. Every other type yields null. The method reads m_model directly, which
	 * getModel has already set during createPanel.
	 */
	private Selectable getEquivalentSelectable(Selectable selectable) {
		if (!(selectable.getObjectType() instanceof FrankSelectableType))
			return null;
		FrankSelectableType type = (FrankSelectableType) selectable.getObjectType();
		String name = selectable.getName();

		switch (type) {
			case FRANK_MEMORY: {
				DeviceMemory mem = m_model.getMemory(name);
				return mem != null && mem.isEquivalent(selectable) ? mem : null;
			}
			default:
				break;
		}
		return null;
	}

	@Override
	public void cleanup() {
		// The listener is removed only when the Frank tab still exists. The child views are then
		// cleaned up before the superclass.
		if (FrankUtils.getFrankTab() != null) {
			FrankUtils.getFrankTab().getSelection().removeEventListener(this);
		}
		m_diagView.cleanup();
		m_infoPanel.cleanup();
		super.cleanup();
	}
}
