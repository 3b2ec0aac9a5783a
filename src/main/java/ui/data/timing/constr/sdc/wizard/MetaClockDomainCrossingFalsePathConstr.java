/*
 * Wraps a single set_false_path constraint from a source clock to a target clock for one clock
 * domain crossing. setValues creates the wrapped SdcSetFalsePathConstr, after which the
 * engine-object, create-flag and clock-name setters forward each change into it, and the
 * command-string getters delegate to it. setValues must run before any of those setters or
 * getters, since the wrapped constraint is null until then.
 */
package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class MetaClockDomainCrossingFalsePathConstr extends MetaClockDomainCrossingConstr {

    private SdcSetFalsePathConstr   m_setFalsePathConstr;

    /**
     * Builds a new uncommitted false path covering both rise and fall edges, pointing back to this
     * object as its selectable and starting with the same create flag.
     */
    @Override
    protected void setValues(SdcConstrI constr) {
        super.setValues(constr);
        
        m_setFalsePathConstr = new SdcSetFalsePathConstr();
        m_setFalsePathConstr.setRiseFall(RiseFall.BOTH);
        m_setFalsePathConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
        m_setFalsePathConstr.setSelectable(this);
        m_setFalsePathConstr.setCreate(this.getCreate());
   
        m_isRecommendedCDC = getCreate();
    }

    /**
     * Forwards the value the parent stored, read back through its getter, so both objects hold the
     * same engine handle; the index setter below follows the same pattern.
     */
    @Override 
    public void setTCWEngineObject(long tcwEngineObject) {
        super.setTCWEngineObject(tcwEngineObject);
        m_setFalsePathConstr.setTCWEngineObject(getTCWEngineObject());
    }

    @Override
    public void setTCWEngineObjectIndex(int index) {
        super.setTCWEngineObjectIndex(index);
        m_setFalsePathConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
    }
    
    @Override
    public String getCmdStr() {
        return m_setFalsePathConstr.getCmdStr();
    }
    
    @Override
    public String[] getCmdStrs() {
        return m_setFalsePathConstr.getCmdStrs();
    }
    
    /**
     * Returns a one-element array holding only the false-path constraint; the async-reg properties
     * from getProperties are not part of it.
     */
    @Override
    public SdcConstrI[] getConstrs() {
        ArrayList<SdcConstrI> constrIs = new ArrayList<SdcConstrI>();
        constrIs.add(m_setFalsePathConstr);
        
        int index = 0;
        SdcConstrI[] sdcConstrIs = new SdcConstrI[constrIs.size()];
        for ( SdcConstrI sdcConstrI : constrIs ) {
            sdcConstrIs[index++] = sdcConstrI;
        }
        
        return sdcConstrIs;
    }
    
    @Override
    public int getConstrType() {
        return XdcType.SET_FALSE_PATH.getId();
    }

    /**
     * Copies the parent's resulting create flag rather than the raw argument, so the wrapped
     * constraint matches whatever the parent stored.
     */
    @Override
    public boolean setCreate(Object _create) {
        boolean create = super.setCreate(_create);
        m_setFalsePathConstr.setCreate(getCreate());
        return create;
    }
    
    /**
     * Replaces the from-specifier on each call; a clock named clkA becomes [get_clocks {clkA}]
     * covering both edges.
     */
    public void setSourceClockName( String sourceClockName ) {
        m_sourceClockName = sourceClockName;
        m_setFalsePathConstr.setFromTargetSpecifier(new TargetSpecifier( "[get_clocks {" + m_sourceClockName + "}]",  RiseFall.BOTH ));
    }

    /**
     * Same as the source setter, but replaces the to-specifier.
     */
    public void setTargetClockName( String targetClockName ) {
        m_targetClockName = targetClockName;
        m_setFalsePathConstr.setToTargetSpecifier(new TargetSpecifier( "[get_clocks {" + m_targetClockName + "}]",  RiseFall.BOTH ));
    }
}
