/*
 * Horizontal bar chart with the same flat, transparent setup as FrankProfileBaseChart, applied
 * once from the constructor through _init. setStyle(model) then gives a model thin horizontal bars
 * with no lines or points and sets no bar color.
 */
package ui.frank.report.helper.chart;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class FrankProfilingChart extends Chart {
    private static final int BARGAP = SwingUtils.scaleSize( 21.0f );
    private static final int BARHEIGHT = SwingUtils.scaleSize( 10.0f );

    public FrankProfilingChart() {
        _init();
    }

    /**
     * Overload taking only the model; it builds the style and passes it to the inherited
     * setStyle(model, style).
     */
    public void setStyle( ChartModel model ) {
        ChartStyle style = new ChartStyle();
        style.setLinesVisible( false );
        style.setBarsVisible( true );
        style.setPointsVisible( false );
        style.setBarOrientation( Orientation.horizontal );
        style.setBarWidth( BARHEIGHT );
        setStyle( model, style );
    }

    private void _init() {
        setBarGap( BARGAP );
        setShadowVisible( false );
        setChartBackground( HColorUtils.getTaskBackgroundColor() );
        setAnimateOnShow( false );
        setGridColor( HColorUtils.getTaskBorderColor().getColor() );
        setHorizontalGridLinesVisible( false );
        setOpaque( false );
        setRolloverEnabled( false );
    }
}
