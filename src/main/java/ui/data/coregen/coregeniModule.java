/*
 * Declares an empty public class in this package, with no members.
 */
package ui.data.coregen;

public class coregeniModule
{

}
