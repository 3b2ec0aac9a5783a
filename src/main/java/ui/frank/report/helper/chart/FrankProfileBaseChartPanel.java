/*
 * Panel that puts a centered caption above a chart area that scrolls only vertically, plus a
 * helper that makes gray value labels for chart bars. Subclasses place the chart in m_chartPanel
 * and set the caption text on m_chartLabel through the protected fields. createChartLabel is
 * static and uses FrankProfileBaseChart.DF1 for the number text.
 */
package ui.frank.report.helper.chart;

import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.LabelStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class FrankProfileBaseChartPanel extends HPanel {

    protected JLabel m_chartLabel;
    protected JScrollPane m_scrollPane;
    protected HPanel m_chartPanel;

    /* ********************** CONSTRUCTORS ********************* */
    public FrankProfileBaseChartPanel() {
        super( new BorderLayout() );
        setOpaque( false );
        this.setBorder( SwingUtils.createEmptyBorder( 10 , 5 , 20 , 0 ) );

        //Create chart label
        this.m_chartLabel = new JLabel( "" , SwingConstants.CENTER );
        this.m_chartLabel.setBorder( SwingUtils.createEmptyBorder( 5 , 5 , 7 , 5 ) );

        //put chart label on top
        this.add( this.m_chartLabel , BorderLayout.NORTH );

        //Create the panel for displaying the chart
        this.m_chartPanel = new HPanel( new BorderLayout( 0 , 0 ) );

        // Horizontal scrolling is turned off, so wide content is clipped while tall content gets a
        // vertical scroll bar.
        this.m_scrollPane = new JScrollPane( m_chartPanel );
        this.m_scrollPane.setAutoscrolls( true );
        this.m_scrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        this.m_scrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        SwingUtils.setEmptyBorder( this.m_scrollPane );

        //add panel with chart in center
        this.add( this.m_scrollPane , BorderLayout.CENTER );
    }


    /**
     * Places a label at a bar end. For a vertical chart the value goes on the y axis and the index
     * on x; for a horizontal chart they swap. The text is the value with at most one decimal, plus
     * the units when Strings.isValid accepts them; for example 12.34 with "ms" reads "12.3 ms".
     * The label is then moved by a scaled pixel offset that differs for the two orientations.
     */
    public static ChartLabel createChartLabel( int index , float val , boolean isVertical , String units) {
        // temporary label used only to obtain the look-and-feel base font
        JLabel tmpLabel = new HLabel( "my hovercraft is full of eels" );
        Font font = HLookAndFeelUtils.deriveFont( tmpLabel.getFont() , Font.BOLD , 11.0F );
        RealPosition ypos = isVertical ? new RealPosition( val ) : new RealPosition( index );
        RealPosition xpos = isVertical ? new RealPosition( index ) : new RealPosition( val );
        String labelString = FrankProfileBaseChart.DF1.format( val );
        if( Strings.isValid( units ) ){
            labelString = labelString + " " + units;
        }

        ChartLabel label = new ChartLabel( xpos , ypos , labelString );
        Point offset = isVertical ? new Point( SwingUtils.scaleSize( 6.0F ) , SwingUtils.scaleSize( 19.0F ) ) : new Point( SwingUtils.scaleSize( 26.0F ) , SwingUtils.scaleSize( 6.0F ) );
        label.setPixelOffset( offset );
        label.setLabelStyle( new LabelStyle( Color.GRAY , font , 0.0 ) );

        return label;
    }

}
