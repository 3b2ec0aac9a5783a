/*
 * Empty class that declares no members.
 */
package ui.project;

public class unifiedsimiModule {
}
