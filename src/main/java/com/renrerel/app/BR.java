/*
 * Holds a fixed table of named int identifiers, each a public static final constant, so other code
 * can refer to an entry by name instead of by number. The values run from 0 upward with no gaps.
 * After _all the names are in alphabetical order, and that order is what fixes each number.
 */
package com.renrerel.app;

public class BR {
  /**
   * _all takes 0 ahead of the alphabetical run, so no named entry shares its value.
   */
  public static final int _all = 0;

  /**
   * Named entries start at 1 and each following name adds one, so inserting or removing a name
   * shifts the value of every name after it. Each field is a compile-time constant, so other
   * classes compile its number in and must be rebuilt to see a renumbering.
   */
  public static final int appVersion = 1;

  public static final int appendOptions = 2;

  public static final int busy = 3;

  public static final int canChangePassword = 4;

  public static final int canSetPassword = 5;

  public static final int channel = 6;

  public static final int channelName = 7;

  public static final int checked = 8;

  public static final int countries = 9;

  public static final int countriesOverlayVisible = 10;

  public static final int customTitle = 11;

  public static final int delegate = 12;

  public static final int displayedBirthday = 13;

  public static final int displayedGenres = 14;

  public static final int displayedPlaylists = 15;

  public static final int displayedSongs = 16;

  public static final int editTitleActive = 17;

  public static final int email = 18;

  public static final int emailVisible = 19;

  public static final int enabledSaveButton = 20;

  /**
   * A name that is a prefix of another sorts first, so error takes 21 and errorInfo 22.
   */
  public static final int error = 21;

  public static final int errorInfo = 22;

  public static final int excludedFilters = 23;

  public static final int filtersLoaded = 24;

  public static final int filtersLoading = 25;

  public static final int filtersRefreshing = 26;

  public static final int genreNames = 27;

  public static final int genresLoaded = 28;

  public static final int hasPlaylists = 29;

  public static final int hintText = 30;

  public static final int host = 31;

  public static final int importAllPlaylists = 32;

  public static final int importEnabled = 33;

  public static final int included = 34;

  public static final int includedFilters = 35;

  public static final int item = 36;

  public static final int loading = 37;

  public static final int nameSet = 38;

  public static final int onClick = 39;

  public static final int platformChecked = 40;

  public static final int platformName = 41;

  public static final int platforms = 42;

  public static final int playButtonDisplayed = 43;

  public static final int playerError = 44;

  public static final int playlistDetails = 45;

  public static final int playlistGenres = 46;

  public static final int playlistTitle = 47;

  public static final int playlists = 48;

  public static final int position = 49;

  public static final int searchActive = 50;

  public static final int selected = 51;

  public static final int selectedAppendOptionIndex = 52;

  public static final int selectedCountry = 53;

  public static final int selectedFilters = 54;

  public static final int selectedGenres = 55;

  public static final int softSuggestions = 56;

  public static final int songs = 57;

  public static final int songsCount = 58;

  public static final int spotifySynced = 59;

  public static final int syncAction = 60;

  public static final int syncDrawable = 61;

  public static final int syncInfo = 62;

  public static final int syncPlatforms = 63;

  public static final int syncStatus = 64;

  /**
   * Ordering compares characters by code, and capitals come before lower case, so syncStatus (64)
   * precedes synced (65), just as playButtonDisplayed (43) precedes playerError (44).
   */
  public static final int synced = 65;

  public static final int syncedStatusDisplayed = 66;

  public static final int thumbnail = 67;

  public static final int timestamp = 68;

  public static final int unavailableSongs = 69;

  public static final int user = 70;

  public static final int userActive = 71;

  public static final int viewModel = 72;

  public static final int visibility = 73;

  public static final int visibleCountries = 74;

  public static final int widgets = 75;

  public static final int widgetsLoaded = 76;

  public static final int working = 77;

  public static final int youtubeSorted = 78;

  public static final int youtubeSynced = 79;

  /**
   * zoomedInVideos is the last entry, so 80 is the largest value and the table holds 81
   * identifiers counting _all.
   */
  public static final int zoomedInVideos = 80;
}
