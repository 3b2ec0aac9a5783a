// Stand-in for the outside grid library: a table whose rows may be grouped under category rows.
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** A table that keeps the colours of disabled cells and of the margin of category rows. */
public class CategorizedTable extends CellStyleTable {
    private Color m_disabledForeground;
    private Color m_marginBackground;

    public CategorizedTable() {
        this(null, null, null);
    }

    public CategorizedTable(TableModel model) {
        this(model, null, null);
    }

    public CategorizedTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
    }

    /** @return the foreground of the cells that cannot be edited */
    public Color getDisabledForeground() {
        return m_disabledForeground != null ? m_disabledForeground : UIManager.getColor("Label.disabledForeground");
    }

    public void setDisabledForeground(Color color) {
        m_disabledForeground = color;
        repaint();
    }

    /** @return the background of the margin left of the rows */
    public Color getMarginBackground() {
        return m_marginBackground != null ? m_marginBackground : UIManager.getColor("Panel.background");
    }

    public void setMarginBackground(Color color) {
        m_marginBackground = color;
        repaint();
    }
}
