package ui.utils.swing.panel.titled;

import javax.swing.JComponent;

import ui.utils.swing.color.HColorUtils;

/**
 * Titled panel of the report sections: a plain (not gradient) title bar in the panel color.
 */
public class HFTitledPanel extends HTitledPanel {

    public HFTitledPanel(String title, boolean isAddBorder) {
        super(title, isAddBorder, false);
    }

    public HFTitledPanel(String title, boolean isAddBorder, boolean isBold) {
        super(title, isAddBorder, isBold);
    }

    public HFTitledPanel(String title, JComponent content, boolean isAddBorder, boolean isBold) {
        super(title, content, isAddBorder, isBold);
    }

    @Override
    protected void updatePainter() {
        setTitlePainter(HColorUtils.createBackgroundPainter());
    }
}
