/*
 * Declares a final class extending BaseStub that adds no members.
 */
package app.ui.base;

import app.base.BaseStub;

public final class ViewStubPrimary extends BaseStub {
}
