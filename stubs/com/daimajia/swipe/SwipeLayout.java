// Stand-in for com.daimajia.swipe:library (not served on Maven Central): a FrameLayout that keeps the swipe settings and reports open/close to its listeners, without drag gestures.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        this.leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        this.rightSwipeEnabled = enabled;
    }

    public void open(boolean smooth, DragEdge edge) {
        if (open) return;
        for (SwipeListener listener : listeners) listener.onStartOpen(this);
        open = true;
        for (SwipeListener listener : listeners) listener.onOpen(this);
    }

    public void close() {
        if (!open) return;
        for (SwipeListener listener : listeners) listener.onStartClose(this);
        open = false;
        for (SwipeListener listener : listeners) listener.onClose(this);
    }
}
