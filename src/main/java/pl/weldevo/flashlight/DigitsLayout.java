/*
 * Shows a row of ten tappable digits, 0 on the left to 9 on the right, each over a scaled
 * background bitmap, with a border bitmap marking the selected index. Every size and margin is
 * derived from the canvas width and height seen in onDraw, so the views are created on the first
 * draw with a positive size and only repositioned on later size changes. setRotorPosition moves
 * the border by digit index, and a tap reports 9 minus the tapped digit to the listener.
 */
package pl.weldevo.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.weldevo.unicornflashlight.R;

public class DigitsLayout extends RelativeLayout {

    private CaveatTextView[] digitViews;
    private ImageView[] digitBackgrounds;
    private ImageView borderImageView;

    private RotorPositionListener positionChangeListener;

    /**
     * Digit index the border sits on; it may be set before the views exist and is applied once
     * they are built.
     */
    private int rotorPosition;

    private int startMargin;
    private int bottomOffset;
    private int digitWidth;
    private float digitSpacing;
    private float digitSize;
    private float digitTextSize;
    private int layoutHeight;
    private int layoutWidth;

    public DigitsLayout(Context context) {
        super(context);
    }

    public DigitsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DigitsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Example for width 1080: digitSize 60, spacing 30, digitWidth 96 and text size 75; ten digits
     * and nine gaps take 870, so startMargin is (1080 - 870) / 2 = 105, centering the row.
     */
    private void calculateDimensions(int width, int height) {
        digitSize = width / 18f;
        digitSpacing = digitSize / 2;
        digitWidth = (int) (1.6f * digitSize);

        bottomOffset = (int) (height * 0.17f);

        int sizeSum = (int) (width - 10 * digitSize - 9 * digitSpacing);
        startMargin = sizeSum / 2;

        layoutWidth = width;
        layoutHeight = height;

        digitTextSize = digitSize * 1.25f;
    }

    private void createBorderImage() {
        Bitmap bitmapOriginal = BitmapFactory.decodeResource(getResources(),
            R.drawable.digit_border);
        int width = (int) digitSize + 1;
        int height = (int) digitSize + 1;
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapOriginal, width, height, true);
        borderImageView.setAdjustViewBounds(true);
        // The border view is as wide as a background view, so the same centering offset applies to
        // both.
        LayoutParams params = new LayoutParams(digitWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        borderImageView.setLayoutParams(params);
        borderImageView.setImageBitmap(bitmap);
        // Added after the backgrounds and before the digits, so it is drawn over the backgrounds
        // but under the digit text.
        addView(borderImageView);
    }

    private void createDigitBackgrounds() {
        digitBackgrounds = new ImageView[10];
        Bitmap digitBitmapOriginal = BitmapFactory.decodeResource(getResources(),
            R.drawable.digit);
        Bitmap digitBitmap = Bitmap.createScaledBitmap(digitBitmapOriginal, (int) digitSize,
            (int) digitSize, true);
        for (int i = 0; i < 10; ++i) {
            digitBackgrounds[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(digitWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
            digitBackgrounds[i].setLayoutParams(params);
            digitBackgrounds[i].setImageBitmap(digitBitmap);
            addView(digitBackgrounds[i]);
        }
    }

    private void createDigitViews() {
        digitViews = new CaveatTextView[10];
        for (int i = 0; i < 10; ++i) {
            digitViews[i] = new CaveatTextView(getContext());
            String text = String.valueOf(i);
            LayoutParams params = new LayoutParams((int) digitSize,
                ViewGroup.LayoutParams.MATCH_PARENT);
            digitViews[i].setLayoutParams(params);
            digitViews[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            digitViews[i].setText(text);
            digitViews[i].setId(i);
            digitViews[i].setOnClickListener(new DigitClickListener(i));
            addView(digitViews[i]);
        }
    }

    private void initViews() {
        // Created first because createBorderImage configures and adds this view.
        borderImageView = new ImageView(getContext());
        createDigitBackgrounds();
        createBorderImage();
        createDigitViews();
    }

    private void recalculateSize() {
        Log.d("***", "recalculate size");
        // A zero dimension would give zero-sized bitmaps, which createScaledBitmap rejects, so
        // nothing is built until both are positive.
        if (layoutWidth > 0 && layoutHeight > 0) {
            calculateDimensions(layoutWidth, layoutHeight);
            // Views are built only once; later calls reuse them and only recompute sizes and
            // margins.
            if (digitViews == null) {
                initViews();
            }
            positionDigits();
            positionBorderImage();
        }
    }

    private void positionBorderImage() {
        // Null until initViews runs, e.g. when MainActivity sets the position during onCreate.
        if (borderImageView != null) {
            LayoutParams params = (LayoutParams) borderImageView.getLayoutParams();
            // Same formula as a background's margin, so the border sits exactly over the
            // background at rotorPosition; with the 1080 example and index 3, 105 + 270 - 18 - 1 =
            // 356.
            params.leftMargin = (int) (startMargin + rotorPosition * (digitSpacing + digitSize)
                - (digitWidth - digitSize) / 2) - 1;
            params.bottomMargin = bottomOffset;
            borderImageView.setLayoutParams(params);
        }
    }

    private void positionDigits() {
        for (int i = 0; i < 10; ++i) {
            LayoutParams params = (LayoutParams) digitViews[i].getLayoutParams();
            // Digit i starts at startMargin plus i steps of digit plus gap; with the 1080 example
            // digit 4 sits at 105 + 4 * 90 = 465.
            params.leftMargin = (int) (startMargin + i * (digitSpacing + digitSize));
            params.bottomMargin = bottomOffset;
            digitViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, digitTextSize);
            digitViews[i].setLayoutParams(params);

            LayoutParams backgroundParams = (LayoutParams) digitBackgrounds[i].getLayoutParams();
            // Backgrounds are wider than digits, so they shift left by half the difference plus
            // one pixel to stay centered; index 0 gives 105 - 18 - 1 = 86.
            backgroundParams.leftMargin = (int) (startMargin + i * (digitSpacing + digitSize)
                - (digitWidth - digitSize) / 2) - 1;
            backgroundParams.bottomMargin = bottomOffset;
            digitBackgrounds[i].setLayoutParams(backgroundParams);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        // Returns early when the size is unchanged, or when the height is unchanged and a
        // dimension is not positive; other changes store the new size and recalculate. The first
        // draw at 1080 by 600 differs from the initial 0 by 0 and triggers it.
        if (layoutHeight == canvas.getHeight() && (layoutWidth == canvas.getWidth()
            || canvas.getHeight() <= 0 || canvas.getWidth() <= 0)) {
            return;
        }

        layoutWidth = canvas.getWidth();
        layoutHeight = canvas.getHeight();
        recalculateSize();
    }

    public void setPositionChangeListener(RotorPositionListener positionChangeListener) {
        this.positionChangeListener = positionChangeListener;
    }

    public void setRotorPosition(int rotorPosition) {
        this.rotorPosition = rotorPosition;
        positionBorderImage();
        invalidate();
    }

    private class DigitClickListener implements OnClickListener {
        private int digitIndex;

        public DigitClickListener(int digitIndex) {
            this.digitIndex = digitIndex;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing; tapping 2 reports position 7.
            if (positionChangeListener != null) {
                // digits are shown in reverse order of rotor positions
                positionChangeListener.onRotorPositionChanged(9 - digitIndex);
            }
        }
    }
}
