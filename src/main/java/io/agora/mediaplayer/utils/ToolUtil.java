/*
 * Converts integer codes into the media player's enum constants for player state, error, event and
 * metadata type, each through its own switch. Every method is static and stateless, and none
 * throws: a code that matches no case falls back to a fixed default constant, so callers always
 * get a non-null value.
 */
package io.agora.mediaplayer.utils;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerEvent;
import io.agora.mediaplayer.Constants.MediaPlayerMetadataType;
import io.agora.mediaplayer.Constants.MediaPlayerState;

public class ToolUtil {
    /**
     * Codes 0 to 6 map in order from idle to all-loops-completed, and 100 maps to failed. Codes 7
     * to 99, negatives and anything larger become idle, so 50 returns PLAYER_STATE_IDLE. An idle
     * result therefore does not prove the code was 0.
     */
    public static MediaPlayerState getMediaPlayerStateFromInt(int state) {
        // Every branch, including default, overwrites this starting value, so it only matters if a
        // case is added without an assignment.
        MediaPlayerState playerState = MediaPlayerState.PLAYER_STATE_IDLE;
        switch (state) {
            case 0:
                playerState = MediaPlayerState.PLAYER_STATE_IDLE;
                break;
            case 1:
                playerState = MediaPlayerState.PLAYER_STATE_OPENING;

                break;
            case 2:
                playerState = MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED;
                break;
            case 3:
                playerState = MediaPlayerState.PLAYER_STATE_PLAYING;
                break;
            case 4:
                playerState = MediaPlayerState.PLAYER_STATE_PAUSED;
                break;
            case 5:
                playerState = MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED;
                break;
            case 6:
                playerState = MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED;
                break;
            case 100:
                playerState = MediaPlayerState.PLAYER_STATE_FAILED;
                break;
            default:
                playerState = MediaPlayerState.PLAYER_STATE_IDLE;
        }

        return playerState;
    }

    /**
     * Error codes run from 0 down to -12, one constant each. Any other value, such as -13 or any
     * positive number, yields PLAYER_ERROR_NONE, so a caller cannot tell an unlisted code from 0.
     */
    public static MediaPlayerError getMediaPlayerErrorFromInt(int state) {
        MediaPlayerError playerError = MediaPlayerError.PLAYER_ERROR_NONE;
        switch (state) {
            case 0:
                playerError = MediaPlayerError.PLAYER_ERROR_NONE;
                break;
            case -1:
                playerError = MediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS;
                break;
            case -2:
                playerError = MediaPlayerError.PLAYER_ERROR_INTERNAL;
                break;
            case -3:
                playerError = MediaPlayerError.PLAYER_ERROR_NO_RESOURCE;
                break;
            case -4:
                playerError = MediaPlayerError.PLAYER_ERROR_INVALID_MEDIA_SOURCE;
                break;
            case -5:
                playerError = MediaPlayerError.PLAYER_ERROR_UNKNOWN_STREAM_TYPE;
                break;
            case -6:
                playerError = MediaPlayerError.PLAYER_ERROR_OBJ_NOT_INITIALIZED;
                break;
            case -7:
                playerError = MediaPlayerError.PLAYER_ERROR_CODEC_NOT_SUPPORTED;
                break;
            case -8:
                playerError = MediaPlayerError.PLAYER_ERROR_VIDEO_RENDER_FAILED;
                break;
            case -9:
                playerError = MediaPlayerError.PLAYER_ERROR_INVALID_STATE;
                break;
            case -10:
                playerError = MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND;
                break;
            case -11:
                playerError = MediaPlayerError.PLAYER_ERROR_INVALID_CONNECTION_STATE;
                break;
            case -12:
                playerError = MediaPlayerError.PLAY_ERROR_SRC_BUFFER_UNDERFLOW;
                break;
            // The fallback matches the 0 case and the initial value; changing one without the
            // others makes the three disagree.
            default:
                playerError = MediaPlayerError.PLAYER_ERROR_NONE;
        }

        return playerError;
    }

    /**
     * Codes 0 to 7 map to seek, publish, track-change and buffer events. An unknown code such as 8
     * falls back to PLAYER_EVENT_SEEK_BEGIN, the same result as 0.
     */
    public static MediaPlayerEvent getMediaPlayerEventFromInt(int state) {
        MediaPlayerEvent playerEvent = MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN;
        switch (state) {
            case 0:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN;
                break;
            case 1:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_SEEK_COMPLETE;
                break;
            case 2:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_SEEK_ERROR;
                break;
            case 3:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_VIDEO_PUBLISHED;
                break;
            case 4:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_AUDIO_PUBLISHED;
                break;
            case 5:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_AUDIO_TRACK_CHANGED;
                break;
            case 6:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_BUFFER_LOW;
                break;
            case 7:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_BUFFER_RECOVER;
                break;
            default:
                playerEvent = MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN;
        }

        return playerEvent;
    }

    /**
     * Only 1 gives SEI. Both 0 and every other code give UNKNOWN, so new metadata codes read as
     * unknown until a case is added here.
     */
    public static MediaPlayerMetadataType getMediaPlayerMetadataTypeFromInt(int state) {
        MediaPlayerMetadataType metadataType = MediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
        switch (state) {
            case 0:
                metadataType = MediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
                break;
            case 1:
                metadataType = MediaPlayerMetadataType.PLAYER_METADATA_TYPE_SEI;
                break;
            default:
                metadataType = MediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
        }

        return metadataType;
    }
}
