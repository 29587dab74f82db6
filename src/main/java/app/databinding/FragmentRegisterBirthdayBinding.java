/*
 * Abstract binding for the birthday step of registration. It holds nine views and two variables,
 * the register fragment and a country-select model. Both variables start null and are set
 * directly, while the views are assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions2.CountrySelectViewModel;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment;

import net.zenvevik.ui.views.ExEditText;

public abstract class FragmentRegisterBirthdayBinding extends ViewDataBinding {
  public final ImageButton btnClose;

  public final ExEditText etSearch;

  public final MaterialButton continueButton;

  public final ImageView logo;

  public final RecyclerView monthList;

  public final MaterialButton nextButton;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final MaterialButton confirmButton;

  public RegisterBirthdayFragment fragment;

  public CountrySelectViewModel viewModel;

  /**
   * Takes the views in its own order, which differs from the field order. A subclass must pass
   * logo, close button, next button, search field, month list, toolbar, confirm button, continue
   * button and title text in exactly this sequence.
   */
  public FragmentRegisterBirthdayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, ImageButton btnClose, MaterialButton nextButton,
      ExEditText etSearch, RecyclerView monthList, Toolbar toolbar,
      MaterialButton confirmButton, MaterialButton continueButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.btnClose = btnClose;
    this.nextButton = nextButton;
    this.etSearch = etSearch;
    this.monthList = monthList;
    this.toolbar = toolbar;
    this.confirmButton = confirmButton;
    this.continueButton = continueButton;
    this.titleText = titleText;
  }
}
