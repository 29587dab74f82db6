/*
 * Binds a MenuViewModel to a settings row. The row is shown only when the model has a user, and
 * three texts are filled with the user's label, an initials string and the display name. The first
 * text is shown or hidden by the model's emailVisible flag. setModel and the change callbacks only
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes those bits and updates
 * only the views whose inputs changed. The model is observed as local field 1 and its user as
 * local field 0, and the user registration is refreshed on each pass that reads it.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.muzal.app.R
import menu.MenuViewModel
import menu.UserProfile

/**
 * The 2 passed to the superclass is the number of observable slots, matching the registration ids
 * 0 and 1 used with updateRegistration. The bindings array indices are reordered into the
 * superclass's parameter order.
 */
open class ItemSettingsChevronBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StepsBinding(
    bindingComponent, root, 2,
    bindings[0] as ConstraintLayout,
    bindings[4] as Guideline,
    bindings[5] as ImageView,
    bindings[3] as TextView,
    bindings[1] as TextView,
    bindings[2] as TextView
) {

    /**
     * mapBindings fills a six-slot array; the views listed in sIncludedViews land at slots 4 and
     * 5.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sIncludedViews)
    )

    /**
     * Starts with every bit set, but init replaces it through invalidateAll.
     */
    var mDirtyFlags = -1L

    init {
        rootLayout.tag = null
        stepOneView.tag = null
        stepTwoView.tag = null
        stepThreeView.tag = null
        // Lets the data binding library find this binding from its root view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Bits: 0x1 user field changed, 0x2 model set or changed, 0x4 model field 19 changed, 0x8 full
     * invalidate. 0xb (0x1|0x2|0x8) covers the user-derived views and 0xe (0x2|0x4|0x8) covers
     * stepOneView's visibility.
     */
    public override fun executeBindings() {
        var label: String? = null
        var hasUser = false
        var isLoggedIn = false
        var initials: String? = null
        var displayName: String? = null
        var dirtyFlags = 0L
        // The flags are taken and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }

        val model = mModel
        if (dirtyFlags and 0xfL != 0x0L) {
            if (dirtyFlags and 0xeL != 0x0L && model != null) {
                isLoggedIn = model.emailVisible
            }
            if (dirtyFlags and 0xbL != 0x0L) {
                val user: UserProfile? = model?.user
                // Re-registers slot 0 on the current user, so a replaced user object is the one
                // observed through onChangeModelUser.
                updateRegistration(0, user)
                if (user != null) {
                    if (user.fullName != user.displayName) {
                        initials = "M"
                    } else {
                        var letters = ""
                        // Builds the first character of each non-empty space-separated part, for
                        // example "Ada King Lovelace" gives "AKL"; repeated spaces yield empty
                        // parts, which are skipped.
                        for (part in user.fullName.split(" ")) {
                            if (part.isNotEmpty()) {
                                letters += part[0]
                            }
                        }
                        initials = letters
                    }
                    label = user.label
                    displayName = user.displayName
                }
                // A null model or null user hides the whole row and sets all three texts to null.
                hasUser = user != null
            }
        }
        if (dirtyFlags and 0xbL != 0x0L) {
            ViewBindingAdapters.setVisible(rootLayout, hasUser)
            TextViewBindingAdapter.setText(stepOneView, label)
            TextViewBindingAdapter.setText(stepTwoView, initials)
            TextViewBindingAdapter.setText(stepThreeView, displayName)
        }
        if (dirtyFlags and 0xeL != 0x0L) {
            ViewBindingAdapters.setVisible(stepOneView, isLoggedIn)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 is included in both masks in executeBindings, so every view is refreshed.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0x0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 72 is the only variable id this binding accepts; any other id returns false.
        if (72 == variableId) {
            setModel(variable as MenuViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setModel(model: MenuViewModel?) {
        updateRegistration(1, model)
        this.mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(72)
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelUser(`object` as UserProfile?, fieldId)
            1 -> return onChangeModel(`object` as MenuViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeModelUser(`object`: UserProfile?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeModel(`object`: MenuViewModel?, fieldId: Int): Boolean {
        // Field 0 means the whole model changed, which dirties both the user views and the
        // visibility through bit 0x2. Field 70 only dirties the user views and field 19 only the
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        } else if (fieldId == 70) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val sIncludedViews = SparseIntArray()

        init {
            // Puts the guideline and chevron into binding slots 4 and 5, which the superclass
            // constructor receives as the Guideline and ImageView.
            sIncludedViews.put(R.id.guideline_end, 4)
            sIncludedViews.put(R.id.iv_chevron, 5)
        }
    }

}
