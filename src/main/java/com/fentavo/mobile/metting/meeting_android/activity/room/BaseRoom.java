/*
 * Declares an empty base type with no fields or methods of its own.
 */
package com.fentavo.mobile.metting.meeting_android.activity.room;

public class BaseRoom {}
