/*
 * Wraps a native XML node handle (m_cPtr) and reads it through static xml calls. Navigation
 * methods return new XMLElement wrappers owned by the current element, or null when the native
 * side returns a zero handle. An element named "Table" can be turned into an XMLTable model, built
 * by walking its children in document order. Each cell is an XMLVal whose pre- and post-format
 * strings decorate the display text but not numeric parsing or sorting.
 */
package ui.data.common;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;

public class XMLElement extends GuardedWrapper
{
    public final static int TEXT_ELEMENT = 1;
    public final static int TABLE_ELEMENT = 2;

    /**
     * Left empty, so releasing this wrapper never frees the native node.
     */
    @Override
    public void deleteCObject() { }
    
    public XMLElement(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    public String getName()
    {
        return xml.XMLNode_getHSTNodeName(m_cPtr);
    }

    public String getValue()
    {
        return xml.XMLNode_getHSTNodeValue(m_cPtr);
    }

    public boolean anyChildNodes()
    {
        return xml.XMLNode_anyChildNodes(m_cPtr);
    }

    /**
     * A zero handle means there is no child, so null is returned instead of a wrapper around zero.
     * Each call builds a new wrapper, so two calls give distinct objects for the same node.
     */
    public XMLElement getFirstChild()
    {
        long childPtr = xml.XMLNode_getFirstChild(m_cPtr);
        if (childPtr == 0) {
            return null;
        }

        return new XMLElement(childPtr, this);
    }

    public XMLElement getLastChild()
    {
        long childPtr = xml.XMLNode_getLastChild(m_cPtr);
        if (childPtr == 0) {
            return null;
        }

        return new XMLElement(childPtr, this);
    }

    public XMLElement getPreviousSibling()
    {
        long siblingPtr = xml.XMLNode_getPreviousSibling(m_cPtr);
        if (siblingPtr == 0) {
            return null;
        }

        return new XMLElement(siblingPtr, this);
    }

    public XMLElement getNextSibling()
    {
        long siblingPtr = xml.XMLNode_getNextSibling(m_cPtr);
        if (siblingPtr == 0) {
            return null;
        }

        return new XMLElement(siblingPtr, this);
    }

    /**
     * Returns the raw document handle, not a wrapper.
     */
    public long getOwnerDocument()
    {
        return xml.XMLNode_getOwnerDocument(m_cPtr);
    }

    public String getLocalName()
    {
        return xml.XMLNode_getHSTLocalName(m_cPtr);
    }

    public String getAttributeValue(String attr)
    {
        return xml.XMLElement_getAttributeValue(m_cPtr, attr);
    }

    // Can't do better than isTable since only table type is handled.
    public int getType()
    {
        // The type is chosen only by an exact, case-sensitive match of the node name against
        // "Table". Any other name counts as text.
        int type = TEXT_ELEMENT;
        String name = getName();
        if (name.equals("Table")) {
            type = TABLE_ELEMENT;
        }
        return type;
    }

    /**
     * Returns null for non-table elements. Each call builds a fresh XMLTable by re-reading the
     * children.
     */
    public TableModel getTable()
    {
        TableModel model = null;
        if (getType() == TABLE_ELEMENT) {
            model = new XMLTable();
        }
        return model;
    }

    public static void setTableRenderer(HTable table)
    {
        // Alignment is chosen per cell from the value's display text. For example, "3.5" parses
        // and is right-aligned, while an XMLVal shown as "$5" fails to parse because its
        // pre-format is part of the text, so it is left-aligned.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer () {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (comp instanceof JLabel) {
                    if (value != null) {
                        try { // default alignment is left for non-numbers, right for numbers
                            Float.valueOf(value.toString()); // if this succeeds it's a number
                            ((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);
                        } catch (NumberFormatException ex) {
                            ((JLabel)comp).setHorizontalAlignment(SwingConstants.LEFT);
                        }
                    }
                }
                return comp;
            }
        };

        table.setDefaultCellRenderer(renderer);
    }
    
    /**
     * Inner, non-static class, so the constructor walks the children of the enclosing element.
     */
    public class XMLTable extends AbstractTableModel
    {
        private String m_title;
        int m_rows = 0;
        int m_columns = 0;
        private String[] m_columnNames = null;
        private XMLVal[][] m_cells = null;
        private Class[] m_columnClass;

        public XMLTable()
        {
            String name, value, preFormat, postFormat, rowStr, columnStr;
            XMLElement columnNamesEle;
            int col, row, column, colIdx = 0;

            // Order of children matters. ColumnSize and RowSize must come before ColumnHeaders,
            // which sizes the arrays from the counts read so far. Cell must come after
            // ColumnHeaders, since it writes into m_cells. Each child's value is taken from its
            // first child.
            for (XMLElement child=getFirstChild(); child!=null; child=child.getNextSibling()) {
                name = child.getName();
                value = child.getFirstChild().getValue();

                switch(name) {
                case "Title":
                    m_title = value;
                    break;
                case "ColumnSize":
                    m_columns = atoi(value);
                    break;
                case "RowSize":
                    m_rows = atoi(value);
                    break;
                case "ColumnHeaders":
                    // If RowSize or ColumnSize has not been seen yet, its count is still 0 and the
                    // arrays get that size.
                    m_cells = new XMLVal[m_rows][m_columns];
                    m_columnNames = new String[m_columns];
                    m_columnClass = new Class[m_columns];
                    colIdx = 0;
                    // Header names fill the columns in child order, one per header element.
                    for (columnNamesEle=child.getFirstChild(); columnNamesEle!=null; columnNamesEle=columnNamesEle.getNextSibling()) {
                        // Every column starts as String and is upgraded to Float below.
                        m_columnClass[colIdx] = String.class; // assign default Class of the column
                        m_columnNames[colIdx++] = columnNamesEle.getFirstChild().getValue();
                    }
                    break;
                case "Cell":
                    rowStr = child.getAttributeValue("Row");
                    columnStr = child.getAttributeValue("Column");
                    preFormat = child.getAttributeValue("preFormat");
                    postFormat = child.getAttributeValue("postFormat");

                    // The Row and Column attributes are used as zero-based indices. Because atoi
                    // yields 0 for text it cannot parse, a malformed attribute puts the cell in
                    // row or column 0.
                    row = atoi(rowStr);
                    column = atoi(columnStr);
                    assert (m_cells != null);
                    m_cells[row][column] = new XMLVal(preFormat, value, postFormat);
                    break;
                }
            }

            /* If any value on a column is Float, then the whole column is Float */
            if (m_cells != null) {
                XMLVal xmlVal;
                // Scans each column top to bottom, and the first numeric cell marks the whole
                // column as Float, then stops that column's scan. For example, a column holding
                // "abc", null, "2" becomes Float.
                for (col = 0; col < m_columns; col++) {
                    for (row = 0; row < m_rows; row++) {
                        xmlVal = m_cells[row][col];
                        if (xmlVal != null) {
                            if (xmlVal.isFloat()) {
                                m_columnClass[col] = Float.class;
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns 0 and logs a message when the text does not parse. Integer.parseInt also throws
         * NumberFormatException for null, so a missing attribute gives 0 too.
         */
        public int atoi(String aValue)
        {
            int iValue = 0;
            try {
                iValue = Integer.parseInt(aValue);
            } catch (NumberFormatException exception) {
                HSystem.out("Invalid XML table " + exception.getMessage());
            }

            return iValue;
        }

        public int getColumnCount() {
            return m_columns;
        }

        public int getRowCount() {
            return m_rows;
        }

        /**
         * Falls back to "Value" whenever Strings.isValid rejects the header name, including a
         * header that was never set.
         */
        public String getColumnName(int col) {
            String name = m_columnNames[col];
            if (!Strings.isValid(name)) {
                return "Value";
            }
            return name;
        }

        /**
         * Empty cells are returned as a new XMLVal("") on each call, so renderers and comparators
         * receive an XMLVal instead of null.
         */
        public Object getValueAt(int row, int col) {
            assert (m_cells != null);
            XMLVal value = m_cells[row][col];
            return value == null ? new XMLVal("") : value;
        }

        /**
         * Every column reports XMLVal.class, so sorting goes through XMLVal.compareTo instead of
         * the per-column classes computed in the constructor.
         */
        public Class getColumnClass(int col) {
            return XMLVal.class;
        }

        /**
         * The Title text serves as the model's display string. It is null when no Title child was
         * read.
         */
        public String toString() {
            return m_title;
        }

        /**
         * Rewrites whole-number raw values in place without their fraction. For example, "3.0"
         * gives actVal 3.0 and fractPart 0, so it becomes "3". "2.5" leaves fractPart 0.5 and the
         * text is written back unchanged. Format strings are left untouched.
         */
        public void formatFloatVal() {
            if (m_cells == null) {
                return;
            }

            for (int row = 0; row < getRowCount(); row++) {
                for (int col = 0; col < getColumnCount(); col++) {
                    if (m_cells[row][col] == null) {
                        continue;
                    }
                    String value = m_cells[row][col].getRawValue();
                    if (HMathUtils.isValidFloat(value)) {
                        float actVal = HMathUtils.stringToFloat(value);
                        float fractPart = actVal - (int)actVal;
                        if (fractPart == 0) {
                            Integer val = (int)actVal;
                            value = Integer.toString(val);
                        }
                        m_cells[row][col].m_rawValue = value;
                    }
                }
            }
        }

        /**
         * A row index at or beyond the row count gives an empty list. Cells use their decorated
         * display text, and missing cells give "".
         */
        public ArrayList<String> getRowData(int row)
        {
            ArrayList<String> rowData = new ArrayList<String>();
            if (row < getRowCount()) {
                for (int col = 0; col < getColumnCount(); col++) {
                    XMLVal cell = m_cells[row][col];
                    rowData.add(cell == null ? "" : cell.toString());
                }
            }

            return rowData;
        }

        /**
         * Pairs the raw cell text with display-only prefix and suffix strings.
         */
        public class XMLVal implements Comparable<XMLVal>
        {
            private String m_preFormat;
            private String m_rawValue;
            private String m_postFormat;

            public XMLVal(String rawValue) {
                this("", rawValue, "");
            }

            public XMLVal(String preFormat, String rawValue, String postFormat) {
                m_preFormat = preFormat;
                m_rawValue = rawValue;
                m_postFormat = postFormat;
            }

            public String getRawValue() {
            	return m_rawValue;
            }
            
            /**
             * Returns null instead of throwing when the raw text is not a number. This is how
             * isFloat and compareTo detect text cells.
             */
            public Float getFloatVal() {
                try {
                    return Float.valueOf(m_rawValue);
                } catch (NumberFormatException exception) {
                    return null;
                }
            }

            public Integer getIntVal() {
                try {
                    return Integer.valueOf(m_rawValue);
                } catch (NumberFormatException exception) {
                    return null;
                }
            }

            /* Returns true if the m_rawValue is a Float value */
            public boolean isFloat() {
                // Integers count as floats too, so "7" returns true.
                return getFloatVal() != null;
            }

            /* Returns true if the m_rawValue is a Integer value */
            @SuppressWarnings("unused")
			public boolean isInt() {
                return getIntVal() != null;
            }

            @Override
            public String toString()
            {
                // The display text wraps the raw value in its formats. For example, "$", "12" and
                // "%" give "$12%".
                return m_preFormat + m_rawValue + m_postFormat;
            }

            /**
             * If either side is numeric, the comparison is numeric and descending, and a
             * non-numeric side counts as Float.MAX_VALUE. For example, 5 against 3 returns -1, so
             * 5 sorts first, and "abc" against 3 also returns -1, so text sorts ahead of numbers.
             * Two text values compare ascending, ignoring case.
             */
            @Override
            public int compareTo(XMLVal other)
            {
                if (isFloat() || other.isFloat()) {
                    float val = +Float.MAX_VALUE, otherVal = +Float.MAX_VALUE;
                    if (isFloat())     {
                        val = Float.parseFloat(m_rawValue);
                    }
                    if (other.isFloat()) {
                        otherVal = Float.parseFloat(other.m_rawValue);
                    }

                    if (val < otherVal) {
                        return 1;
                    } else if (otherVal < val) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                return m_rawValue.compareToIgnoreCase(other.m_rawValue);
            }
        }
    }
}
