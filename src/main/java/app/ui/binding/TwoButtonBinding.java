/*
 * Abstract binding that holds two Buttons and a message TextView, all set once in the constructor,
 * with a local field count of 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class TwoButtonBinding extends androidx.databinding.ViewDataBinding {

	public final Button leftButton;
	public final Button rightButton;
	public final TextView messageText;

	public TwoButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		Button leftButton, Button rightButton, TextView messageText) {
		super(bindingComponent, root, 0);
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.messageText = messageText;
	}
}
