/*
 * Builds one cell of the MIO pin table. From a column span such as "30-33" and a bank, it works
 * out the table columns the cell covers, the bank-relative pin range, and the parameter value the
 * cell stands for. It also builds a Swing editor: a label for the "select" column and a button for
 * every other column. The constructor runs these steps in a fixed order because later steps read
 * earlier results. Button clicks write the IO parameter, or its "_TYPE" parameter, into the DRC
 * model and ask the table panel to refresh peripherals. updateEditorState then reads the model
 * back to set each button's colour, enabled state and error state.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcIoConfigPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcParamNames;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

/**
 * MIO Table cell data.
 **/
public class PsPmcMIOCellData {
    String m_name;
    String m_bank;
    /**
     * Column span in table numbering, either "a-b" or one of the words "select" or "emio"; both
     * m_actualCol and col are derived from it.
     */
    String m_col;
    String m_actualCol; // For bank Type and Emio Properties its start index is not zero, Keeping track
                        // of the actual col values for header which is calculated from 0.
    String m_peripheralName;
    /**
     * Every table column the cell covers, from the span's minimum to its maximum inclusive; filled
     * by createCol.
     */
    int col[];
    int row[];
    /**
     * Stays null for a "select" cell, which gets the m_select label instead.
     */
    PsPmcMIOButton button = null;
    HLabel m_select = null;
    String m_enableParam;
    String m_ioParam;
    /**
     * Value this cell writes into m_ioParam, such as "<bank>_MIO_4:7", or "NA" for "select" and
     * "emio" cells.
     */
    String m_ioValue;
    String m_tag;
    private PsPmcDrcModel m_drcModel;
    private PsPmcMIOTablePagePanel m_mioTablePagePanel;
    private SubcoreBasePage m_ioConfigPage;

    boolean periEnabled = false;

    boolean isHeader = false;
    String m_editorType;

    public static ButtonGroup m_qspiButtonGrp = null;

    public PsPmcMIOCellData(PsPmcDrcModel _model, String _col, String bank, int rowId, boolean[] unusedpins,
            String peri_name, String ioParam, PsPmcMIOTablePagePanel mioTablePagePanel,
            SubcoreBasePage ioConfigPage) {
        m_col = _col;
        m_bank = bank;
        m_drcModel = _model;
        m_mioTablePagePanel = mioTablePagePanel;
        m_tag = "NA";
        m_peripheralName = peri_name;
        m_name = peri_name;
        m_editorType = "NA";
        m_ioParam = ioParam;
        // Order matters: getIOValue and createButton both read m_actualCol, and createButton's
        // default label reads col, so createCol must run before createEditor. updateEditorState
        // needs the button, so it runs last.
        m_actualCol = getActualColRange();
        m_ioValue = getIOValue();
        m_ioConfigPage = ioConfigPage;
        // Also clears the caller's unusedpins flags for every column this cell covers, so the
        // shared array is changed in place.
        createCol(unusedpins);
        createEditor();
        row = new int[] { rowId };
        updateEditorState();
    }

    private void createEditor() {
        if (m_col.equals("select"))
            createPeripheralName();
        else
            createButton();
    }

    private void createPeripheralName() {
        m_select = new HLabel(m_name);
    }

    private void createButton() {
        // A "P" cell gets a pencil icon that opens the per-pin property popup.
        if (m_name.equalsIgnoreCase("P")) {
            button = new PsPmcMIOButton(HIcon.PENCIL.getSmallIcon(), null, (HResource) null);
            button.setEnabled(true);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setAlignmentX(Component.LEFT_ALIGNMENT);
            String[] cols = m_actualCol.split("-");
            button.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses the first bank-relative pin; for example, an actual range of "5-5"
                    // gives "<bank>_MIO_5".
                    String pinNo = m_bank + "_MIO_" + cols[0];
                    button.setFlatStyle(true);
                    // Deferred with invokeLater, so the popup is built after this click's event
                    // handling returns.
                    SwingUtilities.invokeLater(() -> showPinPopup(pinNo));
                }
            });
        } else if (m_name.equalsIgnoreCase("AuxIO/GPIO")) {

            String[] cols = m_actualCol.split("-");

            // Shows the first bank-relative pin number and has no action listener;
            // updateEditorState keeps it disabled and only colours it.
            button = new PsPmcMIOButton(cols[0], (HResource) null);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setAlignmentX(Component.LEFT_ALIGNMENT);
            button.setFont(new Font(null, Font.PLAIN, 10));
            button.setToolTipText(getToolTipText());
        } else if (m_col.equals("emio")) {
            button = new PsPmcMIOButton("EMIO", (HResource) null);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setAlignmentX(Component.LEFT_ALIGNMENT);
            button.setFont(new Font(null, Font.PLAIN, 10));
            button.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicking the EMIO button toggles the peripheral between MIO and EMIO
                    // routing.
                    setIoTypeParam();
                }
            });
        } else {
            // The label is the cell name, unless the name is "NA"; then it is the first table
            // column number, or empty text when col is empty.
            button = new PsPmcMIOButton(m_name.equals("NA") ? ((col.length > 0) ? "" + col[0] : "") : m_name,
                    (HResource) null);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setAlignmentX(Component.LEFT_ALIGNMENT);
            button.setFont(new Font(null, Font.PLAIN, 10));
            button.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setIOParam();
                }
            });
            button.setToolTipText(getToolTipText());
        }
    }

    /**
     * Builds "<peripheral> : [<bank> MIO <range>]". An actual range of "3-4" shows as "3:4", and
     * "3-3" collapses to "3".
     */
    private String getToolTipText() {
        String tip = m_peripheralName;
        String[] cols = m_actualCol.split("-");
        String buttonRange = m_actualCol.replace('-', ':');
        if ((cols.length > 1) && (cols[0].equals(cols[1])))
            buttonRange = cols[0];

        tip += " : [" + (m_bank) + " MIO " + buttonRange + "]";

        return tip;
    }

    /**
     * The "#"-separated list is indexed by table column. The first covered column is skipped (i >
     * 0), and the method returns true if any later covered column is marked "Unbonded".
     */
    private boolean isUnbonded() {
        String values = m_drcModel.getParamValue(PsPmcParamNames.MIO_TREE_PERIPHERALS);
        String[] list = values.split("#");
        for (int i = 0; i < col.length; i++) {
            if (i > 0 && (col[i] < list.length) && list[col[i]].equals("Unbonded"))
                return true;
        }
        return false;
    }

    /**
     * The wait cursor is shown while the model updates and the refresh runs, then restored.
     */
    private void setIOParam() {
        button.setCursor(SwingUtils.WAIT_CURSOR);
        String[] cols = m_actualCol.split("-");
        String buttonRange = m_actualCol.replace('-', ':');
        // Collapses a one-pin range to a single number, so "5-5" writes "<bank>_MIO_5" rather than
        // "5:5"; updateEditorState applies the same rule when matching.
        if ((cols.length > 1) && (cols[0].equals(cols[1])))
            buttonRange = cols[0];
        String val = m_bank + "_MIO_" + buttonRange;

        // Writes and refreshes only when the value differs (ignoring case), so clicking the cell
        // that is already selected changes nothing.
        if (!(m_drcModel.getParamValue(m_ioParam).equalsIgnoreCase(val))) {
            m_drcModel.setParamValue(m_ioParam, val);
            m_mioTablePagePanel.refreshPeripherals();
        }

        button.setCursor(SwingUtils.DEFAULT_CURSOR);
    }

    /**
     * Converts table numbering to bank-relative numbering by subtracting the bank's starting index
     * from each end. With a starting index of 26, "30-33" becomes "4-7". An empty bank gives "".
     */
    private String getActualColRange() {
        if (m_bank.equals(""))
            return "";

        HashMap<String, Integer> indexes = PsPmcMIOConstants.getBankStartingIndexes(m_drcModel);
        Integer startingIndex = indexes.get(m_bank);
        String[] ranges = m_col.split("-");
        String actualCol = "";
        for (String pinNum : ranges) {
            pinNum = Integer.valueOf(Integer.parseInt(pinNum) - startingIndex).toString();
            actualCol += pinNum + "-";
        }
        // Removes the trailing "-" left after the last pin.
        return actualCol.substring(0, actualCol.length() - 1);
    }

    private void setIoTypeParam() {
        button.setCursor(SwingUtils.WAIT_CURSOR);

        // Flips MIO to EMIO and EMIO to MIO; any other value is written back unchanged, and the
        // refresh still runs.
        String val = m_drcModel.getParamValue(m_ioParam + "_TYPE");
        if (val.equalsIgnoreCase("MIO"))
            val = "EMIO";
        else if (val.equalsIgnoreCase("EMIO"))
            val = "MIO";

        m_drcModel.setParamValue(m_ioParam + "_TYPE", val);
        m_mioTablePagePanel.refreshPeripherals();

        button.setCursor(SwingUtils.DEFAULT_CURSOR);
    }

    protected void showPinPopup(String pinNo) {

        // The popup is anchored to the button and opens 50 pixels up and to the left of the mouse
        // pointer.
        HPopup popup = new HPopup(pinNo + " Properties", button);

        popup.setContent(getPopupContent(pinNo));
        Point point = MouseInfo.getPointerInfo().getLocation();
        popup.show(point.x - 50, point.y - 50);
    }

    /**
     * Lays out one row per pin property, with the label in column 0 and the editor in column 1.
     * The editors come from the IO config page, so m_ioConfigPage must be a PsPmcIoConfigPage or
     * the casts throw.
     */
    private GridPanel getPopupContent(String MIO) {
        GridPanel pinGrid = new GridPanel();
        int y = 0;

        String usage = MIO + "_USAGE";
        String outputData = MIO + "_OUTPUT_DATA";
        String DriveP = MIO + "_DRIVE_STRENGTH";
        String slew = MIO + "_SLEW";
        String pull = MIO + "_PULL";
        String schmitt = MIO + "_SCHMITT";
        String direction = MIO + "_DIRECTION";

        String[] cols = m_col.split("-");
        // Pin texts are looked up by the first table column from m_col, not by the bank-relative
        // pin.
        String mioPinText = m_mioTablePagePanel.getMioPinTexts().get(Integer.parseInt(cols[0]));

        pinGrid.createLabel(0, y, "Peripheral", false);
        pinGrid.addComponent(1, y++, new HLabel(mioPinText), false);

        pinGrid.createLabel(0, y, "External Usage", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(usage,
                        PAResourceOtoP.PsPmcIoConfigPage_EXTERNAL_USAGE),

                false);
        pinGrid.createLabel(0, y, "Output Data", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(outputData,
                        PAResourceOtoP.PsPmcIoConfigPage_OUTPUT_DATA),

                false);
        pinGrid.createLabel(0, y, "Drive Strength", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(DriveP,
                        PAResourceOtoP.PsPmcIoConfigPage_DRIVE_STRENGTH),

                false);
        pinGrid.createLabel(0, y, "Slew", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(slew,
                        PAResourceOtoP.PsPmcIoConfigPage_SLEW),

                false);
        pinGrid.createLabel(0, y, "Pull", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(pull,
                        PAResourceOtoP.PsPmcIoConfigPage_PULL),

                false);

        Component component = ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(schmitt,
                PAResourceOtoP.PsPmcIoConfigPage_SCHMITT);

        // The Schmitt editor has no separate label; a check box carries its own text and sits in
        // column 0.
        if (component instanceof JCheckBox) {
            ((JCheckBox) component).setText("Schmitt");
        }

        pinGrid.addComponent(0, y++, component, false);

        pinGrid.createLabel(0, y, "Direction", false);
        pinGrid.addComponent(1, y++,
                ((PsPmcIoConfigPage) m_ioConfigPage).getComponentForPopup(direction,
                        PAResourceOtoP.PsPmcIoConfigPage_DIRECTION),

                false);

        return pinGrid;
    }

    /**
     * Reads the model and sets the editor's look. "Pencil" and "AuxIO/GPIO" buttons follow the
     * pin's text, "emio" follows the "_TYPE" parameter, and other buttons are lit when the model
     * holds this cell's value.
     */
    public void updateEditorState() {
        if (m_name.equalsIgnoreCase("Pencil")) {
            String[] cols = m_actualCol.split("-");

            String mioPinText = m_mioTablePagePanel.getMioPinTexts().get(Integer.parseInt(cols[0]));

            // With no text for the pin, the button keeps its current state.
            if (mioPinText == null)
                return;
            // The pencil is enabled only when the pin's usage is GPIO or AUXIO.
            if (m_drcModel.getParamValue(m_bank + "_MIO_" + cols[0] + "_USAGE").equalsIgnoreCase("GPIO")
                    || m_drcModel.getParamValue(m_bank + "_MIO_" + cols[0] + "_USAGE").equalsIgnoreCase("AUXIO"))
                button.setEnabled(true);
            else
                button.setEnabled(false);
            // Any pin text containing "Conflict" turns on the error state.
            if (mioPinText.contains("Conflict"))
                button.setErrorState(true);
            else
                button.setErrorState(false);

        } else if (m_name.equalsIgnoreCase("AuxIO/GPIO")) {

            if (m_col.equalsIgnoreCase("select")) {
                return;
            }

            String[] cols = m_col.split("-");

            String mioPinText = m_mioTablePagePanel.getMioPinTexts().get(Integer.parseInt(cols[0]));

            if (mioPinText == null)
                return;

            // Coloured when the pin text mentions AuxIO or GPIO, yet never enabled.
            if (mioPinText.contains("AuxIO") || mioPinText.contains("GPIO"))
                button.setEnableColor(true);
            else
                button.setEnableColor(false);

            button.setEnabled(false);

            if (mioPinText.contains("Conflict"))
                button.setErrorState(true);
            else
                button.setErrorState(false);

        } else if (m_col.equals("emio")) {
            String val = m_drcModel.getParamValue(m_ioParam + "_TYPE");

            if (val.equalsIgnoreCase("EMIO"))
                button.setEnableColor(true);
            else
                button.setEnableColor(false);
        } else if (!m_col.equals("select")) {
            periEnabled = false;
            String ioValue = m_ioValue;
            String[] cols = m_actualCol.split("-");
            // A one-pin range is matched as "<bank>_MIO_5", the form setIOParam writes, rather
            // than the stored "<bank>_MIO_5:5".
            if ((cols.length > 1) && (cols[0].equals(cols[1]))) {
                ioValue = m_bank + "_MIO_" + cols[0];
            }

            String val = m_drcModel.getParamValue(m_ioParam);
            if (val.equals(ioValue))
                periEnabled = true;

            if (button != null) {
                // When the IO parameter is disabled in the model, the button is greyed out and
                // cleared, except for "P" cells.
                if (!m_drcModel.getParamEnabled(m_ioParam) && !m_name.equalsIgnoreCase("P")) {
                    button.setEnableColor(false);
                    button.setEnabled(false);
                    button.setErrorState(false);
                } else {
                    button.setEnableColor(periEnabled);
                    button.setEnabled(true);
                    // Error state follows whether the model reports an error message for the IO
                    // parameter.
                    button.setErrorState(hasErrorState());
                }
            }
        }
    }

    /**
     * Returns a new array with one subtracted from each entry; for example, {1, 2} becomes {0, 1}.
     */
    public int[] mapTableToActual(int[] _col) {
        int[] _aCol = new int[_col.length];
        for (int i = 0; i < _aCol.length; i++)
            _aCol[i] = _col[i] - 1;
        return _aCol;
    }

    private boolean hasErrorState() {
        if (Strings.isValid(m_drcModel.getParamErrorMsg(m_ioParam)))
            return true;

        return false;
    }

    /**
     * A span of "3-5" gives col = {3, 4, 5} and clears unusedpins[3..5]. Columns past the end of
     * unusedpins are still added to col but not flagged.
     */
    private void createCol(boolean[] unusedpins) {
        String[] list = getValidColSpan(m_col);
        PsPmcCellRange range = getRange(list);
        if (range != null) {
            col = new int[range.m_max - range.m_min + 1];
            int i = 0;
            for (int c = range.m_min; c <= range.m_max; c++) {
                col[i] = c;
                i++;
                if (c < unusedpins.length) // Support for non contigous.
                    unusedpins[c] = false;
            }
        }

    }

    /**
     * "select" and "emio" become a one-column span at the peripheral or EMIO index. Numeric ends
     * are passed through Integer.valueOf, which drops leading zeros, so "03-05" becomes {"3",
     * "5"}.
     */
    private String[] getValidColSpan(String colSpan) {
        if (colSpan.equals("select"))
            colSpan = PsPmcMIOConstants.getPeriIndex(m_drcModel) + "-" + PsPmcMIOConstants.getPeriIndex(m_drcModel);
        else if (colSpan.equals("emio"))
            colSpan = PsPmcMIOConstants.getEmioIndex(m_drcModel) + "-" + PsPmcMIOConstants.getEmioIndex(m_drcModel);
        else {
            String _col[] = colSpan.split("-");
            _col[0] = "" + Integer.valueOf(_col[0]);
            _col[1] = "" + Integer.valueOf(_col[1]);
            return _col;
        }

        return colSpan.split("-");
    }

    /**
     * Returns the label for "select" cells and the button for all others.
     */
    public JComponent getEditor() {
        if (m_select != null)
            return m_select;

        return button;
    }

    /**
     * Returns null when the list has fewer than two entries; createCol then leaves col unset.
     */
    private PsPmcCellRange getRange(String[] list) {
        if (list.length > 1) {
            return new PsPmcCellRange(Integer.valueOf(list[0]), Integer.valueOf(list[1]));
        }
        return null;
    }

    public int[] getRowSpan() {
        return row;
    }

    public int[] getColSpan() {
        return col;
    }

    public void setEParam(String param) {
        m_enableParam = param;
    }

    /**
     * Replaces the parameter that later clicks and state updates read; m_ioValue is not
     * recomputed.
     */
    public void setIOParam(String param) {
        m_ioParam = param;
    }

    public String getEnableParam() {
        return m_enableParam;
    }

    public String getIOParam() {
        return m_ioParam;
    }

    public String getIOParamValue() {
        return m_ioValue;
    }

    /**
     * For example, an actual range of "4-7" gives "<bank>_MIO_4:7"; "select" and "emio" cells give
     * "NA".
     */
    private String getIOValue() {
        if (m_col.equals("select")) {
            return "NA";
        } else if (m_col.equals("emio")) {
            return "NA";
        } else {
            String buttonRange = m_actualCol.replace('-', ':');
            String val = m_bank + "_MIO_" + buttonRange;
            return val;
        }
    }

}
