/*
 * Holds the views of an account setup form: a continue button, two ExEditText fields and a
 * toolbar. It also holds a mutable SetupAccountFragment that SetupAccountBindingImpl reads to
 * decide etName's visibility and the name status text.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renrerel.app.ui.auth.register.SetupAccountFragment;

import net.zenvevik.ui.views.ExEditText;

public abstract class AbstractSetupAccountBinding extends ViewDataBinding {

    public final MaterialButton btnContinue;

    public final ExEditText etName;

    public final ExEditText etSecond;

    public final Toolbar toolbar;

    /**
     * Starts null; SetupAccountBindingImpl sets it in setVariable and uses false for both flags
     * while it is null.
     */
    public SetupAccountFragment fragment;

    public AbstractSetupAccountBinding(Object obj, View view, int i, MaterialButton btnContinue, ExEditText etName, ExEditText etSecond, TextInputLayout textInputLayout, Toolbar toolbar) {
        super(obj, view, i);
        this.btnContinue = btnContinue;
        this.etName = etName;
        this.etSecond = etSecond;
        this.toolbar = toolbar;
    }
}
