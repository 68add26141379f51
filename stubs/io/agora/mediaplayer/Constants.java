/*
 * Plain stand-in for the RTC vendor's media-player constants (io.agora.mediaplayer), no media: the
 * enum values ToolUtil maps player codes to. The module is not served; see the README's stubs/ list.
 */
package io.agora.mediaplayer;

public class Constants {

    public enum MediaPlayerState {
        PLAYER_STATE_IDLE,
        PLAYER_STATE_OPENING,
        PLAYER_STATE_OPEN_COMPLETED,
        PLAYER_STATE_PLAYING,
        PLAYER_STATE_PAUSED,
        PLAYER_STATE_PLAYBACK_COMPLETED,
        PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED,
        PLAYER_STATE_FAILED
    }

    public enum MediaPlayerError {
        PLAYER_ERROR_NONE,
        PLAYER_ERROR_INVALID_ARGUMENTS,
        PLAYER_ERROR_INTERNAL,
        PLAYER_ERROR_NO_RESOURCE,
        PLAYER_ERROR_INVALID_MEDIA_SOURCE,
        PLAYER_ERROR_UNKNOWN_STREAM_TYPE,
        PLAYER_ERROR_OBJ_NOT_INITIALIZED,
        PLAYER_ERROR_CODEC_NOT_SUPPORTED,
        PLAYER_ERROR_VIDEO_RENDER_FAILED,
        PLAYER_ERROR_INVALID_STATE,
        PLAYER_ERROR_URL_NOT_FOUND,
        PLAYER_ERROR_INVALID_CONNECTION_STATE,
        PLAY_ERROR_SRC_BUFFER_UNDERFLOW
    }

    public enum MediaPlayerEvent {
        PLAYER_EVENT_SEEK_BEGIN,
        PLAYER_EVENT_SEEK_COMPLETE,
        PLAYER_EVENT_SEEK_ERROR,
        PLAYER_EVENT_VIDEO_PUBLISHED,
        PLAYER_EVENT_AUDIO_PUBLISHED,
        PLAYER_EVENT_AUDIO_TRACK_CHANGED,
        PLAYER_EVENT_BUFFER_LOW,
        PLAYER_EVENT_BUFFER_RECOVER
    }

    public enum MediaPlayerMetadataType {
        PLAYER_METADATA_TYPE_UNKNOWN,
        PLAYER_METADATA_TYPE_SEI
    }
}
