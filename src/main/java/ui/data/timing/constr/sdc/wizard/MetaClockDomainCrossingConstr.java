package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.utils.Strings;

/**
 * Holds one clock domain crossing between a source and a target clock, along with the path counts
 * the wizard shows. Subclasses generate the actual constraint.
 */
public class MetaClockDomainCrossingConstr extends MetaGuiBaseConstr implements TcwClockDomainCrossingsConstrI {
    protected String            m_sourceClockName;
    protected String            m_targetClockName;
    // Some extra information...
    protected int               m_numPathEndPoints      = 0;
    protected int               m_numSafePaths          = 0;
    protected int               m_numUnsafeUnknownPaths = 0;
    protected int               m_numNoAsyncRegPaths    = 0;
    protected int               m_numPathsMaxDelayDataPathOnly  = 0;
    /**
     * -1 means the engine type has not been set yet.
     */
    protected int               m_type                  = -1;
    protected String            m_typeAsString;
    protected long              m_clockDomainPtr        = 0;
    protected boolean           m_isRecommendedCDC;
    
    protected ArrayList<TCWSetPropertyForConstraint> m_asyncRegProperties;
    
    @Override
    protected void setValues(SdcConstrI constr) {
        super.setValues(constr);
        
        // A crossing starts out recommended exactly when it is set to be created. Later calls to
        // setCreate do not update this flag, so it must be changed through setRecommended.
        m_isRecommendedCDC = getCreate();
    }
    
    @Override
    public String getSourceClockName() {
        // An invalid name is reported as an empty string, so callers never receive null here. The
        // fields themselves may still hold null.
        return Strings.isValid(m_sourceClockName) ? m_sourceClockName : "";
    }
    
    @Override
    public String getTargetClockName() {
        return Strings.isValid(m_targetClockName) ? m_targetClockName : "";
    }
    
    /**
     * Gets the list of properties if any exists
     * 
     * @return a list of properties or null if no properties exists
     */
    public ArrayList<TCWSetPropertyForConstraint> getProperties() {
        return m_asyncRegProperties;
    }
    
    /**
     * Instead of returning the TCWSetPropertyForConstraint list this method
     * provides the list of command strings representing each property.
     * 
     * Each property gets the value given by the setProperty argument
     * 
     * @param setProperty new value
     * 
     * @return a list of strings
     * or null if no properties exists
     */
    @Override
    public ArrayList<String> getAsyncRegProperties(boolean setProperty) {
        if ( m_asyncRegProperties == null ) {
            return(null);
        }
        TCWSetPropertyForConstraint constraint = new TCWSetPropertyForConstraint();

        // The result has the same size and order as the stored properties. An empty stored list
        // gives an empty result, not null.
        ArrayList<String> properties = new ArrayList<>(m_asyncRegProperties.size());
        for ( TCWSetPropertyForConstraint property : m_asyncRegProperties ) {
            constraint.setPropertyName(property.getPropertyName());
            constraint.setValue(setProperty);
            constraint.setObjects(property.getObjects());
            properties.add(constraint.getCmdStr());
        }
        
        return(properties);
    }
    
    public void setAsyncRegProperty(TCWSetPropertyForConstraint asyncRegProperty) {
        // The list is created lazily, so getProperties and getAsyncRegProperties return null until
        // the first property is added.
        if ( m_asyncRegProperties == null ) {
            m_asyncRegProperties = new ArrayList<TCWSetPropertyForConstraint>();
        }
        // Each property is tied back to this crossing as its selectable object before it is
        // stored.
        asyncRegProperty.setSelectable(this);
        m_asyncRegProperties.add(asyncRegProperty);
    }
    
    /**
     * Sets the number of path end points between the source and 
     * target clock that will be affected by this constraint
     * 
     * @param numPathEndPoints
     */
    public void setNumPathEndPoints(int numPathEndPoints) {
        m_numPathEndPoints = numPathEndPoints;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getNumPathEndPoints()
     */
    @Override
    public int getNumPathEndPoints() {
        return(m_numPathEndPoints);
    }
    
    /**
     * Sets the number of path end points between the source and 
     * target clock that are already marked as safe
     * 
     * @param numSafePaths
     */
    public void setNumSafePaths(int numSafePaths) {
        m_numSafePaths = numSafePaths;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getNumSafePaths()
     */
    @Override
    public int getNumSafePaths() {
        return(m_numSafePaths);
    }
    
    /**
     * Sets the number of path end points between the source and 
     * target clock that are either marked as Unsafe or Unknown 
     * 
     * @param numUnsafeUnknownPaths
     */
    public void setNumUnsafeUnknownPaths(int numUnsafeUnknownPaths) {
        m_numUnsafeUnknownPaths = numUnsafeUnknownPaths;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getNumUnsafeUnknownPaths()
     */
    @Override
    public int getNumUnsafeUnknownPaths() {
        return(m_numUnsafeUnknownPaths);
    }
    
    /**
     * Sets the number of path end points that will be affected by this 
     * constraint that do not have existing Asynchronous Registers (ASYNC_REG) 
     * property set.
     * 
     * @param numNoAsyncRegPaths
     */
    public void setNumNoAsyncRegPaths(int numNoAsyncRegPaths) {
        m_numNoAsyncRegPaths = numNoAsyncRegPaths;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getNumNoAsyncRegPaths()
     */
    @Override
    public int getNumNoAsyncRegPaths() {
        return(m_numNoAsyncRegPaths);
    }
    
    /**
     * Sets the number of paths in the end points list that require a 
     * data path but not the clock paths. 
     * 
     * @param numPathsMaxDelayDataPathOnly
     */
    public void setNumPathsMaxDelayDataPathOnly(int numPathsMaxDelayDataPathOnly) {
        m_numPathsMaxDelayDataPathOnly = numPathsMaxDelayDataPathOnly;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getNumPathsMaxDelayDataPathOnly()
     */
    @Override
    public int getNumPathsMaxDelayDataPathOnly() {
        return(m_numPathsMaxDelayDataPathOnly);
    }
    
    /**
     * Internal id for engine
     * 
     * @param type
     */
    public void setType(int type) {
        m_type = type;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getType()
     */
    @Override
    public int getType() {
        return(m_type);
    }
    
    /**
     * Text information regarding this CDC
     * 
     * @param typeAsString
     */
    public void setTypeAsString(String typeAsString) {
        m_typeAsString = typeAsString;
    }
    
    /* 
     * (non-Javadoc)
     * @see ui.data.timing.constr.sdc.wizard.TcwClockDomainCrossingsConstrI#getTypeAsString()
     */
    @Override
    public String getTypeAsString() {
        return(m_typeAsString);
    }
    
    /**
     * 
     * @return clock domain pointer 
     */
    public long getClockDomainPtr() {
        return(m_clockDomainPtr);
    }
    
    /**
     * Places the clock domain ptr 
     * 
     * @param clockDomainPtr
     */
    public void setClockDomainPtr(long clockDomainPtr) {
        m_clockDomainPtr = clockDomainPtr;
    }
    
    /**
     * 
     * @return true if the CDC is recommended
     */
    public boolean isRecommended() {
        return(m_isRecommendedCDC);
    }
    
    public void setRecommended(boolean recommend) {
        m_isRecommendedCDC = recommend;
    }
}
