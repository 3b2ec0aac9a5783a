/*
 * Declares an empty public class that has no members at all.
 */
package ui.data.mig7series;

public class mig7engineiModule {
}
