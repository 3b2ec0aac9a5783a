/*
 * Describes one plotted series: the two CSV columns that form its X and Y axes, by index and
 * header name, its color, whether it is drawn as a line or as points, and whether each axis is
 * read as signed or unsigned. The signed/unsigned mode starts from the per-column raw radix given
 * at construction, and that raw radix is also kept as given. As a Selectable, its name and info
 * are both the "Y vs X" description.
 */
package ui.data.labtools.ilabusplot;

import java.awt.Color;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class IlaBusLegendData implements Selectable
{
	/**
	 * IlaBusPlotData.addNewLegendData stores its single size argument in m_lineWidth for LINE and
	 * in m_pointSize for POINT.
	 */
	public static enum PlotGraphType {LINE, POINT};
	public static enum RadixType {SIGNED, UNSIGNED };
	public final static int LINE_WIDTH = 1;
	public final static Color DEFAULT_BUS_PLOT_COLOR = new Color(8, 87, 248);

	private Color m_color;
	private int m_xColIdx;
	private int m_yColIdx;
	private String m_dataX;
	private RadixType m_radixX;
	private String m_dataY;
	private RadixType m_radixY;
	private PlotGraphType m_graphType;
	private int m_lineWidth = LINE_WIDTH;
	private int m_pointSize = 5;
	/**
	 * Raw radix as given at construction; it has no setter, so it still holds the column's radix
	 * after setRadixX or setRadixY change the signed/unsigned mode.
	 */
	private IlaBusRawData.RadixStringType m_rawRadixX;
	private IlaBusRawData.RadixStringType m_rawRadixY;
	
	private static final String VS = " vs ";
	
	/**
	 * Defaults the graph type to LINE. An axis becomes SIGNED only when its raw radix is SIGNED;
	 * every other raw radix, HEX included, and null map to UNSIGNED.
	 */
	public IlaBusLegendData(Color c, int xCol, int yCol, String x, String y,
			IlaBusRawData.RadixStringType rawRadixTypeX,
			IlaBusRawData.RadixStringType rawRadixTypeY) {
		m_color = c;
		m_xColIdx = xCol;
		m_yColIdx = yCol;
		m_dataX = x;
		m_rawRadixX = rawRadixTypeX;
		m_rawRadixY = rawRadixTypeY;
		if (IlaBusRawData.RadixStringType.SIGNED == rawRadixTypeX) {
			m_radixX = RadixType.SIGNED;
		} else {
			m_radixX = RadixType.UNSIGNED;
		}
		m_dataY = y;
		if (IlaBusRawData.RadixStringType.SIGNED == rawRadixTypeY) {
			m_radixY = RadixType.SIGNED;
		} else {
			m_radixY = RadixType.UNSIGNED;
		}
		m_graphType = PlotGraphType.LINE;
	}
	
	/**
	 * Same raw radix to signed/unsigned mapping as the other constructor, but the caller chooses
	 * the graph type.
	 */
	public IlaBusLegendData(Color c, int xCol, int yCol, String x, String y, PlotGraphType graphType,
			IlaBusRawData.RadixStringType rawRadixTypeX,
			IlaBusRawData.RadixStringType rawRadixTypeY) {
		m_color = c;
		m_xColIdx = xCol;
		m_yColIdx = yCol;
		m_rawRadixX = rawRadixTypeX;
		m_rawRadixY = rawRadixTypeY;
		m_dataX = x;
		if (IlaBusRawData.RadixStringType.SIGNED == rawRadixTypeX) {
			m_radixX = RadixType.SIGNED;
		} else {
			m_radixX = RadixType.UNSIGNED;
		}
		m_dataY = y;
		if (IlaBusRawData.RadixStringType.SIGNED == rawRadixTypeY) {
			m_radixY = RadixType.SIGNED;
		} else {
			m_radixY = RadixType.UNSIGNED;
		}
		m_graphType = graphType;
	}
	
	public Color getColor() {
		return m_color;
	}
	public void setColor(Color c) {
		m_color = c;
	}
	public int getLineWidth() {
		return m_lineWidth;
	}
	public void setLineWidth(int w) {
		m_lineWidth = w;
	}
	
	public int getPointSize() {
		return m_pointSize;
	}
	public void setPointSize(int i) {
		m_pointSize = i;
	}
	
	public RadixType getRadixX() {
		return m_radixX;
	}
	
	public void setRadixX(RadixType type) {
		m_radixX = type;
	}
	
	public RadixType getRadixY() {
		return m_radixY;
	}
	
	public IlaBusRawData.RadixStringType getStringValueRadixTypeX() {
		return m_rawRadixX;
	}
	
	public IlaBusRawData.RadixStringType getStringValueRadixTypeY() {
		return m_rawRadixY;
	}
	
	public boolean isSignedIntX() {
		return m_radixX == RadixType.SIGNED;
	}
	
	public boolean isSignedIntY() {
		return m_radixY == RadixType.SIGNED;
	}
	
	public void setRadixY(RadixType type) {
		m_radixY = type;
	}
	
	public PlotGraphType getGraphType() {
		return m_graphType;
	}
	
	public boolean isLineGraphType() {
		return m_graphType == PlotGraphType.LINE;
	}
	
	public void setGraphType(PlotGraphType plotGraphType) {
		m_graphType = plotGraphType;
	}
	
	public int getColIdxX() {
		return m_xColIdx;
	}
	
	public String getX() {
		return m_dataX;
	}
	
	/**
	 * Index and name are set together so they stay paired;
	 * IlaBusPlotData.getMaxX(IlaBusLegendData) and its siblings find the column by this name, not
	 * by the index.
	 */
	public void setX(int xCol, String x) {
		m_xColIdx = xCol;
		m_dataX = x;
	}
	
	public int getColIdxY() {
		return m_yColIdx;
	}
	public String getY() {
		return m_dataY;
	}
	
	public void setY(int yCol, String y) {
		m_yColIdx = yCol;
		m_dataY = y;
	}
	
	/**
	 * Builds the Y name, " vs ", then the X name; Y "data" with X "sample" gives "data vs sample",
	 * and a null name appears as "null".
	 */
	public String getDesc() {
		StringBuilder sb = new StringBuilder();
		sb.append(m_dataY).append(VS).append(m_dataX);
		return sb.toString();
	}
	
	/**
	 * The context object is ignored; the name is always the description.
	 */
	public String getSelectableName(Object contextObj) {
		return getDesc();
	}
	
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_ILA_BUS_PLOT_LEGEND;
	}
	
	@Override
	public String getTypeName() {
		return RDISelectableType.HW_ILA_BUS_PLOT_LEGEND.getName();
	}
	
	/**
	 * The html flag is ignored, so plain and HTML info are the same text.
	 */
	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	@Override
	public String getName() {
		return getDesc();
	}
}
