/*
 * Builds a panel that holds a combo box, with an optional label before it, and fills the box from
 * a vector of string pairs. The panel starts empty. createCustomizedComboBox must run before
 * getComboBox or setToolTipText, because it creates the box and records whether a label exists.
 * setToolTipText reads that record to decide whether the label gets the tip too.
 */
package ui.data.coregen.xpegua;

import java.awt.FlowLayout;

import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class HACGCCustomizedComboBox extends HPanel
{
    private HComboBox m_comboBox;
    private HLabel m_label;
    private HResource m_resource;
    private boolean m_isLabelDisplayed;

    public HACGCCustomizedComboBox(HResource resource)
    {
        super(new FlowLayout());
        m_resource = resource;
    }

    public void createCustomizedComboBox(boolean isLabelDisplayed, HACGCVectorPairStrStr choices, String text)
    {
        m_comboBox = new HComboBox(m_resource);
        m_isLabelDisplayed = isLabelDisplayed;
        if (isLabelDisplayed)
        {
            // With a label, the row is left-aligned and the label is bound to the box through
            // setLabelFor. Without a label, the box is centred alone.
            setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
            m_label = new HLabel(text);
            add(m_label);
            add(m_comboBox);
            m_label.setLabelFor(m_comboBox);
        }
        else
        {
            setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
            add(m_comboBox);
        }

        // Each source pair is copied into a new pair before it is wrapped, so the box holds its
        // own pair objects rather than the ones inside choices.
        HACGCVectorPairStrStrItr choiceIter = choices.createIter();
        while (choiceIter.hasNext())
        {
            HACGCPairStrStr choiceItem = choiceIter.next();
            HACGCPairStrStr pairElem = new HACGCPairStrStr();

            pairElem.setSecond(choiceItem.getSecond());
            pairElem.setFirst(choiceItem.getFirst());
            Object item = new HACGCPairStrStrWrapper(pairElem);
            m_comboBox.addItem(item);
        }

        setVisible(true);
    }

    public HComboBox getComboBox()
    {
        return m_comboBox;
    }

    @Override
    public void setToolTipText(String tip) {
        super.setToolTipText(tip);
        // m_comboBox exists only after createCustomizedComboBox, so that call must come first.
        m_comboBox.setToolTipText(tip);
        if(m_isLabelDisplayed){
            m_label.setToolTipText(tip);
        }
    }
}
