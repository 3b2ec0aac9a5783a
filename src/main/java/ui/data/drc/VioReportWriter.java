/*
 * Writes a report of a VioResults set through a rulechecki writer created in the constructor. Both
 * write overloads pass the engine name and the handle of the results; the second also passes a
 * file name.
 */
package ui.data.drc;

import ui.data.common.Wrapper;

public class VioReportWriter extends Wrapper
{
	public VioReportWriter( )
	{
		super( rulechecki.new_VioReportWriter(), true );
	}

	public void deleteCObject( )
	{
		rulechecki.delete_VioReportWriter( m_cPtr );
	}

	public void write( String engineName, VioResults results )
	{
		rulechecki.VioReportWriter_write__SWIG_0( m_cPtr, engineName, results.getCPtr() );
	}

	public void write( String engineName, VioResults results, String fileName )
	{
		rulechecki.VioReportWriter_write__SWIG_1( m_cPtr, engineName, results.getCPtr(), fileName );
	}
}
