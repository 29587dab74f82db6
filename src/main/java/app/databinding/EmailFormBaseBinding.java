/*
 * Abstract binding base for an email form: the constructor stores the save button, the email
 * field, its TextInputLayout and the toolbar as final fields, while the UpdateEmailViewModel
 * reference stays null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.UpdateEmailViewModel;
import net.zenvevik.ui.views.ExEditText;

public abstract class EmailFormBaseBinding extends ViewDataBinding {

    public final MaterialButton saveButton;

    public final ExEditText emailField;

    public final TextInputLayout emailLayout;

    public final Toolbar toolbar;

    /**
     * UpdateEmailBinding sets this in setVariable for id 72 and reads it in executeBindings.
     */
    public UpdateEmailViewModel viewModel;

    public EmailFormBaseBinding(Object component, View root, int localFieldCount, MaterialButton materialButton, ExEditText exEditText, TextInputLayout textInputLayout, Toolbar toolbar) {
        super(component, root, localFieldCount);
        this.saveButton = materialButton;
        this.emailField = exEditText;
        this.emailLayout = textInputLayout;
        this.toolbar = toolbar;
    }
}
