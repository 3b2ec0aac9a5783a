/*
 * An empty public class with no fields, methods or state.
 */
package ui.frmwork;

public class cxlcmdiModule {
}
