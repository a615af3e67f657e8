/*
 * Mutable record for one playable entry, built through setters. It holds the epi, seson, serial
 * and id strings, a stream address with its server type, an image address and a list of
 * SubtitleModel tracks. Every field starts null, and each setter stores its argument unchanged and
 * unchecked.
 */
package org.telbevia.app.models;

import java.util.List;

public class EpiModel {
    private String epi;
    private String seson;
    private String serial;
    private String id;
    private String tbligh;
    private String streamURL;
    private String serverType;
    private String imageUrl;
    private List<SubtitleModel> subtitleList;

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getSeson() {
        return seson;
    }

    public void setSeson(String seson) {
        this.seson = seson;
    }

    public String getserial() {
        return serial;
    }

    public void setserial(String serial) {
        this.serial = serial;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public void settbligh(String tbligh) {
        this.tbligh = tbligh;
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

    /**
     * Returns the same list that setSubtitleList stored, or null if none was set.
     */
    public List<SubtitleModel> getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List<SubtitleModel> subtitleList) {
        this.subtitleList = subtitleList;
    }
}
