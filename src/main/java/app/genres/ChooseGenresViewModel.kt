/*
 * Holds the genre list for the genre chooser and fills it from the repository's page flow and from
 * debounced text searches. Each page the collector receives replaces both the full list and the
 * shown list, while a search replaces only the shown list. Both paths pass genres through
 * processGenres, which assigns gradients and keeps earlier selections marked. The hasMore value
 * from each page makes the model dirty, so that refreshIfDirty requests the next page.
 */
package app.genres

import app.binding.BaseViewModel
import loading.Loadable
import app.playlist.PlaylistGenreItem
import binding.ObservableDelegate
import app.playlist3.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import music.model.DraftGenre
import music.model.GenresPage

class ChooseGenresViewModel(private val playlistsService: PlaylistRepository) : BaseViewModel<ChooseGenresEvent>(),
		Loadable {
	private var genres = listOf<PlaylistGenreItem>()
	var displayedGenres by ObservableDelegate<List<PlaylistGenreItem>>(listOf())
		private set
	var selectedGenres by ObservableDelegate<MutableList<PlaylistGenreItem>>(ArrayList())

	var searchActive by ObservableDelegate(false)
	private var job: Job? = null
	private var hasMore = false

	init {
		launch {
			playlistsService.playlistPageState.collect(GenresCollector())
		}
	}

	/**
	 * Gradients cycle through the repository list: with three gradients, five genres get indices
	 * 0, 1, 2, 0, 1.
	 */
	private fun List<DraftGenre>.processGenres(): List<PlaylistGenreItem> {
		// градиенты назначаются жанрам по кругу
		var gradId = -1
		val newList = map {
			if(gradId == playlistsService.genreGradients.size - 1) gradId = 0
			else gradId++
			PlaylistGenreItem(it, playlistsService.genreGradients[gradId])
		}

		// отмечаем жанры, которые уже были выбраны
		val selectedGenresIds = selectedGenres.map { it.genre.id }
		newList.forEach {
			if(it.genre.id in selectedGenresIds) it.selected = true
		}
		return newList
	}

	/**
	 * Each call cancels the pending search and waits 500 ms, so only the last text typed within
	 * that pause is searched. Texts shorter than two characters restore the full list without a
	 * request.
	 */
	fun searchGenres(newText: String) {
		job?.cancel()
		job = launch {
			delay(500)
			val counterId = loadingCounter.startLoading()
			try {
				displayedGenres = emptyList()
				if(newText.length < 2) {
					displayedGenres = genres
				} else {
					val searchedGenres = playlistsService.searchGenres(newText)
					displayedGenres = searchedGenres.processGenres()
					mainHandler.post {
						notifyValue(ChooseGenresSearchEvent(newText))
					}
				}
			} catch (e: Exception) {
				handleException(e)
			} finally {
				loadingCounter.finishLoading(counterId)
			}
		}

		job?.start()
	}

	override fun refreshIfDirty() {
		if(!hasMore || searchActive) return
		// Cleared before the request, so repeated calls load nothing more until the next page
		// reports hasMore again.
		hasMore = false
		launch {
			playlistsService.loadPlaylistPage()
		}
	}

	override fun isDirty() = hasMore

	inner class GenresCollector: FlowCollector<GenresPage> {
		override suspend fun emit(value: GenresPage) {
			hasMore = value.hasMore
			genres = value.genres.processGenres()
			displayedGenres = genres
		}
	}
}
