package ui.views.timing.pathtargets.Specifier;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SetupHold;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * One row of a path target grid: an object chooser, a transition combo, and, for indexed rows, add
 * and remove buttons that fire events to listeners.
 */
public abstract class TargetSpecifierPanel
{
  public TargetSpecifierPanel(ProjectTab projTab,
                              boolean sdcMatchOnly,
                              Component parent,
                              DocumentListener docListener,
                              ItemListener itemListener)
  {
    // Index -1 marks a row without add and remove buttons.
    this(projTab, sdcMatchOnly, parent, docListener, itemListener, -1);   
  }
  
  public TargetSpecifierPanel(ProjectTab projTab,
                              boolean sdcMatchOnly,
                              Component parent,
                              DocumentListener docListener,
                              ItemListener itemListener,
                              int index)
  {
    m_index = index;
    m_eventMgr = new HEventMgr();

    // Only rows with an index of 0 or more get buttons; getAddButton returns null for the others.
    if (index > -1)
    {
      createActionButtonPanel();
    }
    
    m_transTypeLabel = new HLabel("Transition", JLabel.LEADING);
    m_transTypeLabel.setEnabled(false);
    
    String tip = "Transition";
    // The combo and its label stay disabled until the chooser text is valid, as the caret listener
    // below decides.
    m_transTypeCombo =
      RiseFall.createComboBox(false,
                              PAResourceTtoZ.TargetSpecifierPanel_TRANSITION);
    m_transTypeCombo.setEnabled(false);

    m_posLabel = new HLabel("Target: ", JLabel.LEADING);
    // Abstract call from the constructor: subclass fields are not yet initialised and the subclass
    // label text is not yet applied.
    m_chooserPanel = createGetObjectsPanel(projTab, sdcMatchOnly, parent);
    m_posLabel.setLabelFor(m_chooserPanel);

    m_chooserPanel.getTextField().setToolTipText(getTargetTooltip());

    // Make the transition combo box the same height as the text area
    // that the object chooser panel puts up.
    
    int prefHeight = m_chooserPanel.getPreferredSize().height;
    SwingUtils.setPreferredHeight(m_transTypeCombo, prefHeight);

    final HTextField chooserTextField = m_chooserPanel.getTextField();

    /**
     * Add a caret listener to enable the combo box
     * whenever user gives some object in text field
     */
    chooserTextField.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        // Re-evaluated on every caret move, so clearing the text disables the transition again.
        boolean enable = Strings.isValid(chooserTextField.getText());
        m_transTypeLabel.setEnabled(enable);
        m_transTypeCombo.setEnabled(enable);
      }
    });
    
    /**
     * Add document listener for text field.
     */
    if (docListener != null)
    {
      chooserTextField.getDocument().addDocumentListener(docListener);
    }
    
    /**
     * Add the item listener
     */
    if (itemListener != null)
    {
      m_transTypeCombo.addItemListener(itemListener);
    }
  }
    
  /**
   * Creates a chooser for target feature types specific to the target type.
   * 
   * @param projTab
   * @param sdcMatchOnly
   * @param parent
   * @return A new chooser panel.
   */
  abstract protected GetObjectsPanel createGetObjectsPanel(ProjectTab projTab,
                                                           boolean sdcMatchOnly,
                                                           Component parent);
  

  /**
   * Used to initialize the settings.
   */
  public void initialize()
  {
    //set the text field empty
    m_chooserPanel.getTextField().setText((String)null);
    // Selects BOTH, the same default that setTargetSpecifier uses for a cleared row.
    m_transTypeCombo.setSelectedItem(RiseFall.BOTH);
  }

  /**
   * Creates the buttons need to add and remove a row of items in the panel.
   */
  protected void createActionButtonPanel()
  {
    m_addButton = createAddButton();
    m_removeButton = createRemoveButton();
    
    Insets insets = new Insets(3,3,3,3);
    m_addButton.setMargin(insets);
    m_removeButton.setMargin(insets);

    m_buttonPanel = new JPanel();
    m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    
    // The add button is left out of the panel with the upgraded look and feel
    
    if (!HSystem.upgradeLookAndFeel())
    {
      // In the upgraded look the add button is left out of this row's panel because the group
      // border shows it instead.
      m_buttonPanel.add(m_addButton);
    }
    
    m_buttonPanel.add(m_removeButton);
    
    /** 
     * Notify listeners when a row is to be added or removed
     */
    m_addButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAddLine();
      }
    });
    
    m_removeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireRemoveLine();
      }
    });
  }

  /**
   * Creates a add button for the panel.
   */
  protected AbstractButton createAddButton()
  {
    String tip = "Add a new list of through points";
    if (HSystem.upgradeLookAndFeel())
    {
      return new HHyperLinkButton("Add",
          PAResourceTtoZ.TargetSpecifierPanel_ADD_NEW_LIST_OF_THROUGH_POINTS);
    }
    
    // add a button
    return new HJideButton(HIcon.ADD.getIcon(), tip,
        PAResourceTtoZ.TargetSpecifierPanel_ADD_NEW_LIST_OF_THROUGH_POINTS);
  }

  /**
   * Creates a remove button for the panel.
   */
  protected AbstractButton createRemoveButton()
  {
    String tip = "Remove this list of through points";
    if (HSystem.upgradeLookAndFeel())
    {
      return new HHyperLinkButton("Delete",
          PAResourceTtoZ.TargetSpecifierPanel_REMOVE_THIS_LIST_OF_THROUGH_POINTS);
    }
    
    // delete button
    return new HJideButton(HIcon.REMOVE_ROW.getIcon(), tip,
        PAResourceTtoZ.TargetSpecifierPanel_REMOVE_THIS_LIST_OF_THROUGH_POINTS);
  }

  /**
   * Adds an event listener
   * 
   * @param listener to be added
   */
  public void addEventListener(HEventListener listener)
  {
    m_eventMgr.addListener(listener);
  }

  /**
   * Removes an event listener
   * 
   * @param listenerToRemove
   */
  public void removeEventListener(HEventListener listenerToRemove)
  {
    m_eventMgr.removeListener(listenerToRemove);
  }

  /**
   * Fires an event requesting a new set of through points to be added
   */
  protected void fireAddLine()
  {
    // Event ids 120 (add a row) and 122 (remove this row) must match what the grid listeners
    // expect; the source is this panel.
    m_eventMgr.fireEvent(new HEvent(120, this));
  }

  /**
   * Fires an event requesting the current through point to be removed
   */
  protected void fireRemoveLine()
  {
    m_eventMgr.fireEvent(new HEvent(122, this));
  }

  /**
   * Sets the index of this panel.
   * 
   * @param index
   */
  public void setIndex(int index)
  {
    m_index = index;
  }
  
  /**
   * Gets the tooltip that applies to the target feature.
   * @return
   */
  public String getTargetTooltip()
  {
    return null;
  }

  /**
   * Gets the target name.
   * 
   * @return The target string.
   */
  public String getTarget()
  {
    // Throws if the chooser text is null or after cleanup; the surrounding spaces are trimmed.
    return m_chooserPanel.getTextField().getText().trim();
  }

  /**
   * Gets the transition selected by the user which applies to the target.
   * 
   * @return The transition selected.
   */
  public RiseFall getTransition()
  {
    return (RiseFall) m_transTypeCombo.getSelectedItem();
  }

  /**
   * Gets the target specifier that corresponds to this panel.
   * <p>
   * The TargetSpecifier encapsulate the target and its associated transition.
   * 
   * @return A new target specifier.
   */
  public TargetSpecifier getTargetSpecifier()
  {
    return new TargetSpecifier(getTarget(), getTransition());
  }

  /**
   * Sets the target specifier that corresponds to this panel.
   * <p>
   * The TargetSpecifier encapsulate the target and its associated transition.
   *
   * @param specifier
   */
  public void setTargetSpecifier(TargetSpecifier specifier)
  {
    String target = null;
    // A null specifier clears the text and selects BOTH; UNSPECIFIED is shown as BOTH too, so
    // reading the row back never gives UNSPECIFIED.
    RiseFall transition = RiseFall.BOTH;
    
    if (specifier != null)
    {
      target = specifier.getTarget();
      transition = specifier.getTransition();
      if (transition == RiseFall.UNSPECIFIED)
      {
        transition = RiseFall.BOTH;
      }
    }
    
    m_chooserPanel.setText(target);
    m_transTypeCombo.setSelectedItem(transition);
  }
  
  /**
   * Determines whether the target has been specified by the user.
   * 
   * @return true if defined; false, other wise.
   */
  public boolean isTargetSpecified()
  {
    return Strings.isValid(getTarget());
  }

  /**
   * Gets the panel's location type label.
   * <p>
   * Different types of location types support from, to and through points.
   * 
   * @return A label for the target panel.
   */
  public JLabel getPositionLabel()
  {
    return m_posLabel;
  }

  /**
   * Gets the get object chooser panel for this target panel.
   * 
   * @return A chooser panel.
   */
  public GetObjectsPanel getChooserPanel()
  {
    return m_chooserPanel;
  }

  public JLabel getTransitionLabel()
  {
    return m_transTypeLabel;
  }

  public HComboBox getTransitionCombo()
  {
    return m_transTypeCombo;
  }

  /**
   * Gets the panel containing the add and remove buttons.
   * 
   * @return a panel
   */
  public JPanel getAddRemoveButtonPanel()
  {
    return m_buttonPanel;
  }

  /**
   * Gets the add button for this panel.
   * 
   * @return the <code>m_addButton</code>
   */
  public AbstractButton getAddButton()
  {
    return m_addButton;
  }

  /**
   * Gets the remove button for this panel.
   * 
   * @return the <code>m_removeButton</code>
   */
  public AbstractButton getRemoveButton()
  {
    return m_removeButton;
  }

  /**
   * Gets the index (position offset) of this panel.
   * 
   * @return the index.
   */
  public int getRow()
  {
    // Returns -1 for rows built without an index.
    return m_index;
  }
  /**
   * Resets this component
   */
  public void reset()
  {
    if (m_chooserPanel != null)
    {
      m_chooserPanel.reset();
    }
  }

  /**
   * Cleans up all resources
   */
  public void cleanup()
  {
    if (m_chooserPanel != null)
    {
      // Nulling the chooser makes cleanup repeatable, but getTarget and initialize throw after it.
      m_chooserPanel.cleanup();
      m_chooserPanel = null;
    }
  }

  private HEventMgr m_eventMgr;
  private int m_index;
  JPanel m_buttonPanel;
  AbstractButton m_removeButton;
  AbstractButton m_addButton;
  protected HLabel m_posLabel;
  protected GetObjectsPanel m_chooserPanel;
  protected HLabel m_transTypeLabel;
  protected HComboBox m_transTypeCombo;
}
