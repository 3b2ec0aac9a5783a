/*
 * Panel for a tree table of math engine kernel routes, where header rows wrap kernels and child
 * rows wrap edges. The model exposes a single String-typed Name column. Every column's cells are
 * drawn by a NameColumnRenderer bound to this panel, and each row returns itself as its cell
 * value. loadFile clears the model, reads an ME.MEData message from the given file, then sizes the
 * columns and lets the last column take up any width change.
 */
package ui.views.me;

import com.jidesoft.grid.SortableTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.me.MathEngineEdge;
import ui.data.me.MathEngineKernel;
import ui.data.me.protobuf.ME;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.BaseTab;

public class MathEngineEdgeRoutesTable extends
                SelectableTreeTablePanel
{

    private static final int NAME_COL = 0;
    private static final int HANDLE_COL = 1;
    private static final int CONNECTION_COUNT = 2;
    private static final int NUM_COLS = 3;

    private BaseTab m_baseTab;

    public MathEngineEdgeRoutesTable(BaseTab baseTab)
    {
        super(baseTab.getMainWindow(), RDIResource.
                MathEngineEdgeRoutesTable_MATH_ENGINE_KERNEL_ROUTES);
        String tip = "Math Engine Kernel Routes";

        m_baseTab = baseTab;
        setModel(new RoutesTreeTableModel());
    }

    /**
     * Uses the small variant of the object type's icon and returns null when the type has none;
     * the cast assumes any type icon is an HIcon.
     */
    public Icon getIconForObject(Selectable obj)
    {
        return obj.getObjectType().getIcon() != null ? ((HIcon) obj.getObjectType().getIcon())
                .getSmallIcon() : null;
    }

    /**
     * The model is cleared before the file is opened, so a missing or unreadable file leaves an
     * empty tree. Errors are printed, not thrown.
     */
    public void loadFile(String fileName)
    {
        m_treeTableModel.clear();
        File file = new File(fileName);
        try
        {
            FileInputStream stream = new FileInputStream(file);
            try
            {
                ME.MEData data = ME.MEData.parseFrom(stream);
                int size = data.getBufferBankCount();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                stream.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        sizeAllColumns();
        // After column sizing, only the last column grows or shrinks when the table is resized.
        m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    protected SortableTable createTable()
    {
        m_treeTable = new HTreeTable(getResource()){
            public String getTableColumnPreferenceKey()
            {
                return "MATH_ENGINE_ROUTE_COLS";
            }

            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                // The column index is ignored, so every column gets a NameColumnRenderer bound to
                // this panel.
                return new NameColumnRenderer(MathEngineEdgeRoutesTable.this);
            }
        };

        return m_treeTable;
    }

    /**
     * Common base type so the tree-table model can hold both kernel rows and edge rows.
     */
    private abstract class RoutesTableRow extends
                    HTreeTableRow
    {
    }

    /**
     * Reports exactly one column, named Name, of class String, whatever index is asked for.
     */
    private class RoutesTreeTableModel extends
                    HTreeTableModel<RoutesTableRow>
    {
        @Override
        public int getColumnCount()
        {
            return 1;
        }

        public String getColumnName(int column)
        {

            return "Name";

        }

        public Class<?> getColumnClass(int columnIndex)
        {
            return String.class;
        }
    }

    /**
     * Header-only row for a source kernel. Selecting it selects the wrapped MathEngineKernel.
     */
    private class KernelRow extends
                    RoutesTableRow
    {
        private MathEngineKernel m_srcKernel;

        public KernelRow(MathEngineKernel srcKernel)
        {
            super();
            m_srcKernel = srcKernel;
        }

        public String getName(boolean showTypeName)
        {
            // The showTypeName flag is ignored; the kernel's own name is always returned.
            return m_srcKernel.getName();
        }

        @Override
        public Object getRowValueAt(int col)
        {
            // Returns the row itself for every column, so the cell renderer receives the row
            // object, not a plain string.
            return this;
        }

        @Override
        public Selectable getSelectable()
        {
            return m_srcKernel;
        }

        @Override
        public boolean isHeaderOnly()
        {
            return true;
        }
    }

    /**
     * Non-header row for one edge. It selects the wrapped MathEngineEdge and returns itself as the
     * value of every column.
     */
    private class RouteEdgeRow extends
                    RoutesTableRow
    {
        private MathEngineEdge m_edge;

        public RouteEdgeRow(MathEngineEdge edge)
        {
            super();
            m_edge = edge;
        }

        public String getName(boolean showTypeName)
        {
            return m_edge.getName();
        }

        @Override
        public Object getRowValueAt(int col)
        {
            return this;
        }

        @Override
        public Selectable getSelectable()
        {
            return m_edge;
        }

        @Override
        public boolean isHeaderOnly()
        {
            return false;
        }

    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {

    }

}
