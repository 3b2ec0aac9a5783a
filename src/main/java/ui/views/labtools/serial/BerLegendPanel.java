package ui.views.labtools.serial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import ui.utils.swing.SwingUtils;

/**
 * Draws the legend of the BER colors.
 */
public class BerLegendPanel extends JPanel {

    /**
     * The default number of colors in the legend.
     */
    private static final int NUM_COLORS = 50;

    /**
     * The number of colors to legend.
     */
    private int m_numColors;

    /**
     * The BER colors.
     */
    private Color[] m_colors;

    /**
     * The BER values corresponding to the colors
     */
    private double[] m_berValues;

    /**
     * Formatter for BER values.
     */
    private NumberFormat m_formatter = new DecimalFormat("0.#E0");

    /**
     * Constructs a BER legend panel with default color map.
     */
    public BerLegendPanel() {
        super(new MigLayout("insets 0"));
        setPreferredSize(SwingUtils.scaleSize(100, 300));
        setNumColors(NUM_COLORS);
        // The array must exist before the range overload runs, because that overload writes into
        // it and does not allocate it.
        m_berValues = new double[m_numColors];
        setBerValues(1e-6, 0.5);
    }

    /**
     * Constructs a BER legend panel with specific BER values to legend.
     * @param berValues  The BER values to display.
     */
    public BerLegendPanel(double[] berValues) {
        super(new BorderLayout());
        setPreferredSize(SwingUtils.scaleSize(100, 300));
        assert berValues != null;
        setNumColors(berValues.length);
        setBerValues(berValues);
    }

    /**
     * Sets the number of colors to display.
     * @param numColors  The number of colors to display.
     */
    private void setNumColors(int numColors) {
        m_numColors = numColors;
        m_colors = new Color[m_numColors];
    }

    /**
     * Spreads the colors logarithmically over the given BER range.
     * @param lowBer  The low BER.
     * @param highBer The high BER.
     */
    public void setBerValues(double lowBer, double highBer) {
        double minLog = Math.log10(lowBer);
        double maxLog = Math.log10(highBer);
        // Dividing by the count, not count minus one, means the lowest color sits one step above
        // lowBer; with 1e-6 to 0.5 and 50 colors each step is about 0.114 decades.
        double interval = (maxLog - minLog) / m_numColors;
        for (int i = 0; i < m_numColors; i++) {
            // Index 0 holds the highest BER, so the legend runs from high at the top to low at the
            // bottom.
            double berLog = maxLog - (i * interval);
            double ber = Math.pow(10, berLog);
            m_berValues[i] = ber;
            m_colors[i] = ScanColorUtils.getEyeScanColor(ber);
            invalidate();
        }
    }

    /**
     * Sets specific BER values.
     * @param berValues  The BER values to display.
     */
    public void setBerValues(double[] berValues) {
        // The array is kept as given, not copied, so later changes by the caller show up in the
        // next paint.
        if (m_numColors != berValues.length) {
            setNumColors(berValues.length);
        }
        m_berValues = berValues;
        for (int i = 0; i < m_numColors; i++) {
            m_colors[i] = ScanColorUtils.getEyeScanColor(m_berValues[i]);
        }
        invalidate();
    }

    /**
     * Paints the panel.
     * @param g The graphics context.
     */
    @Override
    public void paint(Graphics g) {
        Dimension d = getSize();
        // Compute the legend layout.
        int textHeight = g.getFontMetrics().getHeight();
        // Exactly 50 colors is treated as the default map and gets ten labels; any other count
        // starts with one label per color.
        int numberLabels = (m_numColors == 50) ? 10 : m_numColors;
        // With 50 colors the labels fall on indices 1, 6, 11 and so on; otherwise on indices 0,
        // step, 2*step.
        int showStep =  (m_numColors == 50) ? 1 : 0;
        double xFactor = 1.25;
        int x = d.width / 5;
        int x2 = (int)Math.floor(x * xFactor);
        int startY = 45;
        int validHeight = d.height - startY - 3;
        int availableTextheight = (int)((double)validHeight / (double)numberLabels / 1.75);
        int step = 0;
        // When labels would overlap at this density, the count drops to five.
        if (textHeight > availableTextheight) {
            numberLabels = 5;
        }
        // If there are fewer than five colors and the label count drops to five, step is held at one
        // so every color keeps its label.
        step = Math.max(1, m_numColors / numberLabels);        
        int incrY = validHeight / m_numColors;
        // The height left over after integer division is spread one pixel at a time over the first
        // rows, so the bars fill validHeight.
        int margin = validHeight - m_numColors * incrY;
        
        // Draw the label.
        g.setColor( Color.BLACK);
        g.drawString("BER", x, (int)Math.floor(startY / 2.0) + 1);
        int adjust = 1;
        // Draw the legend.
        for (int i = 0; i < m_numColors; i++) {
            g.setColor(m_colors[i]);
            g.fillRect(x, startY + i * incrY, x2, incrY + adjust);
            // A single color always gets its label, whatever the step.
            if ((i % step == showStep) || (m_colors.length == 1)) {
                g.setColor(Color.BLACK);
                g.drawString(m_formatter.format(m_berValues[i]),
                        x + x2 + 1, startY + (int)
                        Math.floor((0.7 + i) * incrY));
            }
            // Once the leftover pixels are used up, the remaining bars go back to the plain height
            // and stop shifting down.
            if (i >= margin) {
                adjust = 0;
            }
            startY += adjust;
        }
    }
}
