/*
 * Holds the views of a menu layout as final fields: six text views, three included layout bindings
 * and a toolbar. It also holds a mutable MenuViewModel. MenuFragmentBindingImpl fills the fields
 * from its mapped view array and drives the three included bindings from viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import menu.MenuViewModel;

public abstract class AbstractMenuBinding extends ViewDataBinding {

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final BaseLoginCardBinding includedCard;

    /**
     * The field names do not describe the types: includedAnonymous is a BaseValidateEmailBinding
     * that MenuFragmentBindingImpl gives an email and an error flag, and includedProfile is a
     * StepsBinding that receives the whole view model.
     */
    public final BaseValidateEmailBinding includedAnonymous;

    public final StepsBinding includedProfile;

    public final Toolbar toolbar;

    public MenuViewModel viewModel;

    public AbstractMenuBinding(Object obj, View view, int i, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, BaseLoginCardBinding baseLoginCardBinding, BaseValidateEmailBinding baseValidateEmailBinding, StepsBinding stepsBinding, Toolbar toolbar) {
        super(obj, view, i);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.includedCard = baseLoginCardBinding;
        this.includedAnonymous = baseValidateEmailBinding;
        this.includedProfile = stepsBinding;
        this.toolbar = toolbar;
    }
}
