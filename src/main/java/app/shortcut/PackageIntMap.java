package app.shortcut;

import java.util.HashMap;

/** A table keyed by plugin package name, giving a resource id or an index. */
public class PackageIntMap extends HashMap<String, Integer> {
}
