/*
 * A panel that holds one HCheckBox, made by createCustomizedCheckBox. That method must run before
 * getCheckBox returns a box or setToolTipText is called, because m_checkBox is only assigned
 * there.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.FlowLayout;

import ui.resource.PAResourceOtoP;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;

public class PSSCustomizedCheckBox extends HPanel
{
    private HCheckBox m_checkBox;
    public PSSCustomizedCheckBox()
    {
        super(new FlowLayout());
    }
    public void createCustomizedCheckBox(boolean isLabelDisplayed) {
        String tip = "Custom checkbox";
        m_checkBox = new HCheckBox(PAResourceOtoP.PSSCustomizedCheckBox_CUSTOM_CHECKBOX);
        // The flag only picks the alignment, left or centered, with 3-pixel gaps. The check box is
        // added in both cases.
        if (isLabelDisplayed) {
            this.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
            add(m_checkBox);
        } else {
            this.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
            add(m_checkBox);
        }
        setVisible(true);
    }
        public HCheckBox getCheckBox() {
        return m_checkBox;
    }
	
    @Override
    public void setToolTipText(String tip) {
        super.setToolTipText(tip);
        // The tip is put on both the panel and the check box, so it shows wherever the pointer
        // rests.
        m_checkBox.setToolTipText(tip);
    }
}
