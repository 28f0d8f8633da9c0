package ir.caltatro.korean.models;

import java.util.List;

/**
 * One genre row of the home screen: the genre, its cover image and its titles. The description
 * "nomore" hides the row's "more" button; "movies" and "series" make it open the latest lists.
 */
public class GenreModel {
    private String id;
    private String name;
    private String image;
    /**
     * Acts as the row's control value (see the class note), not free display text. Changing it
     * changes what the "more" button does.
     */
    private String description;
    /**
     * The row's titles in the order given. The list is null until set.
     */
    private List<CommonModels> list;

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

    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public List<CommonModels> getList() {
        return list;
    }

    public void setList(List<CommonModels> list) {
        this.list = list;
    }
}
