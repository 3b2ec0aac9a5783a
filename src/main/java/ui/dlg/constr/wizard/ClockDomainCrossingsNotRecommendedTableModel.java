/*
 * Restricts the clock domain crossings table to crossings that have no constraint recommendation,
 * and gives the column with id 3 its own tooltip.
 */
package ui.dlg.constr.wizard;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;

/**
 * This class defines the table model for clock domain crossings
 * without a constraint recommendation.
 */

public class ClockDomainCrossingsNotRecommendedTableModel
    extends ClockDomainCrossingsTableModel
{

    public ClockDomainCrossingsNotRecommendedTableModel(WizardConstrRegister register) 
    {
        super(register);
    }/*ClockDomainCrossingsNotRecommendedTableModel*/
    
    //-----------------------------------------------------------------------//------------
    @Override
    protected boolean canAddConstraint(final SdcConstrI	constrI)
    {
        boolean	canAdd = super.canAddConstraint(constrI);

        // For a MetaClockDomainCrossingConstr the recommendation flag alone decides, and
        // recommended crossings are left out. Other constraints keep the inherited rule, and null
        // fails instanceof so it stays with the inherited result.
        if (constrI instanceof MetaClockDomainCrossingConstr) {

            canAdd = !((MetaClockDomainCrossingConstr)constrI).
        				isRecommended();
        }/*IF*/

        return canAdd;

    }/*canAddConstraint*/
    
 //-----------------------------------------------------------------------//------------
    
    public String createTooltip(final int colID)
    {
        HResource	rsc = null;

        switch (colID) {
        // Column id 3 gets its own resource; every other id falls back to the inherited tooltips.
        // Being an override, this also answers the createTooltip call that the base class makes
        // from initColumnInfo during construction.
        case 3: // existing constraints column
            String	tip = "The existing constraints or " +
            			"issue that prevents a " +
                        "constraint recommendation.";
            
            rsc = PAResourceAtoD.ClockDomainCrossingsNotRecommendedTableModel_EXISTING_CONSTRAINTS_OR_ISSUE_THAT;
            
            return formatTooltip(rsc);
            
        default:
            return super.createTooltip(colID);
        }
        
    }/*createTooltip*/
    
    


}/************************** END CLASS ********************************/
