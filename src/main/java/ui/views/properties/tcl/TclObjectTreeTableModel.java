package ui.views.properties.tcl;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.Expandable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.common.TclObject;
import ui.data.experiment.ExpRun;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.propeditor.IDataProvider;

/**
 * Builds a tree of rows from dotted property names; properties that are parked in the view are
 * kept out of the tree.
 */
class TclObjectTreeTableModel extends HTreeTableModel implements PropertyChangeListener {
    private IDataProvider m_data;
    private TclObject m_object;
    
    private List<String> m_properties;

    private Set<String> m_hiddenProps;
    
    public TclObjectTreeTableModel(IDataProvider data) {
        m_data = data;
        m_properties = new ArrayList<String>();
        m_hiddenProps = new HashSet<String>();
    }

    /**
     * Rebuilds the rows; re-setting the same object with an unchanged property list does nothing.
     */
    public void setObject(TclObject o) {
        List<String> props = null;
        
        // special handling to avoid running getProperties twice in a row
        // first check to see if we have that same object
        if (o == null ? m_object == null : o.equals(m_object)) {
            // grab the current list of props
            props = m_object != null ? m_data.getProperties(m_object) : new ArrayList<String>();
            // trim out the hidden props
            props.removeAll(m_hiddenProps);
                
            // and compare them to the stored list
            if (m_properties.equals(props)) {
                // so if two objects are equal and have the same props, just blow it off
                return;
            }
        }
        
        // Reuses the list fetched for the equality check, so getProperties isn't called twice.
        m_object = o;
        if (props != null) {
            m_properties = props;
        } else {
            m_properties = m_object != null ? m_data.getProperties(m_object) : new ArrayList<String>();
            m_properties.removeAll(m_hiddenProps);
        }
        // The structure is announced both before clearing and after rebuilding, so views never
        // hold stale rows between the two steps.
        fireTableStructureChanged();
        clear();
        
        Map<String, Object> rowMap = new HashMap<String, Object>();

        // For example, A.B.C creates or reuses rows keyed A, A.B and A.B.C; only the last matches
        // its own pname, so only it holds a value.
        for (String pname : m_properties) {
            String[] names = pname.split("\\.");
            
            Expandable parent = (Expandable)getRoot();
            String key = "";
            for (String name : names) {
                key += name;
                Object row = rowMap.get(key);
                if (row == null) {
                    ((AbstractExpandable)parent).setAdjusting(true);
                    // rowMap is keyed by the dotted prefix, so sibling properties share one group
                    // row.
                    rowMap.put(key, row = parent.addChild(new TclObjectTreeTableRow(m_data, m_object, pname, key)));
                    ((AbstractExpandable)parent).setAdjusting(false);
                }
                parent = (Expandable)row;
                key += ".";
            }
        }
        
        fireTableStructureChanged();
        refresh();
    }

    public void resetValue(String pname) {
        m_data.resetValue(m_object, pname);
    }

    public boolean isResettable(String pname) {
        return m_data.isResettable(m_object, pname);
    }
    
    public boolean isEnumerated(String pname) {
        return m_data.isEnumerated(m_object, pname);
    }
    
    public boolean isRangeSet(String pname) {
        return m_data.isRangeSet(m_object, pname);
    }

    public boolean isProjectFile(String pname) {
        return m_data.isProjectFile(m_object, pname);
    }

    public boolean isNcrFile(String pname) {
        return m_data.isNcrFile(m_object, pname);
    }
    
    public TclObject getObject() {
        return m_object;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        return (columnIndex == 0) ? "Name" : "Value";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean isEditable = super.isCellEditable(rowIndex, columnIndex);
        String pname = ((TclObjectTreeTableRow) getRowAt(rowIndex)).getPname();
        if (columnIndex == 1) {
            // On an ExpRun, INCREMENTAL_CHECKPOINT is locked while the auto checkpoint is on, and
            // always locked for an OOC run.
            if (m_object instanceof ExpRun && pname.equals("INCREMENTAL_CHECKPOINT")) {
                isEditable = !((ExpRun)m_object).isAutoIncrementalCheckpoint();
                if (((ExpRun)m_object).isOOCRun()) {
                    isEditable = false;
                }
            } else if (TclObjectView.isLargeText(this, rowIndex, columnIndex)) {
                // if it'd need a big text editor, then let it be editable
                isEditable = true;
            }
        }
        return isEditable;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // since the property inspector is listening to all of propview, 
        // we need to filter events
        if (evt.getPropertyName().equals("TclObjectView.ParkingLot")) {
            if (evt.getOldValue() instanceof Collection) {
                // remove these props from our hidden set
                m_hiddenProps.removeAll((Collection<String>)evt.getOldValue());
            }
            if (evt.getNewValue() instanceof Collection) {
                // add these props to our hidden set
                m_hiddenProps.addAll((Collection<String>)evt.getNewValue());
            }
            // set the same object as a way to refresh the UI
            setObject(getObject());
        }
    }
    
}
