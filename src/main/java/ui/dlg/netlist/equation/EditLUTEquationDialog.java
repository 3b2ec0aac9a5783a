/*
 * Dialog for typing a LUT equation and storing it on an instance as the string attribute INIT. The
 * text goes to PlaceApi.computeInitString; a result that begins with "error" (any case) is shown
 * as an error rather than stored. OK closes only after a successful store, while Apply stores and
 * stays open. With no instance the dialog only collects text for getLUTEqn. setLUTEquation
 * performs the same store without a dialog.
 */
package ui.dlg.netlist.equation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.PropertyCommands;
import ui.data.Instance;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.place.PlaceApi;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.netlist.InstancePropPanels;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class EditLUTEquationDialog extends BaseMsgDialog
  {
    private static final String TITLE ="Specify LUT Equation";

    private HTextField        m_lutEqnTF;
    private ProjectTab        m_projTab;
    private Instance          m_instance;
    private String            m_currentLUTEqn;
    private InstancePropPanels m_instancePropPanels;

    /**
     * The Apply button is offered only when an instance is given.
     */
    public EditLUTEquationDialog( ProjectTab projTab, Instance instance, String currentLUTEqn )
      {
        super( projTab.getTopLevelFrame( ), TITLE, (instance != null) ?
                             BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION : BaseDialog.OptionType.OK_CANCEL_OPTION );

        m_projTab = projTab;
        m_instance = instance;
        m_currentLUTEqn = currentLUTEqn;
        init( );
      }

    /**
     * This form always offers Apply and keeps the property panels so their LUT table is refreshed
     * after a store.
     */
    public EditLUTEquationDialog( ProjectTab projTab, Instance instance, String currentLUTEqn, InstancePropPanels instancePropPanels )
      {
        super( projTab.getTopLevelFrame( ), TITLE, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION );

        m_projTab = projTab;
        m_instance = instance;
        m_currentLUTEqn = currentLUTEqn;
        m_instancePropPanels = instancePropPanels;
        init( );
      }

    @Override
    protected void init( )
      {
        super.init( );

        Container contentPane = getContentPane( );
        Dimension sz = contentPane.getPreferredSize( );
        // Fixes the width at a scaled 500 while keeping the preferred height.
        sz.width = SwingUtils.scaleSize( 500.0F );
        contentPane.setPreferredSize( sz );
      }

    @Override
    protected String getInfoText( )
      {
        // The HTML text lists the accepted operator spellings and sample equations shown above the
        // input field.
        String msg = (m_instance != null) ? "<html>Specify LUT Equation for \'" + m_instance.getName( ) + "\'" : "<html>Specify LUT Equation";
        msg += "<br><br>";

        msg += "Legal Operator Set:<ul>";
        msg += "<li>XOR: '@' or '^'";
        msg += "<li>AND: '*' or '&' or '.'";
        msg += "<li>OR: '+' or '|'";
        msg += "<li>NOT: '~' or '!'";
        msg += "</ul>";

        msg += "Examples:<ul>";
        msg += "<li>O = (I0 & !I1) + (I1 ^ I2)";
        msg += "<li>O = I0 * ~I1 | I1 * I2";
        msg += "<li>O = 0";
        msg += "<li>O = 1";

        return msg;
      }

    @Override
    protected Component createActionContent( )
      {
        GridPanel gp = new GridPanel( );
        m_lutEqnTF = gp.createTextField( 0, 0, "LUT equation:", m_currentLUTEqn, PAResourceEtoH.EditLUTEquationDialog_LUT_EQUATION, true, true );

        // Apply is enabled only while the field is non-empty and differs from the last stored
        // equation.
        if (getApplyButton( ) != null) {
           m_lutEqnTF.addKeyListener( new KeyAdapter( )
             {
              public void keyReleased( KeyEvent e )
                {
                  if (m_lutEqnTF.isEmpty( ) || m_currentLUTEqn != null && m_lutEqnTF.getText( ).equals( m_currentLUTEqn ))
                     getApplyButton( ).setEnabled( false );
                  else
                  getApplyButton( ).setEnabled( true );

                }
             });

           // Deferred so that Apply starts disabled once the dialog is built, even though an
           // equation is already filled in.
           SwingUtilities.invokeLater( ( ) -> getApplyButton( ).setEnabled( false ) );

           return gp;
          }
        return gp;
      }

    @Override
    public void onOK( )
      {
        // A failed store leaves the dialog open so the equation can be corrected.
        if (_applyLUTEqn( ))
           super.onOK( );
      }

    @Override
    protected void onApply()
      {
        // The base apply step runs whether or not the store succeeded.
        _applyLUTEqn( );
        super.onApply( );
      }

    public String getLUTEqn( )
      {
        return m_lutEqnTF.getText( );
      }

    /**
     * Returns true when there is nothing to store or the store worked, and false after showing an
     * error.
     */
    private boolean _applyLUTEqn( )
      {
        // An unchanged equation and a dialog without an instance both count as success without
        // touching the design.
        if ((m_currentLUTEqn != null && m_currentLUTEqn.equals( m_lutEqnTF.getText( ) )))
           return true;

        if (m_instance == null)
           return true;

        String initString = PlaceApi.computeInitString( m_lutEqnTF.getText( ), m_instance.getCellName( ) );
        if (initString.toLowerCase().startsWith( "error" ) ) {
           HOptionPane.showMessageDialog( m_projTab.getTopLevelFrame( ), initString, "LUT Equation Error", JOptionPane.ERROR_MESSAGE );
           return false;
         }

        AttrMap attrMap = PropertyCommands.getAttrs( m_projTab.getDesign( ), m_instance );
        Attr    attr = attrMap.getAttr( "INIT" );
        // INIT is registered as a string attribute when absent, so its source info can be passed
        // to the setter.
        if (attr == null) {
           attrMap .registerAttr( "INIT", new Attr( Attr.STRING ) );
           attr = attrMap.getAttr( "INIT" );
          }

        try {
           PropertyCommands.setStringAttr( m_projTab.getDesign( ), m_instance, "INIT", initString, attr.getSrcInfo( ) );
           // Recording the stored text makes later OK presses and the Apply-button check treat it
           // as unchanged.
           m_currentLUTEqn = m_lutEqnTF.getText( );
           if (m_instancePropPanels  != null)
              m_instancePropPanels.updateLUTTable( );
           return true;
          }
        catch( Exception e ) {
          HOptionPane.showMessageDialog( m_projTab.getTopLevelFrame( ), e, "Property \"INIT\"", JOptionPane.ERROR_MESSAGE );
          return false;
          }
      }

    /**
     * Same validation and INIT update as the dialog's store, for callers without a dialog; errors
     * are shown over parent and reported as false.
     */
    public static boolean setLUTEquation( Window parent, Design design, Instance instance, String lutEqn )
      {
        String initString = PlaceApi.computeInitString( lutEqn, instance.getCellName( ) );
        if (initString.toLowerCase().startsWith( "error" ) ) {
           HOptionPane.showMessageDialog( parent, initString, "LUT Equation Error", JOptionPane.ERROR_MESSAGE );
           return false;
         }

        AttrMap attrMap = PropertyCommands.getAttrs( design, instance );
        Attr    attr = attrMap.getAttr( "INIT" );
        if (attr == null) {
           attrMap .registerAttr( "INIT", new Attr( Attr.STRING ) );
           attr = attrMap.getAttr( "INIT" );
          }

        try {
           PropertyCommands.setStringAttr( design, instance, "INIT", initString, attr.getSrcInfo( ) );
          }
        catch( Exception e ) {
           String tip = "Error";
          HOptionPane.showMessageDialog( parent, e, "Property \"INIT\"", JOptionPane.ERROR_MESSAGE );
          return false;
          }

        return true;
      }


  }
