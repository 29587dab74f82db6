/*
 * Handles clicks for three screens selected by kind. Kind 0 navigates up from birthday
 * registration. Kind 1 logs an event and opens the privacy policy in the menu's web view. Any
 * other kind steps the player back one song, wrapping from the first song to the last. The owner
 * is cast to the fragment type that kind expects.
 */
package app.ui.actions2

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.player.ui.PlayerFragment
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.menu.MenuFragment
import menu.MenuFragmentDirections
import navigation.NavHelper

/** Обработчик нажатий экранов регистрации, меню и плеера. */
class BirthdayMenuPlayerClickListener(
    /** Фрагмент, которому принадлежит кнопка. */
    private val owner: Any,
    /**
     * 0 - кнопка возврата — [RegisterBirthdayFragment],
     * 1 - кнопка политики конфиденциальности — [MenuFragment],
     * 2 - кнопка перехода к предыдущей песне на плеере — [PlayerFragment].
     * */
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                owner as RegisterBirthdayFragment

                NavHostFragment.findNavController(owner).navigateUp()
            }
            1 -> {
                owner as MenuFragment

                owner.analytics.logEvent("Menu_PrivacyPolicy", null)

                NavHelper.navigate(
                    NavHostFragment.findNavController(owner),

                    MenuFragmentDirections.actionMenuToWebView("https://www.music-app.example/legal/#privacy-policy")
                )
            }
            else -> {
                owner as PlayerFragment

                owner.analytics.logEvent("Player_Previous", null)

                // Playback is switched off before the song list is checked, so it is paused even
                // when the list is empty and nothing else happens.
                owner.viewModel.setPlayback(false)

                if (owner.viewModel.songs.isNotEmpty()) {
                    val index = owner.viewModel.songs.indexOf(owner.viewModel.currentSong)

                    // С первой песни переходит на последнюю
                    val previousSong =
                        if (index == 0) owner.viewModel.songs.lastOrNull() else owner.viewModel.songs.getOrNull(
                            index - 1
                        )

                    // With songs [A, B, C], current A gives index 0 and so C, and current C gives
                    // B; a current song absent from the list gives index -1, getOrNull(-2) returns
                    // null, and the player host shows this fragment instead of playing.
                    if (previousSong == null) {
                        owner
                            .playerHost()
                            ?.showFragment(owner)

                        return
                    }

                    owner.playSong(previousSong)

                    owner.viewModel.currentSong = previousSong
                }
            }
        }
    }
}
