package com.belrolor.storymaker.adapters;

import android.view.View;

/**
 * Tells the screen which row of a list was tapped: the tapped view and the row's position.
 */
public interface RecyclerViewClickListener {
    void onclick(View view, int pos);
}
