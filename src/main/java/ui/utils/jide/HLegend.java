/*
 * Builds each legend entry as an HLabel that shows the chart model's name aligned left, with
 * tooltips turned on. The label uses the legend's font and takes the legend's label color when one
 * is set.
 */
package ui.utils.jide;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Legend;
import com.jidesoft.chart.model.ChartModel;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.utils.swing.label.HLabel;

public class HLegend extends Legend {
    public HLegend(Chart chart, int cols) {
        super( chart, cols );
    }
    
    protected JComponent createLegendLabel( ChartModel model ) {
        if(model instanceof HDefaultChartModel) 
            return createLegendLabel(model.getName());
        else 
            return createLegendLabel(model.getName());

    } 
    
    protected JLabel createLegendLabel(String labelString) { 
        HLabel label = new HLabel(labelString, JLabel.LEFT); 
        label.setShowToolTip(true);
        Color labelColor = getLabelColor(); 
        if (labelColor != null) { 
            label.setForeground(labelColor); 
        } 
        label.setFont(getFont());
        
        return label; 

    } 
}
