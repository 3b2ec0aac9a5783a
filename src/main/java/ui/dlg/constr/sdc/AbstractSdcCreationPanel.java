package ui.dlg.constr.sdc;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.CommandLinePanel;
import ui.resource.PAResourceAtoD;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;

/**
 * Base for SDC creation panels: an optional info text on top, the creator in the centre, and a
 * read-only command line at the bottom.
 */
public abstract class AbstractSdcCreationPanel extends HPanel
{
  /** Current project tab. */
  protected ProjectTab m_projTab;
  
  protected AbstractSdcCreator m_creatorPanel;

  /** Command line display. */
  protected SdcCommandLinePanel    m_cmdLinePanel;
  
  protected XdcCreationDialog m_dialog;
  
  public AbstractSdcCreationPanel(ProjectTab projTab)
  {
    this(projTab, null, true);
  }
  
  /**
   * The panel is built in this constructor. createSdcCreator and getInfoMessage run before
   * subclass fields are set, so they must not depend on them.
   */
  public AbstractSdcCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean hasInfoPanel)
  {
    m_projTab = projTab;
    m_dialog = dialog;
    setupUI(hasInfoPanel);
    // Must follow setupUI, because updateCommand writes to m_cmdLinePanel.
    updateCommand();
    setPreferredSize(SwingUtils.scaleSize(550, 540));
  }
  
  /**
   * Helper method to obtain info message for this function.
   * 
   * @return String info message
   */
  protected abstract String getInfoMessage();
  
  protected abstract AbstractSdcCreator createSdcCreator();
  
  /**
   * Component that should receive the focus by default.
   */
  abstract protected JComponent getDefaultFocusComponent();


  protected void initValues(ArrayList<SdcConstrI> constrs)
  {
    m_creatorPanel.initValues(constrs);
  }
  
  public XdcType getXdcType()
  {
    return getSdcCreator().getXdcType();
  }
  
  /**
   * Creates the creator on demand. After cleanup has set it to null, this builds a new one.
   */
  public AbstractSdcCreator getSdcCreator()
  {
    if (m_creatorPanel == null)
      m_creatorPanel = createSdcCreator();
    return m_creatorPanel;
  }
  
  /**
   * Set up the display of the dialog.
   */
  private void setupUI(boolean hasInfoPanel)
  {
    MultilineLabel infoPanel = hasInfoPanel ? new MultilineLabel(getInfoMessage()) : null;
    // The creator must exist before createCenterPanel adds it to the layout.
    m_creatorPanel = createSdcCreator();
    m_cmdLinePanel = new SdcCommandLinePanel();
    m_cmdLinePanel.setReadOnly(true);

    // init instance
    setLayout(new BorderLayout(6, 6));
    setBorder(null);

    if (infoPanel != null)
      add(infoPanel, BorderLayout.NORTH);

    add(createCenterPanel(), BorderLayout.CENTER);

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout(0, 0));
    bottomPanel.setBorder(null);
    bottomPanel.add(m_cmdLinePanel, BorderLayout.NORTH);
    add(bottomPanel, BorderLayout.SOUTH);


  }

  
  /**
   * Restore the values in the dialog to the default.
   */
  public void initUI()
  {
    m_creatorPanel.initUI();
    updateCommand();
  }
  
  public boolean allSettingsAreDefault()
  {
    return m_creatorPanel.allSettingsAreDefault();
  }

  protected JPanel createCenterPanel()
  {
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.add(Box.createVerticalStrut(6), BorderLayout.NORTH);
    centerPanel.add(m_creatorPanel, BorderLayout.CENTER);
    return centerPanel;
  }
  
  /**
   * Update the display of the command line.
   */
  public void updateCommand()
  {
    String cmd = null;
    AbstractSdcCreator creator = getSdcCreator();
    if (creator != null)
    {
      cmd = creator.getCommandString();
    }
    if (cmd != null)
    {
      m_cmdLinePanel.setCommand(cmd);
    }
    if (m_dialog != null)
      m_dialog.enableResetButton(!allSettingsAreDefault());
  }

  
  /**
   * Create a constraint that corresponds to the settings shown on this panel.
   * 
   * @return SdcGuiConstrBase newly-created constraint.
   */
  public SdcGuiConstrBase createConstr()
  {
    SdcGuiConstrBase constr = null;
    AbstractSdcCreator creator = getSdcCreator();
    if (creator != null)
    {
      constr = creator.createConstr();
    }
    return constr;
  }
  
  
  /**
   * Get current command string shown on this panel.
   * 
   * @return String command based on settings on this panel.
   */
  public String getCommand()
  {
    return m_cmdLinePanel.getCommand();
  }

  
  /**
   * Get the constraint object held by the creator of this panel.
   * @return SdcGuiConstrBase constraint of this panel, or null if there is no creator.
   */
  public SdcGuiConstrBase getConstr()
  {
    AbstractSdcCreator creator = getSdcCreator();
    return creator != null ? creator.getConstraint() : null;
  }

  
  // Free up resources
  public void cleanup()
  {
    if(m_creatorPanel != null)
    {
      m_creatorPanel.cleanup();
      m_creatorPanel = null;
    }
    super.cleanup();
  }
  
  /**
   * Command line display.
   * 
   */
  static protected class SdcCommandLinePanel extends CommandLinePanel
  {
    
    public SdcCommandLinePanel()
    {
    }
    
    /**
     * Set the command and update the label and tooltip.
     */
    public void setCommand(String command)
    {
      super.setCommand(command);
      
      // set label to "Set Command" when the command is long
      if (command.length() > 91)
      {
        String tip = "Set Command";
        getTextField().setResource(PAResourceAtoD.AbstractSdcCreationPanel_SET_COMMAND);
      }
      else
      {
        getTextField().setResource(RDIResource.CommandLinePanel_COMMAND);
      }
      
      HLabel label = (HLabel)getTextField().getLabelForComponent();
      getTextField().setToolTipText(HResourceUtils.getDescription(label.getText()) +
                                    ": " + command);
    }
    
  } // SdcCommandLinePanel
}
