/*
 * Declares a deprecated class with no members or behavior.
 */
package ui.data.common;

@Deprecated
public class TclProperties {
}
