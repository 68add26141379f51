/*
 * Holds one user's permission state: platform and hand as ints, and video, audio, chat and
 * whiteboard as int arrays.
 */
package com.fentavo.meeting.agara.bean.user;

public class ClassUserState implements Cloneable {
    public int platform;
    public int[] video;
    public int[] audio;
    public int[] chat;
    public int[] wb;
    public int hand;



    /**
     * Makes a shallow copy through Object.clone, so the four arrays stay shared and an element
     * change shows in both objects. It returns null only if cloning throws.
     */
    @Override
    public ClassUserState clone() {
        ClassUserState s = null;
        try {
            s = (ClassUserState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return s;
    }
}
