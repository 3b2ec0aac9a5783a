/*
 * Lays out a "Command:" label and a text field that fills the rest of a single grid-bag row. The
 * field's caret is shown only while it has focus. getCommand turns text that Strings.isValid
 * rejects into an empty string. setTitle swaps the initial empty border for a titled one and
 * reuses that border on later calls. getTextField and getCmdTextField return the same field.
 */
package ui.dlg.common;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HJideTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class CommandLinePanel extends JPanel
{
    private HTextField m_textField;

    public CommandLinePanel() {
        this(true);
    }
    public CommandLinePanel(boolean bBold) {

        // This is an empty border; the first setTitle replaces it with a titled border.
        setBorder(SwingUtils.createEmptyBorder(3, 0, 3, 0));
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Only one row is used, so gridy stays 0 for both cells.
        int gridy = 0;
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = 0;
        c.gridy = gridy;
        c.anchor = GridBagConstraints.LINE_START;
        HLabel commLabel = new HLabel("Command:");
        if (bBold)
            commLabel.setFont(commLabel.getFont().deriveFont(Font.BOLD));
        add(commLabel,c);

        SwingUtils.resetGridBagConstraints(c);
        c.gridx = 1;
        c.gridy = gridy;
        // REMAINDER width, weightx 1 and HORIZONTAL fill make the field take all extra width,
        // while the label keeps its preferred size in column 0.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets.set(0,4,0,0);
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1;
        String tip = "Command";
        m_textField = new HTextField(RDIResource.CommandLinePanel_COMMAND);
        m_textField.setUpdateNonEditablLandF(false);
        // Hiding the caret when focus leaves means no blinking cursor appears in a field the user
        // is not typing in.
        m_textField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                m_textField.getCaret().setVisible(true);
            }
            @Override
            public void focusLost(FocusEvent e) {
                m_textField.getCaret().setVisible(false);
            }
        });
        add(m_textField, c);
        // Linking the label lets the 'C' mnemonic move focus straight into the text field.
        commLabel.setLabelFor(m_textField);
        commLabel.setDisplayedMnemonic('C');
    }
    public void setReadOnly(boolean readonly) {
        m_textField.setEditable(!readonly);
    }
    public HTextField getTextField() {
        return m_textField;
    }
    public void setTitle(String title, HResource resource) {
        // An existing titled border is reused and retitled, so repeated calls update one border
        // instead of creating new ones.
        HJideTitledBorder border = (getBorder() instanceof HJideTitledBorder) ?
            (HJideTitledBorder)getBorder() : new HJideTitledBorder(title);
        border.setTitle(title, resource);
        setBorder(border);
    }
    public HTextField getCmdTextField() {
        return m_textField;
    }
    public String getCommand(){
        String cmdLine = m_textField.getText();
        // An invalid result, for example a null from the field, comes back as "" so callers never
        // receive null.
        cmdLine = Strings.isValid(cmdLine) ? cmdLine : "";
        return cmdLine;
    }
    public void setCommand(String command) {
        m_textField.setText(command);
    }
    public boolean hasCommand() {
        return Strings.isValid(m_textField.getText());
    }
}
