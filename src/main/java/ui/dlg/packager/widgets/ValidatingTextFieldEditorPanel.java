/*
 * Wraps a single text field in an overlayable panel that re-checks its text on every document
 * change with a pluggable validator, and shows an attention icon while the text is invalid. The
 * result is cached in a tri-state flag. An overlay change and a transition property event fire
 * only when that flag is unset or flips, and the event fires only when a component is bound. A
 * TextListener links the field to an IPComponentDefinition: updateFromCore loads text from it, and
 * transition hands the current text back.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class ValidatingTextFieldEditorPanel extends OverlayableEditorPanel {

    private JTextField m_textField;
    private JLabel m_overlayLabel;
    private TextFieldDocumentValidator m_documentValidator;
    private TextListener m_textListener;
    /**
     * Null means "not yet evaluated" and forces the next updateOverlayState to publish its result
     * even if it matches the previous one.
     */
    private Boolean m_isValid;
    /**
     * Placeholder text that focusing clears. setInitialText replaces it.
     */
    private String m_initialText = "Bad Initial Text";

    /**
     * Not read by the shown code. The default validator takes its message from the resource
     * instead.
     */
    private static final String EMPTY_MSG = "This field cannot be empty, please enter a valid value.";

    public ValidatingTextFieldEditorPanel(HResource resource) {
        super();
        _initComponents(resource);
    }

    public void setTextListener(TextListener listener) {
        m_textListener = listener;
    }

    public void setDocumentValidator(TextFieldDocumentValidator validator) {
        m_documentValidator = validator;
    }

    public void hideOverlayLabel() {
        removeOverlayComponent(m_overlayLabel);
    }

    private void _initComponents(HResource resource) {
        m_isValid = null;
        // Repaints the overlay along with the field, so the attention icon stays drawn over the
        // text area.
        m_textField = new HTextField(resource) {
            @Override
            public void repaint(long l, int i, int i1, int i2, int i3) {
                super.repaint(l, i, i1, i2, i3);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        setActualComponent(m_textField);
        m_overlayLabel = new HLabel(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
        m_overlayLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // getToolTipText here is the panel's own. setToolTipText copies the same text to
                // all three components, so the balloon shows the current validation message.
                HBalloonTip m_balloonTip = new HBalloonTip(getToolTipText(), HBalloonTip.Position.TOP);
                m_balloonTip.show(m_overlayLabel);
            }
        });
        // Registers the icon at overlay location 3. The negative right inset pulls it four pixels
        // beyond the panel's right edge.
        addOverlayComponent(m_overlayLabel, 3);
        Insets overlayInsets = new Insets(0, 0, 0, -4);
        setOverlayLocationInsets(overlayInsets);
        /* By default all ValidatingTextFieldEditorPanel will require the text 
         * fields to not be empty.
         */
        setDocumentValidator(new TextFieldDocumentValidator() {
            @Override
            public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField) {
                // The tooltip is set on the enclosing panel, which passes it on to the text field
                // and the icon.
                if (s.isEmpty()) {
                    ValidatingTextFieldEditorPanel.this.setToolTipText(PAResourceTtoZ.ValidatingTextFieldEditorPanel_THIS_FIELD_CANNOT_BE_EMPTY_PLEASE_ENTER.getDescription());
                    return false;
                }
                ValidatingTextFieldEditorPanel.this.setToolTipText("");
                return true;
            }
        });
        // The validator must already be set here: this listener re-validates on every insert,
        // remove and attribute change.
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                updateOverlayState(documentEvent.getDocument());
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                updateOverlayState(documentEvent.getDocument());
            }

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                updateOverlayState(documentEvent.getDocument());
            }
        });
        // This call goes through the overridden addFocusListener below, so it also runs the first
        // validation, using the default validator.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent focusEvent) {
                // The match is exact and case-sensitive. Only the untouched placeholder is
                // cleared, never text the user typed.
                if (m_textField.getText().contentEquals(m_initialText)) {
                    m_textField.setText("");
                    updateOverlayState(m_textField.getDocument());
                }
            }
        });
    }

    @Override
    public void updateFromCore(IPComponentDefinition core) {
        // Without a listener the field keeps its current text.
        if (m_textListener != null) {
            String text = m_textListener.getTextFromCore(core);
            setText(text);
        }
    }

    @Override
    public void transition(WizardPageHelper.TransitionType transition) {
        if (m_textListener != null) {
            // Passes the bound component and raw text. The listener decides whether the transition
            // type allows writing back.
            m_textListener.transition(transition, getComponentObj(), getText());
        }
    }

    /**
     * Runs the validator on the whole document text. A missing validator leaves the state
     * untouched, and a null document counts as invalid.
     */
    private void updateOverlayState(Document doc) {
        if (m_documentValidator == null) {
            return;
        }
        boolean currentDocValid = false;
        if (doc != null) {
            try {
                String s = doc.getText(0, doc.getLength());
                currentDocValid = m_documentValidator.isStringValid(s, this);
            } catch (BadLocationException ex) {
                Logger.getLogger(ValidatingTextFieldEditorPanel.class.getName()).log(Level.SEVERE, null, ex);
                currentDocValid = false;
            }
        }
        // When the result is unchanged and already cached, the overlay is not touched and no event
        // fires, so a steady stream of keystrokes yields one event per flip.
        if (m_isValid == null || currentDocValid != m_isValid) {
            setOverlayVisible(!currentDocValid);
            m_isValid = currentDocValid;
            // With no bound component the flag and icon still update, but listeners get no
            // transition event.
            if (getComponentObj() != null) {
                fireTransitionPropertyChange(this, currentDocValid);
            }
        }
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    /**
     * Returns the cached result of the last validation, not a fresh check of the text.
     */
    public boolean isTextValid() {
        return m_isValid;
    }

    /**
     * Null becomes an empty string, and the same text goes to the panel, the field and the icon,
     * so any of them shows the same hint.
     */
    @Override
    public void setToolTipText(String s) {
        if (s == null) {
            s = "";
        }
        super.setToolTipText(s);
        m_textField.setToolTipText(s);
        m_overlayLabel.setToolTipText(s);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        m_textField.setEnabled(enabled);
    }

    public void setInitialText(String initialText) {
        m_initialText = initialText;
        // The placeholder is inserted only into an empty field, so existing text is kept.
        // Resetting the flag forces the new validity to be published.
        if (m_textField.getText().isEmpty()) {
            m_textField.setText(m_initialText);
        }
        m_isValid = null;
        updateOverlayState(getDocument());
    }

    public void setText(String text) {
        // setText already fires the document listener. Clearing the flag afterwards makes the
        // explicit call below republish the state even when the validity has not changed.
        m_textField.setText(text);
        m_isValid = null;
        updateOverlayState(getDocument());
    }

    public String getText() {
        return m_textField.getText();
    }

    private Document getDocument() {
        return m_textField.getDocument();
    }

    /**
     * Focus listeners go to the inner text field, because that component receives focus. Every
     * registration also re-validates.
     */
    @Override
    public void addFocusListener(FocusListener focusListener) {
        m_textField.addFocusListener(focusListener);
        updateOverlayState(getDocument());
    }

    /**
     * Lets callers re-run validation after changing the validator, which setDocumentValidator does
     * not do itself.
     */
    public void updateOverlayable() {
        updateOverlayState(getDocument());
    }

    public static interface TextFieldDocumentValidator {

        public boolean isStringValid(String s, ValidatingTextFieldEditorPanel aTextField);
    }

    public static interface TextListener {

        //only called by updateFromCore
        String getTextFromCore(IPComponentDefinition core);

        /**
         * Called on each wizard transition with the current raw text, whether or not it is valid.
         */
        void transition(WizardPageHelper.TransitionType t, IPComponentDefinition core, String text);
    }
}
