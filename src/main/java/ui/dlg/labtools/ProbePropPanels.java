/*
 * Builds the property panels shown for one selected debug probe: a General panel with read-only
 * source, type, probe-type and width fields plus a display-name radio group, a Tcl properties
 * panel, and an Enumeration panel counted only for ILA probes. The probe must be assigned in
 * initPropertyPanels before the panels are built, because createGeneralPanel reads its display
 * type. Radio clicks and custom-name edits (Enter, focus loss, action) lead to setDisplayType,
 * which runs SetDisplayTypeTask under a ProgressDialog and then renames the probe's node in the
 * probes view. Broker events about probes or probe sets recheck that the shown probe still exists
 * and rebuild the panels when the changed probe is the one shown.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeIter;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeSet;
import ui.data.chipscope.DebugProbeVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareSessionMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.ProbesView;
import ui.views.message.cmd.MsgLongTask;

public class ProbePropPanels extends LabtoolsPropertyPanels
                             implements HTclEventListener
{
   /**
    * Panel indices used by getPanel, getPanelTitle, getPanelResource, isModified and onApply;
    * other indices are passed to the superclass.
    */
   private final static int GENERAL_PANEL        = 0;
   private final static int TCL_PROPERTIES_PANEL = 1;
   private final static int PROBE_ENUM_PANEL     = 2;

   /**
    * The enumeration panel has the highest index, so dropping it for non-ILA probes only means
    * reporting one panel fewer.
    */
   private final static int NUM_PANELS           = 3;

   private ScrollableGridPanel m_generalPanel;
   private HTextField m_longNameTF;
   private HTextField m_shortNameTF;
   private HTextField m_customNameTF;
   private HRadioButton m_longRB;
   private HRadioButton m_shortRB;
   private HRadioButton m_customRB;
   private HTextField m_sourceTF;
   private HTextField m_typeTF;
   private HTextField m_probeTypeTF;
   private HTextField m_widthTF;

   private ProbeEnumTablePanel m_probeEnumPanel;

   /**
    * Probe whose properties are shown; validateProbe sets it to null once the probe leaves its
    * probe set, and the public handlers then return early.
    */
   private DebugProbe  m_debugProbe;

   /**
    * Set while initGeneralPanel selects the radio button for the current type, so the shared
    * action listener does not call updateButtons during that setup.
    */
   private boolean m_skipUpdateButton = false;

   
   /**
    * Subscribes to probe and probe-set change events; cleanup must be called to unsubscribe from
    * the shared broker.
    */
   public ProbePropPanels( ProjectTab projTab, Component mainWindow)
   {
      super( projTab, mainWindow );
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener( RDITclEventType.DEBUG_PROBE_CHANGE, null, this);
      broker.addListener( RDITclEventType.DEBUG_PROBE_SET_CHANGE, null, this);

   }

   public void cleanup()
   {
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.removeAllListeners( this);
      super.cleanup();
   }

   protected void createPropertyPanels()
   {
      createGeneralPanel();
      createTclPropertiesPanel( TCL_PROPERTIES_PANEL);
      createProbeEnumPanel();
      super.createPropertyPanels();
   }

   private void createGeneralPanel()
   {
      m_generalPanel = new ScrollableGridPanel();
      GridPanel gp = m_generalPanel.getGridPanel();
      int gridy=0;
      m_sourceTF =gp.createPropertyField( 0, gridy++, "Source: ", "", false);
      m_typeTF =gp.createPropertyField( 0, gridy++, "Type: ", "", false);
      m_probeTypeTF =gp.createPropertyField( 0, gridy++, "Probe type: ", "", false);
      m_widthTF =gp.createPropertyField( 0, gridy++, "Width: ", "", false);
      
      // Display name selection: radio buttons with long, short and custom name fields
      GridPanel gpName = SwingUtils.createTitledGridPanel( "Display Name", new Insets( 0,5,0,5));
      // Reads m_debugProbe, so this panel can only be built after initPropertyPanels has assigned
      // the probe.
      DebugProbe.ProbeDisplayType displayType = m_debugProbe.getDisplayNameType();
      int gridy2 =0;
      ButtonGroup bg = new ButtonGroup();
      m_longRB = gpName.createRadioButton( 0,gridy2, "Long name: ", 
                                           PAResourceOtoP.ProbePropPanels_LONG_NAME,
                                           bg,
                                           true,
                                           displayType == DebugProbe.ProbeDisplayType.LONG,
                                           false);
      m_longNameTF = gpName.createPropertyField( 1, gridy2++, "", "", true);
      m_shortRB = gpName.createRadioButton( 0,gridy2, "Short name: ", 
                                            PAResourceOtoP.ProbePropPanels_SHORT_NAME,
                                            bg,
                                           true,
                                           displayType == DebugProbe.ProbeDisplayType.SHORT,
                                           false);
      m_shortNameTF = gpName.createPropertyField( 1, gridy2++, "", "", true);
      m_customRB = gpName.createRadioButton( 0,gridy2, "Custom name: ",
                                            PAResourceOtoP.ProbePropPanels_CUSTOM_NAME,
                                            bg,
                                            true,
                                            displayType == DebugProbe.ProbeDisplayType.CUSTOM,
                                            false);
      // The custom-name field is editable, unlike the long and short name fields, and is the only
      // field given the key, focus and action listeners.
      m_customNameTF = gpName.createTextField( 1,gridy2, "", "",
                                               PAResourceOtoP.ProbePropPanels_CUSTOM_NAME,
                                               true, true);
      m_customNameTF.setFocusable( true);
      m_customNameTF.setAutoSelectAll( true);
      
      // Installed after all three radio buttons and the custom field exist, since each of them
      // gets a listener.
      _installListeners();
      gp.addVerticalGap( 0, gridy++);
      
      gp.addComponent( 0, gridy, gpName, true);
   }
   
   private void createProbeEnumPanel()
   {
      m_probeEnumPanel = new ProbeEnumTablePanel( m_projTab);
   }

   //--------------------------------------------------------------
   // Customize update
   //--------------------------------------------------------------
   protected KeyAdapter createKeyAdapter( final int panelIdx)
   {
      // Copied into a local that the anonymous adapter captures for the Escape case.
      int pIdx = panelIdx;
      return new KeyAdapter()
      {
         public void keyReleased( KeyEvent e)
         {
            if( SwingUtils.isEnterKeyEvent( e))
            {
               // just reset the text field keyboard focus to exit editing mode
               if( e.getSource() instanceof HTextField)
               {
                  // Turning focusability off and back on takes keyboard focus from the field,
                  // which fires focusLost and so lets the focus adaptor below apply the edit.
                  HTextField tf = (HTextField)e.getSource();
                  tf.setFocusable( false);
                  tf.setFocusable( true);
               }
            }
            else if( SwingUtils.isEscapeKeyEvent( e))
            {
               // Escape discards the edit by rebuilding the panels from the probe (see onCancel).
               onCancel( pIdx);
            }
         }
      };
   }

   protected FocusAdapter createFocusAdaptor()
   {
      return new FocusAdapter()
      {
         @Override
         public void focusLost( FocusEvent e)
         {
            // No main window means there is no owner for the progress dialog that applying opens.
            if( m_mainWindow == null) return;
            
            // Only text fields apply on focus loss, and never while a long task is running, so a
            // second display-type task is not started during one.
            if(e.getSource() instanceof HTextField && !HSystem.isLongTaskRunning())
            {
               doApply();
            }
         }
         
         @Override
         public void focusGained( FocusEvent e)
         {
         }
         
      };
   }
   
   private void _installListeners()
   {
      m_customNameTF.addKeyListener( createKeyAdapter( GENERAL_PANEL));
      m_customNameTF.addFocusListener( createFocusAdaptor());

      ActionListener l = new ActionListener()
      {
         public void actionPerformed( ActionEvent e)
         {
            // Enter in the custom field applies the typed name; radio-button clicks instead go to
            // updateButtons unless initGeneralPanel is selecting a button.
            if(e.getSource() instanceof HTextField)
            {
               if( !HSystem.isLongTaskRunning()) doApply();
            }
            else if(!m_skipUpdateButton)
            {
               updateButtons();
            }
         }
      };
      
      m_customNameTF.addActionListener( l);
      m_longRB.addActionListener( l);
      m_shortRB.addActionListener( l);
      m_customRB.addActionListener( l);
   }
   
   private void updateButtons()
   {
      // Choosing Custom moves focus to the custom field, but switches the probe to CUSTOM only
      // when it already has a valid custom name; otherwise the user types a name and applies it.
      // Choosing Long switches only if the type differs, while Short always starts a task.
      if(m_customRB.isSelected())
      {
         // Deferred so the focus request runs after the radio button finishes handling the click.
         SwingUtilities.invokeLater( () -> m_customNameTF.requestFocus()
         );
         if( (m_debugProbe.getDisplayNameType() != DebugProbe.ProbeDisplayType.CUSTOM) &&
               Strings.isValid(m_debugProbe.getCustomName()) )
         {
            setDisplayType( DebugProbe.ProbeDisplayType.CUSTOM);
         }
      }
      else if( m_longRB.isSelected())
      {
         if( m_debugProbe.getDisplayNameType() != DebugProbe.ProbeDisplayType.LONG)
         {
            setDisplayType( DebugProbe.ProbeDisplayType.LONG);
         }
      }
      else
      {
         setDisplayType( DebugProbe.ProbeDisplayType.SHORT);
      }
   }
   
   private void setDisplayType( DebugProbe.ProbeDisplayType type)
   {
      setDisplayType( type, null);
   }
   
   /**
    * A null custom name makes the task set the display type; a non-null name, even an empty one,
    * makes it set the custom name on the probe instead.
    */
   private void setDisplayType( DebugProbe.ProbeDisplayType type, String sCustomName)
   {
      // Set the display name for the current probe
      DebugProbeVector vec = new DebugProbeVector( m_debugProbe);
      // The task runs through a ProgressDialog, and its endTask refreshes the probe's node name in
      // the probes view.
      SetDisplayTypeTask task = new SetDisplayTypeTask( vec, type, sCustomName);
      ProgressDialog progressDialog = new ProgressDialog( m_mainWindow, task);
      progressDialog.startLongTask();
   }
   
   protected void initPropertyPanels( Selectable object)
   {
      // Assigned first because building the panels reads the probe's display type.
      m_debugProbe = (DebugProbe)object;
      m_projTab.getPropertiesView().getSelectableLabel().setText( m_debugProbe.getDisplayName());
      createPanels();
      initGeneralPanel();
      initTclPropertiesPanel( m_debugProbe);
      if( m_probeEnumPanel != null)
         m_probeEnumPanel.init( m_debugProbe);
   }

   public int getNumOfPanels()
   {
      // An ILA probe gets 3 panels (General, Tcl properties, Enumeration); any other probe, or no
      // probe, gets 2, leaving out index 2.
      return m_debugProbe != null
        && m_debugProbe.isIlaType() ? NUM_PANELS : NUM_PANELS - 1;
   }

   public JPanel getPanel( int panelIdx)
   {
      switch( panelIdx)
      {
         case GENERAL_PANEL:
            return m_generalPanel;
         case PROBE_ENUM_PANEL:
            return m_probeEnumPanel;
         default:
            return super.getPanel( panelIdx);
      }
   }

   public String getPanelTitle( int panelIdx)
   {
      switch( panelIdx)
      {
         case GENERAL_PANEL:
            return m_generalPanel.getName();
         case PROBE_ENUM_PANEL:
            return "Enumeration";
         default:
            return super.getPanelTitle( panelIdx);
      }
   }

   public HResource getPanelResource( int panelIdx)
   {
      // When neither case matches, the resource stays null and the superclass supplies one.
      HResource resource = null;
      String tip = null;
      switch( panelIdx)
      {
         case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceOtoP.ProbePropPanels_GENERAL;
            break;
         case PROBE_ENUM_PANEL:
            tip = "Enumeration";
            resource = PAResourceOtoP.ProbePropPanels_ENUMERATION;
            break;
         default:
            break;
      }
      return resource == null ? super.getPanelResource( panelIdx) : resource;
   }


   
   private void initGeneralPanel()
   {
      m_longNameTF.setText(m_debugProbe.getLongName());

      
      m_shortNameTF.setText( m_debugProbe.getShortName());

      m_customNameTF.setText( m_debugProbe.getCustomName());

      // Source and type are shown through their toString values.
      m_sourceTF.setText(m_debugProbe.getSource().toString());
      m_typeTF.setText(m_debugProbe.getType().toString());

      m_probeTypeTF.setVisible(m_debugProbe.isIlaType());
      if(m_debugProbe.isIlaType())
      {
         // Data plus trigger support shows DATA_AND_TRIGGER, trigger alone shows TRIGGER, and
         // every other ILA probe shows DATA.
         if(m_debugProbe.supportsIlaData() && m_debugProbe.supportsIlaTrigger())
            m_probeTypeTF.setText(DebugPort.ProbeType.DATA_AND_TRIGGER.toString());
         else if(m_debugProbe.supportsIlaTrigger())
            m_probeTypeTF.setText(DebugPort.ProbeType.TRIGGER.toString());
         else
            m_probeTypeTF.setText(DebugPort.ProbeType.DATA.toString());
      }

      m_widthTF.setText(String.valueOf(m_debugProbe.getWidth()));
      
      // The radio buttons are set to match the probe's stored type, with LONG as the fallback for
      // any type other than SHORT or CUSTOM.
      m_skipUpdateButton = true;
      DebugProbe.ProbeDisplayType type = m_debugProbe.getDisplayNameType();
      if(type == DebugProbe.ProbeDisplayType.SHORT)
         m_shortRB.setSelected( true);
      else if(type == DebugProbe.ProbeDisplayType.CUSTOM)
         m_customRB.setSelected( true);
      else
         m_longRB.setSelected( true);

      m_skipUpdateButton = false;      
   }

   public boolean isModified( int panelIdx)
   {
      if( panelIdx == GENERAL_PANEL)
         return isGeneralModified();
      return super.isModified( panelIdx);
   }

   /**
    * Compares only the custom name. Example: stored "clk" and field "" gives true; stored "" and
    * field "clk" gives true; stored "clk" and field "clk" gives false; both empty gives false.
    */
   private boolean isGeneralModified()
   {
      String sOrig = m_debugProbe.getCustomName();
      String sNewValue = m_customNameTF.getText();
      
      if(Strings.isValid( sNewValue))
      {
         if(Strings.isEmpty( sOrig))
            return true;
         
         return sNewValue.compareTo( sOrig) != 0;
      }
      
      return Strings.isValid( sOrig);
   }

   public void onCancel( int panelIdx)
   {
      // Rebuilding from the probe throws away any edits in the fields before the toolbar is
      // refreshed.
      if( m_debugProbe == null) return;
      // Recreate the panels from the current probe
      initPropertyPanels( m_debugProbe);
      updateToolbar( panelIdx);
   }

   public void onApply( int panelIdx)
   {
      if( m_debugProbe == null) return;
      // Only the Tcl properties panel uses the superclass save; any other index, including the
      // enumeration panel, saves the General panel.
      if( panelIdx == TCL_PROPERTIES_PANEL)
         super.onApply( panelIdx);
      else
         saveGeneral();
   }

   void saveGeneral()
   {
      String sNewValue = m_customNameTF.getText();
      // An empty field sets LONG with an empty custom name, and that non-null name sends the task
      // down its custom-name branch.
      if(Strings.isEmpty( sNewValue))
         setDisplayType( DebugProbe.ProbeDisplayType.LONG, "");
      else
         setDisplayType( DebugProbe.ProbeDisplayType.CUSTOM, sNewValue);
      // Refreshes the fields and radio buttons from the probe after the task has been started.
      initGeneralPanel();
   }

   public void handleTclEvent( HTclEvent event)
   {
      // Events are ignored without a hardware session or a selected device.
      HardwareSessionMgr hardwareSessionMgr = m_project.getHWSessionMgr();
      if( hardwareSessionMgr == null)
         return;
      DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
      assert( debugProbeMgr != null);

      // Retrieve selected device
      HardwareDevice device = HardwareManager.getSelectedDevice( m_projTab);
      if( device == null)
         return;
      String deviceName = device.getDeviceName();

      // Find appropriate probe set

      DebugProbeSet probeSet = null;
      // The probe set is found by an exact match between its name and the selected device's name;
      // with no match the event is dropped.
      for( DebugProbeSet pSet : debugProbeMgr.getProbeSetList())
      {
         String name = pSet.getName();
         if( name.equals( deviceName)) 
         {
            probeSet = pSet;
            break;
         }
      }
      if( probeSet == null)
         return;

      // Process event
      RDITclEventType eventType = (RDITclEventType)event.getType();
      switch( eventType)
      {
         case  DEBUG_PROBE_CHANGE:
            validateProbe( probeSet);
            if( m_debugProbe != null)
            {
               // Native object pointers are compared so that the panels are rebuilt only when the
               // event concerns the probe being shown.
               long eventObjectPtr = event.getDataCPtr();
               long probePtr = m_debugProbe.getCPtr();
               if( eventObjectPtr == probePtr)
                  initPropertyPanels( m_debugProbe);
            }
            break;

         case DEBUG_PROBE_SET_CHANGE:
            validateProbe( probeSet);
            break;
            
         default:
            break;
      }
   }

   /**
    * Clears m_debugProbe when the set is null or its probe list does not contain the probe, judged
    * by the list's contains.
    */
   private void validateProbe( DebugProbeSet probeSet)
   {
      // Check whether selected probe still exists
      if( probeSet != null)
      {
         List<DebugProbe> probes = probeSet.getProbeList();
         if( probes.contains( m_debugProbe))
            return;
      }
      // If it doesn't, unset the selection
      m_debugProbe = null;
   }

/**
 * Get the tab for which the panel should be shown by default
 */
   public static Integer getDefaultPanel()
   {
      // Boxed to Integer from the Tcl properties index, 1.
      return TCL_PROPERTIES_PANEL;
   }

   /**
    * Runs one display-type or custom-name change for the probes in a vector; setDisplayType always
    * builds the vector from the single current probe.
    */
   private class SetDisplayTypeTask extends MsgLongTask
   {
      private DebugProbeVector m_probeVec;
      private DebugProbe.ProbeDisplayType m_probeDisplayType;
      private String m_customName;

      public SetDisplayTypeTask( DebugProbeVector vec, DebugProbe.ProbeDisplayType dType, String sName)
      {
         m_probeVec = vec;
         m_probeDisplayType = dType;
         m_customName = sName;
      }
      
      
      public String getTaskTitle()
      {
         return( "Set Probe Name Display Type");
      }

      public String getTaskInitialMessage()
      {
         return ( "Set Probe Name Dispaly Type.");
      }

      public void runTask() throws CommandFailedException
      {
         // The task has no measurable progress, so the status is indeterminate.
         CommandsProcessor.getTaskStatus().setDeterminate( false);
         // A null or empty vector makes the task do nothing.
         if( m_probeVec != null && m_probeVec.size() > 0 )
         {
            DebugProbe probe = null;
            DebugProbeIter iter = (DebugProbeIter) m_probeVec.createIter();
            if( iter.hasNext())
            {
               probe = iter.next();
            }
            // A custom name is set only on the first probe of the vector, while a display-type
            // change is sent for the whole vector by the type's id.
            if(probe != null && m_customName != null)
            {
               LabtoolsCommands.setProbeCustomName( probe, m_customName);
            }
            else
            {
               LabtoolsCommands.setProbeDisplayType( m_probeVec, m_probeDisplayType.getId());
            }
         }
      }

      /**
       * Renames each probe's node in the probes view whatever the end state, skipping the update
       * when there is no project tab or probes view.
       */
      public void endTask(int state)
      {
         ProbesView probeView = null;

         if( m_projTab != null)
            probeView = m_projTab.getProbesView();
         if( probeView != null)
            for (DebugProbe probe : m_probeVec)
               probeView.updateTreeNodeName( probe);    
      }
   }
}
