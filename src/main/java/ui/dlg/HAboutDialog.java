package ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLDocument;

import ui.MainWindow;
import ui.data.common.EnvUtils;
import ui.dlg.common.BaseDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HFocusableLabel;

/**
 * This creates a small dialog containing information on the version being used
 * and the build.
 */
// //////////////////////////////////////////////////////////
public class HAboutDialog extends BaseDialog
{
   private final static String ABOUT_VIVADO_FILE = "doc/about_vivado.html";
   private final static String ABOUT_VIVADO_LAB_EDITION_FILE = "doc/about_vivado_lab_edition.html";
   private final static String ABOUT_VIVADO_LITE_FILE = "doc/about_vivado_lite.html";
   private final static String ABOUT_SYSTEM_VIEW = "common/docs/help.html";
   private final static String ABOUT_FRANK_FILE = "doc/about_vitis_analyzer.html";
   private final static String ABOUT_PDM_FILE = "doc/about_pdm.html";

   // ///////////////////////////////////
   // Public
   // ///////////////////////////////////
   /**
    * Construct dialog.
    * 
    * @param p
    *           - Parent of this modal dialog.
    */
   public HAboutDialog( MainWindow p )
   {
      super( p, "About " + HSystem.getAppName() );
      _init();
   }

   // ///////////////////////////////////
   // Private
   // ///////////////////////////////////
   /**
    * Create the dialog window and panels
    */
   private void _init()
   {
      // Message Panel
      JPanel messagePanel = createMessagePanel();

      // Releases Panel
      JPanel releasePanel = createReleasePanel();

      //
      JPanel contentPane = new JPanel();

      if ( !HSystem.upgradeLookAndFeel() )
      {
         contentPane.setBackground( Color.WHITE );
      }

      contentPane.setLayout( new BorderLayout() );

      contentPane.add( messagePanel, BorderLayout.CENTER );
      contentPane.add( releasePanel, BorderLayout.SOUTH );
      setContentPane( contentPane );
   }

   /**
    * Set the size of the dialog and location on screen.
    */
   @Override
   public void showDialog()
   {
      // autosize to fit our preferred children
      pack();
      Dimension screenSize = SwingUtils.getScreenSize();

      // The pack result is overridden by a fixed 650 by 650 size, scaled for the display.
      setSize( SwingUtils.scaleSize( 650f ), SwingUtils.scaleSize( 650f ) );

      // Center on parent's frame
      setLocationRelativeTo( getParent() );

      // Now, readjust y value so it's in top-middle.
      Dimension frameSize = getSize();
      // Placing the top at a quarter of the free vertical space puts the dialog high on the
      // screen. For example, a screen 1000 high and a dialog 600 high gives top = 100.
      int top = ( screenSize.height - frameSize.height ) / 4;

      // again get this because they may have overwritten it
      Rectangle bounds = getBounds();
      // set upper left corner of dialog and open it.
      setLocation( bounds.x, top );

      // Only the x from centering on the parent is kept; y is replaced by top.
      setVisible( true );
   }

   /**
    * Return the source HTML file that is displayed inside this dialog.
    * 
    * @return - File pointer to html document.
    */
   private File getSourceFile()
   {
      EnvUtils env = HSystem.getEnvUtils();

      String htmlFile = ABOUT_VIVADO_FILE;
      // The first matching mode wins, so the checks run in priority order.
      if ( HSystem.isLabtoolsStandaloneMode() )
      {
         htmlFile = ABOUT_VIVADO_LAB_EDITION_FILE;
      }
      else if ( HSystem.isVivadoLiteMode() )
      {
         htmlFile = ABOUT_VIVADO_LITE_FILE;
      }
      else if ( HSystem.isFrankMode() )
      {
         htmlFile = ABOUT_FRANK_FILE;
      }
      else if ( HSystem.isPdmMode() )
      {
         htmlFile = ABOUT_PDM_FILE;
      }
      String appRootDir = env.getRDIAppRoot( htmlFile );

      // handle system view
      if ( HSystem.isSystemViewMode() )
      {
         String vsiInstall = HSystem.getEnv( "VSI_INSTALL" );
         if ( Strings.isValid( vsiInstall ) )
         {
            File helpFile = new File( vsiInstall + "/"
                  + ABOUT_SYSTEM_VIEW );
            if ( helpFile.exists() )
            {
               appRootDir = vsiInstall;
               htmlFile = ABOUT_SYSTEM_VIEW;
            }
         }
      }

      // appRootDir comes from getRDIAppRoot(htmlFile) and is then joined with htmlFile again.
      String messageSource = appRootDir + '/' + htmlFile;
      File messageSourceFile = new File( messageSource );

      return messageSourceFile;
   }

   /**
    * Create a HEditorPane for HTML content within a ScrollPane to display the
    * contents of the about HTML file.
    * 
    * @return - Returns a panel which includes the Message Panel's HEditorPane.
    */
   private JPanel createMessagePanel()
   {
      JPanel panel = new JPanel( new BorderLayout() );

      // get location of file
      File sourceHTML = getSourceFile();

      // convert URI
      String sourceFilePath = "file:///"
            + HFileUtils.getAbsolutePath( sourceHTML );
      HSystem.log( "About Dialog Source File Location: " + sourceFilePath );

      // If the file cannot be loaded, the error is logged and the message panel is left empty
      // rather than failing the dialog.
      try
      {
         String tip = "About";
         HEditorPane messTP = new HEditorPane( sourceFilePath,
               PAResourceEtoH.HAboutDialog_ABOUT );

         messTP.setEditable( false );

         // set font
         HtmlUtils.addDefaultFontCssRule(
               (HTMLDocument) messTP.getDocument() );

         HScrollPane editorScrollPane = new HScrollPane( messTP );

         editorScrollPane.setVerticalScrollBarPolicy(
               ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );

         panel.add( editorScrollPane );

         if ( HSystem.upgradeLookAndFeel() )
         {
            editorScrollPane
                  .setBorder( HBorderUtils.createScrollPaneBorder() );
         }
      }
      catch ( IOException e )
      {
         // report the error and show a blank panel
         HSystem.err( "System install error. Cannot find file: "
               + sourceFilePath );
      }

      return panel;
   }

   /**
    * Create a panel containing text information on the current release and
    * build.
    * 
    * @return - Create a Panel which will contain a fully formated focusable
    *         label for the release version and build.
    */
   private JPanel createReleasePanel()
   {
      EnvUtils env = HSystem.getEnvUtils();

      StringBuilder text = new StringBuilder();
      text.append( env.getFullProductVersionStr() ).append( "<br>" )
            .append( env.getFullBuildStr() );
      // IP and shared-data build lines are appended only when they are non-empty.
      if ( !env.getFullIPBuildStr().isEmpty() )
      {
         text.append( "<br>" ).append( env.getFullIPBuildStr() );
      }
      if ( !env.getFullSharedDataBuildStr().isEmpty() )
      {
         text.append( "<br>" ).append( env.getFullSharedDataBuildStr() );
      }

      String tip = "Focusable Label";
      HFocusableLabel label = new HFocusableLabel( text.toString(),
            PAResourceEtoH.HAboutDialog_FOCUSABLE_LABEL );
      JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
      panel.add( label );

      return panel;
   }

   @Override
   public void setVisible( boolean isVisible )
   {
      super.setVisible( isVisible );
   }
}

// //////////////////////////////////////////////////////////
