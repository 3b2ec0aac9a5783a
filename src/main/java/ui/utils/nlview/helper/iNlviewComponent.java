/*
 * Declares the select and unselect hooks that a component provides for a list of selectable
 * objects.
 */
package ui.utils.nlview.helper;

import java.util.List;

import ui.data.Selectable;

public interface iNlviewComponent
{
  void processSelectObjects(List<Selectable> arr);

  void processUnselectObjects();
}
