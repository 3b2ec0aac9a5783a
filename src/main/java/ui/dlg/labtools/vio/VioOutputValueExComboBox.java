/*
 * A combo box for VIO output value cells whose popup depends on the probe: a VioOutputValuePanel
 * for whole multi-bit values, or a two-item list of 0 and 1. createPopupComponent listens on the
 * popup for the VIO_OUTPUT_VALUE property and copies each new value into the combo selection. It
 * then fires deselect and select item events so that listeners hear about the change. The probe
 * and bit index set through setProbe and setBitIdx are read each time a popup is built.
 */
package ui.dlg.labtools.vio;

import com.jidesoft.combobox.ListChooserPanel;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.labtools.CompareValueExComboBox;
import ui.views.labtools.datamodels.CompareValue;
import ui.views.labtools.datamodels.vio.VioOutputValue;

public class VioOutputValueExComboBox extends CompareValueExComboBox
{
    public VioOutputValueExComboBox(VioOutputValueEditor editor, VioDebugProbe probe, int bitIdx)
    {
        super(editor, probe, bitIdx);
        // Registers VioOutputValue as the item type used for conversion and display.
        setType(VioOutputValue.class);
    }


    /** Sets the probe of the edited cell; the popup made next follows its width. */
    public void setProbe(VioDebugProbe probe)
    {
        m_probe = probe;
    }


    /** Sets the bit of the edited cell; the probe width stands for the whole probe. */
    public void setBitIdx(int bitIdx)
    {
        m_bitIdx = bitIdx;
    }


    @Override
    public PopupPanel createPopupComponent()
    {
        PopupPanel panel = createCompareValuePanel();
        panel.addPropertyChangeListener(VioOutputValuePanel.VIO_OUTPUT_VALUE, new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Captures the old item before the selection is replaced, then fires DESELECTED
                // for it and SELECTED for the new value, in that order.
                Object old = VioOutputValueExComboBox.this.getSelectedItem();
                VioOutputValueExComboBox.this.setSelectedItem(evt.getNewValue(), false);
                VioOutputValueExComboBox.this.fireItemStateChanged(new ItemEvent(VioOutputValueExComboBox.this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
                VioOutputValueExComboBox.this.fireItemStateChanged(new ItemEvent(VioOutputValueExComboBox.this, ItemEvent.ITEM_STATE_CHANGED, evt.getNewValue(), ItemEvent.SELECTED));
            }
        });
        return panel;
    }


    @Override
    protected PopupPanel createCompareValuePanel()
    {
        // The multi-bit panel is used only when the width is not 1 and the bit index is at or past
        // the width. For example, an 8-bit probe with bitIdx 8 gets the panel, bitIdx 3 gets the
        // 0/1 list, and a 1-bit probe always gets the list. The panel takes its probe and bit from
        // the editor, not from m_probe and m_bitIdx.
        if (m_probe.getWidth() != 1 && m_bitIdx >= m_probe.getWidth())
            return new VioOutputValuePanel(m_compareValueEditor, m_compareValueEditor.getProbe(), m_compareValueEditor.getBitIdx(), getDefaultOKAction(), getDefaultCancelAction());
        else
            return getSingleBitDropDown();
    }


    /**
     * A list chooser over the two single-bit choices from getChoices.
     */
    private class VioBitChooserPanel extends ListChooserPanel
    {
        public VioBitChooserPanel()
        {
            super(getChoices().toArray(), VioOutputValue.class);
        }
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // A non-null item turns on automatic stopping of cell editing, so picking a bit
            // finishes the edit.
            if(e.getItem() != null){
                m_compareValueEditor.setAutoStopCellEditing(true);
            }
            super.itemStateChanged(e);
        }


        @Override
        protected void setupList(JList list) { 
            super.setupList(list);
            // A fresh JComboBox's renderer is borrowed so that the list items look like combo box
            // entries.
            final ListCellRenderer actualRenderer = new JComboBox().getRenderer();
            list.setCellRenderer(new ListCellRenderer() {
                public Component getListCellRendererComponent(final JList list, Object value,  final int index, final boolean isSelected, final boolean cellHasFocus) {
                    Component comp = actualRenderer.getListCellRendererComponent(list, getConverter() != null ? getConverter().toString(value, getConverterContext()) : ObjectConverterManager.toString(value, _class, getConverterContext()), index, isSelected, cellHasFocus);
                    // The label text becomes "[B] 0" when the value's string contains a "0"
                    // anywhere, and "[B] 1" otherwise; for example, value "1" shows as "[B] 1".
                    if (comp instanceof JLabel) {
                        ((JLabel) comp).setText("[B] " + (value.toString().contains("0") ? "0" : "1"));
                    }
                    return comp;
                }
            });
        }


    }

    private ListChooserPanel getSingleBitDropDown()
    {
        return new VioBitChooserPanel();
    }


    /**
     * Returns a new list on each call with two binary EQUAL values of width 1, "0" and "1".
     */
    private static List<VioOutputValue> getChoices()
    {
        ArrayList<VioOutputValue> choices = new ArrayList<VioOutputValue>(2);
        choices.add(new VioOutputValue(CompareValue.Base.BINARY, CompareValue.Operator.EQUAL, 1, "0"));
        choices.add(new VioOutputValue(CompareValue.Base.BINARY, CompareValue.Operator.EQUAL, 1, "1"));
        return choices;
     }

}
