/*
 * Declares an empty class with no native entry points or other members.
 */
package ui.data.place;

public class placeutilsi {
}
