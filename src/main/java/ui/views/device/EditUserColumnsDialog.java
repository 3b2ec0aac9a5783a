/*
 * A dialog for choosing or typing a user column name and a value, and for applying that value to
 * package pins of a floorplan. The static setUserColumnValue writes to the selected pins, or to
 * every pin in the device package when none are selected, and passes them to SiteSwigCommands.
 * getSelectedPins gathers pins that are selected directly, through selected IOBanks, or through
 * selected pin folders. The message label and the value field use it too, so they describe the
 * same pins. Whenever the chosen column changes, the combo box's item listener refills the value
 * field. ValueInputField paints a faint hint while it is empty and the targeted pins disagree.
 */
package ui.views.device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.collection.StringIter;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class EditUserColumnsDialog extends BaseDialog
{

    private static final String TITLE               = "Set Column Values";
    private static final String COLUMN_CHOOSER_LABEL = "Column name:";
    private static final String VALUE_INPUT_LABEL    = "Column value:";

    /**
     * Applies value to the targeted pins. An invalid floorplan or column name is passed to
     * HDebugUtils.throwIllegalArgumentException and nothing is applied. If the final pin list is
     * empty, no command is sent.
     */
    public static void setUserColumnValue(
        Floorplan floorplan,
        String userColumnName,
        String value )
    {
        if ( floorplan != null && Strings.isValid(userColumnName) )
        {
            // A value that fails Strings.isValid, including null, is written as an empty string
            // rather than skipped, so clearing the field clears the column.
            if ( !Strings.isValid( value ) )
                value = "";
            ArrayList<PackagePin> pins = new ArrayList<PackagePin>();
            List<Selectable> selection = getSelectedPins( floorplan );
            // No selection means every pin. The grid is scanned row by row, and null positions are
            // skipped, so a 3 by 3 package with one empty position yields 8 pins.
            if ( selection.isEmpty() )
            {
                DevicePackage devicePackage = floorplan.getDevicePackage();
                if ( devicePackage != null )
                {
                    for ( int y = 0; y < floorplan.getDevicePackage().getYPinsCount(); y++ )
                        for ( int x = 0; x < floorplan.getDevicePackage().getXPinsCount(); x++ )
                        {
                            PackagePin pin = devicePackage.getPackagePin( x, y );
                            if ( pin != null )
                                pins.add( pin );
                        }
                }
            }
            else
                for ( Selectable pinSelectable : selection )
                    if ( pinSelectable instanceof PackagePin )
                        pins.add( (PackagePin) pinSelectable );
            // This can be empty when the selection holds only non-PackagePin entries, which the
            // loop above ignores.
            if ( !pins.isEmpty() )
            {
                SiteSwigCommands.setUserColumnValue( floorplan, pins, userColumnName, value );
            }
        }
        else
        {
            HDebugUtils.throwIllegalArgumentException("Call to setUserColumnValue must have valid floorplan and column name", true);
        }
    }

    /**
     * Collects the selected PackagePins of the provided Floorplan, including
     * the pins of selected IOBanks and of selected pin folders.
     */
    public static List<Selectable> getSelectedPins( Floorplan floorplan )
    {
        // Entries are appended in order: direct pin selections, then bank pins, then folder pins.
        // Duplicates are not removed, so a pin reached by two routes appears twice and is counted
        // twice in createMessage.
        ArrayList<Selectable> pins = floorplan.getSelection().findObjects( RDISelectableType.PACKAGE_PIN );
        List<Selectable> banks = floorplan.getSelection().findObjects( RDISelectableType.IOBANK );
        for ( Selectable selectable : banks )
            if ( selectable instanceof IOBank )
                for ( PackagePin pin : ((IOBank)selectable).createPinIter() )
                    pins.add( pin );
        List<Selectable> folders = floorplan.getSelection().findObjects( RDISelectableType.PACKAGE_PINS );
        for ( Selectable selectable : folders )
            if ( selectable instanceof HFolder )
                for ( Selectable folderSelectable : ((HFolder)selectable).getObjects() )
                    if ( folderSelectable instanceof PackagePin )
                        pins.add( folderSelectable );
        return pins;
    }


    /*
     * Constructor
     */
    public EditUserColumnsDialog( FloorplanTab floorplanTab ) {
        // m_fpTab must be set before createMainPanel, because createMessage, createColumnChooser
        // and the item listener all read the floorplan from it.
        super(floorplanTab.getTopLevelFrame(), TITLE );
        m_fpTab = floorplanTab;
        createMainPanel();
        setPreferredSize( SwingUtils.scaleSize(300, 200) );

        String enterActionKey = "doClick";
        Action enterAction = new AbstractAction()
            {
                public void actionPerformed( ActionEvent e )
                {
                    m_okButton.doClick();
                }
            };
        // Enter is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works from any
        // focused child, including the editable combo box. It clicks the OK button instead of
        // closing directly, so onOK's validation still runs.
        getRootPane().getActionMap().put( enterActionKey, enterAction );
        InputMap im = getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
        im.put( KeyStroke.getKeyStroke("pressed ENTER"), enterActionKey);
    }

    /**
     * Gets the name of the column selected (or typed) in the combo box.
     * @return <code>null</code> if nothing is typed and no
     * item is selected from the combo box's menu.
     */
    public String getSelectedColumnName()
    {
        // Returns null only when the combo box has no selected item. Any other item is turned into
        // text with toString.
        Object selectedColumn = m_columnChooser.getSelectedItem();
        return (selectedColumn != null) ? selectedColumn.toString() : null;
    }

    /**
     * Gets the internal value of the column value text field.
     */
    public String getValue()
    {
        return m_valueInput.getText();
    }


    /*
     * Events
     */

    @Override
    public void onOK()
    {
        // An invalid name keeps the dialog open: it shows an error and returns focus to the
        // chooser. Only a valid name reaches super.onOK.
        if ( !Strings.isValid( getSelectedColumnName() ))
        {
            String msg = "Please select or type a column name";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
            m_columnChooser.requestFocusInWindow();
        }
        else
            super.onOK();
    }


    /*
     * Panel construction methods
     */
    private void createMainPanel()
    {
        // Vertical stack: the message, the name row, the value row, then glue that pushes the rows
        // up. The reply panel sits below it in the SOUTH slot.
        Box container = Box.createVerticalBox();
        container.add( createMessage() );

        Box columnChooserBox = Box.createHorizontalBox();
        String tip = "Column Name:";
        columnChooserBox.add( new HLabel(COLUMN_CHOOSER_LABEL) );
        columnChooserBox.add( Box.createRigidArea( new Dimension(6,0) ) );
        // m_columnChooser is assigned inline here, and this must happen before createValueInput
        // runs, because that method copies the chooser's preferred height.
        columnChooserBox.add( m_columnChooser = createColumnChooser(PAResourceEtoH.EditUserColumnsDialog_COLUMN_NAME) );
        columnChooserBox.setAlignmentX( Component.LEFT_ALIGNMENT );
        columnChooserBox.setBorder( new HEmptyBorder(10, 10, 10, 6) );
        container.add( columnChooserBox );

        Box inputValueBox = Box.createHorizontalBox();
        tip = "Column Value";
        inputValueBox.add( new HLabel(VALUE_INPUT_LABEL) );
        inputValueBox.add( Box.createRigidArea( new Dimension(6,0) ) );
        inputValueBox.add( m_valueInput = createValueInput() );
        inputValueBox.setAlignmentX( Component.LEFT_ALIGNMENT );
        inputValueBox.setBorder( new HEmptyBorder(10, 10, 10, 6) );
        container.add( inputValueBox );

        container.add( Box.createVerticalGlue() );

        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout() );
        contentPane.add( container, BorderLayout.CENTER );
        contentPane.add( createReplyPanel(), BorderLayout.SOUTH );
        setContentPane( contentPane );

        // The listener is attached only after both fields exist. The setSelectedIndex(0) inside
        // createColumnChooser ran before this, so it fired no event, and the field is filled
        // explicitly just below.
        m_columnChooser.addItemListener( new ItemListener()
            {
                public void itemStateChanged( ItemEvent e )
                {
                    m_valueInput.setColumnValueText( m_fpTab.getFloorplan(), getSelectedColumnName() );
                }
            });
        if ( getSelectedColumnName() != null )
            m_valueInput.setColumnValueText( m_fpTab.getFloorplan(), getSelectedColumnName() );
    }


    private JLabel createMessage()
    {
        // Example: 0 pins gives "Set a value for all package pins:", 1 gives "the 1 selected
        // package pin:", and 5 gives "the 5 selected package pins:".
        int selectedPinCount = getSelectedPins( m_fpTab.getFloorplan() ).size();
        StringBuilder s = new StringBuilder();
        s.append("Set a value for ");
        if (selectedPinCount == 0)
        {
            s.append("all package pins");
        }
        else
        {
            s.append( "the " ).append( selectedPinCount )
            .append( " selected package " )
            .append( (selectedPinCount == 1) ? "pin" : "pins" );
        }
        s.append(":");
        JLabel label = new HLabel(s.toString());
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        label.setBorder(new HEmptyBorder(10, 10, 10, 6));
        return label;
    }


    private UserColumnComboBox createColumnChooser(HResource res)
    {
        UserColumnComboBox columnChooser = new UserColumnComboBox(m_fpTab.getFloorplan(), res);
        // Selects the first known column if one exists. Otherwise the box starts blank and onOK
        // rejects it until a name is typed.
        if ( columnChooser.getItemCount() > 0 )
            columnChooser.setSelectedIndex( 0 );

        requestFocusOn( columnChooser );

        // The height of the combo box should not change if the text is
        // longer than what the combo box can display.
        // Keep the maximum height the same as the preferred height:
        columnChooser.setMaximumSize( new Dimension(Short.MAX_VALUE, columnChooser.getPreferredSize().height) );

        return columnChooser;
    }


    private ValueInputField createValueInput()
    {
        String tip = "Value Input Field";
        ValueInputField textField = new ValueInputField(PAResourceEtoH.EditUserColumnsDialog_VALUE_INPUT_FIELD);
        // The value field copies the chooser's height so both rows line up. Its maximum width is
        // Short.MAX_VALUE, so BoxLayout can widen it.
        int preferredHeight = m_columnChooser.getPreferredSize().height;
        textField.setMaximumSize( new Dimension(Short.MAX_VALUE, preferredHeight) );
        textField.setPreferredSize( new Dimension(textField.getPreferredSize().width, preferredHeight) );
        return textField;
    }


    /*
     * Inner classes
     */
    private static class UserColumnComboBox extends HComboBox
    {
        /**
         * Editable so that a new column name can be typed. The model is emptied before it is
         * filled with the floorplan's user column names.
         */
        public UserColumnComboBox(Floorplan floorplan, HResource res)
        {
            super(res);
            setEditable( true );
            removeAllItems();
            for ( String columnName : getUserColumnIterator(floorplan) )
                addItem( columnName );
        }

        /**
         * Reads the size straight from the model.
         */
        public int getItemCount()
        {
            return getModel().getSize();
        }

        private StringIter getUserColumnIterator( Floorplan floorplan )
        {
            // These preconditions are checked only when assertions are enabled.
            assert floorplan != null
                   && floorplan.getProject() != null
                   && floorplan.getNetlist().getSignalTree() != null;
            return floorplan.getNetlist().getSignalTree().createUserColNameIter( floorplan );
        }
    }


    /**
     * Text field that shows a "multiple values" hint while it is empty and
     * the pins hold differing values for the column.
     */
    private static class ValueInputField extends HTextField
    {
        /**
         * Internal marker for disagreeing pins. setColumnValueText never leaves it as the field's
         * text; paint draws it as a hint instead.
         */
        private static final String MULTIPLE_VALUES = "<multiple values>";

        /**
         * Set by setColumnValueText when the targeted pins hold differing values for the column.
         */
        private boolean m_hasManyValues = false;
        /**
         * Whether paint draws the hint. updateTextFieldState keeps it equal to m_hasManyValues
         * with empty text.
         */
        private boolean m_displayManyValues = false;
        private Dimension m_manyValueDisplaySize;
        private Font m_manyValuesDisplayFont;

        public ValueInputField( HResource resource )
        {
            super(resource);

            // Create font for display multiple values
            Font font = getFont();
            // Bold variant of the field's font, keeping its name, size and existing style bits.
            m_manyValuesDisplayFont = new Font( font.getName(),
                                                font.getStyle() | Font.BOLD,
                                                font.getSize() );
            FontMetrics fm = getFontMetrics( m_manyValuesDisplayFont );
            // The width is the pixel width of the hint string, and paint uses it to center the
            // hint horizontally.
            m_manyValueDisplaySize = new Dimension( fm.stringWidth( MULTIPLE_VALUES ),
                                                    fm.getHeight() - (fm.getDescent() * 8) );

            // Recomputes the hint flag on every edit, so typing hides the hint and clearing the
            // text shows it again.
            getDocument().addDocumentListener( new DocumentListener()
                {
                    public void insertUpdate( DocumentEvent e )  { updateTextFieldState(); }
                    public void removeUpdate( DocumentEvent e )  { updateTextFieldState(); }
                    public void changedUpdate( DocumentEvent e ) { updateTextFieldState(); }
                });
        }

        /**
         * Finds the value shared by the pins that setUserColumnValue would target. text holds the
         * first value that passes Strings.isValid, and the first later value that differs replaces
         * it with the marker. For values "A", "A", "B" the result is the marker. For "A", "A" the
         * field shows "A".
         */
        public void setColumnValueText( Floorplan floorplan, String columnName )
        {
            assert floorplan     != null
                   && floorplan.getProject() != null
                   && floorplan.getNetlist().getSignalTree() != null;
            SignalTree signalTree = floorplan.getNetlist().getSignalTree();
            List<Selectable> selection = getSelectedPins( floorplan );
            String text = null;
            if ( !selection.isEmpty() )
            {
                for ( Selectable pinSelectable : selection )
                {
                    // Each selection entry passes through getOneTrueSelectable before the
                    // PackagePin check.
                    pinSelectable = floorplan.getOneTrueSelectable( pinSelectable );
                    if ( pinSelectable instanceof PackagePin )
                    {
                        PackagePin pin = (PackagePin)pinSelectable;
                        String value = signalTree.getUserColValue( floorplan, columnName, pin );
                        if ( !Strings.isValid( text ) )
                            text = value;
                        else if ( !text.equals( value ) )
                        {
                            text = MULTIPLE_VALUES;
                            break;
                        }
                    }
                }
            }
            else
            {
                DevicePackage devicePackage = floorplan.getDevicePackage();
                if ( devicePackage != null )
                {
                    for ( int y = 0; y < floorplan.getDevicePackage().getYPinsCount(); y++ )
                    {
                        for ( int x = 0; x < floorplan.getDevicePackage().getXPinsCount(); x++ )
                        {
                            PackagePin pin = devicePackage.getPackagePin( x, y );
                            if ( pin != null )
                            {
                                String value = signalTree.getUserColValue( floorplan, columnName, pin );
                                if ( !Strings.isValid( text ) )
                                    text = value;
                                else if ( !text.equals( value ) )
                                {
                                    text = MULTIPLE_VALUES;
                                    // This break leaves only the x loop, so later rows are still
                                    // scanned. text is already the marker, and the comparison sets
                                    // it to the marker again on any differing value.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The assignment inside the condition records whether the pins disagree. The marker is
            // then replaced by null, so the field is left empty and the hint is painted instead.
            if ( m_hasManyValues = MULTIPLE_VALUES.equals(text) )
                text = null;
            setText( Strings.isValid( text ) ? text : "" );
            // Called explicitly after m_hasManyValues changes, because setText may fire no
            // document event when the text stays the same, for example "" to "".
            updateTextFieldState();
        }


        @Override
        public void paint( Graphics g )
        {
            super.paint(g);
            if ( m_displayManyValues )
            {
                // Centers the hint horizontally: with a field 200 wide and a hint 100 wide, x is
                // 50. y comes from the stored height the same way.
                int x = (getWidth() - m_manyValueDisplaySize.width) / 2;
                int y = (getHeight() - m_manyValueDisplaySize.height) / 2;
                // Blue with alpha 64 out of 255, so the hint is faint.
                g.setColor( new Color(0, 0, 255, 64) );
                g.setFont( m_manyValuesDisplayFont );
                g.drawString( MULTIPLE_VALUES, x, y );
            }
        }

        private void updateTextFieldState()
        {
            // Flips the flag only when the wanted state, many values with empty text, differs from
            // the current one.
            if ( (m_hasManyValues && !Strings.isValid( getText() )) != m_displayManyValues )
                m_displayManyValues = !m_displayManyValues;
        }
    }


    /*
     * Data
     */
    private FloorplanTab m_fpTab;
    /**
     * Both widgets are assigned while createMainPanel builds the layout, and the value field's
     * listener code depends on that.
     */
    private UserColumnComboBox m_columnChooser;
    private ValueInputField m_valueInput;
}
