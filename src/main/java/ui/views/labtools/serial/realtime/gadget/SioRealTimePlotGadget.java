/*
 * Dashboard gadget that hosts one real-time plot for a GT, with GadgetType mapping each plot
 * caption to its resource. createGadgetComponent builds a collapsible pane without close or edit
 * buttons and creates a SioRealTimePlotPanel from the dashboard holder's tab, plots manager and
 * GT. It wraps the panel in an overlay whose "Cannot obtain ... data" label starts visible.
 * updatePlots hides the label once the panel has data, and resetPlots and stopPlotting are passed
 * on to the panel. The outer ResizableGadgetComponent is what the dashboard receives and what
 * maximize hands to the gadget manager.
 */
package ui.views.labtools.serial.realtime.gadget;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.views.labtools.dashboard.LabtoolsGadgetFactory;
import ui.views.labtools.serial.realtime.SioRealTimePlotsDashboardHolder;

/**
 * 
 * implements the user interface gadget for all types of Real Time Plots.
 *
 */
public class SioRealTimePlotGadget extends AbstractGadget implements HEventListener {
    /**
     * Each caption serves as the gadget key and title, and SioRealTimePlotPanel applies the
     * isSlicerType, isHistogramType and isSNRType helpers to that key to choose which chart class
     * to build.
     */
    public enum GadgetType {
        SLICER_EYE("Slicer Eye", PAResourceQtoS.SioRealTimePlotGadget_SLICER_EYE),
        HISTOGRAM("Histogram", PAResourceQtoS.SioRealTimePlotGadget_HISTOGRAM),
        SIGNAL_TO_NOISE_RATIO("Signal-to-Noise Ratio", PAResourceQtoS.SioRealTimePlotGadget_SIGNAL_TO_NOISE_RATIO);
        
        
        private String m_caption;
        private HResource m_resource;
        
        private GadgetType(String caption, HResource resource) {
            m_caption = caption;
            m_resource = resource;
        }
        
        
        public String getKey() {
            return m_caption;
        }
        
        
        public HResource getResource() {
            return m_resource;
        }
        
        
        /**
         * Matching ignores case, and a null key never matches.
         */
        public boolean isMatch(String key) {
            return m_caption.equalsIgnoreCase(key);
        }
    }

    
    public static boolean isSNRType(String key) {
        return GadgetType.SIGNAL_TO_NOISE_RATIO.isMatch(key);
    }    
    
    
    public static boolean isHistogramType(String key) {
        return GadgetType.HISTOGRAM.isMatch(key);
    }
    
   
    public static boolean isSlicerType(String key) {
        return GadgetType.SLICER_EYE.isMatch(key);
    }
    
    
    /**
     * Owner that supplies the tab, plots manager and GT needed to build the plot panel.
     */
    private SioRealTimePlotsDashboardHolder m_dashboardHolder;
    private CollapsiblePaneGadget m_gadget;                // main gadget, holds the chart
    private ResizableGadgetComponent m_actualGadgetComponent;
    
    private int m_row;
    private int m_col;

    private SioRealTimePlotPanel m_scanChartPanel;    // *** the real open/close content for this gadget ***
    private HDefaultOverlayable m_overlay;
    private StyledLabel m_labelOverlay;
    
    
    /**
     * Constructor for SioRealTimePlotGadget
     * 
     * @param owner SioRealTimePlotsDashboardHolder - the owner of Gadget
     * @param key String - the title and key of Gadget
     * @param row int - the row of Gadget in the Gadget container
     * @param col int - the col of Gadget in the Gadget container
     */
    public SioRealTimePlotGadget(SioRealTimePlotsDashboardHolder owner, String key, int row, int col) {
        super(key);
        
        m_dashboardHolder = owner;
        m_row = row;
        m_col = col;
    }
    

    protected void initContentPane() {
        // should not be used;
    }
    
    
    protected void createScanPlotPanel() {
        String key = getKey();
        // With an invalid key no panel or overlay is made, so the pane stays empty and
        // updatePlots, resetPlots and stopPlotting do nothing.
        if (Strings.isValid(key)) {
            m_scanChartPanel = new SioRealTimePlotPanel(m_dashboardHolder.getProjectTab(), m_dashboardHolder.getPlotsMgr(), m_dashboardHolder.getGt(), key);
            if (m_scanChartPanel != null) {
                m_overlay = new HDefaultOverlayable(m_scanChartPanel);
                // The message names the gadget key, for example "Cannot obtain Histogram data".
                m_labelOverlay = StyledLabelBuilder.createStyledLabel("Cannot obtain " + key + " data\n");
                m_overlay.addOverlayComponent(m_labelOverlay);
            }
        }
    }
    
    
    @Override
    public GadgetComponent createGadgetComponent() {
        m_gadget = new CollapsiblePaneGadget(this);
        m_gadget.getContentPane().setLayout(new BorderLayout());

        m_gadget.setCollapseOnTitleClick(false);
        m_gadget.setBorder(null);
        m_gadget.setShowCloseButton(false);
        m_gadget.getEditButton().setVisible(false);

        // The plot panel is created here rather than in the constructor, so it exists only once
        // the dashboard asks for the component.
        createScanPlotPanel();
        if (m_overlay != null) {
            m_gadget.getContentPane().add(m_overlay);
            // The no-data label shows from the start and stays until updatePlots finds data.
            m_overlay.setOverlayVisible(true);
        }

        m_actualGadgetComponent = new ResizableGadgetComponent(m_gadget);
        m_actualGadgetComponent.setBorder(null);

        // Maximize and restore go through the dashboard's gadget manager with the resizable
        // wrapper, then record the new state on the pane.
        m_gadget.getMaximizeButton().addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
                m_gadget.getGadget().getGadgetManager().maximizeGadgetComponent(m_actualGadgetComponent);
                m_gadget.setMaximized(true);
            }
        });
        m_gadget.getRestoreButton().addActionListener(new AbstractAction() {            
			private static final long serialVersionUID = 2L;

			public void actionPerformed(ActionEvent e) {
                m_gadget.getGadget().getGadgetManager().restoreGadgetComponent();
                m_gadget.setMaximized(false);
            }
        });

        return m_actualGadgetComponent;
    }
    
    
    public void updatePlots() {
        if ((m_scanChartPanel != null) && (m_overlay != null)) {
            // The overlay is shown exactly while the panel reports no data.
            m_overlay.setOverlayVisible(!m_scanChartPanel.hasData());
        }
    }
    
    
    public void resetPlots() {
        if (m_scanChartPanel != null) {
            m_scanChartPanel.resetChartPlot();
        }
    }
    
    
    public void stopPlotting() {
        if (m_scanChartPanel != null) {
            m_scanChartPanel.stopPlotting();
        }
    }

    
    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
        // Teardown is left to LabtoolsGadgetFactory.cleanup for whatever component the dashboard
        // passes in.
        LabtoolsGadgetFactory.cleanup(component);
    }
    

    private void tooltips() {
        String tip = "Slicer Eye";
        tip = "Histogram";
        tip = "Signal-to-Noise Ratio";
    }


    @Override
    public void handleEvent(HEvent event) {
    }
}
