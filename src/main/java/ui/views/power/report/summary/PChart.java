package ui.views.power.report.summary;

import com.jidesoft.plaf.basic.BasicJideButtonUI;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HLabelTitledBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.views.estimation.EstimationUtils;

/** Helper class for creating the power bar chart. 
 */
public class PChart extends JPanel {
    /** Maximum height of the chart bar panel. */
    private static final int MAX_HEIGHT = 100;
    /** The wide string used to calculate the preferred width of the power ratio */
    public static final Dimension RATIO_DIM = new HLabel("<html>(100%)</html>").getPreferredSize();
    /** The wide string used to calculate the preferred width of the power value */
    public static Dimension VALUE_DIM = new HLabel("00000 mW").getPreferredSize();
    /** The legend panel for the chart. */
    private GridPanel m_legendPanel;
    /** List of power estimations. */
    private ArrayList<PChartData> m_dataList;
    /** The parent chart panel for the top level parent power information. */
    private ChartPanel m_parentBarPanel;
    /** Callback. */
    private PChartCallback m_callback;
    /** The preferred width of the legend labels. */
    private int m_prefWidth;
    /** Is the power in wats or miliwatts */
    private boolean m_inWatts;
    /** The power units to display */
    private final String m_units;

    /**
     * Constructor.
     *
     * @param dataList The list of power information.
     */
    public PChart(ArrayList<PChartData> dataList, boolean inWatts, String units, PChartCallback callback) {
        m_callback = callback;
        // assign the data list.
        m_dataList = dataList;
        m_inWatts = inWatts;
        m_units = units;

        // get the preferred width of the legend labels
        HLabel tmp = new HLabel("Device Static: ", HIcon.DUMMY.getIcon(), SwingConstants.LEFT);
        // The width of a sample label with an icon, plus 10 pixels of margin, is used as the fixed
        // width for every top-level legend name so that their columns line up.
        m_prefWidth = tmp.getPreferredSize().width + 10;

        JPanel p = buildChartPanel();

        this.setLayout(new BorderLayout(0, 0));
        this.setOpaque(false);
        this.add(p);
    }

    /**
     * Builds the chart panel.
     *
     * @return The chart panel.
     */
    private JPanel buildChartPanel() {
        // top panel.
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        topPanel.setOpaque(false);

        // bar panel.
        JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, SwingUtils.scaleSize(3.0F), 0));
        bPanel.setOpaque(false);

        // legend panel.
        m_legendPanel = new GridPanel(false, new Insets(3, 6, 3, 0));
        m_legendPanel.setOpaque(false);
        buildLegend();

        // height = maximum of MAX_HEIGHT and the preferred height of the legend.
        int height = Math.max(SwingUtils.scaleSize((float) MAX_HEIGHT), m_legendPanel.getPreferredSize().height);

        // create the bar panel, using 90% of the height.
        m_parentBarPanel = this.new ChartPanel(m_dataList, (int) (height * .90));
        bPanel.add(m_parentBarPanel);
        
        // add the bar and legend panels.
        topPanel.add(bPanel);
        topPanel.add(m_legendPanel);

        return topPanel;
    }

    /**
     * Builds the child bar panel.
     *
     * @param data The chart data.
     * @param childBarPanel The child bar panel.
     * @param height The height for the child bar.
     */
    private void buildChildPanel(PChartData data, JPanel childBarPanel, int height) {
        childBarPanel.removeAll();
        // create a new bar panel using 80% of the given height
        ChartPanel barPanel = this.new ChartPanel(data.getChildList(), (int) (height * .80));
        childBarPanel.add(barPanel);
    }

    /** Builds legend panels for all PChartData elements under the parent chart panel */
    private void buildLegend() {
        m_legendPanel.clearAll();
        int gridy = 0;
        for (PChartData chartData : m_dataList) {
            // An entry with children becomes one boxed sub-legend row; a leaf uses three columns:
            // link, value and ratio.
            if (chartData.getChildList().size() > 0) {
                // child legend panel.
                JPanel childPanel = createChildLegend(chartData);
                // The sub-legend fills its row, while leaf cells keep their preferred size.
                m_legendPanel.addComponent(0, gridy++, childPanel, true);
            } else { // regular legend panel.
                JComponent legendLink = createLegendLink(chartData, m_prefWidth);
                m_legendPanel.addComponent(0, gridy, legendLink, false);

                // create value label.
                JLabel value = createPowerValueLabel(chartData);
                m_legendPanel.addComponent(1, gridy, value, false);
                // left padding on mW
                legendLink.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 5, 0, 0),
                                                                        value.getBorder()));
                // create percentage label.
                JLabel ratio = createPowerRatioLabel(chartData);
                m_legendPanel.addComponent(2, gridy++, ratio, false);
            }
        }
    }

    /**
     * @param chartData the PChartData element for which to make a legend link
     * @param prefWidth the width to make the legendLink.  A negative width leaves the
     *                  preferred size unchanged.
     * @return The hyper-link component for the legend.
     */
    private JComponent createLegendLink(final PChartData chartData, int prefWidth) {

        // Entries with no power get a dummy icon rather than their color, since no bar of that
        // color is drawn.
        Icon icon = chartData.usePower()? getIcon(chartData): getDummyIcon();
        // legend link.
        if (canXProbe(chartData)) {
            JPanel lp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            lp.setOpaque(false);

            HResource res = chartData.getResource();
            HHyperLinkButton link = new HHyperLinkButton(chartData.getName(), icon, new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  if (m_callback != null) {
                      m_callback.showTable(getXProbeType(chartData));
                  }
              }
            }, res);
            // generate a ToolTip when there is no resource
            if (res == null) {
                String tip = "Show";
                tip = "details";
                link.setToolTipText(HToolTipUtils.processToolTipText(PAResourceOtoP.PChart_SHOW + " " +
                                                              chartData.getName() + " " + PAResourceOtoP.PChart_DETAILS));
            }

            link.setBorder(SwingUtils.createEmptyBorder());
            lp.add(link);

            JLabel label = new HLabel(":");
            lp.add(label);
            // A negative width, as passed for child legends, keeps the natural size.
            if (prefWidth > -1) {
                lp.setPreferredSize(new Dimension(prefWidth, lp.getPreferredSize().height));
            }
            return lp;
        } else {
            HLabel l = new HLabel(chartData.getName() + ":", icon, SwingConstants.LEFT);
            if (prefWidth > -1) {
                l.setPreferredSize(new Dimension(prefWidth, l.getPreferredSize().height));
            }
            return l;
        }
    }

    /**
     * @return the appropriate XPROBE_TYPE for this PChartData
     */
    private int getXProbeType(PChartData chartData) {
        return chartData.getXProbeType();
    }

    /**
     * @return true if this PChartData can invoke xprobe when clicked on the legend
     */
    private boolean canXProbe(PChartData chartData) {
        // A probe type of -1 or lower means the entry cannot be probed.
        return getXProbeType(chartData) > -1 && m_callback != null;
    }

    /**
     * Returns the icon according to the color.
     *
     * @param data The chart data.
     * @return The icon according to the color.
     */
    private Icon getIcon(PChartData data) {
        return HIcon.createLegendIcon(data.getColor());
    }

    /**
     * @return The dummy icon.
     */
    private Icon getDummyIcon() {
        return HIcon.getDummyIcon(10);
    }

    /**
     * Creates the legend panel for the child chart data.
     *
     * @param chartData The chart data.
     * @return The legend panel for the child chart data.
     */
    private JPanel createChildLegend(PChartData chartData) {
        // container panel.
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.setOpaque(false);

        // title.
        HLabel title = new HLabel(chartData.getName() + ":", getIcon(chartData), SwingConstants.LEFT);

        // Five pixels narrower than the top-level legend width, offsetting the left padding given
        // to the leaf legend links.
        SwingUtils.setPreferredWidth(title, m_prefWidth - 5);
        // value.
        JLabel value = createPowerValueLabel(chartData);
        // ratio.
        JLabel ratio = createPowerRatioLabel(chartData);

        // top panel.
        GridPanel titlePanel = new GridPanel(false, new Insets(3, 3, 3, 3));
        // title, value and ratio.
        titlePanel.addComponent(0, 0, title, false);
        titlePanel.addComponent(1, 0, value, false);
        titlePanel.addComponent(2, 0, ratio, false);
        titlePanel.setOpaque(false);

        JPanel jPanel = new JPanel(new BorderLayout(0, 0));
        jPanel.setBorder(SwingUtils.createEmptyBorder());
        jPanel.add(titlePanel, BorderLayout.WEST);
        jPanel.setOpaque(false);

        HLabelTitledBorder border = new HLabelTitledBorder(jPanel);

        // install the border to the panel.
        border.install(panel);

        // child panel.
        GridPanel childPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
        childPanel.setOpaque(false);

        // legend panel.
        GridPanel legendPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
        legendPanel.setOpaque(false);

        // create child legends.
        int gridy = 0;
        for (PChartData cd : chartData.getChildList()) {
            // create legend link
            legendPanel.addComponent(1, gridy, createLegendLink(cd, -1), false);

            // value.
            value = createPowerValueLabel(cd);
            legendPanel.addComponent(2, gridy, value, false);

            // ratio
            ratio = createPowerRatioLabel(cd);
            legendPanel.addComponent(3, gridy++, ratio, false);
        }

        // create child bar panel.
        JPanel childBarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        childBarPanel.setOpaque(false);

        // build child chart, height of the chart is the preferred height of the legend panel.
        buildChildPanel(chartData, childBarPanel, legendPanel.getPreferredSize().height);

        // add the child bar and the legend.
        childPanel.addComponent(0, 0, childBarPanel, false);
        childPanel.addComponent(1, 0, legendPanel, true);

        // add the child panel to the container.
        panel.add(childPanel);

        return panel;
    }

    /**
     * Creates the power percentage ratio label.
     *
     * @param chartData The chart part.
     * @return The power percentage ratio label.
     */
    private JLabel createPowerRatioLabel(PChartData chartData) {

        String str = "<html>(" + chartData.getRatio() + "%)</html>";

        JLabel label = new HLabel(str);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setForeground(Color.gray);
        SwingUtils.setPreferredWidth(label, RATIO_DIM.width);
        return label;
    }

    /**
     * Creates the value label of the power estimation.
     *
     * @param chartData The chart data.
     * @return The value label.
     */
    private JLabel createPowerValueLabel(PChartData chartData) {
        // format the estimation value.
        NumberFormat format = getFormat();
        boolean hasPower = chartData.usePower();
        // A nonzero estimate that formats as "0.000" is shown as the minimum string, so that a
        // small but present power does not read as zero.
        String est = format.format(chartData.getEstimate()).equals("0.000") && hasPower ? getMinString() : format.format(chartData.getEstimate());
        est = est + " " + m_units;

        JLabel label = new HLabel(est);

        label.setHorizontalAlignment(SwingConstants.RIGHT);
        SwingUtils.setPreferredWidth(label, PChart.VALUE_DIM.width);
        return label;
    }

    /**
     * Make sure the preferred width is correct for the given value
     * @param value the value to check
     */
    private void checkDimensions(float value) {
        NumberFormat format = getFormat();
        // Compares against "0" whereas the labels compare against "0.000"; whether either matches
        // depends on the format returned.
        String est =  format.format(value).equals("0") ? getMinString() : format.format(value);
        est = est + " " + m_units;

        JLabel label = new HLabel(est);

        if (label.getPreferredSize().width > PChart.VALUE_DIM.getWidth()) {
            // This widens the shared static width used by every chart; it is never narrowed again.
            PChart.VALUE_DIM = label.getPreferredSize();
        }
    }

    /**
     * @return the NumberFormat to use the convert power float estimates to strings
     */
    private NumberFormat getFormat() {
        return EstimationUtils.getPowerFormat(m_inWatts, true);
    }

    /**
     * @return the minimum power string to use for formatting powers that are less than
     *         the least number that can be represented in the current power units
     */
    private String getMinString() {
        return EstimationUtils.getPowerMinString(m_inWatts, false);
    }

    /** 
     * The parent chart panel to hold the power chart bars.
     */
    private class ChartPanel extends JPanel {
        /** List of buttons. */
        private ArrayList<JideButton> m_buttons = new ArrayList<JideButton>();

        /**
         * Constructor.
         *
         * @param dataList The list of power estimations.
         */
        public ChartPanel(ArrayList<PChartData> dataList, int height) {
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.setBorder(SwingUtils.createMatteBorder(0, 1, 1, 1, Color.gray));
            this.setOpaque(false);

            for (PChartData d: dataList) {
                // Only entries with positive power get a bar, so a chart whose entries are all
                // zero has no bars.
                if (d.usePower()) {
                    // create button.
                    JideButton b = new ChartButton(d, height, null);
                    m_buttons.add(b);

                    // add the button to the panel.
                    this.add(b);
                }
            }
        }

        /**
         * Retrieve the button with the specified action
         * command.
         *
         * @param actionCmd The action command of the button.
         * @return The button.
         */
        public JideButton getButton(String actionCmd) {
            for (JideButton b: m_buttons) {
                if (b.getActionCommand().equals(actionCmd)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * The charting button.
     */
    private class ChartButton extends HJideButton {
        /** The chart data. */
        private PChartData m_data;
        // keep a copy of the UI so that updateUI restores it
        private ComponentUI m_UI;

        /**
         * Constructor.
         *
         * @param data The part power data.
         * @param height The estimated height for the bar based on the ratio of the power over its parent.
         */
        public ChartButton(final PChartData data, int height, HResource resource) {
            super(resource);
            m_data = data;

            // The UI is created once and kept, so that a look-and-feel change cannot replace the
            // custom painting.
            m_UI = ChartButtonUI.createUI(this);
            setUI(m_UI);

            String unit = m_units;
            NumberFormat format = getFormat();

            String est = (format.format(data.getEstimate()).equals("0.000") ? getMinString() : format.format(data.getEstimate()));

            // When the ratio equals the minimum-ratio string, the bar shows the alternate form of
            // that string.
            String ratio = (data.getRatio().equals(EstimationUtils.getMinRatioString(true)) ? EstimationUtils.getMinRatioString(false):data.getRatio());
            // set button text.            
            setText(ratio + "%");

            // generate the ToolTip
            String tip = "Utilization";
            tip = "Estimation";

            String tooltip ="<html><table><tr><b>" + data.getName() + "</b></tr>";
            String label = "% of Total";
            tooltip += "<tr><td>" + PAResourceOtoP.PChart_UTILIZATION + ": </td><td>"+ data.getRatio() + 
                       label+ "</td></tr>" ; // utilization
            tooltip += "<tr><td>" + PAResourceOtoP.PChart_ESTIMATION + ": </td><td>"+ est + 
                       " " + unit + "</td></tr></table></html>";  // estimate
            setToolTipText(tooltip);

            // enable the opaque.
            setOpaque(true);
            // set the button background
            setBackground(data.getColor());
            setBorderPainted(false);
            
            // scale the height by the share of the total power, capped at twice the given height
            int max = height;
            int min = 7;
            int h = Math.min(max*2, Math.round(max*(data.getEstimate()/data.getTotalPower())));
            // set the button size based on the estimation and parent bar max height.
            int width = SwingUtils.scaleSize(45.0F);
            setPreferredSize(new Dimension(width, h + min));
            setMaximumSize(new Dimension(width, h + min));

            // not clickable unless it is a leaf that can be probed
            setRolloverEnabled(false);
            // The action command is the entry name, which getButton uses for lookup, so names
            // should be unique within one panel.
            setActionCommand(data.getName());
            
            // Only leaves get a click action, because parent entries are broken down in their own
            // sub-legend.
            boolean isLeaf = (data.getChildList().size() <= 0);
            if (isLeaf && canXProbe(data)) {
                setRolloverEnabled(true);
                addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (m_callback != null)
                            m_callback.showTable(getXProbeType(data));
                    }
                });
            }
        }

        /**
         * @return the part power data.
         */
        public PChartData getData() {
            return m_data;
        }

        /**
         * Override the updateUI.
         */
        public void updateUI() {
            // This restores the kept delegate instead of taking one from the look and feel.
            setUI(m_UI);
            invalidate();
        }
    }

    /**
     * A UI delegate for the power bar button.
     */
    private static class ChartButtonUI extends BasicJideButtonUI {
        /** The button that uses this UI delegate */
        private JComponent m_component;

        /**
         * Creates the UI delegate.
         *
         * @return the UI delegate.
         */
        public static ComponentUI createUI(JComponent c) {
            return new ChartButtonUI(c);
        }

        /**
         * Constructor.
         */
        private ChartButtonUI(JComponent c) {
            m_component = c;
        }

        /**
         * Paints the background of the button.
         *
         * @param g The graphics.
         * @param b The button.
         */
        protected void paintBackground(Graphics g, AbstractButton b) {
            final Graphics2D g2d = (Graphics2D) g;
            final Color oc = g2d.getColor();
            final Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
            
            // paint the background.
            g2d.setColor(oc);
            g2d.fillRect(rect.x, rect.y, rect.width, rect.height);
            
            int w = rect.width-1, h = rect.height-1;
            
            // paint the line with a solid brush.
            final Stroke oldStroke = g2d.getStroke();
            g2d.setColor(Color.gray);
            g2d.setStroke(HGraphicsUtils.createScaledLineStroke(1));
            // top line
            g2d.drawLine(0, 0, w, 0);
            
            // revert back the stroke and color.
            g2d.setStroke(oldStroke);
            
            int state = JideSwingUtilities.getButtonState(b);
            // highlight on rollover
            if (state == 2 && ((JideButton) m_component).isRolloverEnabled()) {
                g2d.setColor( new Color(0,0,255,70));// blue highlight
                g2d.fillRect(rect.x, rect.y, rect.width, rect.height);
                g2d.setColor(Color.blue);
                g2d.setStroke(HGraphicsUtils.createScaledLineStroke(3));
                g2d.drawRect(0, 0, w, h);
            }
            g2d.setColor(oc);
        }

        /**
         * Paints the text to the button.
         *
         * @param g The graphics.
         * @param b The button.
         * @param text The text to paint.
         */
        @Override
        protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
            // make sure that we have room to paint that text
            Font f = m_component.getFont();
            if (f != null && text.length() > 0) {
                FontMetrics fm = m_component.getFontMetrics(f);
                // if the font ascent is bigger than the component height, there isn't
                // room to paint the text
                int h = fm.getAscent();
                // When the bar is shorter than the font ascent, the text is dropped instead of
                // being clipped.
                if (h > m_component.getHeight()) {
                    text = "";
                }
            }
            super.paintText(g, b, textRect, text);
        }
    }

    /** 
     * Inner interface for the callback methods.
     */
    public interface PChartCallback {
        /**
         * Invoked in response to launching an xprobe table
         */
        void showTable(int xProbeType);
    }
}
