/*
 * Holds the switch and toolbar of a single-switch settings layout, plus a SettingsViewModel
 * variable that an implementing binding fills and binds.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import settings.SettingsViewModel;

public abstract class SwitchSettingBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; its checked state is written during binding.
   */
  public final SwitchMaterial switchView;

  public final Toolbar toolbar;

  public SettingsViewModel mViewModel;

  public SwitchSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial switchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.toolbar = toolbar;
  }
}
