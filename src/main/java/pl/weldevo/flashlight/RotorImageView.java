/*
 * Draws a horizontal strip of identical image tiles and turns drag gestures into a discrete
 * position from 0 to 9. Touch events pass through a GestureDetector to onScroll, which moves a
 * pixel offset. calculateShift derives the position from that offset, plays move and end-stop
 * sounds, and notifies the listener. onDraw rebuilds the scaled tile when the canvas size or flash
 * image changes, then paints the strip shifted by the offset. Dragging past either end is allowed
 * by up to one tile; while animating is set, each drawn frame pulls the offset back by a twelfth
 * of a tile until it is in range.
 */
package pl.weldevo.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pl.weldevo.unicornflashlight.R;

public class RotorImageView extends View implements GestureDetector.OnGestureListener {


    /**
     * Selected tile index, kept within 0..9 by isValidPosition; offset is the pixel scroll
     * distance it is derived from.
     */
    private int position;
    private int minOffset;
    private int maxOffset;
    private float offset;
    private Bitmap bitmap;
    private int tileWidth;
    private int tileCount;

    private int flashOnResId;
    private int flashOffResId;
    private int currentFlashResId;

    private int viewWidth;
    private int viewHeight;
    private GestureDetector gestureDetector;
    private RotorPositionListener positionListener;
    /**
     * needsRedraw forces onDraw to rebuild the bitmap even at an unchanged size. animating makes
     * onDraw call settleOffset. rotorEndPlayed keeps the end-stop sound from repeating during one
     * push past an end.
     */
    private boolean needsRedraw;
    private boolean animating;
    private boolean rotorEndPlayed;
    private SoundsManager soundsManager;

    public RotorImageView(Context context) {
        super(context);
    }

    public RotorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RotorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotorImageView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void updateOffset() {
        // Places the offset 0.9 tile into the chosen position. With tileWidth 100 and position 3
        // the offset is 390, which calculateShift maps back to round(3.9 - 0.9) = 3.
        offset = (0.9f + position) * tileWidth;
    }

    /**
     * distanceX follows GestureDetector's convention of old x minus new x, so a finger moving left
     * raises the offset.
     */
    private void calculateShift(float distanceX) {
        animating = false;
        offset += distanceX;
        Log.d("Zeller", "RotorImageView.calculateShift() called with: distanceX = [" + offset
                 + "]");
        boolean sound = soundsManager != null && AppSettings.getInstance().isSoundEnabled();

        if (offset < minOffset) {
            // The end sound plays only while still moving outward and only once; moving back
            // toward the range re-arms it.
            if (distanceX < 0f) {
                if (sound && !rotorEndPlayed) {
                    soundsManager.playSound(SoundsManager.SoundEffect.ROTOR_END);
                    rotorEndPlayed = true;
                }
            } else {
                rotorEndPlayed = false;
            }
            animating = true;
            // Caps the overshoot at one tile below minOffset, which also bounds how long
            // settleOffset needs.
            offset = Math.max(offset, minOffset - tileWidth);
        } else if (offset > maxOffset) {
            if (distanceX > 0f) {
                if (sound && !rotorEndPlayed) {
                    soundsManager.playSound(SoundsManager.SoundEffect.ROTOR_END);
                    rotorEndPlayed = true;
                }
            } else {
                rotorEndPlayed = false;
            }
            animating = true;
            offset = Math.min(offset, maxOffset + tileWidth);
        } else {
            rotorEndPlayed = false;
        }

        // Inverse of updateOffset, rounded. With tileWidth 100, offset 250 gives round(1.6) = 2.
        // Offset 1050 gives 10 and offset -50 gives -1; both are rejected below, so the position
        // stays at its end value during overshoot.
        int index = Math.round(offset / tileWidth - 0.9f);

        if (index != position && isValidPosition(index)) {
            position = index;
            if (sound) {
                soundsManager.playSound(SoundsManager.SoundEffect.ROTOR_MOVE);
            }
            if (positionListener != null) {
                positionListener.onRotorPositionChanged(position);
            }
        }
    }

    /**
     * Scales the tile to 80% of the view height, then narrows it so a whole number of tiles spans
     * the view. A 1000x500 view and a 200x400 image give height 400 and width 200. That yields
     * tileCount 1000/200+1 = 6, tileWidth 166 and a final height of 400*166/200 = 332.
     */
    private void updateBitmapSize(int width, int height) {
        if (width > 0 && height > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), currentFlashResId);
            int viewWidth2 = width;
            int viewHeight2 = height;
            height = (viewHeight2 * 8) / 10;
            width = bitmap.getWidth() * height / bitmap.getHeight();

            tileCount = viewWidth2 / width + 1;
            tileWidth = viewWidth2 / tileCount;

            height = bitmap.getHeight() * tileWidth / bitmap.getWidth();

            bitmap = Bitmap.createScaledBitmap(bitmap, tileWidth, height, true);

            setCurrentRotorPosition(position);
        } else {
            recycleBitmap();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotorImageView);
        currentFlashResId = flashOffResId =
                a.getResourceId(R.styleable.RotorImageView_noFlashBackground, 0);
        flashOnResId = a.getResourceId(R.styleable.RotorImageView_flashOnBackground, 0);

        gestureDetector = new GestureDetector(getContext(), this);

        a.recycle();
        setWillNotDraw(false);
    }

    private boolean isValidPosition(int index) {
        return index >= 0 && index <= 9;
    }

    /**
     * Moves the offset a twelfth of a tile toward the range and invalidates to get the next frame,
     * so a full 100 px overshoot returns in about 12 steps of about 8.3 px. Inside the range it
     * stops without snapping to a tile.
     */
    private void settleOffset() {
        if (offset < minOffset) {
            offset += tileWidth / 12f;
        } else if (offset > maxOffset) {
            offset -= tileWidth / 12f;
        } else {
            animating = false;
            rotorEndPlayed = false;
            return;
        }
        invalidate();
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
        // The bitmap was just recycled, so the next draw must decode it again even at the same
        // size.
        needsRedraw = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        boolean shouldUpdate = viewHeight != canvas.getHeight() || viewWidth != canvas.getWidth()
                || needsRedraw;
        if (shouldUpdate) {
            needsRedraw = false;
            viewWidth = canvas.getWidth();
            viewHeight = canvas.getHeight();

            updateBitmapSize(viewWidth, viewHeight);

            // Positions 0..9 map to offsets of 0.9 through 9.9 tiles, all inside these bounds.
            minOffset = 0;
            maxOffset = tileWidth * 10;

            updateOffset();
        }

        if (animating) {
            settleOffset();
        }

        if (bitmap != null) {
            for (int xx = 0; xx <= tileCount; xx++) {
                // Only offset modulo tileWidth matters, since the tiles are identical. Adding
                // tileWidth keeps the remainder non-negative for offsets down to -tileWidth. With
                // tileWidth 100 and offset 250 the strip starts at -50, and the tileCount+1 tiles
                // cover the gap the shift opens on the right.
                canvas.drawBitmap(bitmap, xx * tileWidth - Math.abs((offset + tileWidth) %
                        tileWidth), 0f, null);
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        calculateShift(distanceX);
        invalidate();

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and true is returned, so the view keeps receiving the
        // whole gesture. On lift, animating lets later frames pull back any overshoot.
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            rotorEndPlayed = false;
            animating = true;
        }
        return true;
    }

    public void setCurrentRotorPosition(int newPosition) {
        // Out-of-range or unchanged positions are ignored. The new offset shows only at the next
        // draw, since nothing here invalidates.
        if (isValidPosition(newPosition) && position != newPosition) {
            position = newPosition;
            updateOffset();
        }
    }

    public void setFlashOn(boolean on) {
            int targetFlashResId;
            // Without a flash-on image, the off image is used for both states. If the requested
            // image is already shown, the method returns early so the bitmap is not decoded again.
            if (flashOnResId != 0 && on) {
                if(currentFlashResId == flashOnResId) return;
                targetFlashResId = flashOnResId;
            } else {
                if(currentFlashResId == flashOffResId) return;
                targetFlashResId = flashOffResId;
            }
            currentFlashResId = targetFlashResId;
            needsRedraw = true;
            invalidate();
    }

    public void setPositionChangeListener(RotorPositionListener rotorPositionListener) {
        this.positionListener = rotorPositionListener;
    }

    public void setSoundsManager(SoundsManager soundsManager) {
        this.soundsManager = soundsManager;
    }
}
