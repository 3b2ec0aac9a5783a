package ui.views.power.report.summary;

import java.awt.Color;
import java.util.ArrayList;

import ui.frmwork.resource.HResource;

/**
 * Data object that holds information for a bar in the PChart.
 */
public class PChartData {

    /**
     * The name of the PChartData.
     */
    private String m_name;
    /** Estimate associated with this PChartData */
    private float m_estimate;
    /** Display color of this PChartData */
    private Color m_color;
    /** The child list of the power estimation. */
    private ArrayList<PChartData> m_childList = new ArrayList<PChartData>();
    /** The total power consumption. */
    private float m_total;
    /** The power ratio. */
    private String m_ratio;
    /** The int code corresponding to the XPROBE_TYPE for showing a table of this PChartData */
    private int m_xprobeType;

    private HResource m_resource;
    /**
     * The constructor.
     *
     * @param name The name.
     * @param xprobeType the int code corresponding to the XPROBE_TYPE for showing a table of this PChartData
     * @param estimate The power estimation.
     * @param total The total power estimation
     * @param ratio The power ratio.
     * @param color The display color.
     * @param childList The child data list.
     */
    public PChartData(String name, int xprobeType, float estimate, float total, String ratio, Color color, ArrayList<PChartData> childList, HResource resource) {
        // The two-argument chain starts with an empty child list, which this constructor then
        // replaces; passing null here would make callers that check the child list size throw.
        this(name, xprobeType, estimate, total, ratio, color, resource);
        m_childList = childList;
    }

    /**
     * The constructor.
     *
     * @param name The name.
     * @param xprobeType
     * @param estimate The power estimation.
     * @param total The total power.
     * @param ratio The ratio.
     * @param color The color.
     */
    public PChartData(String name, int xprobeType, float estimate, float total, String ratio, Color color, HResource resource) {
        m_name = name;
        m_xprobeType = xprobeType;
        m_estimate = estimate;
        m_total = total;
        m_ratio = ratio;
        m_color = color;
        m_resource = resource;
    }

    /**
     * @return true if this PChartData has any power. If false, this item should not be shown in the PChart.
     */
    public boolean usePower() {
        // Zero or negative estimates count as no power; such entries get no bar and a dummy legend
        // icon.
        return m_estimate > 0;
    }

    /**
     * Retrieves the name.
     *
     * @return The name.
     */
    public String getName() {
        return m_name;
    }

    /**
     * @return The int code corresponding to the XPROBE_TYPE for showing a table of this PChartData
     */
    public int getXProbeType() {
        return m_xprobeType;
    }

    /**
     * Retrieves the estimate.
     *
     * @return The estimate.
     */
    public float getEstimate() {
        return m_estimate;
    }

    /**
     * @return The total.
     */
    public float getTotalPower() {
        // This is the denominator for bar height in PChart, so a zero total gives a degenerate
        // height.
        return m_total;
    }

    /**
     * Retrieves the ratio.
     *
     * @return The ratio.
     */
    public String getRatio() {
        // The ratio is preformatted text with no percent sign; PChart appends "%".
        return m_ratio;
    }

    /**
     * Retrieves the color.
     *
     * @return The color.
     */
    public Color getColor() {
        return m_color;
    }

    public HResource getResource() {
        return m_resource;
    }

    /**
     * Retrieves the child list.
     *
     * @return The child list.
     */
    public ArrayList<PChartData> getChildList() {
        // The list returned is the live list, not a copy, so changes made by a caller show up in
        // this object.
        return m_childList;
    }
}
