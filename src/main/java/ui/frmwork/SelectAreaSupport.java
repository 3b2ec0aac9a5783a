/*
 * Declares no methods, so implementers only mark themselves with this type.
 */
package ui.frmwork;

public interface SelectAreaSupport {

}
