/*
 * Wraps one cell value for a clipboard or drag transfer and offers it under two flavors: the value
 * object itself under a custom flavor, and its text under the standard string flavor.
 */
package ui.utils.jide.table.helper;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The value of a table cell on the clipboard (cut or copied cell, pasted into another cell); also
 * offered as text.
 */
public class ITableCellTransferable implements Transferable {

    /**
     * Custom flavor under which getTransferData returns the held object as is, so a paste into
     * another cell gets the value rather than its text.
     */
    public static final DataFlavor CELL_DATA_FLAVOR = new DataFlavor(Object.class, "Table cell");

    private final Object m_value;

    public ITableCellTransferable(Object value) {
        m_value = value;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {CELL_DATA_FLAVOR, DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return CELL_DATA_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (CELL_DATA_FLAVOR.equals(flavor)) {
            return m_value;
        }
        if (DataFlavor.stringFlavor.equals(flavor)) {
            // A null value comes out as an empty string, not the text "null".
            return (m_value == null) ? "" : m_value.toString();
        }
        // Any other flavor is refused, matching the two flavors isDataFlavorSupported accepts.
        throw new UnsupportedFlavorException(flavor);
    }
}
