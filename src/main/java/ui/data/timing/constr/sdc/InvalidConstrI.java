/*
 * A single accessor for a constraint's command text as a string.
 */
package ui.data.timing.constr.sdc;

public interface InvalidConstrI
{
	public String getCmdStr();
}
