/*
 * Source contract that resolves a Request key to a Result and exposes its values as an untyped
 * Collection.
 */
package app.lookup;

import java.util.Collection;
import request.Request;
import result.Result;

public interface Catalog extends Source {
  Result resolve(Request key);
  Collection values();
}
