package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for the range seek bar's listener (CrystalRangeSeekbar, not served): told the selected
 * range.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
