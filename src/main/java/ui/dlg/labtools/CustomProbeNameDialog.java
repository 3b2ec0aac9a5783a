/*
 * Shows a rename dialog for a debug probe, with one text field that starts with the probe's custom
 * display name, or with its plain display name when no custom name is set. The constructor works
 * out that starting name before calling init(), and createActionContent seeds the field from it.
 * Callers read the entered text through getCustomName. After each key release the OK button is
 * enabled only while the field is non-empty.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.data.chipscope.DebugProbe;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class CustomProbeNameDialog extends LabtoolsMsgDialog
{
    DebugProbe          m_probe;
    HTextField          m_customNameTF;
    String              m_origCustomName;

    public CustomProbeNameDialog(ProjectTab tab, DebugProbe probe)
    {
        super(tab.getTopLevelFrame(), probe.getTarget(), "Rename Probe");
        m_probe = probe;
        m_origCustomName = m_probe.getCustomDisplayName();
        // An empty custom name falls back to the display name, so the field opens with the name
        // the probe currently shows.
        if(Strings.isEmpty(m_origCustomName))
            // empty custom name
            m_origCustomName = m_probe.getDisplayName();
        init();
    }

    public String getCustomName()
    {
        // Returns the field text exactly as typed, with no trimming.
        return m_customNameTF.getText();
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(380, 200);
    }

    @Override
    protected String getInfoText()
    {
        return "Please specify a custom name for probe \'" + m_probe.getName() + "\'";
    }

    @Override
    protected Component createActionContent()
    {
        GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
        int gridy = 0;
        // Both source names may have been null; an empty string keeps the text field from being
        // seeded with null.
        if(m_origCustomName == null)
            m_origCustomName = "";
        m_customNameTF = gp.createTextField(0, gridy, "Custom name: ", m_origCustomName,
            PAResourceAtoD.CustomProbeNameDialog_CUSTOM_NAME, true, true);
        m_customNameTF.setAutoSelectAll(true);
        m_customNameTF.setMinimumSize(new Dimension(200, m_customNameTF.getMinimumSize().height));
        m_customNameTF.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(final FocusEvent fe)
            {
                // The selection is queued on the event thread so it is applied only after the
                // current focus event has been fully handled.
                SwingUtilities.invokeLater(() -> ((JTextField)fe.getSource()).selectAll());
            }
        });
        m_customNameTF.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {
            }

            public void keyPressed(KeyEvent e)
            {
            }

            public void keyReleased(KeyEvent e)
            {
                // The text is read on key release, so it already includes the keystroke that was
                // just typed.
                String name = m_customNameTF.getText();
                getOkButton().setEnabled(!Strings.isEmpty(name));
            }
        });

        return gp;
    }
}
