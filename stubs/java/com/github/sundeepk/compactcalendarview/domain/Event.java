/*
 * Stand-in for compact-calendar-view's event (com.github.sundeepk.compactcalendarview.domain.Event,
 * sundeepk/compact-calendar-view): a coloured mark on a day, with the data the app attaches to it.
 * See CompactCalendarView for why the served 3.0.0 is not used.
 */
package com.github.sundeepk.compactcalendarview.domain;

public class Event {

    private final int color;
    private final long timeInMillis;
    private final Object data;

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public Object getData() {
        return data;
    }
}
