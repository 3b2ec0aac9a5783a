package ui.utils.jide.table;

import com.jidesoft.grid.AbstractExpandableRow;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ui.data.Selectable;
import ui.frmwork.NamedObject;
import ui.utils.Strings;
import ui.utils.jide.table.helper.IColumnIndexProvider;

/**
 * This class is HTreeTableRow data model
 * @param <RowType> of type AbstractExpandableRow
 */
public abstract class HTreeTableRow<RowType extends AbstractExpandableRow> extends AbstractExpandableRow
	implements Comparable, NamedObject {
    private List<RowType> m_children;
    protected HTreeTableModel m_model;
    private IColumnIndexProvider m_indexProvider;

    public HTreeTableRow()
    {
		super();
    }

	/**
	 * 
	 * @param model Tree Table Model
	 */
	public HTreeTableRow(HTreeTableModel model)
	{
		super();
		m_model = model;
		if ( model != null) {
			model.getRoot();
		}
	}

	/**
	 * sub-class can implement this class and return index based on this provider. 
	 * 
	 * @param indexProvider IColumIndexProvider
	 */
	public HTreeTableRow(IColumnIndexProvider indexProvider)
	{
		this();
		setIndexProvider(indexProvider);
	}

	public void setIndexProvider(IColumnIndexProvider indexProvider)
	{
		m_indexProvider = indexProvider;
	}

	public IColumnIndexProvider getIndexProvider()
	{
		return m_indexProvider;
	}

	@SuppressWarnings("unchecked")
    @Override
    public List<? extends RowType> getChildren() {
    	if ( m_children == null) {
    		m_children = new ArrayList<>();
    	}
        return m_children;
    }

    @SuppressWarnings("unchecked")
	public static <T> List<T> castChildren(ExpandableRow row) {
    	return (List<T>) row.getChildren();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setChildren(List<?> children) {
		// Setting the same list again does nothing, so no parent is reset and no event fires.
		if ( m_children != children ) {
			List<?> old = m_children;
			try {
				m_children = (List<RowType>) children;
			} catch (ClassCastException e) {
				assert(false);
				return;
			}
			if ( m_children != null) {
				for (RowType child : m_children) {
					// Every new child is given this row as its parent, which getHierName relies on
					// when it walks up the tree.
					child.setParent(this);
				}
			}
			// The "expanded" property change is what tells the listening model that the child list
			// was replaced.
			firePropertyChange("expanded", old, children);
		}
    }

    @SuppressWarnings("unchecked")
	@Override
    public RowType addChild(int index, Object child) {
    	RowType childRow;
		try {
			childRow = (RowType)child;
			childRow = (RowType)super.addChild(index, childRow);
		} catch (ClassCastException e) {
			childRow = null;
		}
		return childRow;
    }

    /**
     * Gets Selectable object bound to this row, null by default.
     * @return Selectable object
     */
    public Selectable getSelectable() {
    	return null;
    }

    /**
     * cleanup children and parent reference
     */
    public void cleanup() {
    	// Children are cleared before the list is dropped and the parent is unlinked, so that
    	// other holders of the same list see it emptied.
    	clearChildren();
    	m_children = null;
    	setParent(null);
    }

	public void clearChildren()
	{
		if ( m_children != null )
			m_children.clear();
	}

	/**
     * returns hierarchical name of this node
     * @return hierarchical node name
     */
	public String getHierName()
	{
		String name = getName(false);
		Expandable parent = getParent();
		if ( parent instanceof HTreeTableRow parentRow) {
			return parentRow.getHierName() + "." + name;
		}
		return name;
	}

    /**
     * returns name of this node
     * @return node name
     */
    @Override
    public String getName()
    {
        return getName(true);
    }

	/**
	 * returns name assigned to this node.
	 * @param hierName - if true, return hierarchical name (i.e. nodeA.nodeb)
	 * @return assigned name
	 */
	public abstract String getName(boolean hierName);

	@Override
    public String toString()
    {
    	return getName(true);
    }

    /**
     * compares rows by their names using natural ordering
     * @return comparison result
     */
    @Override
    public int compareTo(Object o)
    {
        Comparator<Object> comp = Strings.getNaturalComparator();
        if ( (o instanceof HTreeTableRow that)) {
        	return comp.compare(this.getName(false), that.getName(false));
        }
        return comp.compare(this, o);
    }

    /**
     * subclass should return its value at column
     * @param column tree table column
     * @return Object at column
     */
	public abstract Object getRowValueAt(int column);

	/**
	 * Delegates to getRowValueAt(col).
	 *
	 * @param col to return value at col
	 * @return Object at column index
	 */
	@Override
	public Object getValueAt(int col)
	{
		return getRowValueAt(col);
	}

	/**
	 * @return true if this row is header row and does not contain data or group rows
	 */
	public boolean isHeaderOnly() {
		return false;
	}
}
