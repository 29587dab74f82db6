/*
 * Holds the navigation arguments of the create-playlist screen, an optional popTo id and an
 * optional genre id array, and rebuilds them from a Bundle with the same defaults as the
 * constructor.
 */
package app.playlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreatePlaylistFragmentArgs(
  val popTo: Int = -1,
  val genreIds: LongArray? = null
) : NavArgs {
  /**
   * Arrays are compared by content because the data class default would compare genreIds by
   * reference; hashCode and toString follow the same rule.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreatePlaylistFragmentArgs) return false
    if (popTo != other.popTo) return false
    if (!genreIds.contentEquals(other.genreIds)) return false
    return true
  }

  public override fun hashCode(): Int {
    var __result = popTo
    __result = 31 * __result + (genreIds?.contentHashCode() ?: 0)
    return __result
  }

  public override fun toString(): String =
      "CreatePlaylistFragmentArgs(popTo=$popTo, genreIds=${genreIds?.contentToString() ?: "null"})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreatePlaylistFragmentArgs {
      bundle.setClassLoader(CreatePlaylistFragmentArgs::class.java.classLoader)
      // Missing keys fall back to -1 and null, which match the constructor defaults.
      val __result = CreatePlaylistFragmentArgs(
        popTo = if (bundle.containsKey("popTo")) bundle.getInt("popTo") else -1,
        genreIds = if (bundle.containsKey("genreIds")) bundle.getLongArray("genreIds") else null
      )
      return __result
    }
  }
}
