package ir.caltatro.korean.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

/**
 * The search screens' range bar (years, and 1 to 10), placed in their layouts.
 */
public class RangeSeekBar extends CrystalRangeSeekbar {

    /**
     * Only the layout inflater's constructor exists, so this cannot be built from code with a
     * Context alone.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
