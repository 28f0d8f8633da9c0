package ir.caltatro.korean.models;

import java.util.List;

/**
 * One season of a series with its episodes (EpiModel), and how many pages of episodes the season
 * list shows for it.
 */
public class SesonModel {
    private String name;
    /**
     * Raw list of EpiModel, per the class note. The element type is unchecked, so a wrong element
     * fails only when cast.
     */
    private List list;
    private int pages;
    /**
     * Stored beside pages and set only through setloaded.
     */
    private int loaded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getpages() {
        return pages;
    }

    public void setpages(int pages) {
        this.pages = pages;
    }

    public void setloaded(int loaded) {
        this.loaded = loaded;
    }
}
