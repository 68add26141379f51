/*
 * Declares an annotation type with no elements and no retention or target meta-annotations.
 */
package com.fentavo.mobile.metting.meeting_android.tencentcos;

public @interface MediaType {
}
