/*
 * Lists message rooms one row each, showing an avatar, title, time, preview text, a favourite mark
 * and an unread count, and opens the chat screen for a room when its row is tapped. The adapter
 * owns its room list: updateRooms diffs the new rooms against it, copies them in and dispatches
 * only the changed positions. Row views reach the ViewHolder through ButterKnife.
 */
package com.fendatec.app.ui.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.data.message.Room;
import com.fendatec.app.ui.adapter.message.g.RoomDiffCallback;
import com.fendatec.app.ui.messagecht.MessageChatActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AvatarGenerator;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.RoundedCornerTransform;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MessageRoomAdapter extends RecyclerView.Adapter<MessageRoomAdapter.ViewHolder> {
    /**
     * Created in the constructor and only cleared and refilled afterwards, never reassigned, so
     * the shown code never leaves it null.
     */
    private List<Room> rooms;
    private Activity activity;

    public MessageRoomAdapter(Activity activity) {
        this.rooms = new ArrayList<>();
        this.activity = activity;
    }

    @NonNull
    @Override
    public MessageRoomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_message_room, parent, false);
        return new MessageRoomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageRoomAdapter.ViewHolder holder, int position) {

        Room room;
        // A position past the end of the list is logged, and the holder keeps showing whatever it
        // last held.
        try {
            room = rooms.get(position);
        } catch (IndexOutOfBoundsException e) {
            Logger.error(e.getMessage());
            return;
        }


        // 프로필 이미지 변경
        String roomImg = room.getRoomImg();
        // With no room image, an avatar bitmap is drawn from the room title at the
        // dimension-resource sizes; otherwise the URL is loaded and cropped to a circle.
        if (TextUtils.isEmpty(roomImg)) {

            int size = (int) activity.getResources().getDimension(R.dimen.room_profile_size);
            int textSize = (int) activity.getResources().getDimension(R.dimen.room_profile_text);

            Bitmap image = AvatarGenerator.INSTANCE.createAvatar(activity, size, textSize, room.getRoomTitle());
            holder.imgProfileRoom.setImageBitmap(image);

        } else {
            Glide.with(activity)
                    .load(roomImg)
                    .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CornerType.CIRCLE, RoundedCornerTransform.CropMode.MESSAGE_PROFILE))
                    .into(holder.imgProfileRoom);
        }

        // 타이틀
        holder.txtTitleRoom.setText(room.getRoomTitle());

        // 시간
        holder.txtTimeRoom.setText(room.getRoomTime());

        // 내용
        holder.txtContentRoom.setText(room.getRoomContent());

        //Favorite
        if (room.getFavorite() == 1) {
            // Only a favourite value of 1 shows the mark, and both branches set visibility because
            // rows are recycled.
            holder.imgFavoriteRoom.setVisibility(View.VISIBLE);
        } else {
            holder.imgFavoriteRoom.setVisibility(View.GONE);
        }

        // 카운트
        int cnt = room.getRoomCnt();
        // Counts map as follows: 0 or below hides the badge, 7 shows "7", 99 shows "99" and 150
        // shows "99+".
        if (cnt <= 0) {
            holder.viewCntRoom.setVisibility(View.GONE);
        } else {
            if (cnt > 99) {
                holder.viewCntRoom.setVisibility(View.VISIBLE);
                holder.txtCntRoom.setText("99+");
            } else {
                holder.viewCntRoom.setVisibility(View.VISIBLE);
                holder.txtCntRoom.setText(String.valueOf(room.getRoomCnt()));
            }
        }

        // Built at bind time and captured by the click listener, so a tap sends this room's
        // number, title and ent code, with the room type under ent_type.
        final Bundle bundle = new Bundle();
        bundle.putString("room_no", room.getRoomNo());
        bundle.putString("room_title", room.getRoomTitle());
        bundle.putString("ent_code", room.getEntCode());
        bundle.putString("ent_type", room.getRoomType());

        holder.btnProfileRoom.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MessageChatActivity.class);
            intent.putExtra("bundle", bundle);
            ActivityNavigator.startSlideLeft(activity, intent);
        });
    }

    public void updateRooms(List<Room> rooms) {
        // The diff has to run before clear, while this.rooms still holds the old rooms. The new
        // rooms are then copied in, so the caller's list stays separate from the adapter's own.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RoomDiffCallback(this.rooms, rooms));
        this.rooms.clear();
        this.rooms.addAll(rooms);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    /**
     * Its fields are filled by the binding class while ButterKnifeViewHolder's constructor runs,
     * so they must stay without initializers.
     */
    public static final class ViewHolder extends ButterKnifeViewHolder {
        LinearLayout btnProfileRoom;
        ImageView imgProfileRoom;
        ImageView imgFavoriteRoom;
        TextView txtTitleRoom;
        TextView txtTimeRoom;
        TextView txtContentRoom;
        RelativeLayout viewCntRoom;
        TextView txtCntRoom;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
