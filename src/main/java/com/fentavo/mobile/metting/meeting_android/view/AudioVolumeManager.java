/*
 * A lazily created singleton that passes each volume report to every registered listener. It
 * passes the same array and total to each listener, in registration order. Views add themselves on
 * attach and remove themselves on detach.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class AudioVolumeManager{

    private static volatile AudioVolumeManager audioVolumeManager;

    /**
     * This list is static, so it is shared by all callers. Adding the same listener twice delivers
     * each report to it twice, and one remove takes out only the first entry.
     */
    private static List<AudioVolumeListener> callBack = new ArrayList<>();

    public static AudioVolumeManager getInstance(){
        // This is double-checked locking. It relies on the volatile field so that other threads
        // never see a partly built instance.
        if(audioVolumeManager==null){
            synchronized (AudioVolumeManager.class){
                if(audioVolumeManager==null){
                    audioVolumeManager = new AudioVolumeManager();
                }
            }
        }
        return audioVolumeManager;
    }

    public void addCallBack(AudioVolumeListener callBack){
        this.callBack.add(callBack);
    }

    public void removeCallBack(AudioVolumeListener callBack){
        this.callBack.remove(callBack);
    }

    public interface AudioVolumeListener{
        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
    }

    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume){
        for (AudioVolumeListener audioVolumeListener:callBack){
            audioVolumeListener.onAudioVolumeIndication(speakers,totalVolume);
        }
    }
}
