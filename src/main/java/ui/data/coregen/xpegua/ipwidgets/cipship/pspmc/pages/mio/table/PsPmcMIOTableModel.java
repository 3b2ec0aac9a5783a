/*
 * Tree table model whose column count comes from the DRC model, with every column typed as String.
 * Column 0 is titled "Peripherals", and any other column shows its index minus one, so column 1 is
 * titled "0".
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.util.List;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.utils.jide.table.HTreeTableModel;

public class PsPmcMIOTableModel extends HTreeTableModel {
	private PsPmcDrcModel m_drcModel;

	public PsPmcMIOTableModel(PsPmcDrcModel drcModel,List<PsPmcMIOTableRow> rows) {
		super(rows);
		this.m_drcModel = drcModel;
	}

	@Override
	public int getColumnCount() {
		return PsPmcMIOConstants.getColCount(m_drcModel);
	}

	@Override
	public Class getColumnClass(int col) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		if(column == 0)
			return "Peripherals";
		return column-1+"";
	}
}
