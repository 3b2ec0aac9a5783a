/*
 * Base for Swing panels that gather the settings of one SDC/XDC constraint and show it as a
 * command string. The constructor builds the layout from the subclass's action panel, resets the
 * controls, captures a sample constraint from them, and only then attaches listeners.
 * getCommandString reads that sample and appends -quiet when the quiet check box is enabled and
 * selected. The nested FromThruToPanel stacks start, through and end target groups. EventListener
 * is a mostly empty adapter that moves its document listening to a text field's new document when
 * the field's document is replaced. A static helper rounds float spinner values half-up.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcFromThruToConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.timing.GetObjectsPanel;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Group.FromTargetPanel;
import ui.views.timing.pathtargets.Group.ThruTargetsPanel;
import ui.views.timing.pathtargets.Group.ToTargetPanel;

public abstract class AbstractSdcCreator extends HPanel
{
  /**
   * Sample constraint whose command text getCommandString shows; the constructor fills it from
   * createConstr and setConstraint replaces it, but later createConstr calls do not update it.
   */
  protected SdcGuiConstrBase m_sample;
  protected HCheckBox m_quietModeCheck;

  /**
   * Overridable methods run here before the subclass constructor body, so subclass fields with
   * initializers are still unset when createActionPanel and initUI run.
   */
  public AbstractSdcCreator()
  {
    super(false, false);
    setupUI();
    initUI();
    // Built after initUI, so the first sample reflects the default settings.
    m_sample = createConstr();
    // Listeners come last, after every control and the sample exist.
    setupEventListeners();
  }
  
  protected abstract JPanel createActionPanel();
  
  protected void setupUI()
  {
    m_quietModeCheck = new HCheckBox("Ignore command errors (quiet mode)", PAResourceAtoD.AbstractSdcCreator_IGNORE_COMMAND_ERRORS);
    String tip = "(Optional) Execute the command quietly, ignore any command line errors, and return no error messages if the command fails to execute.";
    // The resource description becomes the tooltip, wrapped at the tooltip line length and turned
    // into HTML so Swing shows it on several lines.
    tip = HResourceUtils.getDescription(PAResourceAtoD.AbstractSdcCreator_OPTIONAL_EXECUTE_COMMAND_QUIETLY);
    tip = Strings.insertNewLines(tip, HToolTipUtils.TOOLTIP_LINE_LENGTH);
    tip = HtmlUtils.createHtmlString(tip);
    m_quietModeCheck.setToolTipText(tip);
    setLayout(new BorderLayout());
    // The subclass supplies the whole centre content, including wherever it places the quiet check
    // box.
    add(createActionPanel(), BorderLayout.CENTER);
  }
  
  
  
  public abstract void initValues(ArrayList<SdcConstrI> constrs);
  protected abstract boolean allSettingsAreDefault();
  
  /**
   * Resets only the quiet option here; subclasses reset their own controls.
   */
  public void initUI()
  {
    m_quietModeCheck.setSelected(false);
  }
  
  
  /**
   * Empty hook, called once at the end of the constructor.
   */
  protected void setupEventListeners()
  {
  }

  
  /**
   * Create a new constraint that corresponds to the settings in this panel.
   * The new object is returned; it is not saved in this panel.
   * @return SdcGuiConstrBase newly-created object based on this panel's settings.
   */
  protected abstract SdcGuiConstrBase createConstr();
  
  /**
   * Get the type of constraint.
   * @return XdcType
   */
  public abstract XdcType getXdcType();
  
  /**
   * For a sample command "X", a quiet box that is ticked and enabled gives "X -quiet"; a ticked
   * but disabled box adds nothing.
   */
  public String getCommandString()
  {
    if (m_quietModeCheck.isEnabledAndSelected())
      return m_sample.getCmdStr() + " -quiet";
    else
      return m_sample.getCmdStr();
  }
  
  public SdcGuiConstrBase getConstraint()
  {
    return m_sample;
  }
  
  
  public void setConstraint(SdcGuiConstrBase sample)
  {
    m_sample = sample;
  }
  
  
  /**
   * Returns early when the panel already has the requested state, and only its direct children are
   * toggled, not components nested deeper.
   */
  protected void enablePanelComponents(JPanel panel, boolean enable)
  {
    if (enable == panel.isEnabled())
      return;
    panel.setEnabled(enable);
    for (Component comp : panel.getComponents()) comp.setEnabled(enable);
  }
  
  // Free up resources
  public void cleanup()
  {
    super.cleanup();
  }
  
  
  /**
   * Stacks the start, through and end target groups in one column and reads and writes their
   * targets.
   */
  public static class FromThruToPanel extends JPanel
  {
    private FromTargetPanel m_fromPanel;
    private ThruTargetsPanel m_thruPanel;
    private ToTargetPanel m_toPanel;
    
    /**
     * Supports transitions on all three groups.
     */
    public FromThruToPanel(ProjectTab projTab, Component parent, EventListener listener, boolean sdcMatchStyleOnly)
    {
      this(projTab, parent, listener, true, true, true, sdcMatchStyleOnly);
    }
    
    public FromThruToPanel(ProjectTab projTab, Component parent, EventListener listener,
                           boolean supportFromTransition, boolean supportThruTransition, boolean supportToTransition,
                           boolean sdcMatchStyleOnly)
    {
      // The same listener fills both listener parameters of each target group.
      m_fromPanel = new FromTargetPanel("Start Points", projTab, sdcMatchStyleOnly, supportFromTransition, parent, listener, listener);
      m_thruPanel = new ThruTargetsPanel("Through Points", projTab, sdcMatchStyleOnly, supportThruTransition, parent, listener, listener);
      m_toPanel = new ToTargetPanel("End Points", projTab, sdcMatchStyleOnly, supportToTransition, parent, listener, listener);
      setupUI(); 
    }
    protected void setupUI()
    {
      setLayout(new GridBagLayout());
      setBorder(SwingUtils.createEmptyBorder(6,4,6,4));
      GridBagConstraints c = new GridBagConstraints();      
      int y = 0;
      // Rows run down column 0 and y counts them; with the upgraded look and feel, separators make
      // five rows (0 to 4), otherwise three.
      SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
      c.insets.set(0,0,0,0);
      c.weightx = 1.0;
      add(m_fromPanel, c);
      ++y;
      if (HSystem.upgradeLookAndFeel())
      {
        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(20,0,0,0);
        c.weightx = 1.0;
        add(new JSeparator(JSeparator.HORIZONTAL), c);
        ++y;
      }
      
      // Only the through row has weighty and fills BOTH, so it takes all extra vertical space.
      SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,0,0,0);
      c.weightx = 1.0;
      c.weighty = 1.0;
      add(m_thruPanel, c);
      ++y;
      
      if (HSystem.upgradeLookAndFeel())
      {
        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0,0,0,0);
        c.weightx = 1.0;
        add(new JSeparator(JSeparator.HORIZONTAL), c);
        ++y;
      }
      
      SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
      c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,0,0,0);
      c.weightx = 1.0;
      add(m_toPanel, c);
    }
    
    public void initUI()
    {
      m_fromPanel.initialize();
      m_toPanel.initialize();
      m_thruPanel.initialize();
    }
    
    /**
     * From and to each receive a single-element array; a null thru list leaves the through group
     * as initUI set it.
     */
    public void initValues(SdcFromThruToConstr constr)
    {
      TargetSpecifier targetSpecifiers[] = new TargetSpecifier[1];
      targetSpecifiers[0] = constr.getFromTargetSpecifier();
      m_fromPanel.setTargetSpecifiers(targetSpecifiers);
      
      if (constr.getThruTargetSpecifiers() != null)
      {
        // only set if there are thru targets
        // otherwise, we want to go with initUI setting, which is a single
        // empty thru panel
        m_thruPanel.setTargetSpecifiers(constr.getThruTargetSpecifiers());
      }
      targetSpecifiers[0] = constr.getToTargetSpecifier();
      m_toPanel.setTargetSpecifiers(targetSpecifiers);
    }
    
    /**
     * Default means each group holds exactly one empty target; two through rows, even if empty,
     * give false.
     */
    public boolean allSettingsAreDefault()
    {
      return m_fromPanel.getTargets().length == 1 && m_fromPanel.getTargets()[0].isEmpty() &&
        m_toPanel.getTargets().length == 1 && m_toPanel.getTargets()[0].isEmpty() &&
        m_thruPanel.getTargets().length == 1 && m_thruPanel.getTargets()[0].isEmpty();
    }
    
    protected EventListener getEventListener()
    {
      // Cast assumes the through group's item listener is this class's EventListener.
      return (EventListener) m_thruPanel.getItemListener();
    }
    
    public GetObjectsPanel getFromChooser()
    {
      // Index 0 is the first chooser row of the group.
      return m_fromPanel.getObjectChooserPanel(0);
    }
    
    public GetObjectsPanel getToChooser()
    {
      return m_toPanel.getObjectChooserPanel(0);
    }
    
    public HComboBox getFromTransCombo()
    {
      return m_fromPanel.getTransComboBox(0);
    }
    
    public HComboBox getToTransCombo()
    {
      return m_toPanel.getTransComboBox(0);
    }
    
    public RiseFall getFromTransition()
    {
      HComboBox combo;
      combo = getFromTransCombo();
      // The cast assumes the combo holds RiseFall items; with nothing selected this returns null.
      return (RiseFall) combo.getSelectedItem();
    }
    
    public RiseFall getToTransition()
    {
      HComboBox combo;
      combo = getToTransCombo();
      return (RiseFall) combo.getSelectedItem();
    }
    
    public void setConstrStartPoints(SdcFromThruToConstr constr)
    {
      // The raw text of the first start chooser is used as typed, together with the selected
      // transition.
      TargetSpecifier specifier = new TargetSpecifier(getFromChooser().getTextField().getText(), getFromTransition());
      constr.setFromTargetSpecifier(specifier);
    }
    
    public void setConstrEndPoints(SdcFromThruToConstr constr)
    {
      TargetSpecifier specifier = new TargetSpecifier(getToChooser().getTextField().getText(), getToTransition());
      constr.setToTargetSpecifier(specifier);
    }
    
    public void setConstrThruPoints(SdcFromThruToConstr constr)
    {
      constr.setThruTargetSpecifiers(m_thruPanel.getTargetSpecifiers());
    }
    
    public void setFromToTargets(String fromStr, String toStr,
        boolean clearThruTargets)
    {
      // Passing null to setTargets clears the through group; only when asked is it touched.
      if (clearThruTargets)
        m_thruPanel.setTargets(null);
      // Only the first chooser row of the start and end groups is set.
      m_fromPanel.getObjectChooserPanel(0).getTextField().setText(fromStr);
      m_toPanel.getObjectChooserPanel(0).getTextField().setText(toStr);
    }
    
    public void setFromThruToTargets(String fromStr, 
      String[] thruStr, String toStr)
    {
      // Unlike setFromToTargets, the through group is always replaced.
      m_thruPanel.setTargets(thruStr);
      m_fromPanel.getObjectChooserPanel(0).getTextField().setText(fromStr);
      m_toPanel.getObjectChooserPanel(0).getTextField().setText(toStr);
    }
    
    public void resetThruTargets()
    {
      m_thruPanel.resetTargets();
    }

    
    /**
     * Null after cleanup or when the end group does not hold exactly one specifier.
     */
    public TargetSpecifier getToTargetSpecifier()
    {
      TargetSpecifier targetSpecifier = null;
      if (m_toPanel != null)
      {
        if (m_toPanel.getTargetSpecifiers().length == 1)
          targetSpecifier = m_toPanel.getTargetSpecifiers()[0]; 
      }
      return targetSpecifier;
    }

    
    public TargetSpecifier getFromTargetSpecifier()
    {
      TargetSpecifier targetSpecifier = null;
      if (m_fromPanel != null)
      {
        if (m_fromPanel.getTargetSpecifiers().length == 1)
          targetSpecifier = m_fromPanel.getTargetSpecifiers()[0]; 
      }
      return targetSpecifier;
    }

    
    /**
     * Null only after cleanup has cleared the through group.
     */
    public TargetSpecifier[] getThruTargetSpecifiers()
    {
      if (m_thruPanel != null)
        return m_thruPanel.getTargetSpecifiers();
      else
        return null;
    }

    
    public void setThruTargetSpecifiers(TargetSpecifier[] thruTargetSpecifiers)
    {
      m_thruPanel.setTargetSpecifiers(thruTargetSpecifiers);
    }
    
    /**
     * A null thruTargets list throws NullPointerException at isEmpty; an empty list keeps the
     * current through rows.
     */
    public void setFromThruToTargetSpecifiers(TargetSpecifier fromTarget, ArrayList<TargetSpecifier> thruTargets, TargetSpecifier toTarget)
    {
      TargetSpecifier[] targetSpecifiers = new TargetSpecifier[1];
      targetSpecifiers[0] = fromTarget;
      m_fromPanel.setTargetSpecifiers(targetSpecifiers);
      
      if (!thruTargets.isEmpty())
      {
        // only set if there are thru targets
        // otherwise, we want to go with initUI setting, which is a single
        // empty thru panel
        TargetSpecifier[] thruTargetSpecifiers = new TargetSpecifier[thruTargets.size()];
        // Copies the list into an array in iteration order, e.g. three targets fill indexes 0, 1
        // and 2.
        int i = 0;
        for (TargetSpecifier thruTarget : thruTargets)
          thruTargetSpecifiers[i++] = thruTarget;
        m_thruPanel.setTargetSpecifiers(thruTargetSpecifiers);
      }
      
      targetSpecifiers[0] = toTarget;
      m_toPanel.setTargetSpecifiers(targetSpecifiers);
    }

    
    /**
     * After this, the specifier getters return null, but other methods that reach the groups throw
     * NullPointerException.
     */
    public void cleanup()
    {
      if(m_fromPanel != null)
      {
        m_fromPanel.cleanup();
        m_fromPanel = null;
      }
      if(m_toPanel != null)
      {
        m_toPanel.cleanup();
        m_toPanel = null;
      }
      if(m_thruPanel != null)
      {
        m_thruPanel.cleanup();
        m_thruPanel = null;
      }
    }
    
  }
  
  
  /**
   * One object serves as property, document, change and item listener; all callbacks except
   * propertyChange, insertUpdate and removeUpdate do nothing.
   */
  public static class EventListener implements
      PropertyChangeListener,
      DocumentListener,
      ChangeListener,
      ItemListener
  {
    
    // PropertyChangeListener
    public void propertyChange(PropertyChangeEvent e)
    {
      // JTextComponent fires "document" when setDocument replaces the document, so the listener
      // moves from the old document to the new one and keeps hearing edits.
      if (e.getPropertyName().equals("document") &&
          e.getSource() instanceof JTextField)
      {
        Document oldDoc = (Document) e.getOldValue();
        Document newDoc = (Document) e.getNewValue();
        if (oldDoc != null)
          oldDoc.removeDocumentListener(this);
        if (newDoc != null)
          newDoc.addDocumentListener(this);
      }
    }
    
    
    // DocumentListener
    public void insertUpdate(DocumentEvent e)
    {
      handleDocumentEvent(e);
    }
    
    
    public void removeUpdate(DocumentEvent e)
    {
      handleDocumentEvent(e);
    }
    
    
    /**
     * Plain text fields report attribute changes here, not text edits, so nothing is done.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }
    
    
    /**
     * Hook for subclasses; both insertions and removals reach it.
     */
    protected void handleDocumentEvent(DocumentEvent e)
    {
    }
    
    
    // ChangeListener
    public void stateChanged(ChangeEvent e)
    {
    }
    
    
    // ItemListener
    public void itemStateChanged(ItemEvent e)
    {
    }
  }
   
  /**
   * Static helper method for rounding a float spinner value with an HDecimalFormat,
   * using rounding mode = RoundingMode.HALF_UP. The rounded value is set back on the spinner.
   * @param spinner - input spinner
   * @return float - the actual value of the spinner after rounding.
   */
  public static Float roundValueHalfUp(HFloatSpinner spinner)
  {
    // Building the BigDecimal from Float.toString uses the short decimal form, so 0.15f becomes
    // 0.15 rather than its longer binary expansion.
    Float value = spinner.getValue();
    BigDecimal bd = new BigDecimal(Float.toString(value.floatValue()));
    DecimalFormat format = new HMathUtils.HDecimalFormat();
    // Locale.ROOT keeps '.' as the decimal separator, so Float.parseFloat can read the result in
    // any default locale.
    format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
    // HALF_UP rounds a tie away from zero; if the format kept two fraction digits, 0.125 would
    // become 0.13.
    format.setRoundingMode(RoundingMode.HALF_UP);
    Float newValue = Float.parseFloat(format.format(bd));
    spinner.setValue(newValue);
    // Returns what the spinner holds after setValue rather than newValue itself.
    return spinner.getValue();
  }
}
