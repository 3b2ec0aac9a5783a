/*
 * Horizontal bar and line chart base with a transparent, flat look shared by the profile report
 * charts. The constructor applies gap, background, grid and rollover settings once; callers then
 * attach a style to each model through setBarChartStyle or setLineChartStyle. The legend flag and
 * fixed height are only stored here for other code to read, starting as false and 300.
 */
package ui.frank.report.helper.chart;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.text.DecimalFormat;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class FrankProfileBaseChart extends Chart {
    /**
     * Gap between chart bars
     */
    private static final int BARGAP = SwingUtils.scaleSize( 21F );

    /**
     * Range size in real numbers
     */
    public static final int RANGE_SIZE = 50;
    /**
     * Used as the bar width, which for horizontal bars is the visible thickness of each bar.
     */
    private static final int BARHEIGHT = SwingUtils.scaleSize( 10F );
    public static final int  MIN_BARCHART_HEIGHT = 175;

    private boolean m_showLegend ;
    private int m_fixedHeight;
    /**
     * Shared by all instances and by FrankProfileBaseChartPanel for value labels; for example
     * 12.34 prints as "12.3" and 5.0 as "5".
     */
    public static DecimalFormat DF1 = new DecimalFormat("#.#"); // allows just one decimal digit

    /********************** CONSTRUCTORS *********************/

    public FrankProfileBaseChart() {
        m_showLegend  = false;
        m_fixedHeight = 300;
        setBarGap( BARGAP );
        setShadowVisible( false );
        setChartBackground( HColorUtils.getTaskBackgroundColor() );
        setAnimateOnShow( false );
        setGridColor( HColorUtils.getTaskBorderColor().getColor() );
        setHorizontalGridLinesVisible( false );
        setOpaque( false );
        setRolloverEnabled( false );
    }

    public void showLegend(boolean val){
        this.m_showLegend = val;
    }

    public boolean isShowLegend() {
        return m_showLegend;
    }

    public void setFixedHeight( int val ) {
        this.m_fixedHeight = val;
    }

    public int getFixedHeight() {
        return m_fixedHeight;
    }

    /**
     * Returns the style after registering it, so the colored overload can change the color and
     * register the style again for the same model.
     */
    public ChartStyle setBarChartStyle(ChartModel model) {
        ChartStyle style = new ChartStyle();
        style.setLinesVisible( false );
        style.setBarsVisible( true );
        style.setPointsVisible( false );
        style.setBarOrientation( Orientation.horizontal );
        style.setBarWidth( BARHEIGHT );
        style.setBarColor( HColorUtils.getGreenBackgroundColor() );
        setStyle( model, style );
        return style;
    }

    public void setBarChartStyle( ChartModel model, Color color ) {
        ChartStyle style = setBarChartStyle( model );
        style.setBarColor( color );
        setStyle( model, style );
    }

     /**
      * Draws the model as lines only, with no bars or points.
      */
     public void setLineChartStyle( ChartModel model ) {
        ChartStyle style = new ChartStyle();
        style.setLinesVisible( true );
        style.setBarsVisible( false );
        style.setPointsVisible( false );
        setStyle( model, style );
    }

}
