/*
 * Constructing this class always throws IllegalStateException, so no instance exists.
 */
package ui.utils.swing;

public class HHyperlinkCheckBox {

   public HHyperlinkCheckBox() {
      throw new IllegalStateException("Don't use me yet - I'm not ready");
   }
}
