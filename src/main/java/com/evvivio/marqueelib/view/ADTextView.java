// A one-line marquee: shows its entries one after another, front text and back text in their own colours.
package com.evvivio.marqueelib.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import marquee.MarqueeItem;

public class ADTextView extends AppCompatTextView {

    /**
     * This is the time in milliseconds between one entry and the next.
     */
    private static final int INTERVAL = 3000;

    private List<MarqueeItem> texts;
    private int position;
    private int frontColor;
    private int backColor;
    private OnItemClickListener onItemClickListener;
    /**
     * The handler is bound to the thread that builds the view, so next and show run on the UI
     * thread.
     */
    private Handler handler = new Handler();

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // The position wraps around: with 3 entries it goes 0, 1, 2, 0.
            position = (position + 1) % texts.size();
            show();
            // The runnable reposts itself, so one post keeps the cycle going until removeCallbacks
            // stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both colours start as the view's own text colour, so an entry looks plain until the
        // setters are called.
        frontColor = getCurrentTextColor();
        backColor = getCurrentTextColor();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is only a valid index while the list has entries.
                if (onItemClickListener != null && texts != null && !texts.isEmpty()) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setTexts(List<MarqueeItem> texts) {
        this.texts = texts;
        position = 0;
        // Pending runs are removed before a new post, so only one cycle ever runs; two chains
        // would switch entries twice as fast.
        handler.removeCallbacks(next);
        // texts must not be null. An empty list leaves the current text shown and starts no cycle.
        if (!texts.isEmpty()) {
            show();
            handler.postDelayed(next, INTERVAL);
        }
    }

    /**
     * The new colour shows from the next entry that show() draws.
     */
    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void show() {
        MarqueeItem item = texts.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.front);
        // The front span runs from 0 to the end of the front text. The back span starts where the
        // front text ends, so each part keeps its own colour.
        builder.setSpan(new ForegroundColorSpan(frontColor), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(item.back);
        builder.setSpan(new ForegroundColorSpan(backColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching restarts the wait for the next entry. Removing first keeps a second chain
        // from starting.
        handler.removeCallbacks(next);
        if (texts != null && !texts.isEmpty()) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the cycle so nothing keeps posting while the view is off screen.
        handler.removeCallbacks(next);
    }

    /**
     * The listener receives the index into the list given to setTexts.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
