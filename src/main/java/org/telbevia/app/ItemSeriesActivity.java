package org.telbevia.app;

/** The list that the home screen's series row opens: ItemMovieActivity's list under the row's title. */
public class ItemSeriesActivity extends ItemMovieActivity {
}
