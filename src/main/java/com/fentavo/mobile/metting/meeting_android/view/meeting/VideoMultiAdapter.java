/*
 * Shows meeting participants as a RecyclerView grid of video tiles, one per VideoUser in the list
 * handed to setData. A full bind sizes the tile for the current orientation and fills name,
 * avatar, mute icon, raised hand, reaction icon and video. A payload bind refreshes only the audio
 * icon or the video state and consumes a pending reaction. Video comes from the RoomLvbManager
 * held by NormalRoomCache: a renderer SurfaceView is created, placed as the sole child of the
 * tile's FrameLayout, then read back and handed to the manager as a local or remote view.
 */
package com.fentavo.mobile.metting.meeting_android.view.meeting;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoMultiAdapter extends RecyclerView.Adapter<VideoMultiAdapter.ViewHolder> {


    /**
     * Replaced wholesale by setData, not copied, so every position the adapter uses indexes
     * straight into the caller's list.
     */
    private List<VideoUser> data = new ArrayList<>();
    private final int column = 2;

    /**
     * The two tile sides in pixels; onBindViewHolder decides from the orientation which one
     * becomes the width, so their order here does not matter.
     */
    private int itemWidth;
    private int itemHeight;

    public VideoMultiAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }


    private boolean isLoadingVisible;

    public void setData(List<VideoUser> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 是否有当前id
     *
     * @param id 用户id
     * @return 角标，没有则为 -1
     */
    public int isHasCurrentId(int id) {
        // Linear scan that returns the first position whose user id matches, giving callers a
        // position for notifyItemChanged with a payload.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_video_view, parent, false));
    }



    /**
     * Partial rebind: only the first payload counts, and it must be a boxed int. 1 refreshes the
     * mute icon, 2 switches between video and audio-only. Name, raised hand and pending reaction
     * are refreshed for any payload.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads!=null && payloads.size()> 0){
            VideoUser videoUser = data.get(position);

            if ((int)payloads.get(0) == 1) {

                holder.tvMainAudio.setImageResource(videoUser.isAudioMute() ? R.mipmap.ic_audio_off_sl : R.mipmap.ic_audio_keep_sl);
            }else if ((int)payloads.get(0) == 2) {

                // A user with video on gets a fresh renderer view; a muted user has the renderer
                // removed and the audio placeholder shown.
                if (!videoUser.isVideoMute()) {
                    holder.audioLl.setVisibility(View.GONE);
                    if (videoUser.getId() == RoomLocalStatusConstants.lvb_user_id) {
                        setupLocalVideo(holder.flMainVideo);
                    } else {
                        setupRemoteVideo(holder.flMainVideo, videoUser.getId());
                    }
                } else {
                    holder.flMainVideo.removeAllViews();
                    holder.audioLl.setVisibility(View.VISIBLE);
                }
            }

            //设置举手和icon显示  开始
            if (ValidateTextUtil.StringNotNull(videoUser.getType())){
                // The reaction is shown once, then the type is cleared, so a later full bind finds
                // it empty and hides the icon. Only payload binds start the icon timer.
                setIcon(holder,videoUser.getType());
                videoUser.setIconTime();
                videoUser.setType("");
                videoUser.setOnTimerDoneListener(new VideoUser.OnTimerDoneListener() {
                    @Override
                    public void onTimerDone() {
                        // The holder may be recycled for another user before the timer ends. The
                        // icon is hidden only if the holder is still bound, its position is in
                        // range and that position still holds the same user id.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && pos < data.size()
                                && data.get(pos).getId() == videoUser.getId()) {
                            holder.icon_iv.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                holder.icon_iv.setVisibility(View.VISIBLE);
            }

            holder.tvMainName.setText(videoUser.getUserName());

            if (videoUser.getHand() == 1){
                holder.jushou_iv.setVisibility(View.VISIBLE);
            }else {
                holder.jushou_iv.setVisibility(View.INVISIBLE);
            }
            //设置举手和icon显示  结束

        } else {
            // With no payload, RecyclerView's default sends this to the two-argument
            // onBindViewHolder, so an empty payload list means a full bind.
            super.onBindViewHolder(holder, position, payloads);

        }

    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Landscape takes the longer side as width, portrait the shorter. With itemWidth 300 and
        // itemHeight 500, landscape gives 500x300 and portrait gives 300x500.
        layoutParams.width = holder.itemView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.max(itemWidth, itemHeight) : Math.min(itemWidth,itemHeight);
        layoutParams.height = holder.itemView.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE ?
                Math.min(itemWidth, itemHeight) : Math.max(itemWidth,itemHeight);
        holder.itemView.setLayoutParams(layoutParams);

        VideoUser videoUser = data.get(position);


        //设置举手和icon显示  开始
        if (ValidateTextUtil.StringNotNull(videoUser.getType())){
            // Unlike the payload path, this leaves the type set, so the icon stays for as long as
            // the type is non-empty.
            setIcon(holder,videoUser.getType());
            holder.icon_iv.setVisibility(View.VISIBLE);

        }else {
            holder.icon_iv.setVisibility(View.INVISIBLE);
        }

        if (videoUser.getHand() == 1){
            holder.jushou_iv.setVisibility(View.VISIBLE);
        }else {
            holder.jushou_iv.setVisibility(View.INVISIBLE);
        }
        //设置举手和icon显示  结束


        holder.tvMainAudio.setImageResource(videoUser.isAudioMute() ? R.mipmap.ic_audio_off_sl : R.mipmap.ic_audio_keep_sl);

        holder.tvMainName.setText(videoUser.getUserName());
        // The default picture is shown when the avatar fails to load.
        Glide.with(holder.imgMainAvatar).load(videoUser.getAvatar()).
                apply(new RequestOptions().error(R.mipmap.pic_default))
                .into(holder.imgMainAvatar);
        // The tile's own user id is compared with the local user id to choose the local preview or
        // the remote stream for that id.
        if (!videoUser.isVideoMute()){
            if(videoUser.getId() == RoomLocalStatusConstants.lvb_user_id)
                setupLocalVideo(holder.flMainVideo);
            else
                setupRemoteVideo(holder.flMainVideo, videoUser.getId());
            holder.audioLl.setVisibility(View.GONE);
        }else{
            holder.flMainVideo.removeAllViews();
            holder.audioLl.setVisibility(View.VISIBLE);
        }
    }

    //设置举手和icon显示  开始
    public void setIcon(ViewHolder viewHolder,String type){
        // Maps a reaction type string to its icon. An unknown type leaves the previous background,
        // so a recycled holder can keep an older icon.
        switch (type){
            case "reaction_thumb":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.fabulous_icon));
                break;
            case "reaction_clap":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.fault_icon));
                break;
            case "reaction_cry":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.cry_laugh_icon));
                break;
            case "reaction_stupefy":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.surprise_icon));
                break;
            case "reaction_heart":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.heart_icon));
                break;
            case "reaction_congratulation":
                viewHolder.icon_iv.setBackground(viewHolder.itemView.getResources().getDrawable(R.mipmap.fireworks_display_icon));
                break;
        }
    }
    //设置举手和icon显示  结束

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the tile's child views once per inflated item so that both bind paths can update them
     * without further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mineTag;
        public FrameLayout flMainVideo;
        public View loadingPre;
        public LinearLayout audioLl;
        public ImageView imgMainAvatar;
        public TextView tvMainName;
        public ImageView tvMainAudio;

        //举手和icon
        public ImageView jushou_iv;
        public ImageView icon_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mineTag = itemView.findViewById(R.id.image_mine_tag);
            flMainVideo = itemView.findViewById(R.id.fl_main_video);
            loadingPre = itemView.findViewById(R.id.loading_pre);
            audioLl = itemView.findViewById(R.id.audio_ll);
            imgMainAvatar = itemView.findViewById(R.id.img_main_avatar);
            tvMainName  = itemView.findViewById(R.id.tv_main_name);
            tvMainAudio = itemView.findViewById(R.id.tv_main_audio);

            //举手和icon
            jushou_iv = itemView.findViewById(R.id.jushou_iv);
            icon_iv = itemView.findViewById(R.id.icon_iv);
        }
    }

    /**
     * 设置本地视频
     *
     * @param layout_video 父容器
     */
    public void setupLocalVideo(FrameLayout layout_video) {
        // Exceptions from the manager are caught and printed, so a failed setup leaves the tile
        // without video instead of breaking the bind.
        try {
            RoomLvbManager lvbManager = NormalRoomCache.getInstance().getRoomLvbManager();
            // The renderer has to be placed first: getSurfaceView then reads it back as child 0
            // and passes it to the manager, with the second argument fixed at 2.
            setSurfaceView(layout_video, lvbManager.createRendererView(layout_video.getContext()));
            lvbManager.setupLocalVideo(getSurfaceView(layout_video), 2);
            // Local video also starts the camera preview; remote setup below does not.
            lvbManager.startPreview();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 设置远端视频
     *
     * @param layout_video 父容器
     * @param id           远端id
     */
    public void setupRemoteVideo(FrameLayout layout_video, int id) {
        try {
            RoomLvbManager lvbManager = NormalRoomCache.getInstance().getRoomLvbManager();
            setSurfaceView(layout_video, lvbManager.createRendererView(layout_video.getContext()));
            // Binds the new renderer to the remote user's stream by the user id.
            lvbManager.setupRemoteVideo(getSurfaceView(layout_video), 2, id);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public SurfaceView getSurfaceView(FrameLayout layout_video) {
        // Relies on setSurfaceView leaving at most one child, always the renderer. An empty
        // container, as after a null surface or a mute, yields null.
        if (layout_video.getChildCount() > 0) {
            return (SurfaceView) layout_video.getChildAt(0);
        }
        return null;
    }

    public void setSurfaceView(FrameLayout layout_video, SurfaceView surface) {
        // Clearing first drops any renderer from the holder's previous user, so a recycled tile
        // never shows two views.
        layout_video.removeAllViews();
        if (surface != null) {
            ViewGroup.LayoutParams params = surface.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Forced to fill the tile even when the renderer arrived with other layout params.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_video.addView(surface, params);
        }
    }


}
