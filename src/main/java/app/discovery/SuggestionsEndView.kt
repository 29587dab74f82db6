/*
 * Custom frame layout that inflates the end-of-suggestions panel into itself and exposes its three
 * buttons, so a caller can attach plain no-argument callbacks for changing filters, showing
 * suggestions or finishing.
 */
package app.discovery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R

class SuggestionsEndView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val filtersButton: MaterialButton
    val suggestionsButton: MaterialButton
    val finishButton: MaterialButton

    /**
     * Inflation must run before the findViewById calls, because the buttons exist as children only
     * once the layout is attached to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_discovery_strict_suggestions_end, this)
        filtersButton = findViewById(R.id.btn_change_filters)
        suggestionsButton = findViewById(R.id.btn_show_suggestions)
        finishButton = findViewById(R.id.btn_finish)
    }

    fun setOnChangeFiltersClickListener(listener: () -> Unit) {
        filtersButton.setOnClickListener { listener.invoke() }
    }

    fun setOnShowSuggestionsClickListener(listener: () -> Unit) {
        suggestionsButton.setOnClickListener { listener.invoke() }
    }

    fun setOnFinishClickListener(listener: () -> Unit) {
        finishButton.setOnClickListener { listener.invoke() }
    }

}
