/*
 * Receives room-wide audio and chat permission changes, each as a boolean.
 */
package com.fentavo.meeting.agara.listener;

public interface ChatAndAudioListener {
    void upd_all_audio_power(boolean permission);

    void upd_all_chat_power(boolean permission);
}
