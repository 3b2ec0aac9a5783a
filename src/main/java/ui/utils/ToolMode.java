/*
 * Declares a one-method contract whose implementers each supply a caption string.
 */
package ui.utils;

public interface ToolMode{
     String getCaption() ;    
}
