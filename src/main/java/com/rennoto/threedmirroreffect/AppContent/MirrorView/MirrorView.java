/*
 * Builds a mirrored-photo layout. A scrollable, zoomable main image view (mainView) shows the
 * picture. Up to five ImageViews (imageC to imageG) show copies of whatever bitmap mainView
 * reports through its bitmap listener, each drawn under a flip or rotate matrix chosen by the
 * current layoutType. Callers set the layout type and then call setupFrame, which sizes the panes,
 * loads the preferred bitmap (a filter result over the plain picture) into mainView, and loads a
 * shape overlay for the three-pane styles. Touches on any mirror pane become translations or zooms
 * of mainView, with each axis signed per pane. The view owns its picture, filter, mirror and shape
 * bitmaps, and recycles a held one when a different one replaces it.
 */
package com.rennoto.threedmirroreffect.AppContent.MirrorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.Filters.BitmapCallback;
import com.rennoto.threedmirroreffect.Filters.FilterApplier;
import com.rennoto.threedmirroreffect.Filters.ImageFilter;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.MirrorBorderItem;

/**
 * Inflates its own child layout in init, so it can only be created from XML through the
 * two-argument constructor.
 */
public class MirrorView extends FrameLayout {
    /**
     * Receives this view's size changes unchanged from onSizeChanged; the view does not re-lay out
     * its panes on its own.
     */
    public interface SizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Called with true on every touch on a mirror pane and on every scroll report from mainView;
     * nothing in this class passes false.
     */
    public interface InteractionListener {
        void onInteraction(boolean isDone);
    }

    private SizeChangeListener sizeListener;
    /**
     * Public and assigned directly by callers; while it is null, interactions are simply not
     * reported.
     */
    public InteractionListener interactionListener;

    FrameLayout imageLayout;
    public ImageView shapeMask;
    /**
     * imageC is the mirror pane for the two-pane and three-pane styles, D and E join it for the
     * four-pane grid, and F and G join for the six-pane grid.
     */
    public ImageView imageC, imageD, imageE, imageF, imageG;
    MaskScrollImageViewTouch mainView;

    /**
     * Static, so the value is shared by every instance; setShapeAlpha writes it and applies it
     * only to this instance's mask.
     */
    private static int shapeAlpha = 255;

    FrameProvider frameProvider;
    int frameWidth, frameHeight;

    /**
     * midPoint and startAngle are recorded whenever an event with two pointers reaches the pinch
     * setup in the touch handler.
     */
    PointF midPoint = new PointF();
    PointF lastPoint = new PointF();
    LayoutType layoutType = LayoutType.THREE_HEART;
    /**
     * Gesture state shared by all five pane handlers: 0 before any touch, 1 dragging, 2 just after
     * a pointer lifted, 3 pinching.
     */
    int touchMode = 0;
    /**
     * Spread between the two pointers at the previous pinch event, used as the denominator of the
     * zoom ratio; it is reset at every pinch setup.
     */
    float lastDistance = 1;
    float startAngle;

    /**
     * Bitmap the mirror panes display, recycled when a different one replaces it.
     */
    Bitmap mirrorBitmap;
    /**
     * Source picture, and the bitmap any filter is rendered from.
     */
    Bitmap pictureBitmap;
    /**
     * Filter result; when it is present, setupFrame and applyMirror prefer it over pictureBitmap.
     */
    Bitmap filterBitmap;
    /**
     * Overlay loaded from the shape assets for the three-pane styles.
     */
    Bitmap shapeBitmap;

    private float radius = -1;

    /**
     * The pane matrices are rebuilt on each call to setMirrorImageBitmap, and paramsD and paramsE
     * are rebuilt on each call to layoutViews.
     */
    private Matrix matrixD;
    private FrameLayout.LayoutParams paramsD;

    private Matrix matrixE;
    private FrameLayout.LayoutParams paramsE;

    private Matrix matrixF;
    private Matrix matrixG;
    private WBBorderViewProcess borderView;

    /**
     * Two-pane styles come first, then the four-pane grid and six-pane grid styles, then the
     * three-pane shape styles. The _R variant of a shape style puts the main image on the right
     * half instead of the left, and uses the same overlay. THREE_SIYE has no _R partner.
     */
    public enum LayoutType {
        LEFTRIGHT,
        RIGHTLEFT,
        TOPBOTTOM,
        BOTTOMTOP,
        LEFTBOTTOM,
        TOPRIGHT,
        FOURLEFTRIGHT,
        FOURRIGHTLEFT,
        FOURTOPBOTTOM,
        FOURBOTTOMTOP,
        FOURTOPTOP,
        FOURBOTTOMBOTTOM,
        SIXLEFTRIGHT,
        SIXRIGHTLEFT,
        THREE_HEART,
        THREE_HEART_R,
        THREE_CIRCLE,
        THREE_CIRCLE_R,
        THREE_DOUBLE_CIRCLE,
        THREE_DOUBLE_CIRCLE_R,
        THREE_TRIANGLE,
        THREE_TRIANGLE_R,
        THREE_SCREEN,
        THREE_SCREEN_R,
        THREE_SHIELD,
        THREE_SHIELD_R,
        THREE_APPLE,
        THREE_APPLE_R,

        THREE_PAGES,
        THREE_PAGES_R,

        THREE_COVER,
        THREE_COVER_R,
        THREE_WINDOW,
        THREE_WINDOW_R,
        THREE_SIYE,

        THREE_CLOCK,
        THREE_CLOCK_R,
        THREE_FLY,
        THREE_FLY_R,
        THREE_BOOK,
        THREE_BOOK_R,
        THREE_HEART2,
        THREE_HEART2_R,
        THREE_DOUBLE_HEART,
        THREE_DOUBLE_HEART_R,
        THREE_YEZI,
        THREE_YEZI_R
    };

    /**
     * Inflation constructor; all child wiring happens in init.
     */
    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates view_mirror with this view as its parent, then looks up the panes. Each pane gets
     * its own TouchHandler instance, but every handler reads and writes the same gesture fields on
     * this view.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_mirror, this, true);

        imageLayout = (FrameLayout) findViewById(R.id.imgvwlayout);

        shapeMask = (ImageView) findViewById(R.id.imgShapeMask);

        imageC = (ImageView) findViewById(R.id.img_try_use);
        imageC.setOnTouchListener(new TouchHandler());

        imageD = (ImageView) findViewById(R.id.imageView2);
        imageD.setOnTouchListener(new TouchHandler());

        imageE = (ImageView) findViewById(R.id.imageView3);
        imageE.setOnTouchListener(new TouchHandler());

        imageF = (ImageView) findViewById(R.id.imageView4);
        imageF.setOnTouchListener(new TouchHandler());

        imageG = (ImageView) findViewById(R.id.imageView5);
        imageG.setOnTouchListener(new TouchHandler());

        mainView = (MaskScrollImageViewTouch) findViewById(R.id.mainTouchView);
        // Every scroll report counts as an interaction, whatever its stat value.
        mainView.scrollListener = new MaskScrollImageViewTouch.ScrollListener() {
            @Override
            public void onScroll(int stat) {
                if (interactionListener != null) {
                    interactionListener.onInteraction(true);
                }
            }
        };
        // The mirror panes are refreshed only through this callback, so they show whatever
        // mainView last reported rather than pictureBitmap directly.
        mainView.bitmapListener = new MaskScrollImageViewTouch.BitmapListener() {
            @Override
            public void onBitmap(Bitmap bm) {
                setMirrorImageBitmap(bm);
            }
        };
        mainView.setDoubleTapToZoomEnabled(false);
        borderView = (WBBorderViewProcess) findViewById(R.id.frame_fv);
    }

    /**
     * True for the 17 non-reversed three-pane styles; these use the LEFTRIGHT geometry and mirror
     * matrix.
     */
    private boolean isThreeLayout() {
        return (layoutType == LayoutType.THREE_HEART ||
                layoutType == LayoutType.THREE_CIRCLE ||
                layoutType == LayoutType.THREE_DOUBLE_CIRCLE ||
                layoutType == LayoutType.THREE_TRIANGLE ||
                layoutType == LayoutType.THREE_SCREEN ||
                layoutType == LayoutType.THREE_SHIELD ||
                layoutType == LayoutType.THREE_APPLE ||
                layoutType == LayoutType.THREE_PAGES ||
                layoutType == LayoutType.THREE_COVER ||
                layoutType == LayoutType.THREE_WINDOW ||
                layoutType == LayoutType.THREE_SIYE ||
                layoutType == LayoutType.THREE_CLOCK ||
                layoutType == LayoutType.THREE_FLY ||
                layoutType == LayoutType.THREE_BOOK ||
                layoutType == LayoutType.THREE_HEART2 ||
                layoutType == LayoutType.THREE_DOUBLE_HEART ||
                layoutType == LayoutType.THREE_YEZI
        );
    }

    /**
     * True for the 16 reversed three-pane styles (THREE_SIYE has no reversed form); these use the
     * RIGHTLEFT geometry and mirror matrix.
     */
    private boolean isThreeReverseLayout() {
        return (layoutType == LayoutType.THREE_HEART_R ||
                layoutType == LayoutType.THREE_CIRCLE_R ||
                layoutType == LayoutType.THREE_DOUBLE_CIRCLE_R ||
                layoutType == LayoutType.THREE_TRIANGLE_R ||
                layoutType == LayoutType.THREE_SCREEN_R ||
                layoutType == LayoutType.THREE_SHIELD_R ||
                layoutType == LayoutType.THREE_APPLE_R ||
                layoutType == LayoutType.THREE_PAGES_R ||
                layoutType == LayoutType.THREE_COVER_R ||
                layoutType == LayoutType.THREE_WINDOW_R ||
                layoutType == LayoutType.THREE_CLOCK_R ||
                layoutType == LayoutType.THREE_FLY_R ||
                layoutType == LayoutType.THREE_BOOK_R ||
                layoutType == LayoutType.THREE_HEART2_R ||
                layoutType == LayoutType.THREE_DOUBLE_HEART_R ||
                layoutType == LayoutType.THREE_YEZI_R);
    }

    /**
     * Places the panes inside this FrameLayout by giving each one a size and a top-left margin. D
     * and E are hidden first and made visible again only by the four-pane and six-pane branches. A
     * layout matching no branch keeps its previous pane parameters.
     */
    private void layoutViews(int w, int h) {
        imageD.setVisibility(INVISIBLE);
        imageE.setVisibility(INVISIBLE);

        FrameLayout.LayoutParams mainParams;
        FrameLayout.LayoutParams mirrParams;

        if (layoutType == LayoutType.LEFTRIGHT
                || isThreeLayout()
                ) {
            // Rounds the half width to the nearest pixel: for w=1081, (int)(540.5+0.5) gives 541,
            // so the main pane is 541 wide and the mirror pane starts at x=541.
            int halfW = (int) (w / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(halfW, h);
            mainParams.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(mainParams);
            // After the new size is applied, the matrix is reset and the image is fitted to the
            // new pane bounds.
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(halfW, h);
            mirrParams.setMargins(halfW, 0, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.RIGHTLEFT
                || isThreeReverseLayout()
                ) {
            int halfW = (int) (w / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(halfW, h);
            mainParams.setMargins(halfW, 0, 0, 0);
            mainView.setLayoutParams(mainParams);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(halfW, h);
            mirrParams.setMargins(0, 0, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.TOPBOTTOM) {
            int halfH = (int) (h / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(w, halfH);
            mainParams.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(mainParams);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(w, halfH);
            mirrParams.setMargins(0, halfH, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.BOTTOMTOP) {
            int halfH = (int) (h / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(w, halfH);
            mainParams.setMargins(0, halfH, 0, 0);
            mainView.setLayoutParams(mainParams);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(w, halfH);
            mirrParams.setMargins(0, 0, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.LEFTBOTTOM) {
            int halfW = (int) (w / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(halfW, h);
            mainParams.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(mainParams);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(halfW, h);
            mirrParams.setMargins(halfW, 0, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.TOPRIGHT) {
            int halfH = (int) (h / 2f + 0.5f);
            mainParams = new FrameLayout.LayoutParams(w, halfH);
            mainParams.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(mainParams);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);
            mirrParams = new FrameLayout.LayoutParams(w, halfH);
            mirrParams.setMargins(0, halfH, 0, 0);
            imageC.setLayoutParams(mirrParams);
        } else if (layoutType == LayoutType.FOURLEFTRIGHT
                || layoutType == LayoutType.FOURRIGHTLEFT
                || layoutType == LayoutType.FOURTOPBOTTOM
                || layoutType == LayoutType.FOURBOTTOMTOP
                || layoutType == LayoutType.FOURTOPTOP
                || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
            // A 2x2 grid shared by all six four-pane styles: main at top left, C at top right, D
            // at bottom left, E at bottom right. The styles differ only in the mirror flags and
            // the pane matrices.
            imageD.setVisibility(VISIBLE);
            imageE.setVisibility(VISIBLE);

            int halfW = (int) (w / 2f + 0.5f);
            int halfH = (int) (h / 2f + 0.5f);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(halfW, halfH);
            params.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(params);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);

            FrameLayout.LayoutParams paramsC = new FrameLayout.LayoutParams(halfW, halfH);
            paramsC.setMargins(halfW, 0, 0, 0);
            imageC.setLayoutParams(paramsC);

            paramsD = new FrameLayout.LayoutParams(halfW, halfH);
            paramsD.setMargins(0, halfH, 0, 0);
            imageD.setLayoutParams(paramsD);

            paramsE = new FrameLayout.LayoutParams(halfW, halfH);
            paramsE.setMargins(halfW, halfH, 0, 0);
            imageE.setLayoutParams(paramsE);

        } else if (layoutType == LayoutType.SIXLEFTRIGHT
                || layoutType == LayoutType.SIXRIGHTLEFT) {
            imageD.setVisibility(VISIBLE);
            imageE.setVisibility(VISIBLE);
            imageF.setVisibility(VISIBLE);
            imageG.setVisibility(VISIBLE);

            int halfW = (int) (w / 2f + 0.5f);
            // Despite its name, halfH here is a third of the height: for h=1920 it is 640, so the
            // rows start at y=0, 640 and 1280.
            int halfH = (int) (h / 3f + 0.5f);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(halfW, halfH);
            params.setMargins(0, 0, 0, 0);
            mainView.setLayoutParams(params);
            mainView.resetMatrix();
            mainView.setFitToScreen(true);

            FrameLayout.LayoutParams paramsC = new FrameLayout.LayoutParams(halfW, halfH);
            paramsC.setMargins(halfW, 0, 0, 0);
            imageC.setLayoutParams(paramsC);

            paramsD = new FrameLayout.LayoutParams(halfW, halfH);
            paramsD.setMargins(0, halfH, 0, 0);
            imageD.setLayoutParams(paramsD);

            paramsE = new FrameLayout.LayoutParams(halfW, halfH);
            paramsE.setMargins(halfW, halfH, 0, 0);
            imageE.setLayoutParams(paramsE);

            FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(halfW, halfH);
            paramsF.setMargins(0, halfH * 2, 0, 0);
            imageF.setLayoutParams(paramsF);

            FrameLayout.LayoutParams paramsG = new FrameLayout.LayoutParams(halfW, halfH);
            paramsG.setMargins(halfW, halfH * 2, 0, 0);
            imageG.setLayoutParams(paramsG);
        }
    }

    /**
     * Turns touches on a mirror pane into movement of mainView. A single pointer drags. The first
     * event with two pointers switches to pinch mode, because only then do the two-pointer helpers
     * after the switch succeed.
     */
    private class TouchHandler implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            if (interactionListener != null) {
                interactionListener.onInteraction(true);
            }
            try {
                // ACTION_MASK strips the pointer index bits, so a pointer-up from any finger
                // matches ACTION_POINTER_UP.
                switch (e.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(e.getX(), e.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The drag step is the difference between the previous and the current
                        // position, with the sign flipped on each axis the pane mirrors. For
                        // example, on the LEFTRIGHT pane a finger moving from x=100 to x=110 gives
                        // dx=100-110=-10, while y keeps its own sign.
                        if (touchMode == 1) {
                            if (layoutType == LayoutType.LEFTRIGHT) {
                                mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                            } else if (layoutType == LayoutType.RIGHTLEFT) {
                                mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                            } else if (layoutType == LayoutType.TOPBOTTOM) {
                                mainView.translateBy(e.getX() - lastPoint.x, lastPoint.y - e.getY());
                            } else if (layoutType == LayoutType.BOTTOMTOP) {
                                mainView.translateBy(e.getX() - lastPoint.x, lastPoint.y - e.getY());
                            } else if (layoutType == LayoutType.LEFTBOTTOM) {
                                mainView.translateBy(lastPoint.x - e.getX(), lastPoint.y - e.getY());
                            } else if (layoutType == LayoutType.TOPRIGHT) {
                                mainView.translateBy(lastPoint.x - e.getX(), lastPoint.y - e.getY());
                            } else if (layoutType == LayoutType.FOURLEFTRIGHT
                                    || layoutType == LayoutType.FOURRIGHTLEFT
                                    || layoutType == LayoutType.FOURTOPBOTTOM
                                    || layoutType == LayoutType.FOURBOTTOMTOP) {
                                if (v == imageC) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageD) {
                                    mainView.translateBy(e.getX() - lastPoint.x, lastPoint.y - e.getY());
                                } else if (v == imageE) {
                                    mainView.translateBy(lastPoint.x - e.getX(), lastPoint.y - e.getY());
                                }
                            } else if (layoutType == LayoutType.FOURTOPTOP
                                    || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                                if (v == imageC) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageD) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageE) {
                                    mainView.translateBy(e.getX() - lastPoint.x, e.getY() - lastPoint.y);
                                }
                            } else if (layoutType == LayoutType.SIXLEFTRIGHT
                                    || layoutType == LayoutType.SIXRIGHTLEFT) {
                                if (v == imageC) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageD) {
                                    mainView.translateBy(e.getX() - lastPoint.x, e.getY() - lastPoint.y);
                                } else if (v == imageE) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageE) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                } else if (v == imageF) {
                                    mainView.translateBy(e.getX() - lastPoint.x, e.getY() - lastPoint.y);
                                } else if (v == imageG) {
                                    mainView.translateBy(lastPoint.x - e.getX(), e.getY() - lastPoint.y);
                                }
                            }
                            // lastPoint is re-anchored after each move, so each step is
                            // incremental rather than measured from the touch-down point.
                            lastPoint.set(e.getX(), e.getY());
                        }

                        // After a finger lifts, the first move only re-anchors lastPoint to the
                        // remaining finger. Otherwise the next drag would measure from a point
                        // stored before the pinch began.
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(e.getX(), e.getY());
                        }
                        if (touchMode == 3) {
                            float newDistance = distance(e);
                            // Ratio of spreads: fingers moving from 100 to 110 px apart give 1.1.
                            float delta = newDistance / lastDistance;

                            // A pinch that has lost its second pointer falls back to dragging
                            // instead of zooming.
                            if (e.getPointerCount() > 1) {
                                mainView.zoomBy(delta);
                            } else {
                                touchMode = 1;
                            }
                            lastDistance = newDistance;
                        }
                        break;
                    // Nothing is reset on release; the event still reaches the pinch setup below,
                    // which throws for a single pointer.
                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // This event still carries the lifting pointer, so the pinch setup below
                        // is skipped to keep mode 2.
                        return true;
                }
                // Only succeeds with two pointers; a single pointer throws here and keeps the mode set above
                lastDistance = distance(e);
                startAngle = angle(e);
                // Reached only when the two-pointer helpers above did not throw. Any other event
                // carrying two or more pointers switches to pinch mode and re-reads lastDistance,
                // so the next move measures against this event.
                touchMode = 3;
                midPoint(midPoint, e);
            } catch (Exception exception) {
                System.out.println("error:" + exception.getMessage());
            }
            // Returning true on every event keeps the pane receiving the rest of the gesture after
            // ACTION_DOWN.
            return true;
        }
    }

    /**
     * Applies the current layoutType, so setLayoutType must come first. The order of steps is:
     * clear the main image, store the size, lay out the panes, refit, hide the mask, push the
     * preferred bitmap, then reload the overlay. updateShapeImage makes the mask visible again
     * only for three-pane styles.
     */
    public void setupFrame(FrameProvider frameLayout, int w, int h) {
        mainView.clearImage();

        frameHeight = h;
        frameWidth = w;
        layoutViews(w, h);
        requestLayout();
        mainView.resetMatrix();
        mainView.setFitToScreen(true);

        mainView.setVisibility(VISIBLE);
        shapeMask.setVisibility(INVISIBLE);
        invalidate();

        // The filter result wins over the picture; when both are null, null is passed to mainView.
        Bitmap bm = (pictureBitmap != null) ? pictureBitmap : null;
        bm = (filterBitmap != null) ? filterBitmap : bm;
        setPictureWithMirrStyleChange(bm);

        // The overlay is scaled to this view's current width, so this step relies on the view
        // already being laid out.
        updateShapeImage();
    }

    /**
     * Maps each three-pane style and its _R partner to a single asset under shape/. Styles without
     * a shape match no branch and leave the mask untouched.
     */
    public void updateShapeImage() {
        if (layoutType == LayoutType.THREE_HEART
                || layoutType == LayoutType.THREE_HEART_R) {
            setForwardImage("shape/img_3d_heart.png");
        } else if (layoutType == LayoutType.THREE_APPLE
                || layoutType == LayoutType.THREE_APPLE_R) {
            setForwardImage("shape/img_3d_apple.png");
        } else if (layoutType == LayoutType.THREE_PAGES
                || layoutType == LayoutType.THREE_PAGES_R) {
            setForwardImage("shape/img_3d_pages.png");
        } else if (layoutType == LayoutType.THREE_COVER
                || layoutType == LayoutType.THREE_COVER_R) {
            setForwardImage("shape/img_3d_cover.png");
        } else if (layoutType == LayoutType.THREE_WINDOW
                || layoutType == LayoutType.THREE_WINDOW_R) {
            setForwardImage("shape/img_3d_window.png");
        } else if (layoutType == LayoutType.THREE_SIYE) {
            setForwardImage("shape/img_3d_siye.png");
        } else if (layoutType == LayoutType.THREE_CLOCK
                || layoutType == LayoutType.THREE_CLOCK_R) {
            setForwardImage("shape/img_3d_clock.png");
        } else if (layoutType == LayoutType.THREE_FLY
                || layoutType == LayoutType.THREE_FLY_R) {
            setForwardImage("shape/img_3d_fly.png");
        } else if (layoutType == LayoutType.THREE_BOOK
                || layoutType == LayoutType.THREE_BOOK_R) {
            setForwardImage("shape/img_3d_book.png");
        } else if (layoutType == LayoutType.THREE_HEART2
                || layoutType == LayoutType.THREE_HEART2_R) {
            setForwardImage("shape/img_3d_heart2.png");
        } else if (layoutType == LayoutType.THREE_DOUBLE_HEART
                || layoutType == LayoutType.THREE_DOUBLE_HEART_R) {
            setForwardImage("shape/img_3d_double_heart.png");
        } else if (layoutType == LayoutType.THREE_YEZI
                || layoutType == LayoutType.THREE_YEZI_R) {
            setForwardImage("shape/img_3d_yezi.png");
        } else if (layoutType == LayoutType.THREE_CIRCLE
                || layoutType == LayoutType.THREE_CIRCLE_R) {
            setForwardImage("shape/img_3d_circle.png");
        } else if (layoutType == LayoutType.THREE_DOUBLE_CIRCLE
                || layoutType == LayoutType.THREE_DOUBLE_CIRCLE_R) {
            setForwardImage("shape/img_3d_double_circle.png");
        } else if (layoutType == LayoutType.THREE_TRIANGLE
                || layoutType == LayoutType.THREE_TRIANGLE_R) {
            setForwardImage("shape/img_3d_triangle.png");
        } else if (layoutType == LayoutType.THREE_SCREEN
                || layoutType == LayoutType.THREE_SCREEN_R) {
            setForwardImage("shape/img_3d_screen.png");
        } else if (layoutType == LayoutType.THREE_SHIELD
                || layoutType == LayoutType.THREE_SHIELD_R) {
            setForwardImage("shape/img_3d_shield.png");
        }
    }

    /**
     * Only forwards the sizes to the registered listener, if there is one.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height, oldw, oldh);
        }
    }

    /**
     * Averages pointers 0 and 1: (100,200) and (300,400) give (200,300). Like distance, it throws
     * for an event with a single pointer.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Returns the direction from pointer 1 to pointer 0 in degrees, in the range (-180, 180].
     * Pointer 0 at (200,100) and pointer 1 at (100,100) give atan2(0,100) = 0.
     */
    private float angle(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Returns the spread between pointers 0 and 1. It throws when the event holds a single
     * pointer, and the touch handler depends on that to skip its pinch setup.
     */
    private float distance(MotionEvent event) {
        // Euclidean spread: pointers at (0,0) and (30,40) give sqrt(900+1600) = 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Clears both of mainView's mirror flags and then sets them again for the given style, so any
     * style not listed ends with no flip. The chosen bitmap is then reloaded into mainView with
     * fit enabled.
     */
    private void applyMirror(LayoutType new_layoutType, boolean isPictureChanged) {
        // Same bitmap preference as setupFrame: the filter result first, then the picture. A missing or
        // recycled bitmap leaves mainView untouched.
        Bitmap bm = (pictureBitmap != null) ? pictureBitmap : null;
        bm = (filterBitmap != null) ? filterBitmap : bm;

        if (bm != null && !bm.isRecycled()) {
            mainView.setIsHorizontalMirror(false);
            mainView.setIsVerticalMirror(false);

            Matrix mtx = new Matrix();
            // FOURRIGHTLEFT, FOURBOTTOMBOTTOM and SIXRIGHTLEFT flip horizontally, FOURTOPBOTTOM
            // flips vertically, FOURBOTTOMTOP flips both ways, and the empty branch keeps
            // FOURLEFTRIGHT, FOURTOPTOP and SIXLEFTRIGHT unflipped.
            if (new_layoutType == LayoutType.FOURRIGHTLEFT || new_layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                mainView.setIsHorizontalMirror(true);
            } else if (new_layoutType == LayoutType.FOURTOPBOTTOM) {
                mainView.setIsVerticalMirror(true);
            } else if (new_layoutType == LayoutType.FOURBOTTOMTOP) {
                mainView.setIsHorizontalMirror(true);
                mainView.setIsVerticalMirror(true);
            } else if (new_layoutType == LayoutType.FOURLEFTRIGHT
                    || new_layoutType == LayoutType.FOURTOPTOP
                    || new_layoutType == LayoutType.SIXLEFTRIGHT) {

            } else if (new_layoutType == LayoutType.SIXRIGHTLEFT) {
                mainView.setIsHorizontalMirror(true);
            }

            if (isPictureChanged) {
                mainView.setBitmapWithScale(bm, true, null, 2.5f);
            } else {
                mainView.setBitmapWithScale(bm, true, null, 2.5f);
            }
        }
    }

    public int getFrameWidth() {
        frameProvider.prepare();
        throw null;
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null removes it.
     */
    public void setSizeChanged(SizeChangeListener listener) {
        sizeListener = listener;
    }

    /** Lets go of every bitmap the mirror shows. */
    public void releaseBitmaps() {
        // The cast selects the Bitmap overload. Passing null recycles the held picture and filter
        // bitmaps before clearing mainView, and setMirrorImageBitmap(null) then recycles the
        // mirror bitmap and empties every pane.
        setPictureImageBitmap((Bitmap) null);
        setMirrorImageBitmap(null);
        shapeMask.setImageBitmap(null);
        borderView.setImageBitmap(null);
    }

    /** Draws the item's frame over the mirror; an item without one, or null, clears it. */
    public void setBorderItem(MirrorBorderItem item, boolean lowMemory) {
        // Uses the item's already-loaded frame bitmap when it has one, and otherwise asks the item
        // to load it.
        Bitmap border = item == null ? null : item.getFrameBitmap() != null ? item.getFrameBitmap() : item.loadBitmap();
        borderView.setImageBitmap(border);
    }

    /**
     * Moves mainView by the raw amounts, with none of the per-pane sign changes the touch handler
     * applies.
     */
    public void scrollBy(float dx, float dy) {
        mainView.translateBy(dx, dy);
    }

    public void zoomBy(float factor) {
        mainView.zoomBy(factor);
    }

    /**
     * Only stores the style. Panes, matrices and mirror flags change only when setupFrame,
     * setMirrorImageBitmap or setPictureImageBitmap(LayoutType) next run.
     */
    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    /**
     * The old mirror bitmap is recycled only after every pane lets go of it, so no pane draws a
     * recycled bitmap. Passing the same bitmap again skips recycling and just reapplies the
     * matrices. Passing null empties every pane.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        Bitmap tempBitmap;
        if (mirrorBitmap != bitmap && mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
            imageC.setImageBitmap(null);
            imageD.setImageBitmap(null);
            imageE.setImageBitmap(null);
            imageF.setImageBitmap(null);
            imageG.setImageBitmap(null);

            mirrorBitmap.recycle();
        }

        mirrorBitmap = null;
        if (bitmap != null) {
            tempBitmap = bitmap;
            mirrorBitmap = bitmap;

            int imageWidth = tempBitmap.getWidth();
            int imageHeight = tempBitmap.getHeight();

            Matrix rotationMatrix;

            if (layoutType == LayoutType.LEFTRIGHT
                    || isThreeLayout()
                    ) {
                rotationMatrix = new Matrix();
                // Each matrix works about the bitmap centre. For a 100x50 bitmap, the scale (1,-1)
                // about (50,25) moves (0,0) to (0,50), and the 180-degree turn then moves it to
                // (100,0). The pair is therefore a left-right mirror.
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);

                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.RIGHTLEFT
                    || isThreeReverseLayout()
                    ) {
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);

                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.TOPBOTTOM) {
                // A vertical flip alone: on a 100x50 bitmap, (0,0) maps to (0,50).
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.BOTTOMTOP) {
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.LEFTBOTTOM) {
                // A 180-degree turn alone, which mirrors both axes: on a 100x50 bitmap, (0,0) maps
                // to (100,50).
                rotationMatrix = new Matrix();
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.TOPRIGHT) {
                rotationMatrix = new Matrix();
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.FOURLEFTRIGHT
                    || layoutType == LayoutType.FOURRIGHTLEFT
                    || layoutType == LayoutType.FOURTOPBOTTOM
                    || layoutType == LayoutType.FOURBOTTOMTOP) {
                // C mirrors left-right, D mirrors top-bottom, and E is turned 180 degrees, which
                // gives the three reflections of a 2x2 grid around the main pane.
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);

                matrixD = new Matrix();
                matrixD.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                imageD.setScaleType(ImageView.ScaleType.MATRIX);
                imageD.setImageMatrix(matrixD);
                imageD.setImageBitmap(tempBitmap);

                matrixE = new Matrix();
                matrixE.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageE.setScaleType(ImageView.ScaleType.MATRIX);
                imageE.setImageMatrix(matrixE);
                imageE.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.FOURTOPTOP
                    || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                // C and D share one left-right mirror matrix. E gets an identity matrix, kept in
                // the matrixD field.
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);

                imageD.setScaleType(ImageView.ScaleType.MATRIX);
                imageD.setImageMatrix(rotationMatrix);
                imageD.setImageBitmap(tempBitmap);

                matrixD = new Matrix();

                imageE.setScaleType(ImageView.ScaleType.MATRIX);
                imageE.setImageMatrix(matrixD);
                imageE.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.SIXLEFTRIGHT) {
                // C, E and G mirror left-right, while D and F are unmirrored. SIXRIGHTLEFT builds
                // the same matrices, and its difference comes from the horizontal flag that
                // applyMirror sets on mainView.
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);

                matrixD = new Matrix();
                imageD.setScaleType(ImageView.ScaleType.MATRIX);
                imageD.setImageMatrix(matrixD);
                imageD.setImageBitmap(tempBitmap);

                matrixE = new Matrix();
                matrixE.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                matrixE.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageE.setScaleType(ImageView.ScaleType.MATRIX);
                imageE.setImageMatrix(matrixE);
                imageE.setImageBitmap(tempBitmap);

                matrixF = new Matrix();
                imageF.setScaleType(ImageView.ScaleType.MATRIX);
                imageF.setImageMatrix(matrixF);
                imageF.setImageBitmap(tempBitmap);

                matrixG = new Matrix();
                matrixG.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                matrixG.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageG.setScaleType(ImageView.ScaleType.MATRIX);
                imageG.setImageMatrix(matrixG);
                imageG.setImageBitmap(tempBitmap);
            } else if (layoutType == LayoutType.SIXRIGHTLEFT) {
                rotationMatrix = new Matrix();
                rotationMatrix.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                rotationMatrix.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageC.setScaleType(ImageView.ScaleType.MATRIX);
                imageC.setImageMatrix(rotationMatrix);
                imageC.setImageBitmap(tempBitmap);

                matrixD = new Matrix();
                imageD.setScaleType(ImageView.ScaleType.MATRIX);
                imageD.setImageMatrix(matrixD);
                imageD.setImageBitmap(tempBitmap);

                matrixE = new Matrix();
                matrixE.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                matrixE.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageE.setScaleType(ImageView.ScaleType.MATRIX);
                imageE.setImageMatrix(matrixE);
                imageE.setImageBitmap(tempBitmap);

                matrixF = new Matrix();
                imageF.setScaleType(ImageView.ScaleType.MATRIX);
                imageF.setImageMatrix(matrixF);
                imageF.setImageBitmap(tempBitmap);

                matrixG = new Matrix();
                matrixG.postScale(1, -1, imageWidth / 2f, imageHeight / 2f);
                matrixG.postRotate(180, imageWidth / 2f, imageHeight / 2f);
                imageG.setScaleType(ImageView.ScaleType.MATRIX);
                imageG.setImageMatrix(matrixG);
                imageG.setImageBitmap(tempBitmap);
            }
        } else {
            imageC.setImageBitmap(null);
            imageD.setImageBitmap(null);
            imageE.setImageBitmap(null);
            imageF.setImageBitmap(null);
            imageG.setImageBitmap(null);
        }
    }

    /**
     * Reapplies the mirror flags for the given style without storing it in layoutType.
     */
    public void setPictureImageBitmap(LayoutType applyLayoutType) {
        applyMirror(applyLayoutType, false);
    }

    /**
     * A different old picture is recycled only after mainView drops it. Any filter result is
     * recycled unless it is the same object as the picture being kept, because a filter result
     * belongs to the picture it was rendered from.
     */
    public void setPictureImageBitmap(Bitmap bitmap) {
        if (bitmap != pictureBitmap &&
                pictureBitmap != null &&
                !pictureBitmap.isRecycled()) {

            mainView.setImageBitmap(null);
            pictureBitmap.recycle();
            pictureBitmap = null;
        }

        if (filterBitmap != null &&
                filterBitmap != pictureBitmap &&
                !filterBitmap.isRecycled()) {

            filterBitmap.recycle();
        }

        // With the filter cleared, setupFrame and applyMirror fall back to the new picture.
        filterBitmap = null;
        pictureBitmap = bitmap;
        setPictureWithMirrStyleChange(pictureBitmap);
    }

    /**
     * Renders the picture through the filter off the main thread; the result replaces the filter
     * bitmap and the mirror shows it.
     */
    public void setFilter(ImageFilter filter) {
        // Renders from pictureBitmap, so a picture must be set first. The callback stores the
        // result in filterBitmap before refreshing the display.
        FilterApplier.applyFilter(pictureBitmap, filter.getFilter(), new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                filterBitmap = bitmap;
                setFilterBitmapNoReset(bitmap);
            }
        });
    }

    /**
     * The bitmap argument is not read here. applyMirror takes filterBitmap from the field, which
     * is why the callback assigns the field before calling this method.
     */
    private void setFilterBitmapNoReset(Bitmap bitmap) {
        mainView.setImageBitmapWithStatKeep(null);
        applyMirror(layoutType, true);
        mainView.invalidate();
    }

    /**
     * Loads the asset, makes a mutable ARGB_8888 copy of it, and scales that copy to this view's
     * width. After each step, the previous bitmap is recycled only when the step returned a
     * different object. The old overlay is recycled only after the mask has let go of it.
     */
    private void setForwardImage(String baseFileName) {
        shapeMask.setImageBitmap(null);

        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
            shapeBitmap = null;
        }
        Bitmap newShapeBm = ImageUtils.loadAssetBitmap(getResources(), baseFileName);
        Bitmap cp = newShapeBm.copy(Bitmap.Config.ARGB_8888, true);
        if (cp != newShapeBm) {
            newShapeBm.recycle();
        }
        newShapeBm = cp;

        cp = ImageUtils.resizeToWidth(newShapeBm, getWidth());
        if (newShapeBm != cp &&
                newShapeBm != null &&
                !newShapeBm.isRecycled()) {
            newShapeBm.recycle();
        }
        newShapeBm = cp;

        shapeBitmap = newShapeBm;
        shapeMask.setImageBitmap(shapeBitmap);
        shapeMask.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the bitmap into mainView with fit enabled and the same 2.5f scale argument that
     * applyMirror passes.
     */
    private void setPictureWithMirrStyleChange(Bitmap bitmap) {
        mainView.setBitmapWithScale(bitmap, true, null, 2.5f);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Expects the int alpha of ImageView.setAlpha, from 0 (invisible) to 255 (opaque).
     */
    public void setShapeAlpha(int a) {
        shapeAlpha = a;
        shapeMask.setAlpha(a);
    }
}
