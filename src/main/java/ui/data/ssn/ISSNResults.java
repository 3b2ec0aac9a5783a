/*
 * Gives the name and the display caption of one set of SSN results.
 */
package ui.data.ssn;

public interface ISSNResults {
  String getName();

  String getCaption();
}
