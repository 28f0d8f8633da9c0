package com.smarteist.autoimageslider;

/**
 * Stand-in for the auto image slider's page animations (smarteist autoimageslider, not served):
 * the one the app uses, the plain slide from page to page.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
