/*
 * Table panel for clock constraints that reports which clocks the user checked for creation.
 * getCheckedClockNames walks the model rows, keeps those whose SdcGuiConstrBase create flag is
 * set, and asks getClockName for each name; getClockName returns null here, so this class alone
 * yields an empty vector and subclasses supply the names. It also stores a caller-supplied vector
 * of existing clocks and offers a static clock-name check and clock icon.
 */
package ui.dlg.constr.wizard;

import java.util.Vector;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.views.FloorplanTab;

public class ClockConstraintsSelectableTablePanel
    extends ConstraintsSelectableTablePanel
{
//----------------------   Member Data:  ----------------------------------//

    /** Clocks that already exist for the panel. */
    protected Vector<Object>  m_existingClocks = null;

//----------------------   Methods:  ----------------------------------//

    //-----------------------------------------------------------------------//
/**
 * Constructor
 */
public ClockConstraintsSelectableTablePanel(
        TimingConstraintsWizard			parentDialog,
        FloorplanTab				floorplanTab,
        AbstractConstraintsTableModel 		tableModel,
        HResource                               	tableTitleResource
        )
{
    super(parentDialog,
    	floorplanTab,
    	tableModel,
    	tableTitleResource);
}/*ClockConstraintsSelectableTablePanel*/

//-----------------------------------------------------------------------//

public void setExistingPanelClocks(Vector<Object> existingClocks) 
{
    // Keeps the caller's vector object itself, so later changes the caller makes to it are seen
    // here.
    m_existingClocks = existingClocks;
}/*setExistingPanelClocks*/

//-----------------------------------------------------------------------//

public Vector<Object> getExistingPanelClocks() 
{
    return m_existingClocks;
}/*getExistingPanelClocks*/

//-----------------------------------------------------------------------//
/** Get the clock objects that are checked for creation. */
public Vector<Object> getCheckedClockNames() 
{
    AbstractConstraintsWizardTableModel    model;
    Vector<Object>                 clockNames;
    SdcGuiConstrBase               guiConstr;
    SdcConstrI                     constr;

    model = _getModel();
    // Capacity starts at the row count, the most names possible, and is trimmed once the scan is
    // done.
    clockNames = new Vector<Object>(model.getRowCount());

    for (int ii = 0; ii < model.getRowCount(); ii++) {
        // The instanceof test also skips rows whose constraint is null.
        if ((constr = model.getConstrAtRow(ii)) instanceof SdcGuiConstrBase) {
            guiConstr = (SdcGuiConstrBase)constr;
            if (guiConstr.getCreate()) {

                String	clockName;

                // A null name skips the row, so the vector may hold fewer entries than checked
                // rows; names keep row order and are wrapped as SdcObjectStr.
                if ((clockName = getClockName(constr)) != null) {
                    clockNames.add(new SdcObjectStr(clockName));
                }
            }
        }
    }/*FOR*/
    clockNames.trimToSize();

    return clockNames;
}/*getCheckedClockNames*/
    
//-----------------------------------------------------------------------//
/** Returns the object name of the clock for the given constraint.
    The given class must be a SdcGuiConstrBase. Default returns null.
 */
protected String getClockName(SdcConstrI constrI) 
{
    return null;
}/*getClockName*/

//-----------------------------------------------------------------------//

public static String isValidClockName(final String	name)
{
    String	invalidClockName = "";

    // Returns an empty string for a legal name, otherwise a message ending in a newline; callers
    // test for an empty result, not null.
    if (!Strings.isLegalObjectName(name)) {

        invalidClockName =
            "Clock names cannot contain white space " +
            "or any of the following characters: " +
            "{ } \\\\ $ * ? # ;" +
            "\n";

    }/*IF*/

    return invalidClockName;

}/*isValidClockName*/

//-----------------------------------------------------------------------//
/** Return the clock icon */
public static HIcon getClockIcon() {return HIcon.CLOCK;};

    
}/*********************** End ClockConstraintsSelectableTablePanel Class. **********************/
