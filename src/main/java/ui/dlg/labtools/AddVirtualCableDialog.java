/*
 * Collects the host and port of a virtual cable server so that getHost and getPort can hand them
 * back as strings. The host combo box is filled from RecentHardwareMgr's recent server list, with
 * each "host[:port]" entry wrapped in a ServerComboItem that shows only its host. The port field
 * accepts only what its integer mask allows and starts at 2542. onOK keeps the dialog open while
 * the host editor text fails Strings.isValid, so the base class only closes it once a host is
 * present.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.AbstractDocument;

import org.jdesktop.swingx.HorizontalLayout;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HIntMask;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class AddVirtualCableDialog extends BaseMsgDialog
{
   private static final String DEFAULT_XVC_SERVER_PORT = "2542"; // standard port number
   
   private ProjectTab m_projTab;
   private HIntegerFormattedTextField m_serverPortTF;
   private HComboBox m_hostCombo;
   private ArrayList<String> recentXvcServers;

   /**
    * Constructor
    * 
    * @param parent parent dialog
    * @param projTab reference to a project tab
    */
   public AddVirtualCableDialog( final Component parent, final ProjectTab projTab )
   {
      super( parent, "Add Virtual Cable" );

      m_projTab = projTab;
      init();
   }

   @Override
   protected String getInfoText()
   {
      return "Specify the host name and the port of the virtual cable";
   }

   @Override
   protected Component createActionContent()
   {
      final GridPanel gp = new GridPanel( false );
      
      // host name combo box
      m_hostCombo = gp.createComboBox( 0, 0, "Host name: ", PAResourceAtoD.AddVirtualCableDialog_HOST_NAME, getRecentXvcServers(), true, false );
      // The width is 300 scaled by SwingUtils.scaleSize and the height is the combo's own
      // preferred height. The same Dimension object is reused for the port field below, so both
      // inputs end up the same size.
      Dimension prefSize = new Dimension( SwingUtils.scaleSize( 300.0F ), m_hostCombo.getPreferredSize().height );
      m_hostCombo.setPreferredSize( prefSize );

      // port text field
      JPanel portPanel;
      HLabel portLabel;
      JLabel defaultLabel;
      
      portLabel = new HLabel( "Port: " );
      gp.addComponent( 0, 1, portLabel, false );
      
      String tip = "Default AMD virtual cable server port";
      defaultLabel = new HLabel( "[default is 2542]" );
      
      m_serverPortTF = new HIntegerFormattedTextField( 8, PAResourceAtoD.AddVirtualCableDialog_DEFAULT_AMD_VIRTUAL_CABLE_SERVER_PORT );
      AbstractDocument doc = (AbstractDocument)m_serverPortTF.getDocument();
      // Every edit to the port text passes through this HIntMask filter. Its argument matches the
      // field's column count of 8.
      doc.setDocumentFilter( new HIntMask( 8 ) );      
      
      portPanel = new JPanel( );
      HorizontalLayout portPanelLayout = new HorizontalLayout();
      portPanelLayout.setGap( 6 );      
      portPanel.setLayout( portPanelLayout ) ;
      
      portPanel.add( m_serverPortTF );
      portPanel.add( defaultLabel );      
      gp.addComponent( 1, 1, portPanel, false );
      
      m_serverPortTF.setPreferredSize( prefSize );
      portLabel.setLabelFor( m_serverPortTF );
      
      // set the default port
      m_serverPortTF.setText( DEFAULT_XVC_SERVER_PORT );
      
      return gp;
   }

   /**
    * @return the xvc server host name
    */
   public String getHost()
   {
      // Reads the combo editor's current item rather than the selected list item, so text the user
      // typed is returned even when it matches no recent server.
      return (String)m_hostCombo.getEditor().getItem(); // returns the text of the currently selected combo item
   }

   /**
    * @return the xvc server port number
    */
   public String getPort()
   {
      return m_serverPortTF.getText();
   }

   /**
    * Builds a fresh Vector on each call, turning every recent server string into a
    * ServerComboItem. createComboBox consumes the returned iterator, so it can be used only once.
    */
   private Iterator<ServerComboItem> getRecentXvcServers()
   {
      Vector<ServerComboItem> m_choices = new Vector<ServerComboItem>();
      for( String server : RecentHardwareMgr.getRecentXvcRemoteServersList() )
      {
         m_choices.add(new ServerComboItem( server ));
      }

      return m_choices.iterator();
   }

   @Override
   public void onOK()
   {
      // rc stays true when the combo is null or its editor is not an HTextField, and in that case
      // the dialog closes without any host check.
      boolean rc = true;

      if( m_hostCombo != null )
      {
         Component editorComponent = m_hostCombo.getEditor().getEditorComponent();

         if( ( editorComponent != null ) && ( editorComponent instanceof HTextField ) )
         {
            String s = ((HTextField)editorComponent).getText();
            if( !Strings.isValid( s ) )
            {
               final String msg = "A valid host name is required.";
               HOptionPane.showMessageDialog( this, msg, "Add Virtual Cable", JOptionPane.ERROR_MESSAGE );
               rc = false;
            }
         }
      }

      if( rc )
      {
         // Runs only after the host check passes; otherwise the error box is shown and the dialog
         // stays open for correction.
         super.onOK();
      }
   }
   /**
    * Represents items in the combo-box for the Xilinx Virtual Cable servers
    */
   private static class ServerComboItem
   {
      /**
       * Used when the source string has no ":" part. It has the same value as the outer
       * DEFAULT_XVC_SERVER_PORT.
       */
      private static final int DEFAULT_PORT = 2542;

      private String m_host;
      private int m_port;

      /**
       * Constructs from a "host[:port]" string
       * 
       * @param hostAndPort
       *           host name or IP address, optionally followed by ":" and the port
       */
      public ServerComboItem( String hostAndPort )
      {
         try
         {
            // For example, "lab1:3000" gives host "lab1" and port 3000, "lab1" gives port 2542,
            // and in "a:1:2" the segments after the second are ignored, giving port 1. The fields
            // are assigned only after both parts parse, so a non-numeric port leaves them at null
            // and 0.
            String[] server_split = hostAndPort.split( ":" );

            String host = server_split[0];

            int port = DEFAULT_PORT;
            if( server_split.length > 1 )
            {
               port = Integer.parseInt( server_split[1] );
            }

            m_host = host;
            m_port = port;
         }
         catch( Exception e )
         {
            // TODO handle unlikely case of parse failure
         }
      }

      /**
       * Constructs using a host name or IP address and port
       * 
       * @param host
       *           host name or IP address
       * @param port
       *           port
       */
      public ServerComboItem( String host, int port )
      {
         m_host = host;
         m_port = port;
      }

      /**
       * @return the host name or IP address
       */
      public String getHost()
      {
         return m_host;
      }

      /**
       * @return the port number
       */
      public int getPort()
      {
         return m_port;
      }

      @Override
      public String toString()
      {
         // The combo box shows only the host, without the port. toFullString gives the "host:port"
         // form.
         return getHost();
      }

      public String toFullString()
      {
         return m_host + ":" + Integer.toString( m_port );
      }

      @Override
      /**
       * @return hash code, based on string hash
       */
      public int hashCode()
      {
         // The host is lowercased so that two items equal under equalsIgnoreCase also get the same
         // hash. The port is weighted by 37 so that the same host on different ports usually
         // hashes apart.
         return (37 * m_port) + m_host.toLowerCase().hashCode();
      }

      @Override
      public boolean equals( Object obj )
      {
         boolean retval = false;
         if( obj instanceof ServerComboItem )
         {
            if( m_host != null )
            {
               // Two items are equal when their hosts match ignoring case and their ports are
               // equal. An item with a null host equals nothing, not even itself.
               retval = m_host.equalsIgnoreCase( ((ServerComboItem)obj).m_host ) && (m_port == ((ServerComboItem)obj).m_port);
            }
         }
         return retval;
      }
   }
}
