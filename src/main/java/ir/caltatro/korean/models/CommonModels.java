/*
 * Mutable holder whose setters are filled by whatever screen builds the list, and whose getters
 * are read by the views. Every field stays a string as given, so numbers, flags and dates must be
 * parsed by the caller. A single class covers several kinds of item, so on each item only the
 * fields for its kind are set and the rest stay null.
 */
package ir.caltatro.korean.models;

import java.util.List;

/**
 * One title, genre or country as the lists show it (poster grids, genre and country cards); on
 * the details screen also one video file of a movie (stream, server type, download link, subtitles)
 * or one season.
 */
public class CommonModels {
    /**
     * A string id, so compare ids with equals and not by number.
     */
    private String id;
    private String title;
    private String imageUrl;
    private String brief;
    private String quality;
    private String imdb;
    private String releaseDate;
    private String isPersian;
    private String videoType;
    /**
     * A flag kept as a string, not a boolean.
     */
    private String isPaid;
    private String stremURL;
    private String serverType;
    private String tvName;
    private String download_url;
    private String subtitleURL;
    /**
     * A raw List: the compiler checks no element type, so readers must cast the elements to the
     * type the filling code stored.
     */
    private List listSub;
    /**
     * Also a raw List, with the same need for a cast on read.
     */
    private List listEpi;
    private String slug;
    private String posterUrl;
    private String runtime;
    private String total_view;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getimdb() {
        return imdb;
    }

    public void setimdb(String imdb) {
        this.imdb = imdb;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getisPersian() {
        return isPersian;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getStremURL() {
        return stremURL;
    }

    public void setStremURL(String stremURL) {
        this.stremURL = stremURL;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    /**
     * The download link is stored apart from the stream link, and each can be set without the
     * other.
     */
    public String getdownload_url() {
        return download_url;
    }

    public void setdownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setSubtitleURL(String subtitleURL) {
        this.subtitleURL = subtitleURL;
    }

    public List getListSub() {
        return listSub;
    }

    public void setListSub(List listSub) {
        this.listSub = listSub;
    }

    public void setListEpi(List listEpi) {
        this.listEpi = listEpi;
    }

    public void setslug(String slug) {
        this.slug = slug;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setruntime(String runtime) {
        this.runtime = runtime;
    }

    public void settotal_view(String total_view) {
        this.total_view = total_view;
    }

    public void setdescription(String description) {
        this.description = description;
    }
}
