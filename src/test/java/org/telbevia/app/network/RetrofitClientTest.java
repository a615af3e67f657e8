/*
 * Exercises each Retrofit API interface of the app against the StandIn server and checks the
 * parsed model fields. Before every test, setUp starts the server, resets its data and sets the
 * default base URL. Tests that write data, such as sign-up, favourites, comments, ratings,
 * payments, reports and the profile update, therefore start from the same records. The api helper
 * builds an interface proxy from RetrofitClient's instance. The body helper runs the call through
 * StandIn.call and requires HTTP 200 before returning the body. Where another outcome is expected,
 * as with the rejected payment or the unreachable mirror, the test calls StandIn.call directly and
 * inspects the result.
 */
package org.telbevia.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telbevia.app.AppConfig;
import org.telbevia.app.models.GetCommentsModel;
import org.telbevia.app.models.GetReportsModel;
import org.telbevia.app.models.home_content.HomeContent;
import org.telbevia.app.models.single_details.SingleDetails;
import org.telbevia.app.network.apis.CommentApi;
import org.telbevia.app.network.apis.ConfigurationApi;
import org.telbevia.app.network.apis.EmailCheckApi;
import org.telbevia.app.network.apis.FavouriteApi;
import org.telbevia.app.network.apis.HomeContentApi;
import org.telbevia.app.network.apis.LoginApi;
import org.telbevia.app.network.apis.MovieApi;
import org.telbevia.app.network.apis.PackageApi;
import org.telbevia.app.network.apis.PaymentApi;
import org.telbevia.app.network.apis.ProfileApi;
import org.telbevia.app.network.apis.ReportApi;
import org.telbevia.app.network.apis.ReportsApi;
import org.telbevia.app.network.apis.SignUpApi;
import org.telbevia.app.network.apis.SingleDetailsApi;
import org.telbevia.app.network.apis.SingleDetailsTVApi;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.apis.UserDataApi;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.RatingModel;
import org.telbevia.app.network.model.ResponseStatus;
import org.telbevia.app.network.model.SubscriptionHistory;
import org.telbevia.app.network.model.User;
import org.telbevia.app.network.model.config.Configuration;

import retrofit2.Call;
import retrofit2.Response;
import support.StandIn;

/** The network layer against the backend stand-in, one test per API group. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    /**
     * Passed as the first argument of every API call.
     */
    static final String KEY = "YOUR_API_KEY";

    @Before
    public void setUp() throws Exception {
        // The reset runs before each test, so records changed by one test, such as a new account
        // or posted comments, do not carry into the next.
        StandIn.start();
        StandIn.set("reset");
        AppConfig.defaultBaseUrl = "https://backend.example/rest-api/";
    }

    /**
     * Each call creates a new proxy over the shared Retrofit instance.
     */
    static <T> T api(Class<T> type) {
        return RetrofitClient.getRetrofitInstance().create(type);
    }

    static <T> T body(Call<T> call) throws Exception {
        // The code check comes before the body is read, so a non-200 answer fails here instead of
        // surfacing later as a null body.
        Response<T> response = StandIn.call(call);
        assertEquals(200, response.code());
        return response.body();
    }

    @Test
    public void configurationAndTheReachabilityCallOfEachClient() throws Exception {
        Configuration config = body(api(ConfigurationApi.class).getConfigurationData(KEY));
        assertEquals("IRR", config.getPaymentConfig().getCurrency());
        assertFalse(config.getAppConfig().getMandatoryLogin());
        // The version code arrives as a string and is parsed before comparing; the splash update
        // check relies on this default of 1.
        assertEquals(1, Integer.parseInt(config.getApkUpdateInfo().getVersionCode()));
        assertEquals(4, config.getGenre().size());

        // the splash stores a mirror's URL just before each client is asked: a mirror that is down fails
        StandIn.set("down?hosts=backend-mirror1.example");
        // RetrofitClientURL to RetrofitClientURL4 are set up with cachedUrl to cachedUrl4 in turn.
        // Only the second points at the mirror made unreachable here, so only its call fails.
        AppConfig.cachedUrl = "https://backend.example/rest-api/";
        AppConfig.cachedUrl2 = "https://backend-mirror1.example/rest-api/";
        AppConfig.cachedUrl3 = "https://backend-mirror2.example/rest-api/";
        AppConfig.cachedUrl4 = "https://backend-mirror3.example/rest-api/";
        assertEquals(200, StandIn.call(RetrofitClientURL.getRetrofitInstance().create(ConfigurationApi.class).gettesturl(KEY)).code());
        // StandIn.call reports a failed connection as an AssertionError, which is what
        // assertThrows expects.
        assertThrows(AssertionError.class,
                () -> StandIn.call(RetrofitClientURL2.getRetrofitInstance().create(ConfigurationApi.class).gettesturl(KEY)));
        assertEquals(200, StandIn.call(RetrofitClientURL3.getRetrofitInstance().create(ConfigurationApi.class).gettesturl(KEY)).code());
        assertEquals(200, StandIn.call(RetrofitClientURL4.getRetrofitInstance().create(ConfigurationApi.class).gettesturl(KEY)).code());
    }

    @Test
    public void emailCheckSignUpAndLogin() throws Exception {
        assertEquals("success", body(api(EmailCheckApi.class).postEmailCheckStatus(KEY, "new@example.com")).getStatus());
        User created = body(api(SignUpApi.class).signUp(KEY, "new@example.com", "password1", "New User", "device-1"));
        assertEquals("success", created.getStatus());
        // Once the sign-up has run, the same email check no longer answers success, so the address
        // counts as taken.
        assertNotEquals("success", body(api(EmailCheckApi.class).postEmailCheckStatus(KEY, "new@example.com")).getStatus());

        User wrong = body(api(LoginApi.class).postLoginStatus(KEY, "new@example.com", "password2", "device-1"));
        assertEquals("error", wrong.getStatus());
        // A wrong password gives status error with a non-empty data message, not an HTTP error.
        assertFalse(wrong.getData().isEmpty());
        User user = body(api(LoginApi.class).postLoginStatus(KEY, "new@example.com", "password1", "device-1"));
        assertEquals("success", user.getStatus());
        // The correct login returns the same user id that sign-up created.
        assertEquals(created.getUserId(), user.getUserId());
        assertEquals("New User", user.getName());
        assertTrue(user.isPasswordAvailable());
    }

    @Test
    public void homeContentAndPagedLists() throws Exception {
        HomeContent home = body(api(HomeContentApi.class).getHomeContent(KEY));
        assertEquals("movie", home.getSlider().getSlideArrayList().get(0).getActionType());
        assertEquals("Movies", home.getFeaturesGenreAndMovie().get(0).getName());
        assertEquals("1", home.getFeaturesGenreAndMovie().get(1).getVideos().get(0).getIsTvseries());

        MovieApi movies = api(MovieApi.class);
        // Pages hold 10 movies each: 12 movies give pages of 10 and 2, and page 3 is empty.
        assertEquals(10, body(movies.getMovies(KEY, 1)).size());
        assertEquals(2, body(movies.getMovies(KEY, 2)).size());
        assertTrue(body(movies.getMovies(KEY, 3)).isEmpty());
        assertEquals("Paris at Night", body(movies.getMovieByCountryId(KEY, "2", 1)).get(0).getTitle());
    }

    @Test
    public void detailsOfAMovieASeriesAndAChannel() throws Exception {
        SingleDetails movie = body(api(SingleDetailsApi.class).getSingleDetails(KEY, "movie", "1"));
        assertEquals("Desert Wind", movie.getTitle());
        assertEquals("Drama", movie.getGenre().get(1).getName());
        assertEquals("Omid Nazari", movie.getCast().get(1).getName());
        assertEquals("https://backend.example/media/sub.vtt", movie.getVideos().get(0).getSubtitle().get(0).getUrl());

        SingleDetails series = body(api(SingleDetailsApi.class).getSingleDetails(KEY, "tvseries", "13"));
        assertEquals(2, series.getSeason().size());
        assertEquals("English", series.getSeason().get(1).getEpisodes().get(0).getSubtitle().get(0).getLanguage());

        assertEquals("News One", body(api(SingleDetailsTVApi.class).getSingleDetails(KEY, "tv", "1")).getTvName());
    }

    @Test
    public void favouritesAddVerifyListRemove() throws Exception {
        FavouriteApi favourites = api(FavouriteApi.class);
        assertEquals("success", body(favourites.addToFavorite(KEY, "2", "7")).getStatus());
        assertEquals("success", body(favourites.verifyFavoriteList(KEY, "2", "7")).getStatus());
        assertEquals("Mountain Story", body(favourites.getFavoriteList(KEY, "2", 1)).get(0).getTitle());
        assertEquals("success", body(favourites.removeFromFavorite(KEY, "2", "7")).getStatus());
        assertNotEquals("success", body(favourites.verifyFavoriteList(KEY, "2", "7")).getStatus());
        assertTrue(body(favourites.getFavoriteList(KEY, "2", 1)).isEmpty());
    }

    @Test
    public void commentsPageByTwentyAndRepliesCount() throws Exception {
        CommentApi comments = api(CommentApi.class);
        // 21 comments are posted on the same video, one more than a page holds.
        for (int i = 1; i <= 21; i++) {
            assertEquals("success", body(comments.postComment(KEY, "3", "2", "comment " + i)).getStatus());
        }
        List<GetCommentsModel> first = body(comments.getnumberComments(KEY, "3", 1));
        // Page 1 holds 20 comments, newest first, so comment 21 leads it and comment 1 is pushed
        // alone onto page 2.
        assertEquals(20, first.size());
        assertEquals("comment 21", first.get(0).getComments());
        assertEquals("comment 1", body(comments.getnumberComments(KEY, "3", 2)).get(0).getComments());

        String id = first.get(0).getCommentsId();
        // The reply goes to the newest comment, whose reply count then reads 1, and the reply list
        // carries the replying user's name.
        assertEquals("success", body(comments.postReply(KEY, "3", "1", "a reply", id)).getStatus());
        assertEquals("1", body(comments.getnumberComments(KEY, "3", 1)).get(0).getReplyId());
        List<GetCommentsModel> replies = body(comments.getAllReply(KEY, id));
        assertEquals("Sara Ahmadi", replies.get(0).getUserName());
    }

    @Test
    public void ratingsCountLikesAndDislikes() throws Exception {
        FavouriteApi ratings = api(FavouriteApi.class);
        // Two ratings on video 4 come from two different users, which gives two ratings in all,
        // one of them a dislike.
        assertEquals("success", body(ratings.addvideorating(KEY, "2", "1", "4")).getStatus());
        assertEquals("success", body(ratings.addvideorating(KEY, "1", "0", "4")).getStatus());
        RatingModel rating = body(ratings.verifyvideorating(KEY, "2", "4"));
        assertEquals("1", rating.getStatus());
        assertEquals("1", rating.getuser_dislikes_count());
        assertEquals("2", rating.getuser_rates_count());
        // Once the rating is removed, verify answers status 2 where it answered 1 before.
        body(ratings.removevideorating(KEY, "2", "4"));
        assertEquals("2", body(ratings.verifyvideorating(KEY, "2", "4")).getStatus());
    }

    @Test
    public void subscriptionStatusAndHistory() throws Exception {
        // User 1 has an active Quarterly subscription, while the app variant for user 2 reports
        // the Free package.
        ActiveStatus status = body(api(SubscriptionApi.class).getActiveStatus(KEY, "1"));
        assertEquals("active", status.getStatus());
        assertEquals("Quarterly", status.getPackageTitle());
        assertEquals("Free", body(api(SubscriptionApi.class).getActiveStatusapp(KEY, "2")).getPackageTitle());
        SubscriptionHistory history = body(api(SubscriptionApi.class).getSubscriptionHistory(KEY, "1"));
        assertEquals(1, history.getActiveSubscription().size());
        assertEquals("Monthly", history.getInactiveSubscription().get(0).getPlanTitle());
    }

    @Test
    public void paymentForAPackageActivatesTheSubscription() throws Exception {
        assertEquals("Monthly", body(api(PackageApi.class).getAllPackage(KEY)).getPackage().get(0).getName());
        // An amount of 10 is rejected with HTTP 400 and leaves the subscription inactive, so it is
        // called directly rather than through body.
        assertEquals(400, StandIn.call(api(PaymentApi.class).savePayment(KEY, "1", "2", "10", "ref-1", "gateway")).code());
        assertEquals("inactive", body(api(SubscriptionApi.class).getActiveStatus(KEY, "2")).getStatus());
        // The same call with 50000 and a new reference is accepted, and the package then shows as
        // active and Monthly.
        body(api(PaymentApi.class).savePayment(KEY, "1", "2", "50000", "ref-2", "gateway"));
        ActiveStatus status = body(api(SubscriptionApi.class).getActiveStatus(KEY, "2"));
        assertEquals("active", status.getStatus());
        assertEquals("Monthly", status.getPackageTitle());
    }

    @Test
    public void reportsAreListedForTheirUser() throws Exception {
        // The report belongs to user 2, so only that user's list returns it, and user 1's list
        // stays empty.
        body(api(ReportApi.class).submitReport(KEY, "movie", "1", "no picture", "ok", "ok", "black screen", "2"));
        List<GetReportsModel> reports = body(api(ReportsApi.class).gettuserreport(KEY, "2"));
        assertEquals("Desert Wind", reports.get(0).getTitle());
        assertEquals("black screen", reports.get(0).getMessage());
        assertTrue(body(api(ReportsApi.class).gettuserreport(KEY, "1")).isEmpty());
    }

    @Test
    public void profileUpdateWithAPhoto() throws Exception {
        // A small temporary file serves as the uploaded photo.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", photo.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), photo));
        // A wrong current password rejects the whole update, so the successful update that follows
        // is the only change.
        assertEquals("error", body(update("wrong", part)).getStatus());
        assertEquals("success", body(update("ali12345", part)).getStatus());

        User user = body(api(UserDataApi.class).getUserData(KEY, "2"));
        assertEquals("Ali R.", user.getName());
        // The new photo is served under a path for user 2, and the new password now logs in.
        assertTrue(user.getImageUrl().startsWith("https://backend.example/media/photo/2"));
        assertEquals("success", body(api(LoginApi.class).postLoginStatus(KEY, "ali@example.com", "newpass123", "d")).getStatus());
    }

    /**
     * The parts follow ProfileApi.updateProfile's parameter order: user id, name, email, phone,
     * new password, current password, photo, gender. Every text part is sent as text/plain.
     */
    static Call<ResponseStatus> update(String currentPassword, MultipartBody.Part photo) {
        MediaType text = MediaType.parse("text/plain");
        return api(ProfileApi.class).updateProfile(KEY, RequestBody.create(text, "2"), RequestBody.create(text, "Ali R."),
                RequestBody.create(text, "ali@example.com"), RequestBody.create(text, "0912"), RequestBody.create(text, "newpass123"),
                RequestBody.create(text, currentPassword), photo, RequestBody.create(text, "آقا"));
    }
}
