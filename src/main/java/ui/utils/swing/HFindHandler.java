/*
 * Declares one no-argument find() method for implementers to supply.
 */
package ui.utils.swing;

public interface HFindHandler {
   void find();
}
