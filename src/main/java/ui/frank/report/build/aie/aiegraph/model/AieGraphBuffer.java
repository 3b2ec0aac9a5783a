/*
 * Builds a graph image node that stands for one or more memory buffers, with its tile column and
 * row taken from the first buffer it receives. Each constructor and addSelectable store the
 * buffers as selectables and then rebuild the label from how many there are, so the label, and the
 * hash derived from it, follow the current buffer count. Equality compares held selectables, and
 * the shim test reads the stored coordinates.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Objects;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYImageNode;

/**
 * Graph node for one or more AI Engine memory buffers.
 */
public class AieGraphBuffer extends HYImageNode {

	private Integer 	m_column;
	private Integer   	m_row;
	
	/**
	 * Expects at least one buffer: with an empty list the coordinates stay null and the label step
	 * has no first name to read.
	 */
	public AieGraphBuffer(ArrayList<AieMemoryBuffer> buffers) {
		if (buffers.size() > 0) {
			m_column 	= buffers.get(0).getColumn();
			m_row 		= buffers.get(0).getRow();
		}
		loadBuffers(buffers);
		updateLabelText();
	}

	public AieGraphBuffer(AieMemoryBuffer buffer) {
		m_column 	= buffer.getColumn();		
		m_row 		= buffer.getRow();
		add(buffer);
		updateLabelText();
	}
	
	private void loadBuffers(ArrayList<AieMemoryBuffer> buffers) {
		buffers.forEach(b -> add(b));
	}
	
	public void 		addSelectable(Selectable sel) {
		add(sel);
		updateLabelText();
	}

    private void 		updateLabelText() {
		int buffCount = getSelectables().size();
		// Two buffers list both names, each followed by an HTML line break; three or more collapse
		// to a count such as "5 buffers"; a single buffer shows its own name.
		if (buffCount > 1 && buffCount <= 2) {
			StringBuilder label = new StringBuilder();
			getSelectables().forEach(b -> label.append(b.getName()+"<br>"));
			setLabelText(label.toString());
		}
		else
		if (buffCount > 2) 
		{
			setLabelText( buffCount + " buffers");
		} 
		else 
		{
			setLabelText(getSelectables().get(0).getName());
		}
	}	
	
	@Override
	protected int 		getIconHeight() {
		return SwingUtils.scaleSize(30);
	}
	@Override
	protected int 		getIconWidth() {
		return SwingUtils.scaleSize(13);
	}
	@Override
	public HIcon 		getIcon() {
		return HIcon.AIE_BUFFER;
	}
	@Override
	protected int 		getMinPortFontSize() { return SwingUtils.scaleSize(10); }

    @Override
    protected Color 	getPortTextForeground() {
    	return Color.decode("#b324e88");
    }
    @Override
	public int 			hashCode() { 
		return Objects.hash(getLabelText()); 
	}
	@Override
	public boolean  	equals(Object obj) {
		// Another buffer node is equal when it holds the same number of selectables and each of
		// them is also held here, so order does not matter.
		if (obj instanceof AieGraphBuffer 
		&&  ((AieGraphBuffer)obj).getSelectables().size() == getSelectables().size()) {
			for (Selectable s : ((AieGraphBuffer)obj).getSelectables()) {
				if (!getSelectables().contains(s)) return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int getColumn() 			{ return m_column; }
	@Override
	public int getRow() 			{ return m_row; }

	@Override
	public boolean isArrayTileCoord()	{ return !isShimTileCoord(); }	
	@Override
	public boolean isShimTileCoord()	{
		// A non-negative column with a negative row counts as a shim coordinate, e.g. (3,-1);
		// (3,0) counts as an array tile.
		return (getColumn() >= 0 && getRow() < 0);
	}

}
