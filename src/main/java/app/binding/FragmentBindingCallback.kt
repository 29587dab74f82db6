package app.binding

import androidx.databinding.Observable

class FragmentBindingCallback(val fragment: BaseFragment<*, *>) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, fieldId: Int) {
        val viewModel = fragment.viewModel
        // Changes from any other observable are ignored.
        if (sender == viewModel) {
            // Pending actions run once the view model is no longer busy
            if (!fragment.viewModel.isBusy) {
                // Run, then cleared, so each action runs once.
                fragment.cleanupActions.forEach { it() }
                fragment.cleanupActions.clear()
            }
        }
    }
}
