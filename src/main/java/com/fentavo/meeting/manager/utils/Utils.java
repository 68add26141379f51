package com.fentavo.meeting.manager.utils;

public class Utils {

    /**
     * Reads a decimal int; a null, empty or non-numeric string gives 0.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
