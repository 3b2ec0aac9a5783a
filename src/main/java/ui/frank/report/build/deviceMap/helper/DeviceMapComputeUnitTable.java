/*
 * Lists the device map objects that can appear in a table, with name, kernel, LUT, register, BRAM,
 * URAM and DSP columns. Resource cells use a compute unit's last actual resources, falling back to
 * the kernel's estimated resources. They are measured against the board part's available XSA
 * resources and formatted by getUtilString. The toolbar's percent toggle switches the cells and
 * headers to percentages. Cell tooltips show the raw value against the device total.
 */
package ui.frank.report.build.deviceMap.helper;

import com.jidesoft.grid.ToolTipSupport;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.systemdiagram.BoardPart;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.report.build.deviceMap.model.DeviceComputeUnit;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.deviceMap.model.DeviceMapObject;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;

public class DeviceMapComputeUnitTable extends PASelectableTablePanel {
  /**
   * Model column indices 0 to 6; NUM_COLS must equal the number of columns handled in
   * getColumnName and getValueAt.
   */
  private static final int NAME_COL = 0;
  private static final int KERNEL_COL = 1;
  private static final int LUT_COL = 2;
  private static final int REGISTER_COL = 3;
  private static final int BRAM_COL = 4;
  private static final int URAM_COL = 5;
  private static final int DSP_COL = 6;
  private static final int NUM_COLS = 7;

  private final DeviceMapModel m_deviceMapModel;
  private CUTableModel m_tableModel;
  private HToolBar m_toolBar;
  private HToggleButton m_percentButton;

	/**
	 * The table model reads the run summary and fills its rows here. Rows are then matched to
	 * selected objects by equivalence.
	 */
	DeviceMapComputeUnitTable(DeviceMapModel model) {
		super(FrankUtils.getFrankTab(), true, (HResource) null);
		String tip = "Compute Unit Table";
		m_deviceMapModel = model;
		m_tableModel = new CUTableModel();
		setModel(m_tableModel);
		sizeAllColumns();
		setSelectByEquivalence(true);
	}

	@Override
	protected HTable createTable() {
		// Keeps column preferences under its own key, and gives only the name column an icon.
		m_table = new HTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "FRANK_CU_RESOURCE_COL";
			}
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				return new AbstractSelectableTablePanel.CellRenderer(DeviceMapComputeUnitTable.this) {
					@Override
					protected boolean isIconColumn(int column) {
						return column == NAME_COL;
					}

				};
			}
			@Override
      public String getToolTipText(MouseEvent event) {
        // Converts the view row and column under the mouse to model indices before asking the
        // table model for a cell tooltip. If that yields nothing valid, it falls back to the
        // default tooltip.
        int rowIndex = AbstractSelectableTablePanel.getInnerModelRowIndex(DeviceMapComputeUnitTable.this.getTable(), rowAtPoint(event.getPoint()));
        int colIndex = AbstractSelectableTablePanel.getInnerModelColumnIndex(DeviceMapComputeUnitTable.this.getTable(), columnAtPoint(event.getPoint()));
        String tooltip = m_tableModel.getCellTooltip(rowIndex, colIndex);
        if (Strings.isValid(tooltip))
          return tooltip;
        else
          return super.getToolTipText(event);
      }
		};
		m_table.setRowSelectionAllowed(true);
    // The toolbar is built while the table is being created, so m_percentButton can still be null
    // before then, which isShowPercent guards against.
    createToolbar();
		return m_table;
	}

	////////////////////////////////
	//
	// Toolbar
	//
	////////////////////////////////
  public HToolBar getToolbar() { return m_toolBar; }

	private void createToolbar() {
		m_toolBar = new HToolBar("vitis_dev_map_cu_table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "vitis_dev_map_cu_table", false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        // Toggling fires a structure change, so column names are read again with or without the "
        // (%)" suffix and every cell is recomputed. The columns are then resized to fit.
        m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction((e) -> {
            ((AbstractTableModel)m_table.getModel()).fireTableStructureChanged();
            sizeAllColumns();
        });
        m_toolBar.addSeparator();
        m_toolBar.updateToolbar();
    }

	private boolean isShowPercent() {
		return m_percentButton != null && m_percentButton.isSelected();

	}

	@Override
	public String getName() {
		return "Resources";
	}

	/////////////////////
	//
	// Implementation for AbstractSelectableTablePanel
	//
	/////////////////////

  /**
   * Iterate through the model list to put object into table
   */
  @Override
  public void initSelectableTable(Iterator iter) {
  	// Replaces the rows with the iterator's objects that pass canShowInTable.
  	m_tableModel.initTable(iter);
  }
  @Override
  public Selectable getObject(int row) {
  	// The row index is a model row index into m_rows.
  	return m_tableModel.m_rows.get(row);
  }
  @Override
  protected void initPopup(JPopupMenu p) {
  	SelectMenu selectMenu = new SelectMenu(m_projTab);
  	// The highlight command acts on all objects in the tab's current selection.
  	Collection<Selectable> obj = (Collection<Selectable>)m_projTab.getSelection().getAllSelectedObjects();
  	selectMenu.addHighlightCommand(p, obj);
  	p.add(selectMenu.getUnhighlightSelection());
  	p.add(selectMenu.getUnhighlightAll());
  	p.addSeparator();
  }


	////////////////////
	//
	// Table model
	//
	////////////////////
  private class CUTableModel
  extends AbstractTableModel
  implements ToolTipSupport {
  	private ui.data.vitis.protobuf.Profile.ComputeUnitUtilizationData m_cuUtilData;
  	private ui.data.vitis.protobuf.Profile.ProfileSummary m_profileSummary;
  	private ArrayList<Selectable> m_rows;

  	CUTableModel() {
  		m_rows = new ArrayList<Selectable>();
  		// Each level is null-checked, so m_cuUtilData stays null unless the profile summary has
  		// compute unit utilization data.
  		if (m_deviceMapModel.getRunSummary() != null) {
  			m_profileSummary = m_deviceMapModel.getRunSummary().getProfileSummary();
  			if (m_profileSummary != null) {
  				if (m_profileSummary.hasComputeUnitUtilizationData()) {
  					m_cuUtilData = m_profileSummary.getComputeUnitUtilizationData();
  				}
  			}
  		}
  		initTable(m_deviceMapModel.getDeviceObjectList().iterator());
  	}

    /**
     * Clears the rows first, keeps only objects whose canShowInTable is true, then notifies
     * listeners so the table redraws.
     */
    public void initTable(Iterator<DeviceMapObject> iter) {
        m_rows.clear();
        while (iter.hasNext()) {
        	DeviceMapObject obj = iter.next();
            if (obj.canShowInTable()) {
                m_rows.add(obj);
            }
        }
        fireTableDataChanged();
    }
    public int getRowCount() {
     return m_rows.size();
    }
    public int getColumnCount() {
     return NUM_COLS;
    }
    public String getColumnName(int col) {
     // The suffix is appended only to the five resource columns, for example "LUT (%)" while
     // percent is on.
     String percent = isShowPercent()? " (%)" : "";
     switch (col) {
       case NAME_COL:   return "Name";
       case KERNEL_COL: return "Kernel";
       case LUT_COL:    return "LUT" + percent;
       case REGISTER_COL:    return "Register" + percent;
       case BRAM_COL:    return "BRAM" + percent;
       case URAM_COL:    return "URAM" + percent;
       case DSP_COL:    return "DSP" + percent;
     }
     return super.getColumnName(col);
    }

	@Override
	public String getToolTipText(int columnIndex) {
  	// A resource header reads, for example, "Used LUT of device resources", or "Used LUT (%) of
  	// device resources" in percent mode. Other headers return just the column name.
  	String res = getColumnName(columnIndex);
		switch (columnIndex) {
			case LUT_COL:
			case REGISTER_COL:
			case DSP_COL:
			case URAM_COL:
			case BRAM_COL:
				return "Used " + res + " of device resources";
			}
			
			return res;
		}

		  	/**
		  	 * Reads the value with percent off, so the tooltip shows the raw figure, e.g. "1200 of
		  	 * 5000", whatever the toggle state. It returns null for invalid values, values
		  	 * containing "N/A", no board part, or the name and kernel columns.
		  	 */
		  	public String getCellTooltip(int rowIndex, int columnIndex) {
		  		Object val = getValueAt(rowIndex, columnIndex, false);
		  		if (!Strings.isValid(val) || val.toString().contains("N/A"))
		  			return null;
		  		
		  		BoardPart part = m_deviceMapModel.getBoardPart();
		  		if (part == null)
		  			return null;
		  		ProfileAnalyzerSystemDiagram.xsaAvailableResources avail = part.getXsa().getAvailableResources();
		  		switch (columnIndex) {
		  		case LUT_COL:return val + " of " + avail.getLUT();
		  		case REGISTER_COL:return val + " of " + avail.getREG();
		  		case BRAM_COL:return val + " of " + avail.getBRAM();
		  		// When the XSA URAM string is not valid, the board part's URAM count is used
		  		// instead, provided it is positive.
		  		case URAM_COL:
		  			if (avail != null) {
		  				String availUram = avail.getURAM();
			  			if (!Strings.isValid(availUram) && part != null) {
			  				int slruram = part.getURAMAvailable();
			  				if (slruram > 0) {
			  					availUram = Integer.toString(part.getURAMAvailable());
			  				}
			  			}
		  				return val + " of " + availUram;
		  			}
		  			break;
		  		case DSP_COL:return val + " of " + avail.getDSP();
		  		default:return null;
		  	}
		  	return val + " of " + avail.getREG();
  	}

    public Object getValueAt(int rowIndex, int columnIndex) {
    	return getValueAt(rowIndex, columnIndex, isShowPercent());
    }
    /**
     * Only DeviceComputeUnit rows resolve a compute unit. Any other row shows its name, an empty
     * kernel and "N/A" for each resource.
     */
    private Object getValueAt(int rowIndex, int columnIndex, boolean showPercent) {
    	// Get data
    	Selectable sel = m_rows.get(rowIndex);
    	ComputeUnit cu = null;
   		if (sel instanceof DeviceComputeUnit) {
			cu = m_deviceMapModel.getComputeUnit((DeviceComputeUnit)sel);
		}
   		ProfileAnalyzerSystemDiagram.actualResources actual = null;
   		ProfileAnalyzerSystemDiagram.estimatedResources est = null;
   		ProfileAnalyzerSystemDiagram.xsaAvailableResources avail = null;
   		BoardPart part = m_deviceMapModel.getBoardPart();
   		if (cu != null) {
   			// When any actual resources are recorded, the last entry in that list is used.
   			int count = cu.getComputeUnit().getActualResourcesCount();
   			if (count > 0) {
   				actual = (cu.getComputeUnit().getActualResources(cu.getComputeUnit().getActualResourcesCount() - 1));
   			}
   			// With no kernel data, "N/A" is returned for every column, the name included.
   			if (cu.getKernel().getKernel() == null) {
   				return "N/A";
   			}
   			est = cu.getKernel().getKernel().getEstimatedResources();
   			// Building a resource value needs actual or estimated resources plus a board part;
   			// without either, the cell is "N/A".
   			if (actual != null || est != null) {
   				if (part != null) {
   					avail = part.getXsa().getAvailableResources();
   				} else {
   					return "N/A";
   				}
   			} else {
   			return "N/A";
   			}

   		}
    	// Set it as per column
     switch (columnIndex) {
       case NAME_COL:
    	   return sel.getName();
       case KERNEL_COL:
    	   return cu != null? cu.getKernel().getName() : "";
       case LUT_COL:
    	   // Actual usage is used when present, and the estimate otherwise.
    	   return cu != null? cu.getUtilString((actual != null? actual.getLUT() : est.getLUT()), avail.getLUT(), showPercent) : "N/A";
        case REGISTER_COL:
     	   return cu != null? cu.getUtilString((actual != null? actual.getREG() : est.getREG()), avail.getREG(), showPercent) : "N/A";
        case BRAM_COL:
        	   return cu != null? cu.getUtilString((actual != null? actual.getBRAM() : est.getBRAM()), avail.getBRAM(), showPercent) : "N/A";
        case URAM_COL:
        	// avail is null for non-compute-unit rows, so their URAM cell ends up "N/A".
        	if (avail != null) {
	        	String availUram = avail.getURAM();
	        	if (!Strings.isValid(availUram) && part != null) {
	        		int slruram = part.getURAMAvailable();
	        		if (slruram > 0) {
	        			availUram = Integer.toString(part.getURAMAvailable());
	        		}
	        	}
        	   return cu != null? cu.getUtilString((actual != null? actual.getURAM() : est.getURAM()), availUram, showPercent) : "N/A";
        	}
        	return "N/A";
        case DSP_COL:
        	   return cu != null? cu.getUtilString((actual != null? actual.getDSP() : est.getDSP()), avail.getDSP(), showPercent) : "N/A";
     }
     // Column indices outside 0 to 6 fall through to "<N/A>".
     return "<N/A>";
    }
    public Class getColumnClass(int col) {
     // Every column, resource columns included, reports String as its class.
     return String.class;
    }
  }
}
