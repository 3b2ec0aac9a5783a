/*
 * Shows a caller-supplied grid panel below a message in an options dialog, and keeps the dialog's
 * size within set limits.
 */
package ui.dlg.device.view.floorplan.pblock.dialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import ui.dlg.common.BaseOptionsDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

public class SelectGridPblockDialog extends BaseOptionsDialog {

    private String m_msg;
    private JPanel m_gridSelPanel;

    public SelectGridPblockDialog( Component mainWindow, String title, String msg, HPanel gridSelPanel) {
        super(mainWindow, 3, title);

        m_msg = msg;
        m_gridSelPanel = gridSelPanel;

        init();

        pack();

        // Clamps the packed size, for example 400×900 becomes 550×850; heights under 500 and
        // widths under 500 are both raised to 550.
        Dimension dim = super.getPreferredSize();
        if ( dim.height > 850)
            dim.height = 850;
        if ( dim.height < 500)
            dim.height = 550;
        if ( dim.width < 500)
            dim.width = 550;

        setPreferredSize( dim);
        setMinSize( SwingUtils.scaleSize(320.0F), dim.height); //- min grid dialog width
    }


    /**
     * BaseDialog implementation methods
     */
    protected String getInfoText() {
        return m_msg;
    }

    protected Component createActionContent() {
        return m_gridSelPanel;
    }

    public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        // Adds 10 pixels of width and never goes below the scaled 380, so a 300-wide base becomes
        // the scaled 380 width.
        sz.width = Math.max(sz.width + 10, SwingUtils.scaleSize(380.0F));
        return sz;
    }

    public void onOK() {
        super.onOK();
    }
    }
