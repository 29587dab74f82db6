/*
 * Keeps the single LinearLayout container of its layout for a binding subclass, which looks it up
 * and passes it to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  public ContainerBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.containerLayout = containerLayout;
  }
}
