/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package app.transfer;

public class PlaceholderArgs {
}
