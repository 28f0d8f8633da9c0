package history;

/**
 * One entry of the watch history kept on the device: the title (a movie or a series) with the
 * stream last played, its server type and the playback position in milliseconds.
 */
public class WatchItem {
    /**
     * All fields are final. To change an entry, build a new item and pass it to insert or update.
     */
    private final String contentId;
    private final String title;
    private final String imageUrl;
    private final float progress;
    /**
     * Playback position in milliseconds, stored in the INTEGER column "position".
     */
    private final long position;
    private final String streamUrl;
    private final String contentType;
    private final String serverType;

    public WatchItem(String contentId, String title, String imageUrl, float progress, long position,
                     String streamUrl, String contentType, String serverType) {
        this.contentId = contentId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.position = position;
        this.streamUrl = streamUrl;
        this.contentType = contentType;
        this.serverType = serverType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Package-private, so only the history package reads the progress value (for example, to store
     * it).
     */
    float getProgress() {
        return progress;
    }

    public long getPosition() {
        return position;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public String getServerType() {
        return serverType;
    }
}
