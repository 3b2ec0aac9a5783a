/*
 * Holds a native handle through ThinWrapper; neither getName nor getComponents reads anything from
 * that handle.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;

public class NocDDRC extends ThinWrapper
{
	public NocDDRC( long cPtr)
	{
		super( cPtr );
	}
	public String getName()
	{
		return( "" );
	}
	public ArrayList<NocComponent> getComponents()
	{
		NocComponentVector vect = new NocComponentVector();
		return( null );
	}
}
