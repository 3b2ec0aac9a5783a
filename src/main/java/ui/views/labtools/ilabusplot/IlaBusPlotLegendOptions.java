/*
 * Shows a legend panel as the content of an options pane titled "Bus Plots List", at a scaled
 * preferred size of 80 by 400.
 */
package ui.views.labtools.ilabusplot;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.views.BaseTab;

public class IlaBusPlotLegendOptions extends OptionsView {

    private static final String     TITLE = "Bus Plots List";
    private IlaBusPlotLegendPanel   m_legendPanel;

    public IlaBusPlotLegendOptions(OptionsViewSplitPane parent, BaseTab baseTab,
                                   IlaBusPlotLegendPanel legendPanel) {
        super(parent, baseTab, TITLE);
        m_legendPanel = legendPanel;
        setContent(m_legendPanel);
        setPreferredSize(SwingUtils.scaleSize(80, 400));
    }

    public void setLegendPanel(IlaBusPlotLegendPanel legendPanel) {
        // The content is replaced only when a different panel instance is passed.
        if(legendPanel != m_legendPanel) {
            m_legendPanel = legendPanel;
            setContent(m_legendPanel);
        }
    }

    public void cleanup() {
        // Drops the panel reference but leaves the content that was set.
        m_legendPanel = null;
    }
}
