/*
 * Builds the supply report section: a sortable table of the estimation's power supplies over a
 * PowerSupplyTableModel, a footnote label below when one exists, and a legend of value source
 * types merged into the toolbar. The inner table panel builds its HTable on the outer m_model, so
 * buildPanel must create the model before constructing that panel. Each cell's background is
 * painted in the color of its value source, and column 2 of the vccint row turns red when the
 * model reports the maximum current exceeded.
 */
package ui.views.power.report;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.power.PowerApi;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.power.PowerData;
import ui.views.power.PowerSupplyCellRenderer;
import ui.views.power.PowerSupplyTableModel;

class PowerResultSupplyPanel extends PowerResultBasePanel {
	private PowerSupplyTableModel m_model;
	
	public PowerResultSupplyPanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result) {
		super(fpTab, sectionName, displayName, result);
	}

	@Override
	protected Component buildPanel() {
		HScrollablePanel topPanel = new HScrollablePanel();
		topPanel.setLayout(new BorderLayout());
		
		// Set before the model is built so the model is created from an estimation that includes
		// info supplies; the flag stays set on the shared estimation afterwards.
		getEstimate().setIncludeInfoSupplies(true);
		m_model = new PowerSupplyTableModel(getEstimate());
		
		String tip = "Power result supply table";
		PowerResultSupplyTablePanel tablePanel = new PowerResultSupplyTablePanel(m_fpTab, true, PAResourceOtoP.PowerResultSupplyPanel_POWER_RESULT_SUPPLY_TABLE);
		
		topPanel.add(tablePanel, BorderLayout.CENTER);
		
		// The footnote label is added only when the estimation supplies valid text.
		String footnote = getEstimate().getSupplyTableInfoFootnote();
		if (Strings.isValid(footnote)) {
			HLabel label = new HLabel(footnote);
			label.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
			topPanel.add(label, BorderLayout.SOUTH);
		}
		
		// The legend lists the source types the model reports, so it matches the colors painted in
		// the table.
		HToolBar legend = createLegend(m_model.getSrcTypes());
		if (m_toolBar != null) {
			m_toolBar.getLastCommandBar().addExpansion();
			m_toolBar.getLastCommandBar().add(legend.getFirstCommandBar());
		}
		return topPanel;
	}

	@Override
	protected Component buildPanel(int type) {
		return null;
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}
	
	private class PowerResultSupplyTablePanel extends PASelectableTablePanel {
		protected PowerResultSupplyTablePanel(ProjectTab tab, boolean implementSelection, HResource resource) {
			super(tab, implementSelection, resource);
		}

		@Override
		protected HTable createTable() {
			m_table = new HTable(m_model, PAResourceOtoP.PowerResultSupplyPanel_POWER_RESULT_SUPPLY_TABLE){
				// Paints the cell background with the color of its value source
				@Override
				public void  paintCellUnderlay(Graphics g, Component component, int row, int column, Rectangle cellRect) {
					super.paintCellUnderlay(g, component, row, column, cellRect);
					
					// The view column is converted to the model column because the column checks
					// and source lookups below use model indexes.
					int modelColumn = convertColumnIndexToModel(column);
				
					// Sorting wraps the model, so the view row goes to the sorted model's row and
					// then through TableModelWrapperUtils to the row of m_model itself.
					int modelRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m_model);
				
					int src = m_model.getSupplySrc(modelRow, modelColumn);
					PowerApi.XPowerActivitySrcType type = PowerApi.XPowerActivitySrcType.getType(src);

					// A copy of the graphics context is painted on and disposed, so the color
					// change does not carry into later painting with g.
					Graphics2D g2d = (Graphics2D)g.create();
					// Only model column 2 of the vccint row, matched ignoring case, can turn red,
					// and only while the model reports the maximum current exceeded; every other
					// cell uses its source color.
					if(modelColumn == 2) {
						if(m_model.getSupplyName(modelRow).equalsIgnoreCase("vccint") && m_model.isMaxCurrentExceeded())
							g2d.setColor(Color.red);
						else
							g2d.setColor(type.getColor());
					}
					else
						g2d.setColor(type.getColor());
					g2d.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
					g2d.dispose();
				}
				
				@Override
				public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
					// Column 0 keeps the default renderer; every other column uses the supply
					// renderer built on the same model.
					if (columnIndex != 0)
					    return new PowerSupplyCellRenderer(m_model);
					return super.createTableColumnCellRenderer(columnIndex);
				}
				
			};
			m_table.setShowNegativeValuesInRed(true);
			m_table.setSortable(true);
			m_table.sizeAllColumns();
			
			return m_table;
		}
		
		@Override
		public Selectable getObject(int rowIdx) {
			// Rows map to no selectable object, and the selectable table needs no initialization
			// from objects.
			return null;
		}

		@Override
		protected void initSelectableTable(Iterator<? extends Object> objIter) {
		}
	}
}
