package misc;

import java.util.List;

import org.telbevia.app.models.home_content.AllCountry;
import org.telbevia.app.models.home_content.AllGenre;
import org.telbevia.app.network.model.LiveTvCategory;

/** The genre, country and live-TV category lists of the last configuration loaded. */
public class ConfigData {
    public static List<AllGenre> genre;
    public static List<AllCountry> country;
    public static List<LiveTvCategory> tvCategory;
}
