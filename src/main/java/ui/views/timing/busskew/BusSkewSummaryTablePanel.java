/*
 * Shows bus skew summary rows in a selectable table whose constraint, from/to and slack columns
 * are drawn as clickable hyperlink buttons. The constructor builds the table model from the
 * position results, installs rollover support and listens to its own row selection so an open XDC
 * editor view follows the selected constraint. Each nested renderer builds a fresh button whenever
 * a cell is drawn or edited, then stores that cell's value in a field during configuration, and
 * its click handler later reads that field. Clicks are deferred with invokeLater: a from/to link
 * runs a select_objects Tcl command, a constraint link selects a results-tab section, and a slack
 * link puts the row's summary path into the floorplan selection. A double-click and the popup's
 * single menu item both open the editor on the selected constraint.
 */
package ui.views.timing.busskew;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.BusSkewPositionResults;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcCommands;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;

/**
 * BusSkew summary table panel class.
 * 
 * This panel displays the hyperlink data from the table and handles hyperlink events.
 */
public class BusSkewSummaryTablePanel extends PASelectableTablePanel implements ListSelectionListener
{
    /**
     * Supplies the column ids that choose renderers and editors, the constraint behind each row
     * and the summary path a slack link selects.
     */
    private BusSkewSummaryTableModel m_tableModel;
    /**
     * Gives access to the workspace, for finding or adding the XDC editor view, and to the
     * top-level frame that owns error dialogs.
     */
    private FloorplanTab m_fpTab;
    /**
     * Receives the section selections made by constraint-column links.
     */
    private BusSkewResultsTab m_resultsTab;
    /**
     * Only its report parameters are read, to give numeric and slack columns the report's number
     * of significant digits.
     */
    private TimingResults m_timingResults;

    // ===========================================================================

    /**
     * Constructs a bus skew summary table panel.   
     * 
     * @param resource the resource from which the panel is built
     */

    protected BusSkewSummaryTablePanel( FloorplanTab tab, BusSkewResultsTab resultsTab, TimingResults timingResults, List<BusSkewPositionResults> busSkewPositionResultsList, HResource resource )
    {
        // The base panel is built first, and the fields below are set only after it returns.
        super( tab, true, resource );
        m_fpTab = tab;
        m_resultsTab = resultsTab;
        m_timingResults = timingResults;
        // The model is built from the caller's list and installed as the table's model.
        m_tableModel = new BusSkewSummaryTableModel( tab, busSkewPositionResultsList );
        setModel( m_tableModel );
        
        // Rollover support starts a cell's editor while the mouse is over it, so the hyperlink
        // editor components below are live and can receive clicks.
        RolloverTableUtils.install( m_table );
        
        // The panel listens to its own selection model, so valueChanged runs on every selection
        // change.
        getSelectionModel().addListSelectionListener( this );
    }

    // ===========================================================================
    
    @Override
    protected HTable createTable()
    {
        // The table is an anonymous HTable whose renderer and editor factories switch on the
        // model's column id for each column number, not on the column number itself.
        m_table = new HTable( this.getResource() )
        {
            @Override
            public TableCellRenderer createTableColumnCellRenderer( int columnNumber )
            {
                BusSkewSummaryTableModel summaryTableModel = m_tableModel;
                int columnId = summaryTableModel.getColumnId( columnNumber );        
                // Id 0 is the constraint link, ids 1 and 2 are from/to links, ids 3 to 5 are plain
                // numbers, id 6 is the slack link, and any other id gets the default renderer.
                switch ( columnId )
                {
                    case 0:
                        return new BusSkewSummaryTablePanel.BusSkewConstraintsEditorRenderer();
                    case 1:
                        // fall through
                    case 2:
                        return new BusSkewSummaryTablePanel.BusSkewFromToEditorRenderer();
                    case 3: 
                        // fall through
                    case 4:
                        // fall through
                    case 5:
                        AbstractSelectableTablePanel.CellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer( BusSkewSummaryTablePanel.this );
                        // Numeric columns use the report's significant digits, so they show the
                        // same precision as the report.
                        renderer.setNumOfSignificantDigits( m_timingResults.getReportParams().getSignificantDigits() );
                        return renderer;
                    case 6:
                        BusSkewSummaryTablePanel.BusSkewSlackEditorRenderer busSkewSlackEditorRenderer = new BusSkewSummaryTablePanel.BusSkewSlackEditorRenderer();
                        // The slack link formats with the same digit count as the plain numeric
                        // columns beside it.
                        busSkewSlackEditorRenderer.setNumOfSignificantDigits( m_timingResults.getReportParams().getSignificantDigits() );
                        return busSkewSlackEditorRenderer;
                    default:
                        return new AbstractSelectableTablePanel.CellRenderer( BusSkewSummaryTablePanel.this );
                }
            }
            
            @Override
            public TableCellEditor createTableColumnCellEditor( int column )
            {
                BusSkewSummaryTableModel summaryTableModel = m_tableModel;
                int columnId = summaryTableModel.getColumnId( column );        
                // The editors match the renderers for the three link column kinds, so a hovered
                // link cell becomes a clickable button; every other column uses the inherited
                // editor.
                if (columnId == 1 ||
                        columnId == 2)
                    return new BusSkewSummaryTablePanel.BusSkewFromToEditorRenderer();
                else if (columnId == 0)
                    return new BusSkewSummaryTablePanel.BusSkewConstraintsEditorRenderer();
                else if ( columnId == 6 )
                    return new BusSkewSummaryTablePanel.BusSkewSlackEditorRenderer();

                return super.createTableColumnCellEditor( column );
            }    
        };

        setTransferHandler( createTransferHandler() );      
        
        // The created table is both stored in m_table and returned to the caller.
        return m_table;
    }    
    
    // ===========================================================================
    
    @Override
    protected void initSelectableTable( Iterator objIter )
    {     
    }

    // ===========================================================================
    
    @Override
    public Selectable getObject( int row )
    {
        // A row maps to its constraint, so code that asks for the selected object receives the
        // constraint for that row.
        return m_tableModel.getConstraint( row );
    }

    // ===========================================================================
    
    @Override
    protected void tableDoubleClicked( MouseEvent e )
    {
        // The inherited double-click handling runs before the editor is opened.
        super.tableDoubleClicked( e );
        
        // Unlike valueChanged, this path adds an editor view even when none is open.
        openTimingConstraintEditor();
    }

    // ===========================================================================
    
    @Override
    protected void initPopup( JPopupMenu popup )
    { 
        HMenuItem item;
        
        // The popup has a single item, which runs the same action as a double-click.
        item = new HMenuItem( "View Constraint", PAResourceAtoD.BusSkewSummaryTablePanel_VIEW_CONSTRAINT );
        item.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                openTimingConstraintEditor();
            }
        } );
        popup.add( item );
    }

    // ===========================================================================
    
    private void openTimingConstraintEditor()
    {
        // The editor view is added before the selection is checked, so it opens even when the
        // selection is not an SdcConstrI and nothing is shown in it.
        XdcEditorView editorView = m_fpTab.getWorkspace().addXdcEditorView();
        Selectable sel = getSelectedObject();
        if (sel instanceof SdcConstrI)
            editorView.showConstr( (SdcConstrI)sel, true );
    }
    
    // ===========================================================================
    
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // A null view means no editor is open; selection changes then do nothing and never open
        // one.
        XdcEditorView editorView = m_fpTab.getWorkspace().getXdcEditorView();
        if (editorView != null)
        {
            Selectable sel = getSelectedObject();
            // Only SdcConstrI selections are shown in the editor; any other selection is ignored.
            if (sel instanceof SdcConstrI)
                editorView.showConstr( (SdcConstrI)sel, true );
        }
    }

    // ===========================================================================
    
    /**
     * Bus Skew FromTo editor Hyperlink button handler.
     */
    protected class BusSkewFromToEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        /*** the button link */
        private BusSkewHyperLinkCellButton m_hyperLinkCellButton;
        /*** the command used to select pins or cells */
        private String m_tclCommand;
        
        /**
         * Runs when the from/to link button fires, which happens only for cells whose command
         * contains get_pins or get_cells.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The selection command is queued to run after the current click event finishes rather
            // than inside the listener.
            SwingUtilities.invokeLater( () -> selectObjects() );
        }
        
        /**
         * Select objects action.
         */
        private void selectObjects()
        {
            // If a long task is running, the click is dropped and no command is queued for later.
            if ( HSystem.checkLongTaskRunning( BusSkewSummaryTablePanel.this ) == true )
                return;
            
            // An invalid command string does nothing, matching the rollover effect that is turned
            // off for such values.
            if ( Strings.isValid( m_tclCommand ) == true )
            {
                try
                {
                    // The cell's string is appended to select_objects as is; for example, a cell
                    // holding "[get_cells u1]" runs "select_objects [get_cells u1]".
                    String selectObjects = "select_objects " + m_tclCommand;

                    SdcCommands.executeCommandWithoutEcho( selectObjects );
                }
                catch ( CommandFailedException ex )
                {
                    // On failure, the error dialog uses the button's current text, "pins" or
                    // "cells", both in its message and as its title.
                    HOptionPane.showMessageDialog( m_fpTab.getTopLevelFrame(), "Error selecting " + m_hyperLinkCellButton.getText(), m_hyperLinkCellButton.getText(), JOptionPane.ERROR_MESSAGE );
                }
            }        
        }

        @Override
        public Component createTableCellEditorRendererComponent( JTable table, int row, int column )
        {
            // A string that contains neither get_cells nor get_pins is shown as an opaque plain
            // label with no link; any other value falls through to the button.
            if ( table.getValueAt( row, column ) instanceof String )
            {
                String value = (String)table.getValueAt( row, column );
                if ( !value.contains( "get_cells" ) && !value.contains( "get_pins" ) )
                {
                    JLabel label = new JLabel( value );
                    label.setOpaque( true );
                    return label;
                }
            }
            
            String tip = "Bus Skew FromTo editor Hyperlink Cell Button";
            // The button starts with the text "value", which configuration replaces with "pins" or
            // "cells" when the cell's string names one of them.
            m_hyperLinkCellButton = new BusSkewHyperLinkCellButton( "value", PAResourceAtoD.BusSkewSummaryTablePanel_BUS_SKEW_FROMTO_EDITOR_HYPERLINK_CELL );
            ToolTipManager.sharedInstance().registerComponent( m_hyperLinkCellButton );

            // The renderer itself handles the click and reads m_tclCommand, the value stored by
            // the latest configuration.
            m_hyperLinkCellButton.addActionListener( this );
            return m_hyperLinkCellButton;
        }

        @Override
        public void configureTableCellEditorRendererComponent( JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            super.configureTableCellEditorRendererComponent( table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column );        

            if ( value instanceof String )
            {
                // The command is kept in a field for the click handler, so a click acts on the
                // cell configured most recently.
                m_tclCommand = (String)value;
                String linkText = "";
                // Both checks run, so a command that contains get_pins and get_cells ends up
                // labelled "cells", the later check.
                if ( m_tclCommand.contains( "get_pins" ) == true )
                {
                    m_hyperLinkCellButton.setText( "pins" );
                }
                if ( m_tclCommand.contains( "get_cells" ) == true )
                {
                    m_hyperLinkCellButton.setText( "cells" );
                }
            }
       
            // The button field holds the button from the latest create call; before any create it
            // is null and only the colours below are set.
            if ( m_hyperLinkCellButton != null )
            {
                m_hyperLinkCellButton.setActionCommand( m_tclCommand );
                // The rollover effect is turned on only for a valid command.
                m_hyperLinkCellButton.setRolloverEnabled( Strings.isValid( m_tclCommand ) );
            }
            // The colours follow the row's selection state, for both the plain label and the
            // button.
            editorRendererComponent.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
            editorRendererComponent.setForeground( isSelected ? table.getSelectionForeground() : table.getForeground() );        
        }

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            // Each paint builds a new component and configures it with forRenderer set to true, so
            // the button and the stored fields come from the cell being drawn.
            Component rendererComponent = createTableCellEditorRendererComponent( table, row, column );
            configureTableCellEditorRendererComponent( table, rendererComponent, true, value, isSelected, hasFocus, row, column );
            return rendererComponent;
        }
    }    
    
    // ===========================================================================
    
    /**
     * BusSkew Constraints editor Hyperlink button handler.
     */
    protected class BusSkewConstraintsEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        /*** the button link */
        private BusSkewHyperLinkCellButton m_hyperLinkCellButton;
        /*** the section name used in the link to select */
        private String m_sectionName;
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The value is prefixed with "Constraint " to form the section name; for example, a
            // cell value of 3 selects the section named "Constraint 3".
            SwingUtilities.invokeLater( () -> m_resultsTab.selectSectionByName( "Constraint " + m_sectionName  ) );
        }

        @Override
        public Component createTableCellEditorRendererComponent( JTable table, int row, int column )
        {
            Object value = table.getValueAt( row, column );
            String tip = "Bus Skew Constraints Editor Hyperlink Cell";
            // The button shows the cell value's toString text and keeps it, because configuration
            // does not change the text.
            m_hyperLinkCellButton = new BusSkewHyperLinkCellButton( value.toString(), PAResourceAtoD.BusSkewSummaryTablePanel_BUS_SKEW_CONSTRAINTS_EDITOR_HYPERLINK );
            ToolTipManager.sharedInstance().registerComponent( m_hyperLinkCellButton );

            m_hyperLinkCellButton.addActionListener( this );        
            return m_hyperLinkCellButton;
        }

        @Override
        public void configureTableCellEditorRendererComponent( JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            super.configureTableCellEditorRendererComponent( table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column );        

            // The stored name is read later by the click handler, so it reflects the cell
            // configured last.
            m_sectionName = value.toString();
            if ( m_hyperLinkCellButton != null )
            {
                m_hyperLinkCellButton.setActionCommand( m_sectionName );
                // The rollover effect is shown only when the name is a valid string.
                m_hyperLinkCellButton.setRolloverEnabled( Strings.isValid( m_sectionName ) );
            }
            editorRendererComponent.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
            editorRendererComponent.setForeground( isSelected ? table.getSelectionForeground() : table.getForeground() );        
        }

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            Component rendererComponent = createTableCellEditorRendererComponent( table, row, column );
            configureTableCellEditorRendererComponent( table, rendererComponent, true, value, isSelected, hasFocus, row, column );
            return rendererComponent;
        }
    }      
    
    // ===========================================================================
    
    /**
     * BusSkew Slack editor Hyperlink button handler.
     */
    protected class BusSkewSlackEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        /*** the button link */
        private BusSkewHyperLinkCellButton m_hyperLinkCellButton;
        /*** the section name used in the link to select */
        private String m_sectionName;
        /*** the selectable object to select */
        private Selectable m_selectable;
        /*** format */
        private NumberFormat m_numberFormat = new HMathUtils.HDecimalFormat();
        
        /**
         * Forms the slack link renderer; its number format starts out with half-up rounding.
         */
        public BusSkewSlackEditorRenderer()
        {
            super();
            // Half-up rounding sends ties away from zero; for example, 0.125 at two digits becomes
            // "0.13".
            m_numberFormat.setRoundingMode( RoundingMode.HALF_UP );
        }

        // ===========================================================================
        
        public void setNumOfSignificantDigits( int digits )
        {
            // The minimum and maximum fraction digits are both set to the count, so every value
            // shows exactly that many; for example, 1234.5 with two digits shows as "1234.50" with
            // no grouping separator.
            if ( m_numberFormat != null )
            {
                m_numberFormat.setGroupingUsed( false );
                m_numberFormat.setMinimumFractionDigits( digits );
                m_numberFormat.setMaximumFractionDigits( digits );
            }            
        }

        // ===========================================================================
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The deferred step clears the floorplan selection and then adds the row's summary
            // path, with this renderer as the source; nothing happens when there is no path.
            SwingUtilities.invokeLater( () -> 
            {            
                if ( m_selectable != null )
                {
                    m_projTab.getFloorplanTab().getSelection().clearSelections( this );
                    m_projTab.getFloorplanTab().getSelection().add( m_selectable, this );
                }
            } );
        }

        @Override
        public Component createTableCellEditorRendererComponent( JTable table, int row, int column )
        {
            Object value = table.getValueAt( row, column );
            // Only Double and Float values become a right-aligned link; any other value is shown
            // as a right-aligned label in a panel with a 5-pixel right inset.
            if ( value instanceof Double || value instanceof Float )
            {
                String tip = "Bus Skew Slack Editor Hyperlink Cell";
                m_hyperLinkCellButton = new BusSkewHyperLinkCellButton( value.toString(), PAResourceAtoD.BusSkewSummaryTablePanel_BUS_SKEW_SLACK_EDITOR_HYPERLINK_CELL );
                m_hyperLinkCellButton.setHorizontalAlignment( SwingConstants.RIGHT );
                ToolTipManager.sharedInstance().registerComponent( m_hyperLinkCellButton );

                m_hyperLinkCellButton.addActionListener( this );        
                return m_hyperLinkCellButton;
            }
            else
            {
                JLabel label = new JLabel( value.toString() );
                label.setHorizontalAlignment( SwingConstants.RIGHT );
                GridPanel panel = new GridPanel( SwingUtils.createEmptyBorder(), new Insets( 0, 0, 0, 5 ) );
                panel.addComponent( 0, 0, label, true );
                panel.setOpaque( true );
                return panel;
            }
        }

        @Override
        public void configureTableCellEditorRendererComponent( JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            super.configureTableCellEditorRendererComponent( table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column );        

            // The raw value is stored first and is replaced below by the formatted text when the
            // value is a Double or Float.
            m_sectionName = value.toString();
            // The summary path for the row is captured here and is selected when the link is
            // clicked.
            m_selectable = m_tableModel.getSummaryPath( row );
            
            // Formatting and the button updates apply only to floating-point values; other values
            // keep their label text and only get the selection colours.
            if ( value instanceof Double || value instanceof Float )
            {         
                Number n = (Number)value;
                Object v = value;
                final String text;
                if ( m_numberFormat != null )
                {
                    // Values that would round to zero become 0.0 so a tiny negative slack prints
                    // as zero rather than a signed zero. For example, -0.0003 shows as "0.000"
                    // with three digits, not "-0.000". The cutoff is half of the last displayed
                    // digit, so with more digits a value such as -0.0001 keeps its sign. After
                    // this step v is a Double, so a Float inside this range takes the Double
                    // branch below.
                    double cutoff = 0.5 / Math.pow( 10, m_numberFormat.getMaximumFractionDigits() );
                    if ( n.doubleValue() <= 0 && n.doubleValue() > -cutoff )
                        v = 0.0;
                    if ( v instanceof Float )
                    {
                        // Infinity and NaN are formatted directly, because BigDecimal's string
                        // constructor rejects "Infinity" and "NaN".
                        if ( !(Float.isInfinite( ((Float)v) ) || Float.isNaN( ((Float)v) )) )
                        {
                            Float fl = (Float)v;
                            // Create a decimal number from the string representation of the float
                            BigDecimal bd = new BigDecimal( Float.toString(fl) );
                            text = m_numberFormat.format( bd );
                        }
                        else
                            text = m_numberFormat.format( v );
                    }
                    else
                        text = m_numberFormat.format( v );
                }
                else
                    text = v.toString();
                // The formatted text becomes the button text and its action command, and so also
                // its tooltip.
                m_sectionName = text;
                if ( m_hyperLinkCellButton != null )
                {
                    m_hyperLinkCellButton.setText( m_sectionName );
                    m_hyperLinkCellButton.setActionCommand( m_sectionName );
                    m_hyperLinkCellButton.setRolloverEnabled( Strings.isValid( m_sectionName ) );
                }
            }
            
            // As in the other renderers, the colours follow the row's selection state.
            editorRendererComponent.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
            editorRendererComponent.setForeground( isSelected ? table.getSelectionForeground() : table.getForeground() );        
        }

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            Component rendererComponent = createTableCellEditorRendererComponent( table, row, column );
            configureTableCellEditorRendererComponent( table, rendererComponent, true, value, isSelected, hasFocus, row, column );
            return rendererComponent;
        }
    }  
    
    // ===========================================================================
    
    /**
     * Bus skew hyperlink cell button. 
     */
    private class BusSkewHyperLinkCellButton extends HHyperLinkButton
    {
        /**
         * Styles the button as a flat, borderless link that fills its cell and does not request
         * focus, so clicking it leaves focus with the table.
         */
        private BusSkewHyperLinkCellButton( String text, HResource resource )
        {
            super(text, resource); 
            setHorizontalAlignment( SwingConstants.LEADING );
            setContentAreaFilled( false );
            setOpaque( true );
            setRequestFocusEnabled( false );
            setBorder( SwingUtils.createEmptyBorder( 1, 1, 1, 1 ) );
            // Clicks on this button are not recorded.
            setRecordable( false );
            setForegroundOfState( 2, getForeground() );
            setForegroundOfState( 1, getForeground() );
            
            // Forward mouse presses to the parent tree table
            addMouseListener( new MouseAdapter()
            {
                @Override
                public void mousePressed( MouseEvent me )
                {
                    // Presses are forwarded only when both the source and its parent are of the
                    // expected types; any other press is left as is.
                    Object obj = me.getSource();
                    if( !(obj instanceof BusSkewHyperLinkCellButton) )
                        return;

                    BusSkewHyperLinkCellButton btn = (BusSkewHyperLinkCellButton)obj;
                    if( !(btn.getParent() instanceof HTreeTable) )
                        return;

                    HTreeTable tt = (HTreeTable)btn.getParent();
                    // The event is converted into the tree table's coordinates, so the table
                    // handles the press at the correct cell.
                    MouseEvent newME = SwingUtilities.convertMouseEvent( btn, me, tt );
                    ((HTreeTable)btn.getParent()).processMousePressedEvent( newME );
                }
            });
            
        }
        
        /*
         * Disables the background progress bar for this button.
         */
        @Override
        public boolean checkBackgroundProgressBar()
        {
            // Returning false is how the background progress bar is kept off for this button.
            return false;
        }  
        
        @Override
        public String getToolTipText()
        {
            // The tooltip is the action command: the Tcl command for from/to links, the section
            // name for constraint links and the formatted slack text for slack links.
            return getActionCommand();
        }       
    }
}
