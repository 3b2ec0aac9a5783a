/*
 * Builds a sortable summary of one met or violated guidance result for a runtime view. The
 * constructor reads the expected value, actual value and name through the node adapter that
 * GuidanceUtils picks for the wrapper, and fixes every field once. The other methods either return
 * those fields, look up the matching threshold through GuidanceUtils, or pass the rule key to
 * GuidanceLinkHandler for editing.
 */
package ui.frank.report.guidance;

import java.awt.Component;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceThreshold;

public class GuidanceRuntime implements Comparable<GuidanceRuntime>
{
    private static final String APPLICATION = "Application";

    private boolean m_isMet;
    private String m_expectedValue;
    private String m_actualValue;
    private String m_name;
    private String m_ruleKey;
    private GuidanceObjectWrapper m_objectWrapper;

    public GuidanceRuntime( GuidanceObjectWrapper wrapper )
    {
        m_objectWrapper = wrapper;
        GuidanceNodeAdapter nodeAdapter = GuidanceUtils.getAdapter( m_objectWrapper );

        // Met status comes only from the wrapper type; any other wrapper counts as a violation.
        m_isMet = wrapper instanceof GuidanceMetWrapper;
        // Shortens trailing zero runs in the threshold text, e.g. "<= 1.000000" becomes "<= 1.0"
        // and "2.000" becomes "2.0"; "1.000001" is left as is because a nonzero digit follows the
        // zeros.
        m_expectedValue = nodeAdapter.getExpectedValue( m_objectWrapper ).replaceAll( "\\.000000(?=0*(?!\\d))", ".0" ).replaceAll( "\\.000(?=0*(?!\\d))", ".0");
        m_actualValue = nodeAdapter.getActualValue( m_objectWrapper );
        m_ruleKey = nodeAdapter.getName( m_objectWrapper );
        m_name = getName( nodeAdapter.getName( m_objectWrapper ) );
        
        // If name is Kernel or core name, then append name to RuleKey.  
        // Otherwise, no need to append it since the RuleKey already has the instance Name
        if(!m_name.equals( APPLICATION ))
        {
            // e.g. rule key "R" whose first detail argument references "inst_a" becomes "R
            // (inst_a)", so entries for different instances of one rule stay distinct and sort
            // together.
            m_ruleKey = m_ruleKey + " (" + m_name + ")";
        }
    }

    private String getName( String ruleKey )
    {
        if ( ruleKey.equals( "APPLICATION_RUNTIME" ) )
        {
            return APPLICATION;
        }

        Object obj = m_objectWrapper.getObject();
        // Objects that are not violations are read as affirmations; when the details carry no
        // arguments the name falls back to "Kernel".
        Guidance.MsgInst details = ( obj instanceof Guidance.Violation ) ? ( (Guidance.Violation) obj ).getDetails() : ( (Guidance.Affirmation) obj ).getDetails();
        if ( details != null && details.hasArgs() && details.getArgs().getArgCount() > 0 )
        {
            Guidance.Arg arg = details.getArgs().getArg( 0 );
            Guidance.Reference ref = arg.getRef();
            return ref.getName();
        }
        return "Kernel";
    }
    
    public boolean isKernel()
    {
        return !m_name.equalsIgnoreCase( APPLICATION );
    }

    public boolean isMet()
    {
        return m_isMet;
    }

    public boolean isDefault()
    {
        // Looked up with the already suffixed rule key, so getThreshold may derive the entry from
        // a default rule; finding no threshold at all counts as default.
        GuidanceThreshold threshold = GuidanceUtils.getThreshold( m_objectWrapper, m_ruleKey );
        if ( threshold == null )
        {
            return true;
        }

        // Only the number is compared with the default, e.g. "<= 1.0" compares "1.0".
        String expectedValue = m_expectedValue.replace( "<= ", "" );
        return !GuidanceHelper.isThresholdChanged( expectedValue, threshold.getDefaultValue() );
    }
    
    public boolean haveThresholds()
    {
        return GuidanceUtils.haveThresholds( m_objectWrapper );    
    }

    public String getExpectedValue()
    {
        return m_expectedValue;
    }

    public String getActualValue()
    {
        return m_actualValue;
    }

    public String getName()
    {
        return m_name;
    }

    public String getRuleKey()
    {
        return m_ruleKey;
    }
    
    public GuidanceObjectWrapper getWrapper()
    {
        return m_objectWrapper;
    }
    
    public void editGuidanceThreshold( Component parent )
    {
        GuidanceLinkHandler.editThreshold( parent, m_objectWrapper, m_ruleKey );
    }

    @Override
    public int compareTo( GuidanceRuntime o )
    {
        // Plain string order on rule keys, so "R (a)" sorts before "R (b)".
        return m_ruleKey.compareTo( o.m_ruleKey );
    }
}
