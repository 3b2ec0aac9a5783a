package ui.dlg.option;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Tree table of color preferences: folders group the leaves, and each leaf shows the color of its
 * preference type. Double-clicking a color opens a color chooser; the chosen color is stored in
 * the preferences at once. Rows are inserted first, then createModel shows them.
 */
public class ColorTreePanel extends HPanel {
    /**
     * Column indices match ColorTreeRow.getRowValueAt: 0 is the name, any other the color.
     */
    private static final int NAME_COL = 0;
    private static final int COLOR_COL = 1;

    private final HPanel m_owner;
    private final UserPreferences m_prefs;
    private final ArrayList<ColorTreeRow> m_topRows = new ArrayList<ColorTreeRow>();
    private final HTreeTable m_table;

    /** The model: the name column and the color column. */
    private static class ColorTreeModel extends HTreeTableModel<ColorTreeRow> {
        ColorTreeModel(List<ColorTreeRow> rows) {
            setOriginalRows(rows);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == NAME_COL ? "Name" : "Color";
        }
    }

    /**
     * @param owner the settings page or view holding the tree, parent of the color chooser
     * @param prefs the preferences the colors are read from and written to
     */
    public ColorTreePanel(HPanel owner, UserPreferences prefs) {
        super(new BorderLayout());
        m_owner = owner;
        m_prefs = prefs;
        m_table = new HTreeTable((HResource) null);
        // getColumn takes a view index; with no reordering it stays equal to NAME_COL and
        // COLOR_COL.
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // rowAtPoint gives -1 below the last row; editColorAt ignores it.
                    editColorAt(m_table.rowAtPoint(e.getPoint()));
                }
            }
        });
        add(new HScrollPane(m_table), BorderLayout.CENTER);
    }

    private void editColorAt(int viewRow) {
        if (viewRow < 0) {
            return;
        }
        Object row = m_table.getRowAt(viewRow);
        // Folders have no color to edit.
        if (!(row instanceof ColorTreeRow) || ((ColorTreeRow) row).isFolder()) {
            return;
        }
        ColorTreeRow colorRow = (ColorTreeRow) row;
        // A null result means the chooser was cancelled and nothing changes.
        Color color = JColorChooser.showDialog(m_owner != null ? m_owner : this, colorRow.getName(false), colorRow.getColor());
        if (color != null) {
            // setColor writes the preference at once; repaint because the cell reads its color
            // from the preferences.
            colorRow.setColor(color);
            repaint();
        }
    }

    private ColorTreeRow insert(ColorTreeRow parent, ColorTreeRow row) {
        // A null parent makes a top-level row.
        if (parent == null) {
            m_topRows.add(row);
        } else {
            parent.addChild(row);
        }
        return row;
    }

    public ColorTreeRow insertFolder(String name, HResource resource) {
        return insertFolder(null, name, resource);
    }

    public ColorTreeRow insertFolder(ColorTreeRow parent, String name, HResource resource) {
        return insert(parent, new ColorTreeRow(name, null, resource, m_prefs));
    }

    public ColorTreeRow insertLeaf(String name, UserPreferences.Type type, HResource resource) {
        return insertLeaf(null, name, type, resource);
    }

    public ColorTreeRow insertLeaf(ColorTreeRow parent, String name, UserPreferences.Type type) {
        return insertLeaf(parent, name, type, null);
    }

    public ColorTreeRow insertLeaf(ColorTreeRow parent, String name, UserPreferences.Type type, HResource resource) {
        return insert(parent, new ColorTreeRow(name, type, resource, m_prefs));
    }

    /** Shows the inserted rows, with a swatch renderer in the color column. */
    public void createModel() {
        // Setting the model can recreate the columns, so the renderer is installed after it.
        m_table.setModel(new ColorTreeModel(m_topRows));
        m_table.getColumnModel().getColumn(COLOR_COL).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                // Empty text, so the cell shows only the color swatch.
                super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                if (value instanceof Color) {
                    setBackground((Color) value);
                    // The mask drops the alpha byte: a Color(255, 128, 0) shows as "#FF8000".
                    setToolTipText(String.format("#%06X", ((Color) value).getRGB() & 0xFFFFFF));
                } else {
                    // The renderer component is reused between cells, so background and tooltip
                    // are reset for folder rows.
                    setBackground(table.getBackground());
                    setToolTipText(null);
                }
                return this;
            }
        });
    }

    /** Preferred widths of the name and color columns, before scaling. */
    public void setColumnWidths(int nameWidth, int colorWidth) {
        // Columns exist only after createModel, so call this after it.
        m_table.getColumnModel().getColumn(NAME_COL).setPreferredWidth(SwingUtils.scaleSize(nameWidth));
        m_table.getColumnModel().getColumn(COLOR_COL).setPreferredWidth(SwingUtils.scaleSize(colorWidth));
    }
}
