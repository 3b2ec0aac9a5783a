/*
 * Builds the Swing form for defining a clock constraint: a clock name field, a source-object
 * chooser, a waveform box with period, rise and fall spinners, and a checkbox for adding to an
 * existing clock. The outer panel supplies the info text, the creator and the default focus, and
 * can prefill the name and source from a selection. The inner creator builds the components in
 * createActionPanel, fills them from an existing constraint or from the defaults, and builds a new
 * SdcCreateClockConstr from the fields. Its listener copies each edit into the shared m_sample and
 * then calls updateCommand. The other creator methods read the fields that createActionPanel
 * assigns, so it has to run before them.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditCreateClockTableModel;
import ui.views.constr.xdc.editing.XdcNameInputVerifier;
import ui.views.timing.TimingReportUtils;

/** Panel to show all GUI components to create a clock for SDC timing constraints.
 */
public class ClockCreationPanel extends AbstractSdcCreationPanel
{
    public ClockCreationPanel(ProjectTab owner, XdcCreationDialog dlg, boolean isApplyBtnNeeded)
    {
        // The flag is passed through to the base panel unchanged.
        super(owner, dlg, isApplyBtnNeeded);
    }

    //---------------------------------------------------------------------------------------------------------
    
    @Override
    protected String
    getInfoMessage()
    {
        // This text states the rule that a clock with a name but no source objects becomes a
        // virtual clock.
        return "Creates a clock object. The created clock is applied to the specified source objects. If you do not specify source objects, but give a clock name, a virtual clock is created.";
    }

    @Override
    protected AbstractSdcCreator
    createSdcCreator()
    {
        // Each call returns a new creator, and its component fields stay null until its
        // createActionPanel runs.
        return new BasicClockCreator();
    }
    

    @Override
    protected JComponent
    getDefaultFocusComponent()
    {
        AbstractSdcCreator creator = m_creatorPanel;
        // The cast relies on m_creatorPanel holding the BasicClockCreator made by
        // createSdcCreator; returning its name field lets the user start typing the clock name at
        // once.
        BasicClockCreator clkCreator = (BasicClockCreator) creator;
        return clkCreator.m_nameField;
    }

    
    /** Initializes the clock name and source object fields.
     *  
     * @param clockName  Name of clock
     * @param sel   Selected object providing the clock source pin or port
     */
    public void
    setClockAndPortOrPin(String clockName, Selectable sel)
    {
        BasicClockCreator clkCreator = (BasicClockCreator) m_creatorPanel;
        // The name is always overwritten, even when the selection cannot be resolved to a pin or
        // port.
        clkCreator.m_nameField.setText(clockName);
        String getPinOrPort = TimingReportUtils.getPinOrPort(m_projTab, sel);
        // The source text is replaced only when the selection resolves to a valid pin or port
        // name, so an unresolvable selection keeps whatever sources were already entered.
        if (Strings.isValid(getPinOrPort))
        {
            clkCreator.m_srcObjsChooser.setText(getPinOrPort);           
        }
    }

    
    //---------------------------------------------------------------------------------------------------------
    private static float DEFAULT_PERIOD = 10;
    /**
     * With DEFAULT_PERIOD these give a 10 ns clock that rises at 0 and falls at 5, the same split
     * the period listener derives (10 / 2 = 5). initUI applies them and allSettingsAreDefault
     * compares against them.
     */
    private static float DEFAULT_RISE = 0;
    private static float DEFAULT_FALL = 5;
    private static boolean DEFAULT_ADD = false;

    
    /**
     * Creator that holds the clock form's components and converts between them and
     * SdcCreateClockConstr objects for the base creation panel.
     */
    protected class BasicClockCreator extends AbstractSdcCreator
    {
        private JTextField m_nameField;
        private HFloatSpinner m_periodSpinner;
        private HFloatSpinner m_riseSpinner;
        private HFloatSpinner m_fallSpinner;
        /**
         * Composite chooser; its inner text field holds the source-object text that createConstr
         * and the listener read.
         */
        private SdcGetObjectsPanel m_srcObjsChooser;
        private HCheckBox m_isAddCheck;
        /**
         * Created at the start of createActionPanel so it can be attached to the name field; the
         * document listener also calls it to filter names.
         */
        private XdcNameInputVerifier m_verifier;

        
        @Override
        public void
        initValues(ArrayList<SdcConstrI> xdcConstrs)
        {
            // Only the first constraint is used. An empty list, or a first entry that is not a
            // create-clock constraint, leaves every field as it was.
            if (xdcConstrs.isEmpty()) return;
            
            SdcConstrI xdcConstr = xdcConstrs.get(0);
            if (!(xdcConstr instanceof SdcCreateClockConstr) ) return;
            
            SdcCreateClockConstr clockConstr = (SdcCreateClockConstr) xdcConstr;
            m_nameField.setText(clockConstr.getClockName());
            // The period is set before rise and fall. If the change listeners are already
            // registered, the period listener resets rise to 0 and fall to half the period, and
            // the two lines below then restore the stored edges.
            m_periodSpinner.setValue(clockConstr.getPeriod());
            // A null rise or fall keeps the spinner's current value instead of clearing it.
            if (clockConstr.getRiseAt() != null)          m_riseSpinner.setValue(clockConstr.getRiseAt());
            if (clockConstr.getFallAt() != null)          m_fallSpinner.setValue(clockConstr.getFallAt());
            m_srcObjsChooser.setText(clockConstr.getSrcObjsAsString());
            m_isAddCheck.setSelected(clockConstr.isAdditive());
        }
        
        @Override
        public void
        initUI()
        {
            super.initUI();
            // Base initialization runs first; the fields are then reset to the defaults, and the
            // source chooser is cleared through its own reset.
            m_nameField.setText("");
            m_periodSpinner.setValue(DEFAULT_PERIOD);
            m_riseSpinner.setValue(DEFAULT_RISE);
            m_fallSpinner.setValue(DEFAULT_FALL);
            m_srcObjsChooser.reset();
            m_isAddCheck.setSelected(DEFAULT_ADD);
        }

        /**
         * True only when all six fields match their reset state. Spinner values are compared
         * exactly as floats, which works because the defaults 10, 0 and 5 are exactly
         * representable.
         */
        @Override
        protected boolean
        allSettingsAreDefault()
        {
            return m_nameField.getText().isEmpty() &&
                   m_periodSpinner.getValue().floatValue() == DEFAULT_PERIOD &&
                   m_riseSpinner.getValue().floatValue() ==  DEFAULT_RISE &&
                   m_fallSpinner.getValue().floatValue() ==  DEFAULT_FALL &&
                   m_srcObjsChooser.getTextField().getText().isEmpty() &&
                   m_isAddCheck.isSelected() ==  DEFAULT_ADD;
        }

        @Override
        protected void
        setupEventListeners()
        {
            // Registers listeners
            _EventListener listener = new _EventListener();
            // Both text fields get a property change listener and a document listener, so edits to
            // their text reach handleDocumentEvent.
            m_nameField.addPropertyChangeListener(listener);
            m_nameField.getDocument().addDocumentListener(listener);
            // All three spinners share one change listener, which tells them apart by event
            // source.
            m_periodSpinner.addChangeListener(listener);
            m_riseSpinner.addChangeListener(listener);
            m_fallSpinner.addChangeListener(listener);
            m_srcObjsChooser.getTextField().addPropertyChangeListener(listener);
            m_srcObjsChooser.getTextField().getDocument().addDocumentListener(listener);
            m_isAddCheck.addItemListener(listener);
        }
        
        
        /**
         * Lays out four grid rows (name, sources, waveform plus filler, additive checkbox)
         * followed by a vertical spacer, and assigns every component field as it goes.
         */
        @Override
        protected JPanel
        createActionPanel()
        {
            // Sets up verifier first
            m_verifier = new XdcNameInputVerifier();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();            
            int y = 0;
            
            // Clock name field
            String tip = "Clock Name";
            JTextField field = new HTextField(PAResourceAtoD.ClockCreationPanel_CLOCK_NAME);
            field.setEditable(true);
            field.setToolTipText(EditCreateClockTableModel.createTooltip(2));
            m_nameField = field;
            m_nameField.setInputVerifier(m_verifier);

            HLabel label = new HLabel("Clock name: ");
            label.setDisplayedMnemonic('n');
            label.setLabelFor(field);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);
            
            // The text field spans columns 1 and 2, so its right edge lines up with the waveform
            // row plus its filler.
            SwingUtils.resetGridBagConstraints(c, 1, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            panel.add(m_nameField, c);

            y++;
            
            
            // Source object chooser
            m_srcObjsChooser = SdcGetObjectsPanel.createSourceObjectsChooserForBasicClock(m_projTab, m_projTab.getTopLevelFrame());
            // The tooltip is set on the inner text field, because that is the component the label
            // points to and the listeners watch.
            m_srcObjsChooser.getTextField().setToolTipText(EditCreateClockTableModel.createTooltip(7));

            label = new HLabel("Source objects: ");
            label.setDisplayedMnemonic('o');
            label.setLabelFor(m_srcObjsChooser.getTextField());

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            
            SwingUtils.resetGridBagConstraints(c, 1, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            // The higher weight gives this row's chooser a larger share of any extra width.
            c.weightx = 2;
            panel.add(m_srcObjsChooser, c);

            y++;

            
            // Create the waveform panel
            SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 2;
            panel.add(createWaveformPanel(), c);

            // Filler so the layout aligns with the other panels
            SwingUtils.resetGridBagConstraints(c, 2, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1;
            panel.add(Box.createHorizontalBox(), c);
            
            y++;

            
            // Add additional clock checkbox
            SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 2;
            m_isAddCheck = new HCheckBox("Add this clock to the existing clock (no overwriting)",
                                         PAResourceAtoD.ClockCreationPanel_ADD_THIS_CLOCK_TO_EXISTING_CLOCK);
            HToolTipUtils.setToolTipText(m_isAddCheck,
                                         HResourceUtils.getDescription(PAResourceAtoD.ClockCreationPanel_ADD_THIS_CLOCK_TO_EXISTING_CLOCK),
                                         EditCreateClockTableModel.createTooltip(6));
            panel.add(m_isAddCheck, c);

            y++;

            // Adds vertical spacer
            SwingUtils.addVerticalSpacer(panel, c, y);

            // The returned panel is assembled by the base class; the fields assigned above are now
            // non-null for initValues, initUI and the listeners.
            return panel;
        }

        
        /**
         * Builds a titled box with three rows, each holding a label, a spinner and an " ns " unit
         * label, and assigns the period, rise and fall spinner fields.
         */
        private JPanel
        createWaveformPanel()
        {
            JPanel panel = new HPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Waveform"), new HEmptyBorder(1, 6, 6, 1)));

            GridBagConstraints c = new GridBagConstraints();            
            int y = 0;

            // Period
            String tip = "Enter a positive number";
            // The starting value 10 matches DEFAULT_PERIOD, just as the rise (0) and fall (5)
            // spinners below start at their defaults.
            m_periodSpinner = new HFloatSpinner(10, PAResourceAtoD.ClockCreationPanel_ENTER_POSITIVE_NUMBER);
            m_periodSpinner.setToolTipText(EditCreateClockTableModel.createTooltip(3));

            HLabel label = new HLabel("Period:");
            label.setDisplayedMnemonic('P');
            label.setLabelFor(m_periodSpinner);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);
            
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            panel.add(m_periodSpinner, c);

            SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c);
            
            y++;

            // Rise edge points
            tip = "Specify the rise edge time of clock waveform";
            m_riseSpinner = new HFloatSpinner(0, PAResourceAtoD.ClockCreationPanel_SPECIFY_RISE_EDGE_TIME_OF_CLOCK);
            m_riseSpinner.setToolTipText(EditCreateClockTableModel.createTooltip(4));

            label = new HLabel("Rise at: ");
            label.setDisplayedMnemonic('R');
            label.setLabelFor(m_riseSpinner);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            panel.add(m_riseSpinner, c);

            SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c);
            
            y++;

            // Falling edge points
            tip = "Specify the fall edge time of clock waveform";
            m_fallSpinner = new HFloatSpinner(5, PAResourceAtoD.ClockCreationPanel_SPECIFY_FALL_EDGE_TIME_OF_CLOCK);
            m_fallSpinner.setToolTipText(EditCreateClockTableModel.createTooltip(5));

            label = new HLabel("Fall at: ");
            label.setDisplayedMnemonic('F');
            label.setLabelFor(m_fallSpinner);

            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            panel.add(m_fallSpinner, c);

            SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c);
            
            return panel;
        }

        

        @Override
        protected SdcGuiConstrBase
        createConstr()
        {
            // Builds a new constraint directly from the widgets, independent of m_sample. Unlike
            // the document listener, this path does not filter the name through the verifier.
            SdcCreateClockConstr sample = new SdcCreateClockConstr();
            sample.setClockName(m_nameField.getText());
            sample.setPeriod(m_periodSpinner.getValue());
            sample.setRiseAt(m_riseSpinner.getValue());
            sample.setFallAt(m_fallSpinner.getValue());
            sample.setSrcObjects(m_srcObjsChooser.getTextField().getText());
            sample.setAdditive(m_isAddCheck.isSelected());

            return sample;
        }

        @Override
        public XdcType
        getXdcType()
        {
            // Identifies this creator as making create-clock constraints.
            return XdcType.CREATE_CLOCK;
        }

        
        @Override
        public void
        cleanup()
        {
            // The chooser is cleaned up and then nulled, so a second cleanup call skips it; base
            // cleanup runs last.
            if (m_srcObjsChooser != null) { m_srcObjsChooser.cleanup(); m_srcObjsChooser = null; }
            
            super.cleanup();
        }
        
        
        //------------------------------------- LISTENERS ---------------------------------
       
        private class _EventListener extends EventListener
        {
            @Override
            protected void
            handleDocumentEvent(DocumentEvent e)
            {
                // The event is routed by comparing document identity, because the name field and
                // the source text field share this listener.
                Document doc = e.getDocument();
                if (doc == m_nameField.getDocument())
                {
                    String name = "";
                    InputVerifier verifier = m_nameField.getInputVerifier();
                    // A null verifier, or a name it rejects, stores an empty name in m_sample
                    // rather than the invalid text.
                    if (verifier != null && verifier.verify(m_nameField))
                    {
                        name = m_nameField.getText();
                    }
                    ((SdcCreateClockConstr) m_sample).setClockName(name);
                    // The command is refreshed after every name edit, valid or not.
                    updateCommand();
                }
                else
                if (doc == m_srcObjsChooser.getTextField().getDocument())
                {
                    ((SdcCreateClockConstr) m_sample).setSrcObjects(m_srcObjsChooser.getTextField().getText());
                    // Source text is copied without validation, so an empty string means no source
                    // objects.
                    updateCommand();
                }
            }

            @Override
            public void
            stateChanged(ChangeEvent e)
            {                
                // The source is checked by identity against the three spinners; any other source
                // changes nothing in m_sample.
                Object src = e.getSource();
                if (src == m_periodSpinner)
                {
                    // A new period resets the waveform to rise at 0 and fall at half the period
                    Float periodValue = roundValueHalfUp(m_periodSpinner);
                    ((SdcCreateClockConstr) m_sample).setPeriod(periodValue);
                    // A new period rebuilds a symmetric waveform, for example period 8 gives rise
                    // 0 and fall 4.0. If these setValue calls fire change events, the rise and
                    // fall branches copy the new edges into m_sample.
                    m_riseSpinner.setValue(0);
                    m_fallSpinner.setValue(periodValue / 2.0);
                }
                else if (src == m_riseSpinner)
                {
                    // The rounded value is stored in m_sample; the spinner itself is not set back
                    // to it here.
                    Float value = roundValueHalfUp(m_riseSpinner);
                    ((SdcCreateClockConstr) m_sample).setRiseAt(value);
                }
                else if (src == m_fallSpinner)
                {
                    Float value = roundValueHalfUp(m_fallSpinner);
                    ((SdcCreateClockConstr) m_sample).setFallAt(value);
                }
                
                // Runs for every change event, including those whose source matched no branch.
                updateCommand();
            }

            @Override
            public void
            itemStateChanged(ItemEvent e)
            {
                // Only the additive checkbox updates m_sample here, although updateCommand below
                // runs for every item event.
                if (e.getSource() == m_isAddCheck)
                {
                    ((SdcCreateClockConstr) m_sample).setAdditive(m_isAddCheck.isSelected());
                }
                updateCommand();
            }
        }
    }
}
