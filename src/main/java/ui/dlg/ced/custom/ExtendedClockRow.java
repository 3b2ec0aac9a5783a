/*
 * Adapts one ExtendedOutputClock to a row of the extended clock table, mapping columns to
 * ExtendedClkCol through the model and switching onto the clock's fields. Enabling keeps the
 * enabled clocks a contiguous run from the top. The default and MBUFGCE flags are each kept on a
 * single row, and row 0 takes a flag over when no earlier row holds it. Every recognized edit ends
 * in model.save(), which runs the model's saver callbacks.
 */
package ui.dlg.ced.custom;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ui.utils.jide.table.HTreeTableRow;

class ExtendedClockRow extends HTreeTableRow {
    private ExtendedOutputClock m_clk;

    public ExtendedClockRow(ExtendedOutputClock clk, ExtendedClockTableModel model) {
        super(model);
        m_clk = clk;
    }

    protected ExtendedClockTableModel getModel() {
        return (ExtendedClockTableModel) m_model;
    }

    public ExtendedOutputClock getClock() {
        return m_clk;
    }

    @Override
    public String getName(boolean showCount) {
        return m_clk.getName();
    }

    @Override
    public Object getRowValueAt(int col) {
        ExtendedClkCol id = getModel().getColumnId(col);
        if (id == null) {
            return null;
        }
        switch (id) {
            case ENABLED:
                return m_clk.isEnabled();
            case IS_DEFAULT:
                return m_clk.isDefault();
            case ID:
                return m_clk.getId();
            case PORT_NAME:
                return m_clk.getPortName();
            case FREQ:
                return m_clk.getFreq();
            case MBUFGCE:
                return m_clk.isMBufgEnabled();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int col) {
        ExtendedClockTableModel model = getModel();
        ExtendedClkCol id = model.getColumnId(col);
        if (id != null) {
            switch (id) {
                case ENABLED:
                    boolean enableRow = (value instanceof Boolean) && ((Boolean) value).booleanValue();
                    m_clk.setEnabled(enableRow);

                    // enable every row before this one, disable every row after it
                    boolean beforeRow = true;
                    // Both flags below count only rows strictly before the edited one, since
                    // beforeRow is already false when the loop reaches it.
                    boolean hasGoodDefault = false;
                    boolean hasGoodMbufgEnable = false;
                    for (ExtendedClockRow row : model.getRows()) {
                        // beforeRow stays true up to the edited row and is false from it onward.
                        // Unchecking row 1 of four leaves row 0 enabled and rows 1 to 3 disabled.
                        beforeRow &= (row != this);

                        if (row != this) {
                            row.getClock().setEnabled(beforeRow);
                        }

                        // Check if we have a good default
                        hasGoodDefault |= (beforeRow && row.getClock().isDefault());

                        // Check if we have a good selection for enabling mbufg
                        hasGoodMbufgEnable |= (beforeRow && row.getClock().isMBufgEnabled());
                    }

                    // If we have no good default, set the first one to be default
                    if (!hasGoodDefault) {
                        // Goes through the IS_DEFAULT case, so row 0 becomes the only default, and
                        // the savers run there as well as at the end.
                        model
                            .getRowAt(0)
                            .setValueAt(
                                true,
                                model.findColumn(ExtendedClkCol.IS_DEFAULT.getName()));
                    }

                    // If we have no good selection for mbufg, set the first one to be selected
                    if (!hasGoodMbufgEnable && getModel().m_showMbufgColumn) {
                        model
                            .getRowAt(0)
                            .setValueAt(
                                true,
                                model.findColumn(ExtendedClkCol.MBUFGCE.getName()));
                    }
                    break;
                case IS_DEFAULT:
                    // The value is ignored: the row receiving the edit becomes the sole default.
                    for (ExtendedClockRow row : model.getRows()) {
                        row.getClock().setDefault(row == this);
                    }
                    break;
                case ID:
                    int val = CEDPlatformClocksWidget.getInt(value);
                    m_clk.setId(val);
                    break;
                case PORT_NAME:
                    m_clk.setPortName((String) value);
                    break;
                case FREQ:
                    String s = (String) value;

                    try {
                        // Unparsable text keeps the old frequency. Parsed values are written with
                        // '.' as the separator, no grouping and 3 to 8 fraction digits, so
                        // "156.25" becomes "156.250".
                        BigDecimal bd = new BigDecimal(s.trim());
                        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        df.setGroupingUsed(false);
                        df.setMinimumFractionDigits(3);
                        df.setMaximumFractionDigits(8);
                        s = df.format(bd);
                    } catch (NumberFormatException ex) {
                        s = m_clk.getFreq();
                    }

                    m_clk.setFreq(s);
                    break;
                case MBUFGCE:
                    // Checking this row clears the flag on every other row, and unchecking it
                    // clears the flag everywhere. With rows 0 to 2 and row 1 unchecked, no clock
                    // keeps MBUFGCE.
                    boolean boolVal = (value instanceof Boolean) && ((Boolean) value).booleanValue();

                    for (ExtendedClockRow row : model.getRows()) {
                        row.getClock().setMBugEnabled(row == this && boolVal);
                    }
                    break;
            }

            model.save();
        }
    }

    @Override
    public boolean isCellEditable(int col) {
        ExtendedClkCol id = ((ExtendedClockTableModel) m_model).getColumnId(col);
        if (id == null || id.isReadOnly()) {
            return false;
        }

        if (id == ExtendedClkCol.ENABLED) {
            // First row can't be set to false
            return m_model.getRows().indexOf(this) > 0;
        }


        // Columns other than ENABLED, MBUFGCE included, are editable only while this clock is
        // enabled.
        return m_clk.isEnabled();
    }
}
