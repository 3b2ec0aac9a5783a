package ui.dlg;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.wizard.WizardStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.common.TaskStatus;
import ui.data.coregen.IHIPObject;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.HIPTopPanel;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.dlg.common.BaseDialog;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HGradientPanel;

/**
 * Create the customize ipgui dialog
 */
// //////////////////////////////////////////////////////////
public class HIPCustomizeDialog extends BaseDialog
{
   private LongTask.EndTask m_OnOkTask;
   private IPInst m_parentIPInst;
   private final Project m_project;
   private JPanel m_content;


   private HIPTopPanel m_actionPanel;
   private JPanel m_infoPanel;
   private Map<String, IHIPObject> m_hipObjects;

   /**
    * Create the customize IP dialog
    * 
    * @param parent
    *           - owner of dialog
    * @param title
    *           - Java title
    * @param parentIPInst
    *           - IP instance to customize
    * @param project
    *           - project
    * @param endTask
    *           - task ended on OK
    * @param hipObjects
    *           - hip objects
    */
   public HIPCustomizeDialog( Component parent, String title,
         IPInst parentIPInst, Project project, LongTask.EndTask endTask,
         Map<String, IHIPObject> hipObjects )
   {
      // Modal dialog with OK and Cancel buttons.
      super( parent, title, true, BaseDialog.OptionType.OK_CANCEL_OPTION );

      // Store the parent IPInst
      m_project = project;
      m_parentIPInst = parentIPInst;
      m_OnOkTask = endTask;
      m_hipObjects = hipObjects;

      _init();
   }



   /**
    * The parts used by sub classes
    */
   protected HIPTopPanel createActionContent() throws XPG_XguiException
   {
      return new HIPTopPanel( this, m_parentIPInst, m_project,
            m_hipObjects );
   }

   /**
    * @return the hip parameters that have been changed
    */
   public ArrayList<IHIPObject> getChangedHIPObjects()
   {
      ArrayList<IHIPObject> changedHIPObjects = new ArrayList<IHIPObject>();
      // Returns an empty list until the action panel is built, even if objects have been modified.
      if ( m_actionPanel != null )
      {
         Collection<IHIPObject> hipObjects = m_hipObjects.values();
         for ( IHIPObject hipObject : hipObjects )
         {
            if ( hipObject.isModified() )
            {
               changedHIPObjects.add( hipObject );
            }
         }
      }
      return changedHIPObjects;
   }



   /**
    * Sub Classes totally own this. Change if you want to.
    * 
    * @param styledLabelStr
    */
   protected JPanel createInfoContent( String styledLabelStr )
   {
      final StyledLabel ipnametext = new StyledLabel(
            styledLabelStr );
      ipnametext.setBorder( SwingUtils.createEmptyBorder( 7, 7, 7, 3 ) );
      ipnametext.addStyleRange( new StyleRange( java.awt.Font.BOLD ) );
      ipnametext.setFont( HLookAndFeelUtils
            .deriveFont( ipnametext.getFont(), 15f ) );

      final Color color1 = Color.WHITE;
      JPanel titlepanel = new HGradientPanel( new BorderLayout(), color1,
            color1, false );

      ipnametext.setForeground( Color.darkGray );
      titlepanel.add( ipnametext, BorderLayout.WEST );
      titlepanel
            .setBorder( WizardStyle.getBorder( "Wizard.bannerBorder" ) );

      // Besides being returned, the title panel is added to the dialog's own NORTH area. It is
      // then moved into the returned parent panel, because a component can have only one
      // container.
      add( titlepanel, BorderLayout.NORTH );

      // add logo image
      {
         JPanel aTop = new JPanel( new BorderLayout() );
         aTop.setOpaque( false );
         aTop.setBorder( SwingUtils.createEmptyBorder( 5, 7, 5, 5 ) );
         aTop.add( new JLabel( HIcon.WIZARD_LOGO.get32Icon() ),
               BorderLayout.EAST );

         titlepanel.add( aTop, BorderLayout.EAST );
      }

      JPanel parent = new JPanel( new BorderLayout() );
      parent.add( titlepanel, BorderLayout.NORTH );

      return parent;
   }

   /**
    * Private Init
    */
   private void _init()
   {
      // Init all the possible panels
      m_content = new JPanel( new BorderLayout() );

      String infoText = "";
      {
         // If the instance has no IP data, the info text stays empty.
         if ( m_parentIPInst.getIPData() != null )
         {
            IPDataWrapper ipData = new IPDataWrapper(m_parentIPInst.getIPData());
            infoText += ipData.getName() + " (" + ipData.getVersion() + ")";
         }
      }
      m_infoPanel = createInfoContent( infoText );
      m_content.add( m_infoPanel, BorderLayout.NORTH );

      // createActionContent declares XPG_XguiException, which this call neither catches nor
      // declares.
      m_actionPanel = createActionContent();
      m_content.add( m_actionPanel, BorderLayout.CENTER );

      m_content.add( createReplyPanel(), BorderLayout.SOUTH );

      setContentPane( m_content );
   }

   /**
    * No need for progress bar on this
    */
   @Override
   public boolean checkBackgroundProgressBar()
   {
      return false;
   }


   /**
    * OK Press!
    * 
    * @see ui.dlg.common.BaseDialog#onOK()
    */
   @Override
   public void onOK()
   {
      // The end task runs before the dialog closes, with a DONE status.
      if ( m_OnOkTask != null )
      {
         m_OnOkTask.endTask( TaskStatus.DONE );
      }
      super.onOK();
   }

   @Override
   public void onCancel()
   {
      super.onCancel();
   }

   /**
    * Replace the info panel with one showing the given text
    * 
    * @param ipLabelText
    *           styled label text
    */
   public void updateInfoContent( final String ipLabelText )
   {
      // remove existing
      m_content.remove( m_infoPanel );

      m_infoPanel = createInfoContent( ipLabelText );

      m_content.add( m_infoPanel, BorderLayout.NORTH );

      // make sure things show up
      m_content.validate();
      validate();
      repaint();
   }
}
