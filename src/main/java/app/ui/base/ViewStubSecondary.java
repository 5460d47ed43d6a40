/*
 * Declares another final BaseStub subclass with an empty body.
 */
package app.ui.base;

import app.base.BaseStub;

public final class ViewStubSecondary extends BaseStub {
}
