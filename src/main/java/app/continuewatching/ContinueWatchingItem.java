/*
 * Room entity for the continue_watching table, with one row per content id because contentId is
 * the primary key. ContinueWatchingDao_Impl binds these getters into its statements and builds
 * items back through the constructor when reading. There are no setters, so changing a row means
 * building a new item with the same content id.
 */
package app.continuewatching;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "continue_watching")
public class ContinueWatchingItem {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "content_id")
    private String contentId;
    /**
     * Stored in the column "name", not "title"; SQL must use the column names.
     */
    @ColumnInfo(name = "name")
    private String title;
    @ColumnInfo(name = "image_url")
    private String imageUrl;
    @ColumnInfo(name = "progress")
    private float progress;
    @ColumnInfo(name = "position")
    private long position;
    @ColumnInfo(name = "stream_url")
    private String streamUrl;
    /**
     * categoryType lives in column "v_type" and serverType in "type". The constructor takes
     * categoryType before serverType, the reverse of the column order the DAO binds.
     */
    @ColumnInfo(name = "v_type")
    private String categoryType;
    @ColumnInfo(name = "type")
    private String serverType;

    public ContinueWatchingItem(@NonNull String contentId, String title, String imageUrl, float progress, long position, String streamUrl, String categoryType, String serverType) {
        this.contentId = contentId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.position = position;
        this.streamUrl = streamUrl;
        this.categoryType = categoryType;
        this.serverType = serverType;
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getProgress() {
        return progress;
    }

    public long getPosition() {
        return position;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getServerType() {
        return serverType;
    }
}
