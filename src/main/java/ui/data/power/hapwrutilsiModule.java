/*
 * Declares no members; it only inherits the SRC_ constants.
 */
package ui.data.power;

public class hapwrutilsiModule implements hapwrutilsiModuleConstants
{
}
