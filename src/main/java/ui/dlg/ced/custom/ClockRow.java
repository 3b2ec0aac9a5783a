/*
 * Adapts one OutputClock to a row of the clock table. Reads and edits map the column to a ClkCol
 * through the model, then switch onto the clock's fields. Some edits reach across rows: enabling
 * keeps the enabled clocks a contiguous run from the top, and the default flag is held by one row
 * at a time. Every recognized edit ends in model.save(), which runs the model's saver callbacks.
 */
package ui.dlg.ced.custom;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ui.utils.jide.table.HTreeTableRow;

class ClockRow extends HTreeTableRow {
    private OutputClock clk;

    public ClockRow(OutputClock clk, ClockTableModel model) {
        super(model);
        this.clk = clk;
    }

    protected ClockTableModel getModel() {
        return (ClockTableModel) m_model;
    }

    public OutputClock getClock() {
        return clk;
    }

    @Override
    public String getName(boolean showCount) {
        return clk.getName();
    }

    @Override
    public Object getRowValueAt(int col) {
        ClkCol id = getModel().getColumnId(col);
        if (id == null) {
            return null;
        }
        switch (id) {
            case ENABLED:
                return clk.isEnabled();
            case IS_DEFAULT:
                return clk.isDefault();
            case ID:
                return clk.getId();
            case PORT_NAME:
                return clk.getPortName();
            case FREQ:
                return clk.getFreq();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int col) {
        ClockTableModel model = getModel();
        ClkCol id = model.getColumnId(col);
        if (id != null) {
            switch (id) {
                case ENABLED:
                    boolean enableRow = (value instanceof Boolean) && ((Boolean) value).booleanValue();
                    clk.setEnabled(enableRow);

                    // enable every row before this one, disable every row after it
                    boolean beforeRow = true;
                    boolean hasGoodDefault = false;
                    for (ClockRow row : model.getRows()) {
                        // beforeRow stays true up to the edited row and turns false at it for
                        // good. With rows A, B, C and B edited, A is enabled, C is disabled and B
                        // keeps the value just set.
                        beforeRow &= (row != this);

                        if (row != this) {
                            row.getClock().setEnabled(beforeRow);
                        }

                        // Check if we have a good default
                        hasGoodDefault |= (beforeRow && row.getClock().isDefault());
                    }

                    // If we have no good default, set the first one to be default
                    if (!hasGoodDefault) {
                        // Goes through the IS_DEFAULT case below, so row 0 becomes the only
                        // default. The savers run once there, before the save at the end of this
                        // method.
                        model
                            .getRowAt(0)
                            .setValueAt(
                                true,
                                model.findColumn(ClkCol.IS_DEFAULT.getName()));
                    }
                    break;
                case IS_DEFAULT:
                    // The value passed in is ignored: whichever row receives the edit becomes the
                    // sole default, and every other row is cleared.
                    for (ClockRow row : model.getRows()) {
                        row.getClock().setDefault(row == this);
                    }
                    break;
                case ID:
                    int val = CEDPlatformClocksWidget.getInt(value);
                    clk.setId(val);
                    break;
                case PORT_NAME:
                    clk.setPortName((String) value);
                    break;
                case FREQ:
                    String s = (String) value;

                    try {
                        // Unparsable text such as "abc" keeps the old frequency. Otherwise
                        // Locale.ROOT fixes '.' as the separator, grouping is off and 3 to 8
                        // fraction digits are kept, so "100" becomes "100.000" and "1.123456789"
                        // becomes "1.12345679".
                        BigDecimal bd = new BigDecimal(s.trim());
                        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        df.setGroupingUsed(false);
                        df.setMinimumFractionDigits(3);
                        df.setMaximumFractionDigits(8);
                        s = df.format(bd);
                    } catch (NumberFormatException ex) {
                        s = clk.getFreq();
                    }

                    clk.setFreq(s);
                    break;
            }

            model.save();
        }
    }

    @Override
    public boolean isCellEditable(int col) {
        ClkCol id = ((ClockTableModel) m_model).getColumnId(col);
        if (id == null || id.isReadOnly()) {
            return false;
        }

        if (id == ClkCol.ENABLED) {
            // First row can't be set to false
            return m_model.getRows().indexOf(this) > 0;
        }

        // Any other column of a disabled clock is locked, so a clock must be enabled before its
        // port, frequency, id or default can change.
        return clk.isEnabled();
    }
}
