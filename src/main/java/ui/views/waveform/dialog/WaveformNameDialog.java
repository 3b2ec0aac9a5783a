package ui.views.waveform.dialog;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue;
import ui.views.waveform.util.WaveformUtils;

/**
 * Dialog that allows a user to specify the name of a group or signal in the Waveform list of signals.
 * 
 */
public class WaveformNameDialog extends BaseMsgDialog {

    private static final String TITLE = "Name";

    private HTextField m_textField;
    
    private int m_waveObjectId;

    private WVNameValue.WVNameNode m_nameNode;

    private WaveformView m_view;

    /**
     * Constructor.
     * 
     * @param view to pass the WaveformView to the dialog
     * @param waveObjectId signal id pass the signal id to the dialog
     */
    public WaveformNameDialog(WaveformView view, int waveObjectId) {
        // The owner frame comes from the view, so the view must be non-null before any field is
        // set.
        super(view.getTopLevelFrame(), TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_waveObjectId = waveObjectId;
        m_view = view;
        // The name node is looked up once here; later checks for placeholder names and the cancel
        // restore all use this snapshot, so it may be null when the id has no node.
        m_nameNode = WaveformUtils.getNameNode(m_view, m_waveObjectId);
        init();
        setPreferredWidth(SwingUtils.scaleSize(350.0F));
        setAutoProcessEnterEvent(true);
    }

    @Override
    protected String getInfoText() {
        String txt = "Please specify a new name";
        // Placeholder names are checked before the general case because a fresh divider, group or
        // virtual bus gets "a name" rather than "a new name"; that check is false on a null node,
        // so the dereference is reached only with a node present.
        if (isNewDividerGroupVirtualBus()) {
            return "Please specify a name for '" + m_nameNode.getName() + "'";
        } else if (m_nameNode != null) {
            return "Please specify a new name for '" + m_nameNode.getName() + "'";
        } else {
            return txt;
        }
    }

    private boolean isNewDivider() {
        return m_nameNode != null && Strings.isValid(m_nameNode.getName()) && m_nameNode.getName().equals("New Divider");
    }

    private boolean isNewGroup() {
        return m_nameNode != null && Strings.isValid(m_nameNode.getName()) && m_nameNode.getName().equals("New Group");
    }
    
    private boolean isNewVirtualBus() {
        return m_nameNode != null && Strings.isValid(m_nameNode.getName()) && m_nameNode.getName().equals("New Virtual Bus");
    }

    private boolean isNewDividerGroupVirtualBus() {
        return isNewDivider() || isNewGroup() || isNewVirtualBus();
    }

    @Override
    protected Component createActionContent() {
        // @formatter:off
        GridPanel gp = new GridPanel();
        // @formatter:on
        int gridy = 0;
        String defaultName;
        // a new divider, group or virtual bus starts with an empty name, else use the NameNode's name.
        defaultName = (m_nameNode != null && !isNewDividerGroupVirtualBus()) ? m_nameNode.getName() : "";
        // @formatter:off
        m_textField = gp.createTextField(0, gridy, "Name: ", defaultName, 'N', RDIResource.WaveformNameDialog_NAME, true, true);
        m_textField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }
            @Override
            public void keyPressed(KeyEvent e) {
            }
            @Override
            public void keyReleased(KeyEvent e) {
                // This method will disable OK button if text field is empty or exceed 40 characters.
                getOkButton().setEnabled(!WaveformNameDialog.this.m_textField.getText().isEmpty());
                // Names longer than 40 characters disable OK even when non-empty, e.g. 41
                // characters leaves the button disabled; the check runs only on key release, so
                // pasted text is judged on the next key.
                if(WaveformNameDialog.this.m_textField.getText().length() > 40){
                    getOkButton().setEnabled(false);
                }
            }
        });
        // @formatter:on
        return gp;
    }

    @Override
    public void showDialog() {
        // Focus is requested after the current event finishes, since the field cannot take focus
        // until the dialog is showing.
        SwingUtilities.invokeLater(() -> m_textField.requestFocus());
        super.showDialog();
    }

    @Override
    protected void onApply() {
        // process only if the name was saved
        if (_saveName()) {
            super.onApply();
        }
    }

    @Override
    public void onOK() {
        // process only if the name was saved
        if (_saveName()) {
            super.onOK();
        }
    }

    /**
     * Save the name entered here.
     * 
     */
    private boolean _saveName() {
        // Enter also reaches this path, and key release does not cover every entry route, so an
        // invalid name is refused here and the dialog stays open.
        if (!Strings.isValid(m_textField.getText())) {
            String msg = "Please specify a valid name.";
            HOptionPane.showMessageDialog(m_view.getTopLevelFrame(), msg, "Name Is Not Valid", 0);
            return false;
        }
        // The rename is sent straight to the executive; the dialog keeps no copy of the new name.
        m_view.m_executive.renameWaveObject(m_waveObjectId, m_textField.getText());
        return true;
    }
    
    @Override
    public void onCancel() {
        // The restore is queued so it runs after the base cancel handling on the event thread.
        SwingUtilities.invokeLater(()-> this._onCancel());
        super.onCancel();
    }
    
    private void _onCancel() {
        if (m_nameNode != null && Strings.isValid(m_nameNode.getName())) {
            String name = m_nameNode.getName();
            // A placeholder-named object has no earlier name to restore, so it keeps its current
            // name on cancel.
            if (!isNewDividerGroupVirtualBus()) {
                m_view.m_executive.renameWaveObject(m_waveObjectId, name);
            }
        }
    }

}
