package ui.dlg.option;

import java.awt.Color;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTableRow;

/**
 * A row of the color tree: a folder that groups other rows, or a leaf showing the color
 * preference of its type.
 */
public class ColorTreeRow extends HTreeTableRow<ColorTreeRow> {
    private final String m_name;
    private final UserPreferences.Type m_type;
    private final HResource m_resource;
    private final UserPreferences m_prefs;

    ColorTreeRow(String name, UserPreferences.Type type, HResource resource, UserPreferences prefs) {
        super();
        m_name = name;
        m_type = type;
        m_resource = resource;
        m_prefs = prefs;
    }

    /** True for a folder, which has no color of its own. */
    public boolean isFolder() {
        // A folder is the row made without a type.
        return m_type == null;
    }

    public UserPreferences.Type getType() {
        return m_type;
    }

    HResource getResource() {
        return m_resource;
    }

    /** The color of the leaf's preference, null for a folder. */
    public Color getColor() {
        // Read from the preferences on every call, so a color set elsewhere shows at once.
        return isFolder() ? null : m_prefs.getGeneralColor(m_type);
    }

    void setColor(Color color) {
        // A null color or a folder leaves the preferences unchanged.
        if (!isFolder() && color != null) {
            m_prefs.setGeneralColor(m_type, color);
        }
    }

    @Override
    public String getName(boolean hierName) {
        return m_name;
    }

    @Override
    public Object getRowValueAt(int column) {
        // Column 0 is the name, any other column the color.
        return column == 0 ? m_name : getColor();
    }

    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }

    @Override
    public boolean hasChildren() {
        // Folders report children even when empty; leaves never have any.
        return isFolder();
    }
}
