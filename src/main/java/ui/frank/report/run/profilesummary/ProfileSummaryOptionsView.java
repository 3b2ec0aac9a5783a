/*
 * Builds the options panel for a profile summary multi-chart view. The IProfileMultiChart supplies
 * the checkboxes, and they are laid out in a tabbed pane with up to two tabs: "Charts" for
 * choosing charts and "Entries" for the per-group entry checkboxes. The constructor must store the
 * multi-chart before installOptionsPanels runs, because building the panels reads from it. Each
 * tab wraps its content in a scroll pane that shows a vertical bar only when needed.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

/**
 * OptionsView for ProfileSummary charts
 */
public class ProfileSummaryOptionsView extends OptionsView
{
    /**
     * Becomes the whole content of this view; it is created in installOptionsPanels, so it is null
     * until the constructor has called that method.
     */
    private HTabbedPane m_tabbedPane;

    private IProfileMultiChart m_multiChart;

    public ProfileSummaryOptionsView(OptionsViewSplitPane parent, BaseTab tab, IProfileMultiChart multiChart)
    {
        super(parent, tab, "Options");
        // Must be assigned before installOptionsPanels, which reads both checkbox collections from
        // it.
        m_multiChart = multiChart;
        installOptionsPanels();
        setPreferredSize(SwingUtils.scaleSize(300, 150));
    }

    private void installOptionsPanels()
    {
        String tip = "Tabbed Pane";

        m_tabbedPane = new HTabbedPane(SwingConstants.TOP, (HResource) null);
        showTitlePane(false);
        setContent(m_tabbedPane);

        List<HCheckBox> availableCharts = m_multiChart.getAvailableCharts();
        // A tab is added only when it has something to show; when both collections are empty the
        // tabbed pane has no tabs.
        if (!availableCharts.isEmpty())
        {
            m_tabbedPane.addTab("Charts", createChartsOptionPanel(availableCharts), (HResource) null);
        }

        Map<String, List<HCheckBox>> chartCheckboxMap = m_multiChart.getChartCheckboxMap();
        if (!chartCheckboxMap.isEmpty())
        {
            m_tabbedPane.addTab("Entries", createEntriesOptionPanel(chartCheckboxMap), (HResource) null);
        }

        m_tabbedPane.addChangeListener(e -> {});
        m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
    }

    private Component createChartsOptionPanel(List<HCheckBox> availableCharts)
    {
        Component comp = HToolBar.createPopupContent(availableCharts, false);
        JScrollPane scrollPane = new HScrollPane(comp);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scrollPane;
    }

    private Component createEntriesOptionPanel(Map<String, List<HCheckBox>> chartCheckboxMap)
    {
        JPanel panel = new HPanel(new VerticalFlowLayout());

        // The keys are copied and sorted so the groups appear in alphabetical order whatever order
        // the map iterates in; for example, keys {"B", "A"} are shown as A, then B.
        List<String> keys = new ArrayList<>(chartCheckboxMap.keySet());
        Collections.sort(keys);

        // A heading label is only useful for telling groups apart: a single key shows just its
        // checkboxes, while two or more keys each get a label above their checkboxes.
        boolean showLabels = keys.size() > 1;

        for (String key: keys)
        {
            if (showLabels)
            {
                panel.add(new JLabel(key));
            }
            panel.add(HToolBar.createPopupContent(chartCheckboxMap.get(key), false));
        }

        JScrollPane scrollPane = new HScrollPane(panel);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scrollPane;
    }
}
