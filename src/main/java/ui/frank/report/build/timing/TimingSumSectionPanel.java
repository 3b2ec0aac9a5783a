package ui.frank.report.build.timing;

import java.awt.Component;

import javax.swing.JScrollPane;

import ui.frank.util.FrankUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;

public class TimingSumSectionPanel extends ReportSectionPanel {
    private JScrollPane m_multiTablePanel;
    
    /**
     * Constructor
     * 
     * @param multiTablePanel scroll pane shown as the content of the section
     * @param sectionName name of the section
     */
    public TimingSumSectionPanel(JScrollPane multiTablePanel,
                                 String sectionName) {
        // finishLoading runs after the field is set because buildPanel returns m_multiTablePanel.
        super(FrankUtils.getFrankTab(), sectionName, true);
        
        m_multiTablePanel = multiTablePanel;
        
        finishLoading();
    }

    @Override
    protected Component buildPanel() {
        return m_multiTablePanel;
    }         
}
