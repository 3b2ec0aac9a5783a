/*
 * Common update call implemented by MigModeRegister and MigModeRegister2.
 */
package ui.dlg.mig.mig7.data;

public interface MigModeRegisterBaseClass {

	void updateParam(String param, String value);

}
