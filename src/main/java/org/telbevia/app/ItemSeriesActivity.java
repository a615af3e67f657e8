package org.telbevia.app;

import java.util.List;

import org.telbevia.app.models.home_content.Video;
import org.telbevia.app.network.apis.MovieApi;

import retrofit2.Call;

/** The list that the home screen's series row opens: ItemMovieActivity's list, filled with the backend's series. */
public class ItemSeriesActivity extends ItemMovieActivity {

    @Override
    protected Call<List<Video>> unfilteredList(MovieApi api, String apiKey, int pageNumber) {
        return api.getTvseries(apiKey, pageNumber);
    }
}
