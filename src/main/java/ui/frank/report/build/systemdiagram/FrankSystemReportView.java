/*
 * Hosts a system diagram report as a split pane, with the diagram view on one side and the info
 * panel on the other. All zoom and fit-selection requests are forwarded to the diagram view. The
 * view listens to the tab selection, and selection events let the info panel change its tab. The
 * diagram view must be built before the info panel, because the panel asks this view for it during
 * construction.
 */
package ui.frank.report.build.systemdiagram;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.jide.HSplitPane;

public class FrankSystemReportView extends FrankReportView implements ZoomSupport, FitSelectionSupport, HEventListener {

    private FrankDiagramView m_diagView;
    private FrankSystemInfoPanel m_infoPanel;
    private FrankSystemDiagram m_sysDiagram;
    private HSplitPane m_splitPane;
    private JPanel m_diagPanel;
    
    FrankSystemReportView(FrankReport report, FrankSystemDiagram diag) {
        super(report);
        m_sysDiagram = diag;

        // In incognito mode no selection listener is registered on the frank tab, and cleanup then
        // has nothing to remove.
        if (!report.isIncognitoMode())
			FrankUtils.getFrankTab().getSelection().addEventListener(this);
        
         createPanel();
    }

    public FrankDiagramView getDiagramView() {
    	return m_diagView;
    }
    
    public FrankSystemInfoPanel getInfoPanel() {
    	return m_infoPanel;
    }
    
    public FrankSystemDiagram getSystemDiagram() {
		return m_sysDiagram;
	}
    
    
	@Override
	public boolean canZoomIn() {
		return m_diagView.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_diagView.canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_diagView.canZoom();
	}

	@Override
	public void zoomIn() {
		m_diagView.zoomIn();
	}

	@Override
	public void zoomOut() {
		m_diagView.zoomOut();
	}

	@Override
	public void zoomFit() {
		m_diagView.zoomFit();
	}

	@Override
	public void zoomArea() {
		m_diagView.zoomArea();		
	}

	@Override
	public boolean canFitSelection() {
		return m_diagView.canFitSelection();

	}

	@Override
	public void fitSelection() {
		m_diagView.fitSelection();
	}

    private void createPanel() {
        m_splitPane = new HSplitPane(0);
        m_diagPanel = new JPanel(new BorderLayout());
        // Created before the info panel, whose constructor calls getDiagramView().isPlatform().
        m_diagView = new FrankDiagramView(this);
        m_diagPanel.add(m_diagView, BorderLayout.CENTER);
        m_splitPane.add(m_diagPanel);
        m_infoPanel = new FrankSystemInfoPanel(this);
        m_splitPane.add(m_infoPanel);
        m_splitPane.setShowGripper(true);
        m_splitPane.setProportionalLayout(true);
        // With proportional layout on, this single value gives the diagram pane 0.7 of the split
        // and leaves 0.3 for the info panel.
        double[] proportions = { 0.7 };
        m_splitPane.setProportions(proportions);

        add(m_splitPane, BorderLayout.CENTER);
    }
    
    
    /**
     * Hiding removes the split pane and adds the diagram view directly, which takes it out of
     * m_diagPanel, because a Swing component has only one parent. Showing puts the view back into
     * m_diagPanel before the split pane is added again.
     */
    public void showInfoPanel(boolean enable) {
        if (enable) {
        	m_diagPanel.add(m_diagView);
        	add(m_splitPane);
        }
        else {
        	remove(m_splitPane);
        	add(m_diagView);
        }
        getInfoPanel().repaint();
        m_splitPane.repaint();
        revalidate();
    }
    
    
    @Override
    public void handleEvent(HEvent e) {
    	super.handleEvent(e);
    	int eventType = e.getType();
    	switch (eventType) {
    		// For event type 7, the base tab's active selected object and the event go to the info
    		// panel so it can switch tabs; other types get only the base handling.
    		case 7: {
    			m_infoPanel.switchTabs(m_baseTab.getSelection().getActiveSelectedObject(), e);
    		}
    	}
    }
    
    @Override
    public void cleanup() {

		// The frank tab may already be gone at cleanup, hence the null check; the children are
		// cleaned up before the base class.
		if (FrankUtils.getFrankTab() != null)
			FrankUtils.getFrankTab().getSelection().removeEventListener(this);
        m_diagView.cleanup();
        m_infoPanel.cleanup();
 		super.cleanup();
 	}
}
