/*
 * A text view that applies the shared cached Caveat typeface when built, except in the layout
 * editor's edit mode.
 */
package pl.weldevo.flashlight;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class CaveatTextView extends AppCompatTextView {
  public CaveatTextView(Context context) {
    super(context);
    applyFont();
  }

  public void applyFont() {

    if (!isInEditMode()) {
      setTypeface(TypefaceCache.getCaveatTypeface(this));
    }
  }
}
