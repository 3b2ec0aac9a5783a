package ui.utils.jide.property;

import java.awt.Color;
import java.util.List;

import javax.swing.UIManager;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.grid.StyleModel;

import ui.utils.swing.color.HColorUtils;

/**
 * Property table model whose rows are striped: the property rows under a category alternate
 * between the table background and a slightly darker shade (counting again after each category
 * row), and the category rows have the panel background.
 */
public class StripePropertyTableModel<T extends Property> extends PropertyTableModel<T> implements StyleModel {

    private final CellStyle m_evenStyle = new CellStyle();
    private final CellStyle m_oddStyle = new CellStyle();
    private final CellStyle m_categoryStyle = new CellStyle();

    public StripePropertyTableModel() {
        super();
        updateColors();
    }

    public StripePropertyTableModel(List<T> properties) {
        super(properties);
        updateColors();
    }

    /** Takes the stripe colors from the look and feel again (after it changed). */
    public void updateColors() {
        Color background = UIManager.getColor("Table.background");
        // White is used if the look and feel gives no table background.
        if (background == null) {
            background = Color.WHITE;
        }
        m_evenStyle.setBackground(background);
        // On a dark background odd rows are lightened, on a light one darkened, so the stripes
        // show in either case.
        m_oddStyle.setBackground(HColorUtils.isDark(background) ? HColorUtils.lighter(background, 0.06f) : HColorUtils.darken(background, 0.04f));
        m_categoryStyle.setBackground(HColorUtils.getDefaultPanelBackground());
    }

    @Override
    public boolean isCellStyleOn() {
        return true;
    }

    @Override
    public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
        // A row out of range gets no style.
        if (rowIndex < 0 || rowIndex >= getRowCount()) {
            return null;
        }
        Property p = getPropertyAt(rowIndex);
        if (p == null) {
            return null;
        }
        if (p.isCategoryRow()) {
            return m_categoryStyle;
        }
        // the position of the row since the last category row above it
        int n = 0;
        for (int r = rowIndex - 1; r >= 0; r--) {
            Property above = getPropertyAt(r);
            // A row with no property also stops the count, like a category row.
            if (above == null || above.isCategoryRow()) {
                break;
            }
            n++;
        }
        return (n % 2 == 0) ? m_evenStyle : m_oddStyle;
    }
}
