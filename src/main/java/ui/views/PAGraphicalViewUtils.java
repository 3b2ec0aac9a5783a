/*
 * Builds a popup at the mouse pointer for setting how cell connections are shown: an input
 * checkbox, an output checkbox and a maximum selected-cell count, each stored as a user
 * preference. A click on either checkbox writes its preference at once and first replaces a stored
 * limit of 0 with 1000 in both the preference and the field. The count field writes its value when
 * it loses focus. Enter closes the popup, and Escape restores the stored value before closing.
 * Show All and Hide All click only the boxes whose state must change, so the checkbox listeners do
 * the saving.
 */
package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import org.jdesktop.swingx.JXPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.device.view.fed.utils.FedUtils;

//------------------------------------------------------------------------------
// PAGraphicalViewUtils
//------------------------------------------------------------------------------
public class PAGraphicalViewUtils
{
   //---------------------------------------------------------------------------
   // showCellConnectionsPopup
   //---------------------------------------------------------------------------
   public static void showCellConnectionsPopup( HToolBar toolBar )
   {
      // The point is moved 5 pixels up and left: a pointer at (200,100) opens the popup at
      // (195,95), just under the cursor.
      Point pt = MouseInfo.getPointerInfo().getLocation();
        
      pt.x -= 5;
      pt.y -= 5;
      
      // Final so the anonymous popup content can return it; its contents and background are set at
      // the end, just before the popup is shown.
      final JXPanel topPanel = new JXPanel( new BorderLayout( 0, 0 ));
         
      final HPopup popup = new HPopup( new HPopup.HPopupContent() 
                                       {
                                          @Override
                                          public Component getComponent() 
                                          {
                                             return topPanel;
                                          }
                                             
                                          @Override
                                          public String getTitle() 
                                          { 
                                             return "Show Cell Connections"; 
                                          }
                                     }, toolBar );
         
      GridPanel gp = new GridPanel();
         
      // Row counter, incremented as each checkbox is placed: inputs go on row 0, outputs on row 1,
      // and the label and field on row 2.
      int gridy = 0;
         
      String tip;
         
      // 1000 is the default passed for this key; the same key and default are used by every later
      // read and write in this method.
      int max = UserPreferences.sharedInstance().getPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
      
      tip = "Do not show cell connections if the selected cell count exceeded this limit";
         
      final HFormattedTextField maxTF = new HFormattedTextField( Integer.toString( max ), PAResourceOtoP.PAGraphicalViewUtils_DO_NOT_SHOW_CELL_CONNECTIONS_IF );

      // Order matters: index 0 is the input box and index 1 the output box, and the listeners read
      // them by those indexes.
      final ArrayList<JCheckBox> boxA = new ArrayList<JCheckBox>( 4 );
         
      HCheckBox cb;
         
      tip = "Show Input Connections";
         
      boxA.add( cb = gp.createCheckBox( 0, gridy++, tip, FedUtils.isShowInputConnections(), PAResourceOtoP.PAGraphicalViewUtils_SHOW_INPUT_CONNECTIONS, true, true ));
      cb.addActionListener( new ActionListener()
                            {
                               @Override
                               public void actionPerformed( ActionEvent e )
                               {
                                  int max = UserPreferences.sharedInstance().getPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
                                  
                                  // Whenever either box is toggled, a stored limit of 0 is
                                  // replaced by 1000 in both the preference and the visible field.
                                  if( max == 0 )
                                  {
                                     UserPreferences.sharedInstance().setPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
                                     
                                     maxTF.setText( "1000" );
                                  }
                                  
                                  // The box is read from the list rather than from cb, because cb
                                  // is reassigned and so cannot be captured by the listener.
                                  UserPreferences.sharedInstance().setPreference( "SHOW_INSTANCE_INPUT_CONNECTIONS", boxA.get( 0 ).isSelected());
                               }
                            });
         
      tip = "Show Output Connections";
         
      boxA.add( cb = gp.createCheckBox( 0, gridy++, tip, FedUtils.isShowOutputConnections(), PAResourceOtoP.PAGraphicalViewUtils_SHOW_OUTPUT_CONNECTIONS, true, true ));
      cb.addActionListener( new ActionListener()
                            {
                               @Override
                               public void actionPerformed( ActionEvent e )
                               {
                                  int max = UserPreferences.sharedInstance().getPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
                                  
                                  if( max == 0 )
                                  {
                                     UserPreferences.sharedInstance().setPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
                                     
                                     maxTF.setText( "1000" );
                                  }
                                  
                                  UserPreferences.sharedInstance().setPreference( "SHOW_INSTANCE_OUTPUT_CONNECTIONS", boxA.get( 1 ).isSelected());
                               }
                            });
         
      gp.createLabel( 0, gridy, "Max Cell Count:");
      // The count field sits in column 1, beside the label in column 0 of the same row.
      gp.addComponent( 1, gridy, maxTF, true );
      
      maxTF.addKeyListener(
         new KeyAdapter() 
         {
            @Override 
            public void keyReleased( KeyEvent e ) 
            {
               // Enter only hides the popup and writes nothing itself; storing the typed value is
               // left to the focus-loss handler.
               if( SwingUtils.isEnterKeyChar( e ))
               {
                  popup.hidePopup();
               }
               else if( SwingUtils.isEscapeKeyEvent( e ))
               {
                  // Escape throws away the typed text by reloading the stored limit into the
                  // field, then hides the popup.
                  int val = UserPreferences.sharedInstance().getPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000 );
                  
                  maxTF.setText( Integer.toString( val ) );
                  
                  popup.hidePopup();
               } 
            }
         });
      
      maxTF.addFocusListener( 
         new FocusAdapter()
         {
            @Override
            public void focusLost( FocusEvent e )
            {
               // The mask pads unfilled positions with spaces, so they are stripped before
               // parsing: "1000" followed by six spaces becomes "1000". An empty result leaves the
               // preference unchanged. A ten-digit value above 2147483647 makes parseInt throw
               // NumberFormatException.
               String val = maxTF.getText();

               val = val.replace( " ", "" );
         
               if( val.length() > 0 )
               {
                  UserPreferences.sharedInstance().setPreference( "FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 
                                                                  Integer.parseInt( val.trim() ));
               }
            }
         });
     
      MaskFormatter format = null;
      
      try 
      {
         // Ten digit placeholders limit the field to at most ten digits. The text is set again
         // after install so the field shows the current limit through the formatter.
         // ParseException would only come from an invalid mask, and it is ignored.
         format = new MaskFormatter( "##########" );
         
         format.install( maxTF );
         
         maxTF.setText( Integer.toString( max ) );
      } 
      catch( ParseException e1 ) 
      {
         // Do nothing
      }
         
      // Left-aligned row holding the Show All and Hide All buttons below the grid.
      JPanel bp = new JPanel( new FlowLayout( FlowLayout.LEFT ));
         
      JButton btn = new HButton( "Show All", PAResourceOtoP.PAGraphicalViewUtils_SHOW_ALL );
      btn.addActionListener( new ActionListener() 
                             {
                                @Override
                                public void actionPerformed( ActionEvent e ) 
                                {
                                   for( JCheckBox box : boxA )
                                   {
                                      // doClick is called only on unselected boxes, so each one's
                                      // listener runs and saves its preference; boxes already
                                      // selected are left as they are.
                                      if( !box.isSelected() ) box.doClick();
                                   }
                                        
                                   popup.hidePopup();
                                }
                             } );
      bp.add( btn );
      
      btn = new HButton( "Hide All", PAResourceOtoP.PAGraphicalViewUtils_HIDE_ALL );
      btn.addActionListener( new ActionListener() 
                             {
                                @Override
                                public void actionPerformed( ActionEvent e ) 
                                {
                                   for( JCheckBox box : boxA )
                                   {
                                      // Mirrors Show All: only selected boxes are clicked, so
                                      // their listeners store false.
                                      if( box.isSelected() ) box.doClick();
                                   }
                                     
                                   popup.hidePopup();
                                }
                             } );
      bp.add( btn );
      
      topPanel.add( gp,  BorderLayout.CENTER );
      topPanel.add( bp,  BorderLayout.SOUTH  );
      
      topPanel.setBackgroundPainter( HColorUtils.createGrayGradientPainter() );
      
      // Shown at the shifted pointer location captured at the start, not at where the pointer is
      // now.
      popup.show( pt.x, pt.y );
   }
}
