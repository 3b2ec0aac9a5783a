/*
 * Declares an empty public class with no fields or methods.
 */
package ui.data.coregen;

public class coregenLicensingi
{

}
