// Stand-in for the IndicatorSeekBar library's OnSeekChangeListener: told of the seek bar's
// progress changes and of the start and end of a drag.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
