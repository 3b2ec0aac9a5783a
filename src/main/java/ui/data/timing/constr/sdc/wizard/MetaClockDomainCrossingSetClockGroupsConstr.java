/*
 * Wraps a single set_clock_groups constraint that puts the source and target clocks of one clock
 * domain crossing in an asynchronous relation. setValues creates the wrapped
 * SdcSetClockGroupsConstr with two-slot name and clock-expression arrays, slot 0 for the source
 * clock and slot 1 for the target. The engine-object, create-flag and clock-name setters then push
 * changes into it. getConstrs puts any async-reg property constraints ahead of it, while the
 * command-string getters return only the clock-groups commands.
 */
package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.ClockGroupRelation;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.XdcType;

public class MetaClockDomainCrossingSetClockGroupsConstr extends MetaClockDomainCrossingConstr {

    private SdcSetClockGroupsConstr   m_setClockGroupsConstr;
    
    /**
     * Reads the clock names through the getters, which turn an invalid name into an empty string,
     * so names not yet set leave empty text and [get_clocks {}] in the slots. The wrapped
     * constraint starts uncommitted, points back to this object and copies the create flag.
     */
    @Override
    protected void setValues(SdcConstrI constr) {
        super.setValues(constr);
        
        m_setClockGroupsConstr = new SdcSetClockGroupsConstr();
        m_setClockGroupsConstr.setClockGroupRelation(ClockGroupRelation.ASYNCHRONOUS);
        
        String[] clkGrpNames = new String[2];
        clkGrpNames[0] = this.getSourceClockName();
        clkGrpNames[1] = this.getTargetClockName();
        m_setClockGroupsConstr.setClockGroupNameStrings(clkGrpNames);
        
        String[] clkGrps = new String[2];
        clkGrps[0] = "[get_clocks {" + this.getSourceClockName() + "}]";
        clkGrps[1] = "[get_clocks {" + this.getTargetClockName() + "}]";
        
        m_setClockGroupsConstr.setClockGroupStrings(clkGrps);
        m_setClockGroupsConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
        m_setClockGroupsConstr.setSelectable(this);
        m_setClockGroupsConstr.setCreate(this.getCreate());

        m_isRecommendedCDC = getCreate();
    }

    /**
     * Forwards the stored value read back from the parent so both objects agree; the index setter
     * below does the same.
     */
    @Override 
    public void setTCWEngineObject(long tcwEngineObject) {
        super.setTCWEngineObject(tcwEngineObject);
        m_setClockGroupsConstr.setTCWEngineObject(getTCWEngineObject());
    }

    @Override
    public void setTCWEngineObjectIndex(int index) {
        super.setTCWEngineObjectIndex(index);
        m_setClockGroupsConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
    }
    
    @Override
    public String getCmdStr() {
        return m_setClockGroupsConstr.getCmdStr();
    }
    
    @Override
    public String[] getCmdStrs() {
        return m_setClockGroupsConstr.getCmdStrs();
    }
    
    /**
     * Puts the property constraints first and the clock-groups constraint last; with two
     * properties the array has length three and the clock groups sit at index 2. A null property
     * list yields just the clock-groups constraint.
     */
    @Override
    public SdcConstrI[] getConstrs() {
        ArrayList<SdcConstrI> constrIs = new ArrayList<SdcConstrI>();
        ArrayList<TCWSetPropertyForConstraint> properties = this.getProperties();
        if ( properties != null ) {
            constrIs.addAll(properties);
        }

        constrIs.add(m_setClockGroupsConstr);
        
        int index = 0;
        SdcConstrI[] sdcConstrIs = new SdcConstrI[constrIs.size()];
        for ( SdcConstrI sdcConstrI : constrIs ) {
            sdcConstrIs[index++] = sdcConstrI;
        }
        
        return sdcConstrIs;
    }
    
    @Override
    public int getConstrType() {
        return XdcType.SET_CLOCK_GROUPS.getId();
    }

    /**
     * Copies the parent's resulting create flag rather than the raw argument, so both objects
     * agree.
     */
    @Override
    public boolean setCreate(Object _create) {
        boolean create = super.setCreate(_create);
        m_setClockGroupsConstr.setCreate(getCreate());
        return create;
    }
    
    /**
     * Edits slot 0 of the arrays installed by setValues in place, so setValues must have run
     * first. The argument is stored as given, without the empty-string fallback of
     * getSourceClockName; a null appears as the text null inside the braces.
     */
    public void setSourceClockName( String sourceClockName ) {
        m_sourceClockName = sourceClockName;
        m_setClockGroupsConstr.getClocksNameStrings()[0] = m_sourceClockName;
        m_setClockGroupsConstr.getClocksStrings()[0] = "[get_clocks {" + m_sourceClockName + "}]";
    }

    /**
     * Same as the source setter, but for slot 1, the target clock.
     */
    public void setTargetClockName( String targetClockName ) {
        m_targetClockName = targetClockName;
        m_setClockGroupsConstr.getClocksNameStrings()[1] = m_targetClockName;
        m_setClockGroupsConstr.getClocksStrings()[1] = "[get_clocks {" + m_targetClockName + "}]";
    }
}
