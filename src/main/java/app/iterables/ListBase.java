/*
 * Empty abstract layer under the iterable helpers.
 */
package app.iterables;

public abstract class ListBase {}
