/*
 * Four diagonal compass directions, listed clockwise from north-west.
 */
package ui.data;

public enum Direction {

	NW, NE, SE, SW
}
