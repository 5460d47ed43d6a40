package app.widget;

import W2.k_2;

// Lambda that creates a new MenuPresenter
public final class PresenterFactory extends k_2 implements V2.a_2 {
    /**
     * Shared instance. The arity is 0 because d() takes no arguments.
     */
    public static final PresenterFactory FACTORY = new PresenterFactory(0);

    public PresenterFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object d() {
        return new MenuPresenter();
    }
}
