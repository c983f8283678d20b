/*
 * A vertical toggle drawn as a bitmap thumb whose offset follows vertical scroll gestures, where
 * offset 0 is the on end and maxOffset the off end. Once a drag stops, each redraw moves the thumb
 * stepSize pixels toward the nearer end until it arrives. A state flip plays a sound if sound is
 * enabled, notifies the listener and reloads the on or off image through Picasso, which arrives
 * through the Target callbacks. setup must run before touches, because it creates the gesture
 * detector and computes all sizes.
 */
package pl.weldevo.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import pl.weldevo.unicornflashlight.R;

public class SwitchButton extends View implements GestureDetector.OnGestureListener, Target {

    public interface ButtonStateListener {
        void onStateChanged(boolean buttonOn);
    }

    private GestureDetector gestureDetector;
    private boolean isOn = false;
    private SoundsManager soundsManager;
    private ButtonStateListener buttonStateListener;
    private float thumbOffset;
    private int switchSizePx;
    private boolean redrawPending;
    private Bitmap thumbBitmap;
    private float maxOffset;
    private float stepSize;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void moveBy(float deltaAmount) {
        // GestureDetector reports distanceY as the previous y minus the current y, so dragging up
        // lowers the offset toward the on end.
        thumbOffset -= deltaAmount;
        // Out-of-range offsets clamp to the nearer end, e.g. maxOffset 150 and offset 160 becomes
        // 150, and then the state is rechecked.
        if (thumbOffset < 0 || thumbOffset > maxOffset) {
            thumbOffset = thumbOffset > maxOffset ? maxOffset : 0;
            updateState();
        } else {
            redrawPending = true;
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, 0, thumbOffset, null);
            // While dragging, one frame is drawn without snapping. Otherwise animateToEdge runs on
            // each draw and invalidates again, which animates frame by frame until an end is
            // reached.
            if (redrawPending) {
                redrawPending = false;
                invalidate();
            } else {
                animateToEdge();
            }
        }
    }

    private void animateToEdge() {
        // With maxOffset 150, an offset of 60 steps 60, 40, 20, 0 and then turns on. An offset of
        // exactly 75 moves toward the off end, and at either end nothing changes and redrawing
        // stops.
        if (thumbOffset > 0 && thumbOffset < maxOffset / 2) {
            thumbOffset -= stepSize;
            if (thumbOffset <= 0) {
                thumbOffset = 0;
                updateState();
            }
        } else if (thumbOffset < maxOffset && thumbOffset >= maxOffset / 2) {
            thumbOffset += stepSize;
            if (thumbOffset >= maxOffset) {
                thumbOffset = maxOffset;
                updateState();
            }
        } else {
            return;
        }
        invalidate();
    }

    private void updateState() {
        // An offset exactly at maxOffset / 2 counts as off.
        boolean newState = thumbOffset < maxOffset / 2;

        if (newState != isOn) {
            isOn = newState;
            if (AppSettings.getInstance().isSoundEnabled()) {
                soundsManager.playSound(isOn ? SoundsManager.SoundEffect.SWITCH_UP : SoundsManager.SoundEffect.SWITCH_DOWN);
            }
            if (buttonStateListener != null) {
                buttonStateListener.onStateChanged(isOn);
            }
            loadSwitchImage();
        }
    }

    private void loadSwitchImage() {
        RequestCreator request;
        if (isOn) {
            request = Picasso.get().load(R.drawable.switch_on);
        } else {
            request = Picasso.get().load(R.drawable.switch_off);
        }
        request.resize(switchSizePx, switchSizePx);
        request.into(this);
    }

    public void setup() {
        // A width of 0 means the view is not laid out yet, so setup retries every 33 ms until it
        // is.
        if (getWidth() == 0) {
            // not measured yet, retry shortly
            this.postDelayed(this::setup, 33);
            return;
        }

        ConstraintLayout.LayoutParams marginParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Sizes scale from a 1536 px reference width. A width of 768 gives a factor of 0.5, a 200
        // px wide and 350 px tall switch, a top margin of 22 and a maxOffset of 150.
        float scaleFactor = getWidth() / 1536f;
        int borderSize = 50;

        switchSizePx = (int) (400 * scaleFactor);
        marginParams.width = switchSizePx;
        marginParams.topMargin = (int) ((borderSize - 6) * scaleFactor);

        marginParams.height = (int) (700 * scaleFactor);

        stepSize = 20;

        maxOffset = 300 * scaleFactor;
        thumbOffset = isOn ? 0 : maxOffset;

        setLayoutParams(marginParams);
        // This ensures onDraw is called, since drawing the thumb happens there.
        setWillNotDraw(false);

        loadSwitchImage();

        gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        thumbBitmap = bitmap;
        invalidate();
    }

    @Override
    public void onBitmapFailed(Exception ex, Drawable errorDrawable) {
        // empty
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // empty
    }

    public void reset() {
        // Forces the thumb to the on end, and updateState fires the listener only if the switch
        // was off.
        thumbOffset = 0;
        updateState();
        invalidate();
    }

    /* * * * * * * * * Gesture detection methods * * * * * * */

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawThumb(canvas);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        moveBy(distanceY);
        invalidate();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // The view always claims the event, whatever the detector returns, so it keeps receiving
        // the rest of the gesture.
        return true;
    }

    // Setters //

    public void setButtonStateListener(ButtonStateListener buttonStateListener) {
        this.buttonStateListener = buttonStateListener;
    }

    public void setSoundsManager(SoundsManager soundsManager) {
        this.soundsManager = soundsManager;
    }
}
