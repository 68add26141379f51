/*
 * Carries an int id paired with an int hand value, both set by the constructor.
 */
package com.fentavo.mobile.metting.meeting_android.event;

public class HandEvent {
    public int id;
    public int hand = 0;

    public HandEvent(int id, int hand) {
        this.id = id;
        this.hand = hand;
    }
}
