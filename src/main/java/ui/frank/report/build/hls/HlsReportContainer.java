/*
 * Lays out an HLS report as a vertical stack of collapsible panels inside a scrollable grid, with
 * a toolbar above it. Panels are added one grid row at a time in a fixed order: general, timing,
 * PR, one per non-empty section of the module info, then two bind panels. Each panel is also kept
 * in a list so the toolbar's expand-all and collapse-all buttons can act on all of them together.
 */
package ui.frank.report.build.hls;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.autoesl.autopilot.ui.models.module.SectionInfo;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.build.hls.panel.HlsCollapsiblePanel;
import ui.frank.report.build.hls.panel.HlsReportBindPanel;
import ui.frank.report.build.hls.panel.HlsReportGeneralPanel;
import ui.frank.report.build.hls.panel.HlsReportPRPanel;
import ui.frank.report.build.hls.panel.HlsReportSectionPanel;
import ui.frank.report.build.hls.panel.HlsReportTimingPanel;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;

public class HlsReportContainer extends FrankReportContainer {

    private final HlsReport m_report;
    private GridPanel m_contentPanel;
    /**
     * Holds the next free grid row. It is incremented after each panel is placed.
     */
    private int m_gridy;
    private HToolBar m_toolbar;
    /**
     * Every panel that has been added, in display order. It is the target of expand-all and
     * collapse-all.
     */
    private List<HlsCollapsiblePanel> m_panelList;

    HlsReportContainer( HlsReport report ) {
        super(report);

        // The list must exist before _init runs, because every panel-creation step adds to it.
        m_panelList = new ArrayList<HlsCollapsiblePanel>();

        m_report = report;

        // Runs last, because the panels are built from m_report.
        _init();
    }

    private void _init() {
        setLayout(new BorderLayout());

        ScrollableGridPanel sgp = new ScrollableGridPanel( true, false, new Insets(0, 0, 0, 0) );
        SwingUtils.setEmptyBorder(sgp);
        // Scrolls 40 pixels per step in both directions.
        sgp.getScrollPane().getVerticalScrollBar().setUnitIncrement(40);
        sgp.getScrollPane().getHorizontalScrollBar().setUnitIncrement(40);
        m_contentPanel = sgp.getGridPanel();
        m_contentPanel.setBorder( SwingUtils.createEmptyBorder( 0, 12, 0, 12 ) );
        // Without a constraint, the grid goes into the BorderLayout centre, and the toolbar added
        // later takes the north edge.
        add(sgp);

        m_gridy = 0;

        _createGeneralInfoPanel();
        
        _createTimingPanel();
        
        _createPRPanel();
        
        _createDynamicPanels();

        _createBindOpPanel();
        _createBindStoragePanel();

        m_toolbar = _createToolBar();
        add( m_toolbar, BorderLayout.NORTH );
    }

    private HToolBar _createToolBar() {
        HToolBar toolBar = new HToolBar( m_report.getViewType(), FrankUtils.getFrankTab() );
        // Both buttons replace the default action with this container's own loop over m_panelList
        // and share the "_HLS_REPORT" key.
        toolBar.createCollapseAllButtonWithCustomAction( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                collapseAll();
            }
        }, HlsReportContainer.this, "_HLS_REPORT" );
        toolBar.addSeparator();
        toolBar.createExpandAllButtonWithCustomAction( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                expandAll();
            }
        }, HlsReportContainer.this, "_HLS_REPORT" );
        toolBar.addSeparator();
        return toolBar;
    }

    private void _createGeneralInfoPanel() {
        HlsReportGeneralPanel panel = new HlsReportGeneralPanel( m_report );
        m_panelList.add( panel );
        m_contentPanel.addComponent(0, m_gridy++, panel, true);
    }
    
    private void _createTimingPanel() {
        HlsReportTimingPanel panel = new HlsReportTimingPanel( m_report );
        m_panelList.add( panel );
        m_contentPanel.addComponent(0, m_gridy++, panel, true);
    }
    
    private void _createPRPanel() {
        HlsReportPRPanel panel = new HlsReportPRPanel( m_report );
        m_panelList.add( panel );
        m_contentPanel.addComponent(0, m_gridy++, panel, true);
    }
    
    private void _createDynamicPanels() {
        // The module info must be non-null. HlsReport.openReport checks this before the view, and
        // therefore this container, is created.
        ModuleInfo moduleInfo = m_report.getModuleInfo();

        for ( SectionInfo sectionInfo : moduleInfo.getSectionInfos() ) {
            // Sections with no items get no panel and use no grid row.
            if ( sectionInfo.getSectionItemInfos().isEmpty() ) {
                continue;
            }
            HlsReportSectionPanel panel = new HlsReportSectionPanel( m_report, sectionInfo );
            m_panelList.add( panel );
            m_contentPanel.addComponent(0, m_gridy++, panel, true);
        }
    }

    private void _createBindOpPanel() {
        // The boolean flag is the only difference between the two bind panels. This one passes
        // true, and the storage panel passes false.
        HlsReportBindPanel panel = new HlsReportBindPanel( m_report, true );
        m_panelList.add( panel );
        m_contentPanel.addComponent(0, m_gridy++, panel, true);
    }

    private void _createBindStoragePanel() {
        HlsReportBindPanel panel = new HlsReportBindPanel( m_report, false );
        m_panelList.add( panel );
        m_contentPanel.addComponent(0, m_gridy++, panel, true);
    }
    
    private void expandAll() {
        // Applies to every panel in the list, including the section panels.
        m_panelList.stream().forEach(p -> p.expand() );
    }

    private void collapseAll() {
        m_panelList.stream().forEach(p -> p.collapse() );
    }

}
