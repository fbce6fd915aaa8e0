/*
 * Abstract class that adds no members of its own.
 */
package app.coroutine.flow;

public abstract class AbstractExtras {

}
