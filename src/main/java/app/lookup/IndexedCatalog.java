/*
 * Source contract adding one operation that returns an untyped ArrayList.
 */
package app.lookup;

import java.util.ArrayList;

public interface IndexedCatalog extends Source {
  ArrayList list();
}
