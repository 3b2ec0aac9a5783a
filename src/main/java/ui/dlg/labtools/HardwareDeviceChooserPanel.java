package ui.dlg.labtools;

import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.JideCellEditorListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.design.OpenDesignMsgLongTask;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.scroll.HScrollPane;

/**
 * A panel used to choose a device from a target; this takes a target
 * and displays the devices that are on that target in a table.  The user
 * chooses items in the table.
 * 
 */
@SuppressWarnings("serial")
public class HardwareDeviceChooserPanel extends JPanel implements JideCellEditorListener {
	/**
	 * {@link AbstractTableModel Table Model} implementation used by table.
	 */
	class DeviceChooserTableModel extends AbstractTableModel {
	    /** 
	     * Target whose devices are being displayed.
	     * if the target is null, the table will be empty.
	     */
	    private HardwareTarget m_target = null;
	    /**
	     * One row per device in iteration order; cleared whenever the target changes.
	     */
	    private Vector<DeviceTableRow> rows = new Vector<DeviceTableRow>();

	    @Override
	    public int getRowCount() {
	        return rows.size();
	    }
	    
	    public HardwareTarget getTarget() {
	        return m_target;
	    }

	    
	    /**
	     * Get the name of the column
	     * @param col the column (in a 0-based index)
	     * @return      the name of the column
	     * @throws IndexOutOfBoundsException If an invalid column index is given.
	     */
	    public String getColumnName(int col) {
	        if (col >= 0 && col < getColumnCount()) {
	            // Column names come from DeviceTableRow and must cover at least the 3 columns
	            // reported by getColumnCount.
	            return DeviceTableRow.columnNames[col];
	        } else {
	            throw new IndexOutOfBoundsException(
	                    "DeviceChooserTableModel: Column index " + col + " out of bounds");
	        }
	    }
	    
	    public Class<?> getColumnClass(int column) {
	    	// all columns are shown as strings
	    	switch (column) {
	    	  default: return String.class;
	    	}
	    }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
                throws IndexOutOfBoundsException {
            if (rowIndex >= 0 && rowIndex <  getRowCount()) {
                return rows.get(rowIndex).getValueForCol(columnIndex);
            } else {
              throw new IndexOutOfBoundsException(
                      "DeviceChooserTableModel: Table index " +  rowIndex + " out of bounds");
            }
        }
        
        public Icon getIcon(int rowIndex) {
            return rows.get(rowIndex).getIcon();
        }

        
        /**
         * Sets the target whose devices are displayed, opening it if needed
         * to list its devices and closing it again afterwards.
         * @param target target whose devices are listed,
         *      null if we are clearing the table
         */
        public void setTarget(HardwareTarget target)  {
            // Rows are cleared and the table notified before the possibly slow open, so stale
            // devices never show during it.
            rows.clear();
            fireTableDataChanged();            
            m_target = target; 
            boolean needCloseTarget = false;
            if (m_target != null) {
                // Open the target so its devices can be listed
                if(!m_target.isOpened()) {
                    OpenTargetTask task = new OpenTargetTask();
                    ProgressDialog dlg = new ProgressDialog(
                        HardwareDeviceChooserPanel.this, task, true, false);
                    dlg.startLongTask();                    
                }
                
                if (m_target.isOpened()) {
                    HardwareDeviceIter itr = target.createDeviceIter();
    
                    while (itr.hasNext()) {
                        HardwareDevice device = itr.next();
                        addDevice(device);            
                    }
                    // The target is closed again only when it was listed here, including one that
                    // was already open on entry.
                    needCloseTarget = true;
                }
            }
            // A single change notification after all devices are added keeps the table from
            // redrawing per row.
            fireTableDataChanged();

            if (needCloseTarget) {
                // The close runs after notification so the rows are already visible; rows keep
                // their device data once the target is closed.
                CloseTargetTask closeTargetTask = new CloseTargetTask(m_target, this);
                ProgressDialog dlg = new ProgressDialog(
                    HardwareDeviceChooserPanel.this, closeTargetTask, true, false);
                dlg.startLongTask();                
            }
            
        }
        
        private void addDevice(HardwareDevice device) {
            DeviceTableRow row = new DeviceTableRow(device);
            rows.add(row);
        }
        
        public ArrayList<Pair<String, String>> getDeviceParams() {
            ArrayList<Pair<String, String>> deviceParams = new ArrayList<Pair<String, String>> ();
            for (DeviceTableRow row : rows) {
                // Only rows whose IR length the user changed are reported; an empty list means no
                // overrides.
                if (!row.isModifiedIRLength()) {
                    // User haven't modified the IR Length, do not worry about it
                    continue;
                }
                // Each pair holds the device name from column 0 and the IR length from column 2,
                // both as strings.
                Pair<String, String> pair = new Pair<String, String>(row.getValueForCol(0).toString(), row.getValueForCol(2).toString());
                deviceParams.add(pair);
            }
            return deviceParams;
        }
        
        @Override
        public boolean isCellEditable(int rowIdx, int colIdx) {
            // Only IRLength field needs to be editable.
            return colIdx == 2 && rows.get(rowIdx).isEditable();
        }
        
        public void updateIRLength(int rowIdx, int val) {
            DeviceTableRow deviceTableRow =  rows.get(rowIdx);
            deviceTableRow.setIRLength(val);
        }
	}
	
	/** The model underlying this table. */
	private DeviceChooserTableModel m_tableModel;
	
	/** The table that displays the devices for the target. */
	private HTable m_table;
	
	/** The panel that displays the table on. */
	private JPanel m_tablePanel;
	
    /** Overlay used to display 'No device' when the table is empty. */
    private HDefaultOverlayable m_overlayDevice;

	public HardwareDeviceChooserPanel() {
		super(true);
		m_tableModel = new DeviceChooserTableModel();
		m_tablePanel = new JPanel(new BorderLayout(8, 0));

		init();
	}
	
	/**
	 * Sets the target whose devices are displayed.
	 * @param target the target to hook up
	 */
	public void setTarget(HardwareTarget target) {
		m_tableModel.setTarget(target);
		// Validation and column resizing follow the model change so column widths fit the new
		// device names.
		m_table.validate();
		m_table.sizeAllColumns();
	}	
    
    /**
     * Releases the HardwareTarget whose devices are being displayed.
     * Releasing the target will clear out the table.
     */
    public void releaseTarget() {
    	setTarget(null);
    }
	
	/**
	 * Sets the given label for the table in this panel.
	 * @param label the label to use for the table
	 */
	public void setLabelFor(JLabel label) {
		label.setLabelFor(m_table);
	}
	
	
	/**
	 * Method used to initialize this panel.
	 */
	private void init() {
		// we want a border layout
		// we want one component: a table in the center that can scroll
		setLayout(new BorderLayout());
		// The table panel is added before the table exists; the table is placed inside it through
		// the overlay below.
		add(m_tablePanel, BorderLayout.CENTER);		

		// initialize the table
        String tip = "Device Chooser Table";

        m_table = new HTable (PAResourceEtoH.HardwareDeviceChooserPanel_DEVICE_CHOOSER_TABLE ) {
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                if (component instanceof JLabel) {
                    ((JLabel)component).setIcon(column == 0 ?
                        m_tableModel.getIcon(row) : null);
                }
                return component;
            }
            
            
            @Override
            public void tableChanged(TableModelEvent e) {
                super.tableChanged(e);
                // Every model change, including a clear, refreshes the 'No device' overlay.
                updateOverlay();
            }
        };
        
        m_table.setSortable();
        m_table.setColumnSelectionAllowed(false);
        m_table.setRowSelectionAllowed(true);
        m_table.setModel(m_tableModel);
        
        
        final HScrollPane scrollPane = new HScrollPane(m_table);
        m_overlayDevice = new HDefaultOverlayable(scrollPane, false);
        m_overlayDevice.setOverlayText("No device");
        m_tablePanel.add(m_overlayDevice, BorderLayout.CENTER);
        
        UserPreferences prefs = UserPreferences.sharedInstance();
        
        if (!HSystem.upgradeLookAndFeel())
            scrollPane.getViewport().setBackground(
                prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
        m_table.setAutoStartCellEditing(true);
		m_table.setAlwaysRequestFocusForEditor(false);
		m_table.setEditorAutoCompletionMode(1);
		m_table.addCellEditorListener(this);

		m_table.sizeAllColumns();
		updateOverlay();
	}
	
    /**
     * Shows the overlay when the table has no rows.
     */
    private void updateOverlay() {
        if (m_overlayDevice != null && m_tableModel != null) {
            m_overlayDevice.setOverlayVisible(m_tableModel.getRowCount() < 1);
        }
    }
   
	
	
	/**
	 * Gets the number of devices the given target has.  If the target
	 * isn't the target being represented in this panel, the return value
	 * is 0.
	 * 
	 * @param target target whose device count is requested
	 * @return int the number of devices the target has; if this isn't
	 * 			the target that has been attached to the panel, count
	 * 			is 0
	 */
	public int getDeviceCount(HardwareTarget target) {
	    if (m_tableModel != null && m_tableModel.getTarget() != null) {
	        // target must not be null here when a target is attached, since equals is called on
	        // it.
	        if (target.equals(m_tableModel.getTarget())) {
	            return m_tableModel.getRowCount();            
	        } else {
	            return 0;
	        }
	    } else {
	        return 0;
	    }
	}

    
    /**
     * Background task for opening the target when it is not opened.
     */
    private class OpenTargetTask extends OpenDesignMsgLongTask {
        public String getTaskTitle() {
            return PACommandNames.OPEN_TARGET.getCaption(true);
        }

        public String getTaskInitialMessage() {
            return "Opening target to identify devices...";
        }

        public boolean canCancelTask() {
            return false; 
        }

        public String getUserPreference() {
            return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
        }

        public void runTask() throws CommandFailedException {           
            addMsgListener(true);
            // Opens the target attached to the model; setTarget assigns it before starting this
            // task.
            m_tableModel.getTarget().open();
        }
        
        public void endTask(int state) {
        }

      @Override
        public boolean isIndeterminate() {
            return false;
        }

      @Override
        public boolean showProgressBarImmediately() {
            return true;
        }
    }

    /**
     * Closes the target after identifying the devices on the target
     */
    private class CloseTargetTask extends OpenDesignMsgLongTask {
        private HardwareTarget m_tobeClosedTarget = null;
        DeviceChooserTableModel m_deviceModel = null;
        
        public CloseTargetTask(HardwareTarget target,
                DeviceChooserTableModel model) {
            m_tobeClosedTarget = target;
            m_deviceModel = model;
            
        }
        
        public String getTaskTitle() {
            return PACommandNames.CLOSE_TARGET.getCaption();
        }

        public String getTaskInitialMessage() {
            return "Closing target after identifying devices...";
        }

        public boolean canCancelTask() {
            return false; 
        }

        public void runTask() throws CommandFailedException {
            // The target may already have been closed elsewhere, so it is closed only while still
            // open.
            if (m_tobeClosedTarget.isOpened()) {
               m_tobeClosedTarget.close(); 
            }
        }
        
        @Override
        public boolean showProgressBarImmediately() {
            return true;
        }
    }

    /**
     * Method callback used to intercept table editor <code>editingStarting</code> notification
     * @param e the change event the notification holds
     * @return <code>true</code> the notification does not veto the starting of the editing
     */
    public boolean editingStarting(ChangeEvent e) {
        return true;
    }

    /**
     * Method callback used to intercept table editor <code>editingStopping</code> notification
     * @param e the change event the notification holds
     * @return <code>true</code> the notification does not veto the stopping of the editing
     */
    public boolean editingStopping(ChangeEvent e) {
        return true;
    }

    /**
     * Method callback to notify that the editing has started
     * @param e the notified event
     */
    public void editingStarted(ChangeEvent e) {
    }

    /**
     * Method callback to notify that the editing has stopped
     * @param e the notified event
     */
    public void editingStopped(ChangeEvent e) {
        if (e instanceof CellChangeEvent) {
            CellChangeEvent ce = (CellChangeEvent) e;
            Object source = ce.getSource();
            if(source instanceof TableCellEditor) {
                TableCellEditor tce = (TableCellEditor)(source);
                // The edited text is parsed as an integer; non-numeric or negative input is
                // ignored and the row keeps its old IR length.
                String string = tce.getCellEditorValue().toString();
                int val;
                try {
                    val = Integer.parseInt(string);
                } catch (NumberFormatException ex) {
                    val = -1;
                }
                if (val >= 0 ) {
                    // The row index from the event is a view index and is mapped to the model index.
                    m_tableModel.updateIRLength(
                        HTableUtils.getInnerModelRow(m_table, ce.getRow()), val);
                }
            }
        }
    }

    /**
     * Method callback to notify that the editing has been canceled
     * @param e the notified event
     */
    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * Method to get the list of pair of device-name & IR Length as set in the Editable field
     * @return ArrayList
     */
    public ArrayList<Pair<String, String>> getDeviceParams() {
        return m_tableModel.getDeviceParams();
    }
}
