package com.ms.relaxdj.model;

/**
 * One song of the remote or favourite list: its title, artwork, description and stream URL.
 * ChannelDao stores the same four fields in table_chanel.
 */
public class Song {
    private String name;
    private String thumbnail;
    private String description;
    private String url;
    private String artist;
    private boolean favourite;

    public Song() {
    }

    public Song(String name, String thumbnail, String description, String url, String artist) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.description = description;
        this.url = url;
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * A song found among the saved channels is a favourite: the star shows it.
     */
    public void setSaved(boolean saved) {
        this.favourite = saved;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.thumbnail = iconUrl;
    }

    public void setUrlStream(String urlStream) {
        this.url = urlStream;
    }
}
