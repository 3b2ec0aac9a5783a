/*
 * A text field that holds a COE file path for one model parameter, with its own label and
 * Browse/Edit buttons, and that keeps the field and the parameter in step in both directions.
 * Typed text is committed to the model on Enter, on an action event on the field, or on focus loss
 * when the model allows it. Browse and Edit both end by resolving the path against the IP instance
 * directory and forcing it into the model. The widget is registered as a model listener, so
 * update() and updateGUIState() pull value, visibility, enablement and error colouring back from
 * the parameter.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.core.CustomizeCoreDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.xpeguajni.XPG_COEData;
import ui.xpeguajni.XPG_COEFileUtil;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Utils;

/**
 * Widget class representing a COE file display/button group. Shows file name and associated buttons to view/edit coe
 * files and to browse to a new file.
 */
public class XPG_CoeFileWidgdet extends JTextField implements XPG_Control, ActionListener, FocusListener {
  /**
   * Model shared with the other controls; it supplies the parent dialog, the top-level value
   * setters and the IP instance path.
   */
  XPG_JModel                 _model;
  /**
   * Parameter descriptor this widget edits; its name is the key for every getXmlData lookup and
   * every value write.
   */
  XPG_GuiParam               _param;

  private JLabel             _label;
  private JButton            _browsebtn;
  private JButton            _editbtn;

  /**
   * Border captured once, right after initialize(), and handed to setModificationBorder as the
   * baseline to restore.
   */
  private Border             defaultBorder;

  /**
   * Creates a new COE file widget.
   */
  public XPG_CoeFileWidgdet(XPG_JModel model, XPG_GuiParam guiComponent) {
    // Both fields must be assigned before initialize(), which reads the parameter through
    // getGuiComponent(). update() then needs the label and buttons that initialize() creates.
    this._model = model;
    this._param = guiComponent;
    initialize();
    defaultBorder = getBorder();
    update(_model);
    _model.addListener(this);

    KeyListener keyListener = new KeyListener() {

      @Override
      public void keyTyped( KeyEvent keyEvent ) {

      }

      @Override
      public void keyReleased( KeyEvent keyEvent ) {

      }

      @Override
      public void keyPressed( KeyEvent keyEvent ) {
        // Enter commits the typed text to the model without waiting for focus loss.
        if( SwingUtils.isEnterKeyEvent( keyEvent ) ) {
          updateParamValue();
        }
      }
    };

    addKeyListener( keyListener );
  }

  protected XPG_GuiParam getGuiComponent() {
    return _param;
  }

  public JLabel getLabel() {
    return _label;
  }

  public JButton getBrosweButton() {
    return _browsebtn;
  }

  public JButton getEditButton() {
    return _editbtn;
  }

  /* Init values, create the label and buttons and add listeners */
  protected void initialize() {
    // Display name falls back to the raw parameter name when it is null or empty.
    XPG_Param xmlparam = getGuiComponent().getXmlData( getGuiComponent().getName() );
    String disname = xmlparam.getDisplayName();
    if( disname == null || disname.length() == 0 ) {
      disname = xmlparam.getName();
    }

    // Construct a new label with the display name.
    _label = new HLabel(disname + ":");
    _label.setLabelFor( this );
    String name = getName();
    // When the component already has a name, the parameter name from getUUID() is appended. For
    // example, "coeField" with parameter "Coe_File" becomes "coeField (Coe_File)".
    if( Strings.isValid( name ) && Strings.isValid( getUUID() ) ) {
      // use uuid for testing
      setName( name + " (" + getUUID() + ")" );
    }

    // An empty current value leaves the field's text as it is.
    if (xmlparam.getCurrentValue().length() > 0)
      setText(xmlparam.getCurrentValue());

    _browsebtn = new HButton((Icon)null, "Browse",
                               PAResourceTtoZ.XPG_CoeFileWidgdet_BROWSE);
    _browsebtn.setIcon( HIcon.OPEN.getIcon() );
    _browsebtn.setMaximumSize(_browsebtn.getPreferredSize());
    _browsebtn.addActionListener( this );


    _editbtn = new HButton((Icon)null, "Edit",
        PAResourceTtoZ.XPG_CoeFileWidgdet_EDIT);
    _editbtn.setIcon( HIcon.TEXT_EDITOR_OPTIONS.getIcon() );
    _editbtn.setMaximumSize(_editbtn.getPreferredSize());
    _editbtn.addActionListener( this );
    
    addFocusListener( this );

  }

  /**
   * Sets the path for the file.
   *
   * @param filePath
   */
  public void setFilePath( String filePath) {
    // convert or remain same filePath (filename) path.
    String filename = makeCoeFilePathAbsoluteToIPInst(filePath);

    setText(filename);
  }

  /**
   * Main control of core parameter editing but delegating to the appropriate sub-control.
   *
   * @param e Source of event.
   */
  @Override
  public void actionPerformed( ActionEvent e ) {
    // Action events from the field itself commit the text the same way as Enter and focus loss.
    if( e.getSource().equals( this ) ) {
      /* action on the text field itself */
      updateParamValue();
    }
    else if( e.getSource().equals( _browsebtn ) ) {
      CustomizeCoreDialog dlg = null;
      // display a File Chooser dialog
      if( _model.getParentDialog() instanceof CustomizeCoreDialog ) {
        dlg = (CustomizeCoreDialog)_model.getParentDialog();
      }
      // The chooser starts in the IP instance source directory only when the parent dialog is a
      // CustomizeCoreDialog; otherwise no start directory is given.
      String selectedFile = HFileChooser.selectFile( dlg, "Choose COE file",
        XPG_JUtils.createCOEFileFilters(), false, dlg != null ? dlg.getIPInstanceSrcDir() : null, false );
      if( selectedFile != null ) {
        // The selection is made absolute, then written with forceParamValue rather than
        // updateParamValue, so it is set even if the text matched the old value.
        this.setFilePath( selectedFile );
        forceParamValue();
        updateGUIState();
      }
    }
    else if( e.getSource().equals( _editbtn ) ) {
      String currentfile = this.getText();
      String absoluteFilePath = makeCoeFilePathAbsoluteToIPInst( currentfile );

      CustomizeCoreDialog dlg = null;
      String dataSheetFilePath = null;
      if( _model.getParentDialog() instanceof CustomizeCoreDialog ) {
        dlg = (CustomizeCoreDialog)_model.getParentDialog();
        // A datasheet path is preferred over a product guide for the editor; either may stay null.
        if( dlg.getIPInstance().getIPData() != null ) {
          IPDataWrapper ipData = new IPDataWrapper( dlg.getIPInstance().getIPData() );
          if( ipData.hasDataSheet() ) {
            dataSheetFilePath = ipData.getDatasheetPath();
          }
          else if( ipData.hasProductGuide() ) {
            dataSheetFilePath = ipData.getProductGuide();
          }
        }
      }

      File coeFile = null;
      coeFile = new File( absoluteFilePath );
      // An empty field, or a resolved path that is not an existing readable file, sends the user
      // to createNewFile. Declining there or cancelling aborts the edit.
      if( currentfile.length() < 1 || !HFileUtils.existsAndReadable(HFileUtils.getCanonicalPath(coeFile)) ) {
        File newFile = createNewFile( dlg );
        if( newFile == null ) {
          return;
        }
        coeFile = newFile;
      }

      /* open up the COE editor on the file coeFileName */
      XPG_COEData coeData = XPG_COEFileUtil.loadCOEFile( coeFile.getAbsolutePath() );
      if( coeData == null ) {
        HOptionPane.showMessageDialog( _model.getParentDialog(), coeFile.getName() +
            " is not a valid COE File\n" + XPG_COEFileUtil.getLastError(), "Invalid COE File",
            1 );
        return;
      }
      XPG_CoeFileDialog coedialog = null;
      // The last argument passed to the dialog is the file's writability; the other arguments are
      // the same in both branches.
      if (HFileUtils.isWritable( coeFile )) {
        coedialog = new XPG_CoeFileDialog(this, coeData, coeFile.getAbsolutePath(), _model,
          getGuiComponent(), dataSheetFilePath, true );
      }
      else {
        coedialog = new XPG_CoeFileDialog(this, coeData, coeFile.getAbsolutePath(), _model,
            getGuiComponent(), dataSheetFilePath, false );        
      }

      Point point = _model.getParentDialog().getLocation();
      int topLeftX = (int)point.getX();
      int topLeftY = (int)point.getY();
      double parentWidth = (int)_model.getParentDialog().getSize().getWidth();
      double parentHeight = (int)_model.getParentDialog().getSize().getHeight();

      // center a 600x200 dialog on the parent when the parent is large enough
      if (parentWidth - 600.0 > 0 && parentHeight - 200.0 > 0) {

        // Offsets are half the spare space around a 600x200 box. A 1000x600 parent at (100,50)
        // places the dialog at (300,250). A parent 500 wide takes the else branch.
        topLeftX += (int) ((parentWidth - 600.0) / 2);
        topLeftY += (int) ((parentHeight - 200.0) / 2);

        coedialog.setLocation(topLeftX, topLeftY);
      } 
      else {
        coedialog.setLocationRelativeTo( this._model.getParentDialog() );
      }
      
      coedialog.showDialog();

      // The path the dialog reports is resolved, forced into the model and the colouring
      // refreshed, so any path change made in the editor reaches the parameter.
      setFilePath( coedialog.getFilePath() );
      forceParamValue();
      updateGUIState();

    }
  }

  /**
   * Asks the user to create or choose a COE file and creates it if needed.
   *
   * @param dlg customize dialog, may be null
   * @return the chosen file, or null if cancelled or not created
   */
  private File createNewFile( CustomizeCoreDialog dlg ) {
    // Returns null when the user declines, when no CustomizeCoreDialog was passed (no chooser is
    // shown), when the chooser is cancelled, or when creation fails.
    String msg = "No COE file specified. Create/Choose?";
    // 0: yes/no options; 0 returned for yes
    int result = HOptionPane.showConfirmDialog( _model.getParentDialog(),
                                              msg, "File Not Specified",
                                              0 );
    if( result != 0 ) {
      return null;
    }

    // Browse for file location and create the new file
    String selectedFile = null;
    if( dlg != null ) {
      if( !dlg.getIPInstanceSrcDir().isEmpty() ) {
        selectedFile = HFileChooser.selectFile( dlg, "Save location for COE file",
          XPG_JUtils.createCOEFileFilters(), false, dlg.getIPInstanceSrcDir(), true );
      } else {
        selectedFile = HFileChooser.selectFile( dlg, "Save location for COE file",
          XPG_JUtils.createCOEFileFilters(), false, null, true );
      }
    }

    File coeFile = null;
    if( selectedFile != null ) {
      // The match is case-sensitive and covers the whole string, so "data.COE" becomes
      // "data.COE.coe".
      if( !selectedFile.matches( ".*\\.coe" ) ) {
        selectedFile = selectedFile + ".coe";
      }
      coeFile = new File( selectedFile );
      // An existing file is reused as is; only a missing one is created empty.
      if( !coeFile.exists() ) {
        try {
          coeFile.createNewFile();
        }
        catch( IOException ex ) {
          HOptionPane.showMessageDialog( _model.getParentDialog(), "Could not create file:\n" +
              HFileUtils.getAbsolutePath( coeFile ), "Can't Create File",
              1 );
          return null;
        }
      }
      String currentfile = coeFile.getAbsolutePath();
      // The field is updated here as well, so it shows the new path even before the editor opens.
      setFilePath( currentfile );
    }
    return coeFile;
  }

  /**
   * Absolute paths are converted against the IP instance path by XPG_COEFileUtil; relative paths
   * are returned unchanged.
   */
  public String makeCoeFilePathRelativeToIPInst(String fileName) {
    File tempfile = new File(fileName);
    if (tempfile.isAbsolute()) {
      // make the file path relative to the IP Instance
      String ipInstPath = this._model.getXPG_Top().getIPInstPath();
      fileName = XPG_COEFileUtil.convertFileToRelative(ipInstPath, fileName);
    }
    return fileName;
  }

  /**
   * Mirror of makeCoeFilePathRelativeToIPInst: relative paths are resolved against the IP instance
   * path, and absolute ones pass through.
   */
  public String makeCoeFilePathAbsoluteToIPInst(String fileName) {
    File tempfile = new File(fileName);

    if (!tempfile.isAbsolute()) {
      // make the file path absolute with the IP Instance
      String ipInstPath = this._model.getXPG_Top().getIPInstPath();
      fileName = XPG_COEFileUtil.convertFileToAbsolute(ipInstPath, fileName);
    }
    return fileName;
  }

  /**
   * Updates the tooltip based on the validation message
   *
   * @param model
   */
  @Override
  public void updateToolTip(XPG_JModel model) {
    XPG_Param xmlparam = getGuiComponent().getXmlData( getGuiComponent().getName() );
    if( xmlparam != null ) {
      // The tooltipUpdated flag is set while an error tooltip is shown. The normal tooltip is
      // therefore restored once, on the first valid check after an error, and not rebuilt on every
      // call.
      if( xmlparam.isValidState() ) {
        if( _param.isTooltipUpdated() ) {
          setToolTipText( "<html> " + XPG_JUtils.formatedStr( this, getGuiComponent().getTooltip() ) + " </html>" );
          _param.setTooltipUpdated( false );
        }
      }
      else {
        String szError = getGuiComponent().getErrorMessage();
        if (szError != null && szError.length() > 0){
          setToolTipText( "<html> " + XPG_JUtils.formatedStr( this, szError ) + " </html>" );
        }
        _param.setTooltipUpdated( true );
      }
    }
  }

  /**
   * Highlights the GUI based on the validation.
   */
  public void updateGUIState() {
    // Same tooltip logic as updateToolTip, plus black or red text. Unlike updateToolTip, it does
    // not check the parameter for null.
    XPG_Param xmlparam = getGuiComponent().getXmlData( getGuiComponent().getName() );
    if( xmlparam.isValidState() ) {
      if( _param.isTooltipUpdated() ) {
        setToolTipText( "<html> " + XPG_JUtils.formatedStr( this, getGuiComponent().getTooltip() ) + " </html>" );
        _param.setTooltipUpdated( false );
      }
      setForeground( new Color( 0, 0, 0 ) );
    }
    else {
      String szError = getGuiComponent().getErrorMessage();
      if ( szError != null && szError.length() > 0){
        setToolTipText( "<html> " + XPG_JUtils.formatedStr( this, szError ) + " </html>" );
      }
      _param.setTooltipUpdated( true );
      setForeground( new Color( 255, 0, 0 ) );
    }
  }

  /**
   * Update is called on value or property change to update the UI with the current value of
   * the parameter.  Eg. the parameter has become disabled so the editing component is
   * disabled. Alternatively, the value of the parameter may have changed so this change is
   * reflected in the visual component if it is shown.
   *
   * @param model Model to retrieve data from
   */
  @Override
  public void update( XPG_JModel model ) {
    XPG_Param xmlparam = getGuiComponent().getXmlData( getGuiComponent().getName() );
    if( xmlparam != null ) {
      // Visibility is applied to all four components before the early return, so a hidden
      // parameter hides its label and buttons too, and leaves text and enablement untouched.
      boolean isVisible = getGuiComponent().getVisible();
      this.setVisible( isVisible );
      this._browsebtn.setVisible( isVisible );
      this._editbtn.setVisible( isVisible );
      _label.setVisible( isVisible );
      if( !isVisible ) {
        return;
      }
      // Only a valid parameter overwrites the text. In the invalid state the user's text stays and
      // is shown in red.
      if( xmlparam.isValidState() ) {
        setText( xmlparam.getCurrentValue() );
        setForeground( new Color( 0, 0, 0 ) );
      }
      else {
        String szError = getGuiComponent().getErrorMessage();
        if (szError != null && szError.length() > 0){ }
        setForeground( new Color( 255, 0, 0 ) );
      }

      // Field and buttons are editable only when the parameter is enabled and not locked.
      setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
      this._browsebtn.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
      this._editbtn.setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
      _label.setText( getGuiComponent().getDisplayName() );

      XPG_JUtils.disableComponentsForLockedIP( model.getParentDialog(),this );
      XPG_JUtils
          .setModificationBorder( this, xmlparam, defaultBorder );
    }
  }

  @Override
  public void addControl( XPG_GuiParamComponents vInnerComps, boolean vertical,
                         boolean row, boolean indent,
                         String constraints, String szVerticalConstraints, String szIndentConstraints) {
    // Three entries are added in order: the label (indented only when indent is set), the field,
    // then a panel holding both buttons.
    vInnerComps.add( new XPG_GuiComponent( getLabel(), false, false, ( indent ? 1 : 0 ), 0 ) );
    XPG_GuiComponent cguiComponent = new XPG_GuiComponent( this, false, false, 0, 1 );
    vInnerComps.add( cguiComponent );

    JPanel panel = new JPanel();
    panel.add( getBrosweButton() );
    panel.add( getEditButton() );

    boolean isRowOrVertical = row || vertical;
    XPG_GuiComponent cguiComponent1 = new XPG_GuiComponent( panel, isRowOrVertical, false, 0, 0 );
    vInnerComps.add(cguiComponent1);
  }

  @Override
  public void focusGained( FocusEvent e ) {
  }

  @Override
  public void focusLost( FocusEvent e ) {
    // Focus loss commits only when the model reports that it handles focus-out events.
    if (_model.handleFocusOutEvents()) {
      updateParamValue();
    }
  }

  private void updateParamValue() {
    XPG_Param xmlparam = _param.getXmlData( _param.getName() );
    // Writes only when the text differs from the stored value, and passes the raw text as typed.
    if( getText().compareTo(xmlparam.getCurrentValue()) != 0 ) {
      _model.getXPG_Top().setValueBasic(_param.getName(), getText());
    }
  }

  /**
   * Sets the parameter value to the OS path of the current text.
   */
  private void forceParamValue() {
    // The text is converted to an OS file path and then written through both setValueBasic and
    // setValue.
    String path = XPG_Utils.getOSFilePath( getText() );
    _model.getXPG_Top().setValueBasic(_param.getName(), path);
    _model.getXPG_Top().setValue( _param.getName(), path );
  }

  @Override
  public String getUUID() {
    // The parameter name serves as the identifier, or null when there is no parameter.
    return getGuiComponent() != null ? getGuiComponent().getName() : null;
  }
}
