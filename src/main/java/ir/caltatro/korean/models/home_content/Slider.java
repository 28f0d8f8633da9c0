/*
 * Pairs a slider_type string with the list under the JSON key slide. Gson builds the ArrayList and
 * fills each element as a Slide, and the field stays null if that key is missing.
 */
package ir.caltatro.korean.models.home_content;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {
    @Expose
    @SerializedName("slider_type")
    private String sliderType;
    @Expose
    @SerializedName("slide")
    private ArrayList<Slide> slideArrayList = null;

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
