package ir.caltatro.korean.models.home_content;

import java.util.ArrayList;

import r9.a_2;
import r9.c_2;

/**
 * Groups slides under one sliderType. The list type is ArrayList, not List, so callers must pass
 * that concrete type to the setter.
 */
public class Slider {
    @a_2
    @c_2("slider_type")
    private String sliderType;
    @a_2
    @c_2("slide")
    private ArrayList<Slide> slideArrayList = null;

    /**
     * Returns the stored list itself; changes a caller makes to it change this object.
     */
    public ArrayList<Slide> getSlideArrayList() {
        return slideArrayList;
    }

    public String getSliderType() {
        return sliderType;
    }

    public void setSlideArrayList(ArrayList<Slide> slideArrayList) {
        this.slideArrayList = slideArrayList;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }
}
