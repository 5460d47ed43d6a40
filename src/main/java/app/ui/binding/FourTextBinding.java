/*
 * Abstract binding that holds four TextView fields set once; the constructor takes them in the
 * order first, second, third, fourth, which differs from their declaration order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public abstract class FourTextBinding extends androidx.databinding.ViewDataBinding {

	public final TextView firstText;
	public final TextView fourthText;
	public final TextView secondText;
	public final TextView thirdText;

	public FourTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		TextView firstText, TextView secondText, TextView thirdText,
		TextView fourthText) {
		super(bindingComponent, root, 0);
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}
}
