/*
 * Places a PdmChartView inside the shared PdmTitledPanel frame.
 */
package ui.pdm.view.chart;

import ui.pdm.ui.PdmTitledPanel;

public class PdmChartTitledPanel extends PdmTitledPanel {
    public PdmChartTitledPanel(PdmChartView pdmChartView) {
        super(pdmChartView);
    }
}
