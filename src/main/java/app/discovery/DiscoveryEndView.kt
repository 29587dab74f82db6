/*
 * FrameLayout that inflates the discovery end layout into itself. It exposes the change-genres and
 * finish buttons through setters that take a Kotlin lambda. Each setter wraps its lambda in a
 * shared click listener with kind 0, and that branch only invokes the lambda.
 */
package app.discovery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R

public class DiscoveryEndView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private val genresButton: MaterialButton

  private val finishButton: MaterialButton

  init {
    // Inflates with this view as the root, so the buttons become its children. The findViewById
    // calls below must run after this line.
    LayoutInflater.from(context).inflate(R.layout.layout_discovery_end, this)
    genresButton = findViewById(R.id.btn_change_genres)
    finishButton = findViewById(R.id.btn_finish)
  }

  public fun setOnChangeGenresClickListener(listener: () -> Unit): Unit {
    // With kind 0, FacebookLoginClickListener only calls the lambda.
    genresButton.setOnClickListener(FacebookLoginClickListener(listener, 0))
  }

  public fun setOnFinishClickListener(listener: () -> Unit): Unit {
    finishButton.setOnClickListener(FinishClickListener(listener, 0))
  }
}
