package pl.weldevo.flashlight;

import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import pl.weldevo.unicornflashlight.R;

/* Caches the Caveat Brush typeface so it is loaded only once. */

public class TypefaceCache {
    private static Typeface typeface;

    public static Typeface getCaveatTypeface(View v) {
        if (typeface == null) {
            // Loaded once from the first caller's context and then kept for the process.
            typeface = ResourcesCompat.getFont(v.getContext(), R.font.caveat_brush);
        }
        return typeface;
    }
}
