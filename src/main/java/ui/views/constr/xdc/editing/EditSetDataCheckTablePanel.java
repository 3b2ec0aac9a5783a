package ui.views.constr.xdc.editing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetDataCheckDialog;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;

/**
 * Create a table of Setup/hold Data Checks Between Pins constraints.
 * 
 *
 */
@SuppressWarnings("serial")
public class EditSetDataCheckTablePanel extends EditFromThruToTablePanel {
    
    /**
     * Created on first edit of the clock column and released in cleanup.
     */
    private SdcGetObjectsPanel m_clockChooser;
    
    /**
     * This list is static and shared by every from and to chooser in all panels. It is filled
     * once, on first use, and then never changes.
     */
    private static ArrayList<TclFindType> m_fromToObjTypes = new ArrayList<TclFindType>();
    
    /**
     * Create the panel.
     */
    public EditSetDataCheckTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
        super(editorPanel, tableModel, PAResourceEtoH.EditSetDataCheckTablePanel_EDIT_SET_DATA_CHECK_TABLE);
        String tip = "Edit Set Data Check Table"; 
    }
    
    @Override
    protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
        return new XdcEditSetDataCheckDialog(floorplanTab);
    }
    
    /**
     * Create the table to be used for viewing the constraints.
     * @return
     */
    @Override
    protected HTable createTable() {
        m_table = new EditFromThruToTable(this, getResource()) {
            
            @Override
            public JTextComponent getTextComponentForEditorComponent(Component component) {
                if(component instanceof SdcGetObjectsPanel){
                    return ((SdcGetObjectsPanel)component).getTextField();
                }
                return super.getTextComponentForEditorComponent(component);
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                ChooserPanel editor = null;
                int modelColumn = EditSetDataCheckTablePanel.this.getModelColumnForVisualColumn(column);
                
                switch(modelColumn)
                {
                // The clock column is matched by its named ID, while from and to are matched by
                // the literal model columns 2 and 5.
                case EditSetDataCheckTableModel.CLOCK_COLUMN_ID:
                    //create the clock chooser if it hasn't already been
                    //created.
                    if (EditSetDataCheckTablePanel.this.m_clockChooser == null)
                    {
                        // The factory registers this panel as the selection listener, so no
                        // separate addSelectionListener call is needed here.
                        EditSetDataCheckTablePanel.this.m_clockChooser = createClockChooser(EditSetDataCheckTablePanel.this.m_projTab, 
                                                                EditSetDataCheckTablePanel.this.m_projTab.getTopLevelFrame(),
                                                                EditSetDataCheckTablePanel.this);
                    }
                    editor = EditSetDataCheckTablePanel.this.m_clockChooser;
                    break; // clock column
                case 2:
                    //create the from chooser if it hasn't already been
                    //created.
                    if (m_fromChooser == null)
                    {
                        m_fromChooser = createFromObjsChooser(EditSetDataCheckTablePanel.this.m_projTab, 
                                                                EditSetDataCheckTablePanel.this.m_projTab.getTopLevelFrame(),
                                                                EditSetDataCheckTablePanel.this);
                    }
                    editor = m_fromChooser;
                    break; // from column
                case 5:
                    //create the to chooser if it hasn't already been
                    //created.
                    if (m_toChooser == null)
                    {
                        m_toChooser = createToObjsChooser(EditSetDataCheckTablePanel.this.m_projTab, 
                                                                EditSetDataCheckTablePanel.this.m_projTab.getTopLevelFrame(),
                                                                EditSetDataCheckTablePanel.this);
                    }
                    editor = m_toChooser;
                    break; // to column
                }
                
                
                if (editor != null){
                    // Each call wraps the cached chooser in a new editor, so one chooser panel
                    // serves every row.
                    return new SdcChooserPanelTableCellEditor(editor);
                }
                
                return super.getCellEditor(row, column);
            }
        };
        return m_table;
    }
    
    /**
     * Create a chooser to help select a clock for the Clock column.
     * @param projTab - the project view
     * @param parent - the parent frame used for displaying dialogs
     * @param l - the listener to be notified of selection change
     * @return - the clock chooser
     */
    public static SdcGetClocksPanel createClockChooser(ProjectTab projTab, 
                                                            Component parent, 
                                                            ChooserPanel.SelectionListener l){
        String tip = "Specify the clock at the related (from) pin of the data check";
        HResource chooserInfoResource = PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_CLOCK_AT_RELATED;
        
        // The prompt resource is passed both as the title resource and as the info resource.
        SdcGetClocksPanel chooser = new SdcGetClocksPanel(true, projTab, true, 
                "Specify Clock",
                parent, PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_CLOCK_AT_RELATED, tip, chooserInfoResource, true);
        
        
        // A null listener gives a chooser that tells nobody about selections, for callers that
        // read the value themselves.
        if (l != null){ 
            chooser.addSelectionListener(l);
        }
        return chooser;
    }

    /**
     * Create a chooser for the From cells in the set_data_check table.
     * @param projTab - reference to the project tab
     * @param parent - the window that contains the table view.  Used for 
     *                 parent-ing drop down dialogs.
     * @param l - the listener to be added
     * @return
     */
    public static SdcGetObjectsPanel createFromObjsChooser(ProjectTab projTab, 
                                                                    Component parent, 
                                                                    ChooserPanel.SelectionListener l){
        // The isEmpty check fills the list only once; the to chooser runs the same check, so
        // either may fill it first.
        if (m_fromToObjTypes.isEmpty()){
            m_fromToObjTypes.add(TclFindType.INSTANCE_PIN);
            m_fromToObjTypes.add(TclFindType.PORT);
        }
        String tip = "Specify source objects for data-to-data check";
        HResource chooserInfoResource = PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_SOURCE_OBJECTS_FOR_DATA_TO_DATA;
        
        // Instance pin is the starting type out of the allowed pin and port types.
        SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(projTab, m_fromToObjTypes, TclFindType.INSTANCE_PIN, false,
                "Specify Source Objects",
                parent, PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_SOURCE_OBJECTS_FOR_DATA_TO_DATA, tip, chooserInfoResource, true);
        
        
        if (l != null){ 
            chooser.addSelectionListener(l);
        }
        return chooser;
    }

    /**
     * Create a chooser for the To cells in the set_data_check table.
     * @param projTab
     * @param parent
     * @param l
     * @return
     */    
    public static SdcGetObjectsPanel createToObjsChooser(ProjectTab projTab, 
                                Component parent, 
                                ChooserPanel.SelectionListener l){
        if (m_fromToObjTypes.isEmpty()){
            m_fromToObjTypes.add(TclFindType.INSTANCE_PIN);
            m_fromToObjTypes.add(TclFindType.PORT);
        }
        String tip = "Specify destination objects for data-to-data check";
        HResource chooserInfoResource = PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_DESTINATION_OBJECTS;
        
        SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(projTab, m_fromToObjTypes, TclFindType.INSTANCE_PIN, false,
                "Specify Destination Objects",
                parent, PAResourceEtoH.EditSetDataCheckTablePanel_SPECIFY_DESTINATION_OBJECTS, tip, chooserInfoResource, true);
        
        
        if (l != null){ 
            chooser.addSelectionListener(l);
        }
        return chooser;
    }
    
    @Override
    public void cleanup()
    {
        
        if (m_clockChooser != null)
        {
            m_clockChooser.cleanup();
            m_clockChooser = null;
        }
        // The from and to choosers are base class fields, so only the clock chooser is released
        // here before the base cleanup.
        super.cleanup();
    }
}
