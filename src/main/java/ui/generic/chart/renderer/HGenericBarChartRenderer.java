/*
 * Draws bars for a JIDE chart from a generic chart description, filling each bar, outlining it and
 * writing its value beside it. The constructor reads the description once: it sets the
 * orientation, tunes the chart's bar grouping, gaps and widths, and builds a map from a point's Y
 * value to its configured color. renderBar runs per bar. It looks up that color, normalizes the
 * bar rectangle, fills and outlines it on a copy of the graphics context, then draws a formatted
 * value annotation. The annotation's format comes from the description's precision and percent
 * flag, and its placement depends on the orientation, the sign of the value and how many models
 * the chart holds.
 */
package ui.generic.chart.renderer;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.render.Bar3DRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Positionable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import javax.swing.JLabel;

import ui.generic.protobuf.HGenericChart;
import ui.utils.HMathUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.chart.ChartView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;

public class HGenericBarChartRenderer extends Bar3DRenderer
{
    public static final int BAR_WIDTH = 18;
    public static final int BAR_GAP = 100;
    public static final int STACKED_BAR_GAP = 1;
    public static final int BAR_GROUP_GAP = 20;

    /**
     * The target chart; besides the settings made at construction, its model count decides the
     * single-bar shift and the annotation placement.
     */
    public ChartView m_chart = null;
    private HGenericChart.GenericChart m_chartData = null;
    /**
     * Taken from the chart description and used only for the annotation; the bar geometry follows
     * the style's orientation instead.
     */
    private Orientation m_orientation;
    /**
     * Maps a bar's Y value to its fill color; a bar picks up a color only when its Y position
     * exactly equals a key.
     */
    private HashMap<Double,Color> m_colorMap = new HashMap<>();


    /*****************************************************************
     * Class Constructor
     ****************************************************************/
    public HGenericBarChartRenderer(ChartView chart,
                                         HGenericChart.GenericChart chartData)
    {
        m_chart = chart;
        m_chartData = chartData;
        _init();
    }

    /******************************************************************
     ******************************************************************/
    private void _init()
    {
        // The value of the horizontal flag is tested, so a chart that sets the flag to false is
        // treated as vertical.
        m_orientation = m_chartData.getIsHorizontalOrientation() ?
                Orientation.horizontal : Orientation.vertical;

        // always draw the bar outlines
        setAlwaysShowOutlines(true);

        // some settings to make it more nice/compact
        if(_isStackedBarChart()) {
            // Stacked bars are drawn ungrouped with a 1 pixel gap, other types are grouped with a
            // wider gap.
            m_chart.setBarsGrouped(false);
            m_chart.setBarGap(STACKED_BAR_GAP);
        } else {
            m_chart.setBarsGrouped(true);
            m_chart.setBarGap(BAR_GAP);
        }

        m_chart.setAnimateOnShow(true);
        m_chart.setBarGroupGap(BAR_GROUP_GAP);
        m_chart.setMaxBarWidth(BAR_WIDTH);

        // collect coloring info
        for(HGenericChart.GenericChartSeries chartSeries : m_chartData.getSeriesList()) {
            for(HGenericChart.GenericBarChartPoint barChartPoint : chartSeries.getBarPointsList()) {
                if(barChartPoint.hasColor()) {
                    // Points are keyed by value, not by series, so a later point with the same Y
                    // replaces an earlier color, and every bar at that value shares it.
                    m_colorMap.put(barChartPoint.getY(), HColorUtils.toColor(barChartPoint.getColor()));
                }
            }
        }
    }


    /******************************************************************
     ******************************************************************/
    private boolean _isStackedBarChart()
    {
        return m_chartData.getType().equals(HGenericChart.GenericChartEnums.ChartType.STACKED_BAR);
    }


    /******************************************************************
     * Render the bar in the bar chart. The bar is filled with the
     * color configured for its value (if any), outlined and annotated
     * with its formatted value.
     *
     * @param g Graphics2D
     * @param chart Chart
     * @param model ChartModel
     * @param chartable Chartable
     * @param selected boolean
     * @param rollover boolean
     * @param focused boolean
     * @param x double
     * @param y double
     * @param width double
     * @param height double
     * @return Shape
     *****************************************************************/
    @Override
    public Shape renderBar(Graphics2D g, Chart chart, ChartModel model, Chartable chartable,
                           boolean selected, boolean rollover, boolean focused,
                           double x, double y, double width, double height)
    {
        // Works on a copy, so the translations, paint, font and stroke set below do not leak to
        // the caller's context; the copy is released before returning.
        Graphics2D g2d = (Graphics2D)g.create();

        // With a gap of zero the shrink below leaves the size unchanged and only moves the bar,
        // since 0 / 2 - 1 is -1 in integer math.
        int MIN_GAP = 0;
          ChartStyle style = chart.getStyle(model);
        Orientation orientation = style == null ? Orientation.vertical : style.getBarOrientation();
        Positionable xPos = chartable == null ? null : chartable.getX();
        Positionable yPos = chartable == null ? null : chartable.getY();

        Color color = null;
        if(yPos != null
                && HCollectionUtils.isValid(m_colorMap)) {
            // The lookup uses the Y position whatever the orientation, so it matches the Y values
            // stored in the map.
            color = m_colorMap.get(yPos.position());
        }

        // A highlight is only consulted when the category axis is the one across the bars: X for
        // vertical, Y for horizontal.
        if ((orientation == Orientation.vertical &&
             xPos instanceof ChartCategory)
            || (orientation == Orientation.horizontal
                && yPos instanceof ChartCategory))
        {
            // The point's highlight is keyed by its series and category label, so series that
            // share a category keep their own styles.
            Highlight h = chartable.getHighlight();
            if (h != null)
            {
                // The point's highlight replaces the model style, which in turn drives the paint
                // chosen below.
                style = chart.getHighlightStyle(h);
            }
        }

        // shrink the bar by the gap and shift a single bar of a single model
        if (orientation == Orientation.vertical)
        {
            // A positive width keeps its size and moves 1 pixel left; a zero or negative width is
            // clamped to zero.
            if (width > MIN_GAP)
            {
                width -= MIN_GAP;
                x += MIN_GAP / 2 - 1;

                // When the chart holds one model with a single point, the bar is moved a further 9
                // pixels left, so x = 50 ends up at 40.
                if(model.getPointCount() == 1
                    && m_chart.getModels().size() == 1) {
                    x -= 9;
                }

            }
            else
            {
                width = 0;
            }
        }

        if (orientation == Orientation.horizontal)
        {
            if (height > MIN_GAP)
            {
                height -= MIN_GAP;
                y += MIN_GAP / 2 - 1;

                // Same single-bar case as the vertical branch, moving the bar 9 pixels up.
                if(model.getPointCount() == 1
                        && m_chart.getModels().size() == 1) {
                    y -= 9;
                }
            }
            else
            {
                height = 0;
            }
        }

        Paint paint = createBarPaint(chart, chartable, style, selected, rollover, focused, (int) x, (int) y, (int) width, (int) height);

        // A paint from createBarPaint is used as is, and the per-value color is then ignored;
        // otherwise the renderer's normal bar color is used.
        boolean overridden = paint != null;
        if(paint == null) {
            paint = getBarColor(chart, chartable, style, selected, rollover, focused);
        }
        Rectangle2D rect;
        assert width >= 0;

        if (height == 0)
        {
            // Zero-height bars are not drawn unless enabled, but their rectangle is still
            // returned.
            if (!isZeroHeightBarsVisible())
                return new Rectangle2D.Double(x, y, width, height);
        }
        else if (height < 0)
        {
             // Negative heights are flipped so the rectangle is valid: y = 100 and height = -40
             // become y = 60 and height = 40.
             y += height;
             height = -height;
        }

        if(overridden)
        {
            g2d.setPaint(paint);
            g2d.translate(x, y);
            rect = new Rectangle2D.Double(0, 0, width, height);
            g2d.fill(rect);
            g2d.translate(-x, -y);
        }
        else
        {
            g2d.translate(x, y);
            g2d.setPaint(paint);

            // change the color
            if(color != null) {
                // setColor replaces the paint set just above, so a configured value color wins
                // over the default bar color.
                g2d.setColor(color);
            }

            rect = new Rectangle2D.Double(0, 0, width, height);
            g2d.fill(rect);

            g2d.translate(-x, -y);
        }


        // the bar rectangle in chart coordinates, used for the outline and as result
        Rectangle2D rect2 = new Rectangle2D.Double(x, y, width, height);


        // Always true after construction, since the constructor turns outlines on.
        if (alwaysShowOutlines || (selected && chart.isSelectionShowsOutline()))
        {
            Color outlineColor;
            if (selected && chart.isSelectionShowsOutline())
            {
                // A selected bar gets the selection color even though outlines are always shown.
                outlineColor = getSelectionColor();
            }
            else if (alwaysShowOutlines)
            {
                outlineColor = getOutlineColor();
            }
            else
            {
                outlineColor = chart.getBackground();
            }

            g2d.setColor(outlineColor);

            g2d.setStroke(new BasicStroke(getOutlineWidth()));

            g2d.draw(rect2);

            if(chartable != null) {


                int xoffset = 0;

                double value = 0.0;
                // The annotation shows the value axis: X for horizontal charts, Y for vertical
                // ones.
                if(m_orientation == Orientation.horizontal) {
                    value = chartable.getX().position();
                } else {
                    value = chartable.getY().position();
                }

                String valStr = "";
                // The label only supplies a base font, from which plain and bold 12 point fonts
                // are derived.
                JLabel tmpLabel = new HLabel("1000%");
                final Font plainFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.PLAIN, 12f);
                final Font boldFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 12f);
                Color foreColor = HColorUtils.getLabelForegroundColor(Color.BLACK);
                Font annotationFont = plainFont;

                // Values the helper reports as whole are printed with no decimals; others use the
                // configured precision of 2 or 3, or 1 for any other setting, so 2.5 with
                // precision 3 prints "2.500".
                if(HMathUtils.isEndsWithZero(value)) {
                    valStr = String.format("%.0f", value);
                } else {
                    if(m_chartData.getPrecision() == 2) {
                        valStr = String.format("%.2f", value);
                    } else if(m_chartData.getPrecision() == 3) {
                        valStr = String.format("%.3f", value);
                    } else {
                        valStr = String.format("%.1f", value);
                    }
                }
                if (m_chartData.getIsShowPercentSymbol())
                {
                    valStr += "%";
                }

                // Negative values are written in bold red.
                if(value < 0) {
                    foreColor = Color.red;
                    annotationFont = boldFont;
                }

                g2d.setPaint(foreColor);

                Font font = g2d.getFont();
                g2d.setFont(annotationFont);
                // The width is measured in the annotation font and positions negative labels so
                // they end before the bar.
                int len = g2d.getFontMetrics().stringWidth(valStr);

                int yoffset = 0;

                if(m_orientation == Orientation.horizontal) {
                    value = chartable.getX().position();
                    // Horizontal labels sit 8 pixels past the bar's right end; a negative label
                    // ends 5 pixels before the bar's left edge.
                    xoffset = 8;
                    yoffset = 11;
                    if(value < 0) {
                        xoffset = -5 - len;
                    }
                } else {
                    value = chartable.getY().position();
                    // The nested checks leave a positive value of 100 or more at -28 with one
                    // model or -3 with several, and a smaller positive value at -18. A negative
                    // value on one model gets x -10 and y 15 below the bar's bottom, and on
                    // several models x 10 and y 5 plus the text width.
                    xoffset = m_chart.getModels().size() == 1 ? -28 : -3;
                    if(value < 100.0D) {
                        xoffset = -10;
                    }
                    yoffset = -3;
                    if(value < 0) {
                        yoffset = m_chart.getModels().size() == 1 ? 15 : 5 + len;
                        xoffset = m_chart.getModels().size() == 1 ? -10 : 10;
                    } else if(value < 100.0D) {
                        xoffset = -18;
                    }
                }
                if(m_orientation == Orientation.horizontal) {
                    if(value < 0) {
                        g2d.drawString(valStr, (int)x + xoffset, (int)y + yoffset);
                    } else {
                        g2d.drawString(valStr, (int)(x + width) + xoffset, (int)y + yoffset);
                    }
                } else {
                    // With several models the text is turned a quarter turn counter-clockwise so
                    // it runs up the bar; a single model keeps it horizontal.
                    double rotation = m_chart.getModels().size() == 1 ? 0.0D : (-Math.PI / 2D);
                    AffineTransform affineTransform = new AffineTransform();
                    affineTransform.rotate(rotation, 0.0D, 0.0D);
                    Font rotatedFont = annotationFont.deriveFont(affineTransform);
                    g2d.setFont(rotatedFont);
                    if(value < 0) {
                        g2d.drawString(valStr, (int)x + xoffset, (int)(y + height) + yoffset);
                    } else {
                        g2d.drawString(valStr, (int)(x + width) + xoffset, (int)y + yoffset);
                    }
                }
                // Restores the font and then the bar paint, so the bar label drawn next starts
                // from the same state.
                g2d.setFont(font);
            }

            g2d.setPaint(paint);

        }

        if (isLabelsVisible())
        {
            // The renderer's own bar label is drawn after the value annotation, using the same bar
            // rectangle.
            renderBarLabel(g2d, chart, model, chartable, selected, rollover, focused, x, y, width, height);
        }

        g2d.dispose();

        // The rectangle is in chart coordinates after all position and sign adjustments.
        return rect2;
    }

    /**
     * Only delegates to the base renderer, so the outline of a selected bar uses the inherited
     * selection color.
     */
    @Override
    public Color getSelectionColor() {
        return super.getSelectionColor();
    }
}
