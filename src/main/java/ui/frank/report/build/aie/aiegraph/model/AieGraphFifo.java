/*
 * Builds a graph image node for one or more FIFO sites, with the tile column and row copied from
 * the first site it gets. Sites are added as selectables and the label is rebuilt after every
 * addition, and the hash is computed from that label, so both change when addSelectable adds a
 * site. Equality compares held selectables regardless of order.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.util.ArrayList;
import java.util.Objects;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieFifoSite;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYImageNode;

/**
 * Graph node for one or more AI Engine FIFO sites.
 */
public class AieGraphFifo extends HYImageNode {

	private Integer 	m_column;
	private Integer   	m_row;
	
	/**
	 * Needs a non-empty list, since the coordinates and the label both come from the first site.
	 */
	public AieGraphFifo(ArrayList<AieFifoSite> fifos) {
		if (fifos.size() > 0) {
			m_column 	= fifos.get(0).getCol();
			m_row 		= fifos.get(0).getRow();
		}
		loadFifos(fifos);
		updateLabelText();
	}

	public AieGraphFifo(AieFifoSite fifo) {
		m_column 	= fifo.getCol();		
		m_row 		= fifo.getRow();
		add(fifo);
		updateLabelText();
	}
	
	private void loadFifos(ArrayList<AieFifoSite> fifos) {
		fifos.forEach(fifo -> add(fifo));
	}
	
	public void 		addSelectable(Selectable sel) {
		add(sel);
		updateLabelText();
	}

    private void 		updateLabelText() {
		int count = getSelectables().size();
		// Two FIFOs show both names separated by HTML line breaks, three or more show a count such
		// as "4 fifos", and one shows its own name.
		if (count > 1 && count <= 2) {
			StringBuilder label = new StringBuilder();
			getSelectables().forEach(b -> label.append(b.getName()+"<br>"));
			setLabelText(label.toString());
		}
		else
		if (count > 2) 
		{
			setLabelText( count + " fifos");
		} 
		else 
		{
			setLabelText(getSelectables().get(0).getName());
		}
	}	
	
	@Override
	protected int 		getIconHeight() {
		return SwingUtils.scaleSize(21);
	}
	@Override
	protected int 		getIconWidth() {
		return SwingUtils.scaleSize(32);
	}
	@Override
	public HIcon 		getIcon() {
		return HIcon.AIE_FIFO;
	}
	@Override
	protected int 		getMinPortFontSize() { return SwingUtils.scaleSize(10); }

    @Override
	public int 			hashCode() { 
		return Objects.hash(getLabelText()); 
	}
	@Override
	public boolean  	equals(Object obj) {
		// Equal when the other node is a FIFO node with the same selectable count and every one of
		// its selectables is held here.
		if (obj instanceof AieGraphFifo 
		&&  ((AieGraphFifo)obj).getSelectables().size() == getSelectables().size()) {
			for (Selectable s : ((AieGraphFifo)obj).getSelectables()) {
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

}
