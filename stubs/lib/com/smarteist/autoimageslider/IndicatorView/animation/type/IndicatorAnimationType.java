package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Stand-in for the auto image slider's indicator animation types (smarteist autoimageslider, not
 * served): the one the app uses.
 */
public enum IndicatorAnimationType {
    WORM
}
