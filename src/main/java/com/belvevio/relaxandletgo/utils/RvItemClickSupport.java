/*
 * Child views get one shared click listener and one shared long-click listener as RecyclerView
 * attaches them. Each listener turns the tapped view back into an adapter position and calls the
 * item listener. A static registry keeps one support per RecyclerView.
 */
package com.belvevio.relaxandletgo.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click and long-click listeners for a RecyclerView. One instance per RecyclerView:
 * addTo returns the one already attached, so both listeners can be set through separate calls.
 */
public class RvItemClickSupport {

    /**
     * addTo checks this, so a second call for the same RecyclerView keeps the listeners set
     * through the first.
     */
    private static final Map<RecyclerView, RvItemClickSupport> attached = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The position is read at click time, so it is correct even after items have moved.
     * NO_POSITION, as for a view whose item was just removed, is ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    /**
     * Returns the item listener's answer. True consumes the long click so no click follows, and
     * false lets the view carry on.
     */
    private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (position != RecyclerView.NO_POSITION) {
                    return onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
                }
            }
            return false;
        }
    };

    /**
     * Attaching replaces any click listener the item view already had. A null item listener sets
     * nothing, and nothing is undone on detach.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                    if (onItemLongClickListener != null) {
                        view.setOnLongClickListener(onLongClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private RvItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static RvItemClickSupport addTo(RecyclerView view) {
        RvItemClickSupport support = attached.get(view);
        if (support == null) {
            support = new RvItemClickSupport(view);
            attached.put(view, support);
        }
        return support;
    }

    /**
     * Returns this, e.g. addTo(rv).setOnItemClickListener(a).setOnItemLongClickListener(b).
     */
    public RvItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Views already laid out get the listener now, and later ones get it on attach. Clearing
        // with null leaves their listeners in place, and those then do nothing.
        applyToAttachedChildren();
        return this;
    }

    public RvItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        applyToAttachedChildren();
        return this;
    }

    // Children laid out before a listener was set get it too.
    private void applyToAttachedChildren() {
        // Reuses the attach callback, so its null checks apply here too.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            attachListener.onChildViewAttachedToWindow(recyclerView.getChildAt(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
