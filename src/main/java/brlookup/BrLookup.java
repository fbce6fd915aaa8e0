/*
 * The BR-id-to-name table the data-binding compiler generates beside an app's mapper: the app's
 * layouts declare no variables, so the only id is 0, "_all".
 */
package brlookup;

import android.util.SparseArray;

public class BrLookup {
  public static final SparseArray<String> keys = new SparseArray<String>(1);

  static {
    keys.put(0, "_all");
  }
}
