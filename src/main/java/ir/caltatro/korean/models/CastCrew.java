/*
 * Holds one cast member through plain getters and setters; every value, the id included, is stored
 * as a string exactly as given, with no checks.
 */
package ir.caltatro.korean.models;

/**
 * One cast member of a title as the cast row shows it.
 */
public class CastCrew {
    private String id;
    private String name;
    private String url;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
