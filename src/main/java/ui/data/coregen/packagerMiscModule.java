/*
 * Empty public class with only the implicit no-argument constructor.
 */
package ui.data.coregen;

public class packagerMiscModule {
}
