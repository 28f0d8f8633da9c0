package ir.caltatro.korean.models.home_content;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The home screen in one reply: the two sliders, all genres and countries, the featured live TV
 * channels and the genres with their titles. The notifications come in the same shape, as the
 * slides of the first slider.
 */
public class HomeContent {
    private int homeContentId;
    /**
     * Every part is optional to the parser. A part missing from the reply leaves its getter null,
     * so callers must check before use. A notifications reply fills only the first slider.
     */
    @Expose
    @SerializedName("slider")
    private Slider slider;
    @Expose
    @SerializedName("slider_second")
    private Slider sliderSecond;
    @Expose
    @SerializedName("all_genre")
    private List<AllGenre> allGenre;
    @Expose
    @SerializedName("all_country")
    private List<AllCountry> allCountry;
    @Expose
    @SerializedName("featured_tv_channel")
    private List<FeaturedTvChannel> featuredTvChannel;
    @Expose
    @SerializedName("features_genre_and_movie")
    private List<FeaturesGenreAndMovie> featuresGenreAndMovie;

    public void setHomeContentId(int homeContentId) {
        this.homeContentId = homeContentId;
    }

    public Slider getSlider() {
        return slider;
    }

    /**
     * Returns the second slider, parsed from "slider_second".
     */
    public Slider getslidersecond() {
        return sliderSecond;
    }

    public List<AllGenre> getAllGenre() {
        return allGenre;
    }

    public List<AllCountry> getAllCountry() {
        return allCountry;
    }

    public List<FeaturedTvChannel> getFeaturedTvChannel() {
        return featuredTvChannel;
    }

    public List<FeaturesGenreAndMovie> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }
}
