/*
 * Group of slides with a type label, parsed from slider_type and slide. getSlideArrayList returns
 * the parsed list itself, or null when the slide key is missing.
 */
package org.telbevia.app.models.home_content;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {
    @SerializedName("slider_type")
    @Expose
    private String sliderType;
    @SerializedName("slide")
    @Expose
    private ArrayList<Slide> slide;

    public String getSliderType() {
        return sliderType;
    }

    public ArrayList<Slide> getSlideArrayList() {
        return slide;
    }
}
