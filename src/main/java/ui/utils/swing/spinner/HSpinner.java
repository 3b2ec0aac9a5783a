/*
 * Extends JSpinner with an optional HResource that supplies tooltip and name, select-all of the
 * text after value changes, commit of text as it is typed, and hooks for a system test recorder.
 * Construction runs _init, which installs the change listener, stores the resource, captures the
 * arrow buttons and attaches key, focus, document and action listeners to the editor's text field;
 * setEditor attaches them again to a new field. Typing marks the component modified, and Enter or
 * focus loss then runs the STR runnable once; arrow button clicks report through HSTRUtils.
 * Document edits commit the text to the model while selection is blocked.
 */
package ui.utils.swing.spinner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatter;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.text.HTextField;

/**
 * Spinner with:
 * <ul>
 * <li>optional resource</li>
 * <li>auto-select text</li>
 * </ul>
 */
public class HSpinner extends JSpinner implements iResourceComponent, iSTRComponent {

    /**
     * Measured once when the class loads, from a text field holding "Ay", so every spinner matches
     * a text field's height; getPreferredSize replaces only the height with it.
     */
    private static int m_prefHeight = new HTextField("Ay", (HResource) null).getPreferredSize().height;

    /** This can be NULL. */
    public HResource m_resource;

    /**
     * Component linked via setSharedComponent and returned by getLabelForComponent.
     */
    public Component m_sharedComp;

    /**
     * Set while DocumentHandler commits typed text, so the change listener does not select all of
     * what the user is typing.
     */
    private boolean m_blockSelection;

    /**
     * Arrow buttons found at construction; initSTRComponentListener adds its listener only to
     * these.
     */
    private ArrayList<JButton> m_buttons;

    /**
     * Notified after every document edit, whether or not the text committed.
     */
    private ArrayList<TextValueChangeListener> m_valueChangeListeners;

    /** Flag to track whether the STR state of the component has been modified or not. */
    public boolean m_isStrModified;

    /** The most recent key event. */
    private KeyEvent m_lastStrKeyEvent;

    /** Runnable run when a modified STR state is processed. */
    public Runnable m_strRunnable;

    public HSpinner(final HResource resource) {
        _init(resource);
    }

    public HSpinner(final SpinnerModel model, final HResource resource) {
        super(model);
        _init(resource);
    }

    public HSpinner(final SpinnerModel model, final JComponent editor, final HResource resource) {
        super(model);
        if (editor != null) {
            // super.setEditor bypasses the override, which would attach the text field listeners
            // here and then again in _init.
            super.setEditor(editor);
        }
        _init(resource);
    }

    private void _init(final HResource resource) {
        SwingUtils.installTextAutoSelectListener(this);
        addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                // The text is not selected while the robot is running.
                if (!m_blockSelection && !HSystem.isRobotRunningMode()) {
                    // Deferred so the selection runs after the current event has finished, and
                    // only while the field has focus.
                    SwingUtilities.invokeLater(() -> {
                        final JTextField textField = getTextField();
                        if (textField.hasFocus()) {
                            textField.selectAll();
                        }
                    });
                }
            }
        });

        setResource(resource);

        m_valueChangeListeners = new ArrayList<TextValueChangeListener>();

        // Track the spinner's buttons for the STR listeners.
        final ArrayList<Component> comps = ComponentFinder.getAllDescendantsOfType(this, JButton.class);
        // The buttons are captured once, so buttons created by a later UI change get no STR
        // listener.
        if (comps != null) {
            m_buttons = new ArrayList<JButton>(comps.size());
            for (final Component comp : comps) {
                m_buttons.add((JButton) comp);
            }
        }

        HSTRUtils.registerComponent(this);
        _createTextFieldListeners();
    }

    @Override
    public void setToolTipText(final String tip) {
        super.setToolTipText(HToolTipUtils.processToolTipText(tip));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Only a spinner with neither resource nor name looks up shared label info: an HResource
        // found becomes the resource, without the tooltip and name that setResource would add, and
        // anything else is cast to String and used as label text.
        if ((m_resource == null) && !Strings.isValid(getName())) {
            Object identifier = ComponentFinder.findSharedLabelInfo(this);
            if ((identifier != null) && identifier instanceof HResource) {
                m_resource = (HResource) identifier;
            } else {
                HLabelUtils.processSetLabelFor(this, (String) identifier);
            }
        }
    }

    public void setResource(final HResource resource) {
        m_resource = resource;
        // A null resource clears the field but leaves tooltip and name as they were; an existing
        // name is never replaced.
        if (resource != null) {
            setToolTipText(resource.getDescription());
            if (!Strings.isValid(getName())) {
                setName(resource.getEnumName());
            }
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    public void setSharedComponent(final Component labelForComp) {
        m_sharedComp = labelForComp;
        // Only a JLabel passes its text on for label linking; other components are just stored.
        if ((labelForComp != null) && (labelForComp instanceof JLabel)) {
            HLabelUtils.processSetLabelFor(this, ((JLabel) m_sharedComp).getText());
        }
    }

    // Hook for subclasses, called after an enter key or button action.
    public void processActionEvent() {}

    // Hook for subclasses, called when the text field loses focus.
    public void processFocusLostEvent() {}

    public Component getLabelForComponent() {
        return m_sharedComp;
    }

    /**
     * getIntValue and getDoubleValue cast the model value, so each works only when the model holds
     * exactly that type; Float values fit neither.
     */
    public int getIntValue() {
        return ((Integer) getValue()).intValue();
    }

    public double getDoubleValue() {
        return ((Double) getValue()).doubleValue();
    }

    public int getRangeMin() {
        // Requires a SpinnerNumberModel with Integer bounds; an unbounded model returns null here,
        // which cannot be unboxed.
        return ((Integer) ((SpinnerNumberModel) getModel()).getMinimum()).intValue();
    }

    public int getRangeMax() {
        return ((Integer) ((SpinnerNumberModel) getModel()).getMaximum()).intValue();
    }

    public boolean hasName() {
        return Strings.isValid(getName());
    }

    /**
     * Assumes a JSpinner.DefaultEditor whose formatter is a DefaultFormatter; with allowsInvalid
     * false the field rejects edits the formatter cannot parse.
     */
    public void setAllowsInvalid(final boolean isAllowInvalid) {
        ((DefaultFormatter) ((JSpinner.DefaultEditor) getEditor()).getTextField().getFormatter()).setAllowsInvalid(isAllowInvalid);
    }

    @Override
    public void setEditor(final JComponent editor) {
        super.setEditor(editor);
        // Listeners go onto the new editor's text field; those on the old field stay there.
        _createTextFieldListeners();
    }

    public void setStepSize(final Number stepSize) {
        ((SpinnerNumberModel) getModel()).setStepSize(stepSize);
    }

    /**
     * This method will parse the given string and convert it to a number. If the text contains a decimal point, then it will be treated as a double, otherwise, it will be an
     * integer.
     *
     * @return false if the invocation on the Event Dispatch Thread failed (this only applies if isInvokeAndWait is true), otherwise true.
     */
    public boolean setValue(final String value, final boolean isInvokeAndWait) {
        // invokeAndWait is used only off the Event Dispatch Thread, because calling it on that
        // thread throws; on it the value is set directly.
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    _setValue(value);
                });
            } catch (final Exception e) {
                // invokeAndWait wraps a failure inside the task, so unparsable text returns false
                // here; on the direct path the NumberFormatException reaches the caller.
                return false;
            }
        } else {
            _setValue(value);
        }
        return true;
    }

    private void _setValue(final String value) {
        // Text that Strings.isValid rejects sets Integer 0; "2.5" sets Double 2.5 and "3" sets
        // Integer 3, each passing through setValue(Object), which a subclass may convert.
        if (!Strings.isValid(value)) {
            setValue(0);
        } else if (value.contains(".")) {
            setValue(Double.valueOf(value));
        } else {
            setValue(Integer.valueOf(value));
        }
    }

    public JFormattedTextField getTextField() {
        // Takes the first child of the editor, which for the standard spinner editors is their
        // formatted text field.
        return ((JFormattedTextField) getEditor().getComponent(0));
    }

    public boolean isValidValue() {
        // Checks the raw text as an integer, whatever number type the model holds.
        return HMathUtils.isValidInteger(getTextField().getText());
    }

    public void setColumns(final int columns) {
        getTextField().setColumns(columns);
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension dim = super.getPreferredSize();
        // Width comes from the look and feel; height is fixed to the shared text field height.
        dim.height = m_prefHeight;
        return dim;
    }

    public void blockSelection(final boolean b) {
        m_blockSelection = b;
    }

    public boolean isBlockSelection() {
        return m_blockSelection;
    }

    /**
     * Notified when the text in the spinner's text field changes.
     */
    public interface TextValueChangeListener {

        public void textValueChanged();
    }

    public void addTextValueChangeListener(final TextValueChangeListener listener) {
        // Null listeners are ignored; a listener added twice is notified twice per edit.
        if (listener != null) {
            m_valueChangeListeners.add(listener);
        }
    }

    private class DocumentHandler implements DocumentListener {

        private WeakReference<HSpinner> m_spinner;

        DocumentHandler(final HSpinner spinner) {
            m_spinner = new WeakReference<HSpinner>(spinner);
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            fireChange(e);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            fireChange(e);
        }

        @Override
        public void changedUpdate(final DocumentEvent e) {
            fireChange(e);
        }

        /**
         * Every insert, removal or attribute change commits the whole text to the model, firing
         * the change listeners with selection blocked so the user's text is not selected
         * mid-typing; text that does not parse fails to commit and the model keeps its old value.
         */
        private void fireChange(final DocumentEvent evt) {
            final HSpinner spinner = m_spinner.get();
            if (spinner != null) {
                try {
                    // Will cause ChangeListener to get notified of new value
                    spinner.blockSelection(true);
                    spinner.commitEdit();
                    spinner.blockSelection(false);
                } catch (final Exception e) {
                    // Incomplete values fail to commit; ignored.
                }
            }
            // Listeners run after every edit, whether or not the commit succeeded.
            for (final TextValueChangeListener l : m_valueChangeListeners) {
                l.textValueChanged();
            }
        }

    }

    /** Hook for subclasses; not called by this class. */
    protected void valueUpdated() {}

    // =================================================================
    // START SYSTEM TEST
    // =================================================================

    @Override
    public void initSTRComponentListener(final Runnable r) {
        // Stores the runnable used by processSTRModified and the button listeners; each call adds
        // another listener to every captured button.
        m_strRunnable = r;
        if ((m_buttons != null) && !m_buttons.isEmpty()) {
            for (final JButton btn : m_buttons) {
                btn.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // A button click reports the change itself, so any pending typed
                        // modification is dropped rather than reported again on Enter or focus
                        // loss.
                        m_isStrModified = false;
                        m_lastStrKeyEvent = null;
                        HSTRUtils.processSTREvent(m_strRunnable, true);
                        processActionEvent();
                    }
                });
            }
        }
    }

    @Override
    public String getRobotCommand() {
        // Passes true only while an Enter press is being handled and HRobotUtils does not ignore
        // Enter for this spinner; the key listener clears m_lastStrKeyEvent right after that
        // handling.
        if ((m_lastStrKeyEvent != null) && SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) && !HRobotUtils.isIgnoreEnterKeyEvent(this)) {
            return HRobotUtils.generateSetSpinnerCommand(this, true);
        }
        return HRobotUtils.generateSetSpinnerCommand(this, false);
    }

    public void processSTRModified() {
        // Runs the runnable at most once per modification, clearing the flag first; requires
        // initSTRComponentListener to have set m_strRunnable.
        if (m_isStrModified) {
            m_isStrModified = false;
            m_strRunnable.run();
        }
    }

    private void _createTextFieldListeners() {
        final JFormattedTextField tf = getTextField();
        if (tf == null) {
            return;
        }

        tf.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(final KeyEvent e) {
                // Enter reports a change only if another key was pressed since the last report;
                // any other key, including arrows or modifiers, marks the state modified.
                if (SwingUtils.isEnterKeyEvent(e)) {
                    // also, need to fire the action event.
                    // This does different checks than the focus lost event
                    // therefore we can't just stick it in the processSTRModified()
                    if (m_isStrModified) {
                        // The Enter event is kept only while the runnable runs, so getRobotCommand
                        // can see it; it is cleared right after.
                        m_lastStrKeyEvent = e;
                        processSTRModified();
                        processActionEvent();
                    }
                } else {
                    m_isStrModified = true;
                }
                m_lastStrKeyEvent = null;
            }
        });

        tf.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(final FocusEvent e) {
                // Clearing the key event makes a report triggered by focus loss produce a command
                // without Enter.
                m_lastStrKeyEvent = null;
                // This does different checks than the action event
                // therefore we can't just stick it in the processSTRModified()
                processSTRModified();
                processFocusLostEvent();
            }

        });

        tf.getDocument().addDocumentListener(new DocumentHandler(this));

        tf.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each action event from the field, such as Enter, fires a commit-edit property
                // change from false to true to property change listeners.
                firePropertyChange("commit-edit", false, true);
            }
        });
    }

}
