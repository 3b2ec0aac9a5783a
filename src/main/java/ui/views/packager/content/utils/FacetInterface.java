/*
 * Contract for a facet value that can report whether it was modified and apply its value.
 */
package ui.views.packager.content.utils;

public interface FacetInterface {

  public boolean isModified();

  public void updateValue();

}
