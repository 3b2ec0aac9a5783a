/*
 * A popup panel where the user types the values to sweep for a non-enumerated attribute, one value
 * per line. The constructor loads the SweepAttrInfo's comma-separated selection into the text
 * area, turning commas into line breaks. On OK, verifySweepValues checks every line; only if all
 * pass does getSweepValues write them back comma-joined, and the SweepAttrInfo becomes the
 * selected object. In hex mode each value, with or without a 0x prefix, must parse as hex and fit
 * the attribute's bit width, and outside full-custom mode repeats are refused; the first failing
 * value raises a warning dialog and ends the check.
 */
package ui.dlg.labtools.serial;

import com.jidesoft.combobox.ButtonPopupPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.AttrSpec;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextArea;
import ui.views.ProjectTab;
import ui.views.labtools.datamodels.SweepAttrInfo;
import ui.views.labtools.serial.HardwareSioUtils;

public class SweepNonEnumValuesChooserPanel extends ButtonPopupPanel
{
    private SweepAttrInfo m_sweepAttrInfo;

    private HTextArea m_textArea;

    /**
     * Result of the last verifySweepValues call; the OK listener reads it to decide whether to
     * select the object.
     */
    private boolean m_isOK = false;
    private ProjectTab m_projTab;
    private boolean m_isFullCustom;
    private boolean m_isHex;

    public SweepNonEnumValuesChooserPanel(ProjectTab projTab, SweepAttrInfo sweepAttrInfo, boolean fullCustom, boolean isHex,
                                          Action okAction, Action cancelAction)
    {
        super(okAction, cancelAction);
        setLayout(new BorderLayout());
        m_projTab = projTab;
        m_isFullCustom = fullCustom;
        m_isHex = isHex;
        m_sweepAttrInfo = sweepAttrInfo;
        // With null info no components are built and m_textArea stays null.
        if (m_sweepAttrInfo != null)
        {
            initComponents(fullCustom);
            m_textArea.setText(sweepAttrInfo.getSelectedValues().replaceAll(",", "\n"));
        }
    }

    protected void initComponents(boolean fullCustom)
    {
        AttrSpec attrSpec = m_sweepAttrInfo.getAttrSpec();
        if (attrSpec != null)
        {
            // In full-custom mode the title also notes that duplicate values are allowed.
            setTitle("Select Values for " + attrSpec.getName() + (fullCustom ? " (duplicates are allowed) " : ""));
        }
        else
        {
            setTitle("Select Values for " + (fullCustom ? " (duplicates are allowed) " : ""));
        }
        HLabel label = new HLabel("Enter one value per line in the text area below");
        add(label, BorderLayout.NORTH);
        add(createTextArea(), BorderLayout.CENTER);
        // This calls the override below, which rewires the OK button.
        Component buttonPanel = createButtonPanel(SwingConstants.RIGHT);
        if (buttonPanel instanceof JPanel)
        {
            ((JPanel)buttonPanel).setBorder(new HEmptyBorder(6, 0, 0, 0));
        }
        add(buttonPanel, BorderLayout.SOUTH);
    }

    private Component createTextArea()
    {
        String tip = "Text area";
        m_textArea = new HTextArea("", true, false, PAResourceQtoS.SweepNonEnumValuesChooserPanel_TEXT_AREA);

        JideScrollPane scrollPane = new JideScrollPane(m_textArea, 20, 30);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        scrollPane.setBorder(SwingUtils.createEmptyBorder());

        m_textArea.setLineWrap(true);
        m_textArea.setWrapStyleWord(true);
        scrollPane.setPreferredSize(SwingUtils.scaleSize(550, 150));
        // Starts the caret at the top so the first values are visible.
        m_textArea.setCaretPosition(0);
        return scrollPane;
    }

    @Override
    public Component createButtonPanel(final int alignment)
    {
        ButtonPanel buttonPanel = (ButtonPanel)super.createButtonPanel(alignment);
        // Replace the ActionListener on the OK button so it
        // directly calls this panel code instead.
        _okButton.removeActionListener(_okButton.getActionListeners()[0]);
        _okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                prepareSelectedObject();
                // prepareSelectedObject has already selected the info when the checks pass; on
                // failure neither call selects anything.
                if (m_isOK)
                {
                    setSelectedObject(getSelectedObject());
                }
            }
        });
        return buttonPanel;
    }

    /**
     * Overwrites the info's selection from the text as a side effect, e.g. "1\n2\n3" becomes
     * "1,2,3", and requires a non-null m_sweepAttrInfo.
     */
    public String getSweepValues()
    {
        m_sweepAttrInfo.setSelectedValues(m_textArea.getText().replaceAll("\n", ","));
        return m_sweepAttrInfo.getSelectedValues();
    }

    @Override
    public Object getSelectedObject()
    {
        return m_sweepAttrInfo;
    }

    public void prepareSelectedObject()
    {
        // Checks come first, so text that fails them never reaches the SweepAttrInfo.
        if (verifySweepValues())
        {
            getSweepValues();
            super.setSelectedObject(m_sweepAttrInfo);
        }
    }

    public boolean isResetButtonVisible()
    {
        return false;
    }

    public boolean needsButtons()
    {
        return false;
    }

    private boolean verifySweepValues()
    {
        // Values may only be repeated in Full Custom mode.
        HashSet<String> values = new HashSet<String>();
        for (String value : Strings.tokenizeString(m_textArea.getText(), "\n", false))
        {
            // Only a lowercase "0x" prefix is stripped, so "0x1F" and "1F" are both checked as
            // "1F" and count as repeats of each other.
            String valueToCheck = value.startsWith("0x") ? value.substring(2, value.length()) : value;
            if (m_isHex)
            {
                // Each value must be a valid hex value.
                try
                {
                    // Parsing into a signed long also fails for an empty value such as a bare
                    // "0x", which is then reported as invalid hex.
                    Long.parseLong(valueToCheck, 16);
                }
                catch (NumberFormatException exception)
                {
                    String msg = "The value '" + value + "' is not a valid hexadecimal number.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                                 msg,
                                                 "Invalid Hex Value",
                                                 JOptionPane.WARNING_MESSAGE);
                    m_isOK = false;
                    return m_isOK;
                }

                AttrSpec attrSpec = m_sweepAttrInfo.getAttrSpec();
                // A result of 0 means the width is acceptable; any other result is the required
                // character count shown in the message.
                int checkSizeStatus = HardwareSioUtils.checkHexWidth(valueToCheck, attrSpec.getBitWidth());
                if (checkSizeStatus != 0)
                {
                    String msg = "The value '" + value + "' does not have the required width of " + checkSizeStatus + " hexadecimal characters.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                                 msg,
                                                 "Incorrect Hex Character Width",
                                                 JOptionPane.WARNING_MESSAGE);
                    m_isOK = false;
                    return m_isOK;
                }
                // The width check alone does not bound the value, so the bits are checked
                // separately against the attribute's bit width.
                if (!HardwareSioUtils.checkHexBits(valueToCheck, attrSpec.getBitWidth()))
                {
                    String msg = "The value '" + value + "' is out of range for maximum width of " + attrSpec.getBitWidth() + " bits.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                                 msg,
                                                 "Binary Value Too Large",
                                                 JOptionPane.WARNING_MESSAGE);
                    m_isOK = false;
                    return m_isOK;
                }
            }
            // Repeats are compared on the prefix-stripped text, so in hex mode "a" and "A" count
            // as different values.
            if (!m_isFullCustom)
            {
                if (values.contains(valueToCheck))
                {
                    String msg = "The value '" + value + "' is repeated. Repeated values are only allowed in Full Custom mode.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                                 msg,
                                                 "Repeated Value",
                                                 JOptionPane.WARNING_MESSAGE);
                    m_isOK = false;
                    return m_isOK;
                }
                else
                {
                    values.add(valueToCheck);
                }
            }
        }
        // Reached when every line passes, including when the text has no lines at all.
        m_isOK = true;
        return m_isOK;
    }

}
