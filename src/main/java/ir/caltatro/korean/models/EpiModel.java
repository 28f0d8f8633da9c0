/*
 * Mutable holder for one episode, filled through setters and read by the season list and the
 * player. Every value is kept as a string as given, so season and episode numbers must be parsed
 * before use as numbers.
 */
package ir.caltatro.korean.models;

import java.util.List;

/**
 * One episode as the season list shows and plays it. ghofl carries the series' payment type and
 * down its download flag ("0" = no download).
 */
public class EpiModel {
    private String id;
    /**
     * A string, so plain string order puts "10" before "2"; parse it before sorting or comparing.
     */
    private String seson;
    /**
     * The episode number, also a string, with the same ordering rule as the season.
     */
    private String epi;
    private String serial;
    private String down;
    private String streamURL;
    private String serverType;
    private String imageUrl;
    private String tumbnail;
    private String ghofl;
    private String description;
    private String download_url;
    /**
     * A raw List, so its elements carry no checked type and must be cast when read.
     */
    private List subtitleList;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getSeson() {
        return seson;
    }

    public void setSeson(String seson) {
        this.seson = seson;
    }

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getserial() {
        return serial;
    }

    public void setserial(String serial) {
        this.serial = serial;
    }

    public String getdown() {
        return down;
    }

    public void setdown(String down) {
        this.down = down;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String gettumbnail() {
        return tumbnail;
    }

    public void settumbnail(String tumbnail) {
        this.tumbnail = tumbnail;
    }

    public String getghofl() {
        return ghofl;
    }

    public void setghofl(String ghofl) {
        this.ghofl = ghofl;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getdownload_url() {
        return download_url;
    }

    public void setdownload_url(String download_url) {
        this.download_url = download_url;
    }

    public List getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List subtitleList) {
        this.subtitleList = subtitleList;
    }
}
