package app.utility.home;

/**
 * The fragment's injector, the part of its fragment component that injects it (what Hilt generates
 * as UtilityHomeFragment_GeneratedInjector). The fragment has no injected fields.
 */
public interface UtilityHomeFragmentInjector {
}
