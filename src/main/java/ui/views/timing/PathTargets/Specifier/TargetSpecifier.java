package ui.views.timing.PathTargets.Specifier;

import ui.data.timing.constr.sdc.RiseFall;
import ui.utils.Strings;

//-------------------------------------------------------------------------------
// TargetSpecifier:
//-------------------------------------------------------------------------------
public class TargetSpecifier
{
	// variables
	//----------------------------------------------------------------------
	protected String     m_target;     // pin, clk, etc...
	protected RiseFall   m_transition; // RISE, FALL, unspecified
	
	// constructor
	//----------------------------------------------------------------------
	public TargetSpecifier()
	{
		this (null, RiseFall.UNSPECIFIED);
	}
	
	public TargetSpecifier(String target, RiseFall transition)
	{
		setTarget(target);
		setTransition(transition);
	}
	
	// accessor methods
	//----------------------------------------------------------------------	
	public String getTarget() { return m_target; }
	
	public RiseFall getTransition() { return m_transition; }
	
	// iface methods
	//----------------------------------------------------------------------
	public void setTarget(String target) { m_target = target; }
	
	public void setTransition(RiseFall transition) { m_transition = transition; }
	
	// object methods
	//----------------------------------------------------------------------
	@Override 
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		// format is "[<transition>] <target>"
		// -rise or -fall if either are specified, otherwise no -* arg...
		if(m_transition != null && m_transition != RiseFall.UNSPECIFIED)
		{
			// Produces for example "-rise " ahead of the target; a null or UNSPECIFIED transition
			// adds nothing.
			builder.append(m_transition.toCommandThruArg(true) + " ");
		}
		
		// tack on the target...
		if(Strings.isValid(m_target))
		{
			builder.append(m_target);	
		}
		
		return builder.toString();
	}
	
	public static TargetSpecifier fromString(String str)
	{	
		// Stays null when the trimmed input is empty, so callers must handle a null result; a null
		// str throws before this check.
		TargetSpecifier specifier = null;
	
		// form can be
		// [<-rise | -fall>] <target>
		String strRep = str.trim();
		if(Strings.isValid(strRep))
		{
			RiseFall  transition = RiseFall.UNSPECIFIED;
			String    target     = null;
			
			specifier = new TargetSpecifier(target, transition);
			
			// check for a leading flag...
			int flagPos = strRep.indexOf('-');
			// Only a '-' in the very first position counts as a flag; a hyphen further in, such as
			// inside a pin name, leaves the whole string as the target.
			if(flagPos == 0)
			{				
				// means there are flags, however, they are all
				// "thru" and are immediately next to one another, so only
				// concerned with the first...
				int argPos = strRep.indexOf(' ');
				// With no space after the flag there is no target, so the whole string is taken as
				// the transition token.
				if(argPos >= 0)
				{
					// get transition...
					String transStr = strRep.substring(flagPos, argPos).trim();
					
					// determine the transition...
					RiseFall tr = RiseFall.fromCommandThruArg(transStr);
					// An unrecognised flag falls back to UNSPECIFIED rather than null, so toString
					// then prints the target alone.
					transition = tr != null ? tr : RiseFall.UNSPECIFIED;			
					
					// the target lies beyond here...
					target = strRep.substring(argPos).trim();
				}
				else
				{
					// can only be a trans specifier...
					// determine the transition...
					RiseFall tr = RiseFall.fromCommandThruArg(strRep);
					transition = tr != null ? tr : RiseFall.UNSPECIFIED;			
					
					// no target...
					target = null;
				}
			}
			else
			{
				// means no flags, and the whole thing is the target...
				transition = RiseFall.UNSPECIFIED;
				target     = strRep;
			}
			
			// initialize the params...
			specifier.setTarget(target);
			specifier.setTransition(transition);
		}
		
		// return...
		return specifier;
	}
	
	// comparison/equality methods
	//----------------------------------------------------------------------		
	@Override 
	public int hashCode()
	{
		// The transition hashes through its toString rather than the enum identity, which keeps
		// the hash stable across runs; equal objects still hash equally because equals compares
		// the same two fields.
		return 31 * (m_target == null ? 0 : m_target.hashCode())
				+ (m_transition == null ? 0 : m_transition.toString().hashCode());
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(o != null && o instanceof TargetSpecifier)
		{
			TargetSpecifier grp = (TargetSpecifier)o;
			// Target matching here uses the two-argument string comparison, while the static
			// isEqual passes an extra flag, so the two can disagree for the same pair.
			return Strings.isEqual(m_target, grp.getTarget()) && m_transition == grp.getTransition();
		}
		return false;
	}

	public static boolean isEqual(TargetSpecifier grp1, TargetSpecifier grp2)
	{
		if(grp1 == grp2)
		{
			return true;
		}
		else if(grp1 == null || grp2 == null)
		{
			return false;
		}
		
		return    Strings.isEqual(grp1.getTarget(), grp2.getTarget(), true)
			   && grp1.getTransition() == grp2.getTransition();
	}
	
	public static boolean isEqual(TargetSpecifier[] list1, TargetSpecifier[] list2)
	{
		if(list1 == list2)
		{
			return true;
		}
		else if(list1 == null || list2 == null)
		{
			return false;
		}
		else if(list1.length != list2.length)
		{
			return false;
		}
		
		// Order matters: the same specifiers in a different order compare unequal.
		for(int idx = 0; idx < list1.length; ++idx)
		{
			if(!isEqual(list1[idx], list2[idx]))
				return false;
		}
		
		return true;
	}
}
