/*
 * Declares a public class in this package with no fields or methods.
 */
package ui.views.propeditor;

public class ObjectRowsModelTextFilter {
}
