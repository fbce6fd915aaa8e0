/*
 * Empty abstract layer whose subclasses inherit FileUtilsKt's members through it.
 */
package app.iterables;

import files.FileUtilsKt;

public abstract class ListBase extends FileUtilsKt {}
