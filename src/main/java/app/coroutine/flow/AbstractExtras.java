/*
 * Abstract subclass of FileUtilsKt that adds no members of its own.
 */
package app.coroutine.flow;

import files.FileUtilsKt;

public abstract class AbstractExtras extends FileUtilsKt {

}
