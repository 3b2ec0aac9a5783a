/*
 * Publishes ten SRC_ int codes whose values come from hapwrutilsi getter calls when the interface
 * is initialized. Because of that, they are not compile-time constants and cannot serve as switch
 * case labels.
 */
package ui.data.power;

public interface hapwrutilsiModuleConstants
{
	public final static int SRC_ENGINE = hapwrutilsi.get_SRC_ENGINE();
	public final static int SRC_USER = hapwrutilsi.get_SRC_USER();
	public final static int SRC_SIMULATION = hapwrutilsi.get_SRC_SIMULATION();
	public final static int SRC_CONSTRAINT = hapwrutilsi.get_SRC_CONSTRAINT();
	public final static int SRC_ATTRIBUTE = hapwrutilsi.get_SRC_ATTRIBUTE();
	public final static int SRC_ESTIMATED = hapwrutilsi.get_SRC_ESTIMATED();
	public final static int SRC_USER_GROUP = hapwrutilsi.get_SRC_USER_GROUP();
	public final static int SRC_USER_DEFAULT = hapwrutilsi.get_SRC_USER_DEFAULT();
	public final static int SRC_ENGINE_DEFAULT = hapwrutilsi.get_SRC_ENGINE_DEFAULT();
	public final static int SRC_CALCULATED = hapwrutilsi.get_SRC_CALCULATED();
}
