/*
 * Horizontal carousel that stacks a header row and an item row over an optional background image
 * inside one wrapper, and keeps one item centred after each gesture. The page math in
 * snapToNearestPage, scrollToPage and InitialScrollListener takes the first item's measured width
 * plus its right margin as the stride for every item. Touch handling, onScrollChanged and
 * FlingListener decide when to snap. FeaturedScrollTimer then animates from scrollStartX to
 * scrollTargetX, and isAnimating makes onScrollChanged ignore those steps. Pages are 1-based in
 * the listener's onPageChanged calls, in scrollToPage and in pendingPage.
 */
package com.prisalor.sudoku.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class FeaturedHorizontalScrollView extends HorizontalScrollView {
    /**
     * 0-based index of the item last snapped to; the listener receives currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Set by FeaturedScrollTimer during the snap animation; onScrollChanged ignores every scroll
     * step while it is true, so the animation cannot trigger a new snap.
     */
    boolean isAnimating;
    /**
     * True when the latest scroll step moved more than scrollThreshold pixels; on release,
     * onTouchEvent snaps directly only when it is false.
     */
    private boolean isScrolling;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; snapping waits until the finger
     * lifts.
     */
    private boolean isTouching;
    private CountDownTimer scrollTimer;
    private LinearLayout headerContainer;
    LinearLayout itemContainer;
    private PageListener pageListener;
    private RelativeLayout contentWrapper;
    private ImageView backgroundImage;
    /**
     * Scroll change per callback, in pixels, above which the view counts as still moving.
     */
    private int scrollThreshold = 10;
    /**
     * 1-based page that InitialScrollListener jumps to on the next layout pass; 0 means no jump is
     * pending.
     */
    int pendingPage;
    /**
     * X of the first item in scroll coordinates, set by addItems as paddingLeft - xOffset.
     */
    int startOffset = 0;
    float scrollStartX;
    float scrollTargetX;
    /**
     * Reports flings to FlingListener, which fills flung and flingVelocity for onScrollChanged.
     */
    GestureDetector gestureDetector = new GestureDetector(new FlingListener(this));
    boolean flung;
    float flingVelocity;

    public FeaturedHorizontalScrollView(Context context) {
        super(context);
        initViews();
    }

    public FeaturedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeaturedHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Both rows fill the wrapper and overlap; the item row is added second, so it draws above the
     * header row.
     */
    private void initViews() {
        contentWrapper = new RelativeLayout(getContext());
        contentWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        headerContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams headerContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        headerContainer.setLayoutParams(headerContainerLayoutParams);
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentWrapper.addView(headerContainer);

        itemContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams itemContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        itemContainer.setLayoutParams(itemContainerLayoutParams);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentWrapper.addView(itemContainer);

        addView(contentWrapper);

        scrollTimer = new FeaturedScrollTimer(this);
        // The listener runs after layout passes, when item widths are known, to apply a pending
        // page or an initial snap.
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
        	vto.addOnGlobalLayoutListener(new InitialScrollListener(this));
        }

    }

    // Picks the item under the middle of the view and animates it to the centre.
    final void snapToNearestPage() {
        // Needs at least one item, because getChildAt(0) returns null on an empty row.
        scrollStartX = getScrollX();

        int childMeasuredWidth = itemContainer.getChildAt(0).getMeasuredWidth();
        float childLayoutWidth = childMeasuredWidth +
                ((LinearLayout.LayoutParams)itemContainer.getChildAt(0).getLayoutParams()).rightMargin;

        int page;

        int itemWidth = itemContainer.getChildAt(0).getMeasuredWidth();
        float stride = itemWidth +
                ((LinearLayout.LayoutParams)itemContainer.getChildAt(0).getLayoutParams()).rightMargin;

        // The page is the item under the view's horizontal midpoint. Example: scrollX 500, width
        // 400, startOffset 20, stride 300 gives (500 + 200 - 20) / 300 = 2.27, so page 2.
        if (scrollStartX + getWidth() / 2 < startOffset) {
            page = 0;
        } else {
            page =  (int) ((scrollStartX + getWidth() / 2 - startOffset) / stride);
        }
        // Clamps to the last item when the midpoint lies past the row, for example in its trailing
        // padding.
        currentPage = (page >= itemContainer.getChildCount()) ?
                (itemContainer.getChildCount() - 1) : page;

        if (this.pageListener != null) {
            this.pageListener.onPageChanged(currentPage + 1);
        }

        // Puts the item's centre at the view's centre; with the numbers above, 2 * 300 + 20 + 150
        // - 200 = 570.
        scrollTargetX = currentPage * childLayoutWidth + startOffset + childLayoutWidth / 2 - getWidth() / 2;
        scrollTimer.start();
    }

    public final void setCurrentPage(int page) {
        // Takes a 0-based page, stores it 1-based so 0 can mean none, and reports it at once,
        // before the jump happens on layout.
        this.pendingPage = page + 1;
        if (this.pageListener != null) {
            this.pageListener.onPageChanged(page + 1);
        }
    }

    public final void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public final void addHeaderItems(ArrayList itemsList,
            final int paddingLeft,
            final int paddingRight,
            final int paddingTop,
            final float xScale,
            final float yScale,
            final int itemSpacing) {
        headerContainer.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // Each element must be an ImageView with a drawable; its size is the drawable's intrinsic
        // size times xScale and yScale, and itemSpacing becomes its right margin.
        for (int x = 0; x < itemsList.size(); x++) {
            headerContainer.addView((View)itemsList.get(x),
                    new LinearLayout.LayoutParams(
                            (int) (((ImageView)itemsList.get(x)).getDrawable().getIntrinsicWidth() * xScale),
                            (int) (((ImageView)itemsList.get(x)).getDrawable().getIntrinsicHeight() * yScale),
                            1));
            ((LinearLayout.LayoutParams)((View)itemsList.get(x)).getLayoutParams()).setMargins(0, 0, itemSpacing, 0);
        }
    }

    public final void addItems(ArrayList layouts,
                               final int xOffset,
                               final int paddingLeft,
                               final int paddingRight,
                               final int paddingTop,
                               final float xScale,
                               final float yScale,
                               final int itemSpacing) {
        // Example: paddingLeft 40 and xOffset 10 give startOffset 30.
        startOffset = paddingLeft - xOffset;
        itemContainer.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // Each element must be a View with a background, sized from the background's intrinsic
        // size. The right margin set here is what the page math adds to the first item's width to
        // get the stride.
        for (int x = 0; x < layouts.size(); ++x) {
            itemContainer.addView((View)layouts.get(x),
                    new LinearLayout.LayoutParams(
                            (int) (((View)layouts.get(x)).getBackground().getIntrinsicWidth() * xScale),
                            (int) (((View)layouts.get(x)).getBackground().getIntrinsicHeight() * yScale),
                            1));
            ((LinearLayout.LayoutParams)((View)layouts.get(x)).getLayoutParams()).setMargins(0, 0, itemSpacing, 0);
        }
    }

    // Animates the given 1-based page to the centre.
    public final void scrollToPage(int page) {
        // Clamps the page to 1 through the item count; 0 or a negative page becomes 1, and 7 with
        // 5 items becomes 5.
        page = (page <= itemContainer.getChildCount()) ? page : itemContainer.getChildCount();
        page = (page <= 0) ? 1 : page;
        scrollStartX = getScrollX();

        int itemWidth = itemContainer.getChildAt(0).getMeasuredWidth();
        float stride = itemWidth +
                ((LinearLayout.LayoutParams) itemContainer.getChildAt(0).getLayoutParams()).rightMargin;

        // Same centring as snapToNearestPage with a 1-based page: page 3, stride 300, startOffset
        // 20 and width 400 give 150 + 620 - 200 = 570.
        scrollTargetX = stride / 2 + ((page - 1) * stride + startOffset) - getWidth() / 2;
        scrollTimer.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            // A new touch stops any running snap animation and drops any recorded fling, so the
            // finger takes over.
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                scrollTimer.cancel();
                isAnimating = false;
                flung = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll steps caused by the snap animation are skipped entirely, including the super
        // call.
        if (!isAnimating) {
            if (Math.abs(l - oldl) > scrollThreshold) {
                isScrolling = true;
                // Replays a recorded fling once, at half its velocity, with the sign flipped so a
                // rightward swipe scrolls toward the start.
                if (flung) {
                    fling((int) (-1 * flingVelocity * 0.5));
                    flung = false;
                }
                if (!isTouching) {
                    // At either end of the scroll range after release, snaps at once instead of
                    // waiting for the motion to drop below the threshold.
                    if (l == 0 || l == contentWrapper.getWidth() - getWidth()) {
                        snapToNearestPage();
                    }
                }
            }
            else {
                // After release, once movement has slowed to scrollThreshold or less, fling(0)
                // stops the remaining fling before the snap animation starts.
                isScrolling = false;
                if (!isTouching) {
                    fling(0);
                    snapToNearestPage();
                }
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to the gesture detector first, so a fling is recorded before scrolling
        // handles the event.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;

                // On release without fast movement, snaps directly and consumes the event.
                // Otherwise the event falls through to super, and onScrollChanged snaps once the
                // motion slows.
                if (!isScrolling) {
                    snapToNearestPage();
                    return true;
                }
                // fall through
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The drawable is shown by a ResizableImageView at index 0 of the wrapper, behind both
        // rows. Each call adds another image, and if the wrapper does not exist yet, the image is
        // created but never attached.
        backgroundImage = new ResizableImageView(getContext());
        backgroundImage.setImageDrawable(background);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(relativeLayoutParams);
        if (contentWrapper != null) {
            Log.d("internalWrapper", contentWrapper.toString());
            contentWrapper.addView(backgroundImage, 0);
        }
    }

}
