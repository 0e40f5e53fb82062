package com.mirivex.app.xiaoyang.adapter;

import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxutils.RoundImageView;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.java_websocket.util.Base64;

public class ChatAdapter extends BaseAdapter {

	private ListView mListView;
	private int currentPlayPosition = -1;
	
	/**
	 * 判断是否应该加时间
	 * 
	 * @param chatMessage
	 * @param position
	 * @param tv_show_time
	 */

	private void prepareTime(ChatMessage chatMessage, int position,
			TextView tv_show_time) {
		// 判断是否应该加时间
		String chatTime = null, localTime = null;
		// The pattern yields 13 characters: year at 0-4, month at 4-6, day at 6-8, hour at 8-10, a
		// colon at 10, and minutes at 11-13. The substring offsets below depend on this layout.
		DateFormat format = new SimpleDateFormat("yyyyMMddHH:mm");
		Date chatDate = chatMessage.getChatTime();
		// The previous message is at position - 1, so position is treated as one past the list
		// index. Positions 0 and 1 skip everything and leave the view's visibility as it was.
		int shouldAddTime = position - 1;
		if (shouldAddTime > 0) {
			chatTime = format.format(chatList.get(shouldAddTime).getChatTime());
			localTime = format.format(chatDate);
			// The length check requires all 13 characters before the substrings are taken.
			if (localTime != null && chatTime != null
					&& String.valueOf(localTime).length() > 12
					&& String.valueOf(chatTime).length() > 12) {
				String curTime = format.format(new Date());
				String chatYear = localTime.substring(0, 4);
				String curYear = curTime.substring(0, 4);
				String chatMonth = localTime.substring(4, 6);
				String curMonth = curTime.substring(4, 6);
				String chatDay = localTime.substring(6, 8);
				String curDay = curTime.substring(6, 8);
				String chatHour = localTime.substring(8, 10);
				String curHour = curTime.substring(8, 10);
				String chatMin = localTime.substring(11, 13);
				String curMin = curTime.substring(11, 13);

				String appearYear = chatTime.substring(0, 4);
				String appearMonth = chatTime.substring(4, 6);
				String appearDay = chatTime.substring(6, 8);
				String appearHour = chatTime.substring(8, 10);
				String appearMin = chatTime.substring(11, 13);

				// Converts to an approximate minute count, with months as 30 days and years as 365
				// days. Hour 14 and minute 07 add 14 * 60 + 7 = 847. A four-digit year times
				// 525600 stays below Integer.MAX_VALUE for years under about 4080.
				int lChatTime = Integer.valueOf(chatYear) * 365 * 24 * 60
						+ Integer.valueOf(chatMonth) * 30 * 24 * 60
						+ Integer.valueOf(chatDay) * 24 * 60
						+ Integer.valueOf(chatHour) * 60
						+ Integer.valueOf(chatMin);
				// The number of minutes from this message to now.
				int lCurTime = Integer.valueOf(curYear) * 365 * 24 * 60
						+ Integer.valueOf(curMonth) * 30 * 24 * 60
						+ Integer.valueOf(curDay) * 24 * 60
						+ Integer.valueOf(curHour) * 60
						+ Integer.valueOf(curMin) - lChatTime;
				// The number of minutes from the previous message to this one.
				int lAppearTime = lChatTime
						- (Integer.valueOf(appearYear) * 365 * 24 * 60
								+ Integer.valueOf(appearMonth) * 30 * 24 * 60
								+ Integer.valueOf(appearDay) * 24 * 60
								+ Integer.valueOf(appearHour) * 60 + Integer
								.valueOf(appearMin));

				// For the last message, the time shows when it is more than 3 minutes old. For any
				// other message, it shows when more than 3 minutes passed since the previous one.
				if (position == chatList.size()) {
					if (lCurTime > 3) {
						tv_show_time.setVisibility(View.VISIBLE);
						String dis = displayTime(lCurTime, chatYear, chatMonth,
								chatDay, chatHour, chatMin);
						tv_show_time.setText(dis);
					} else {
						tv_show_time.setVisibility(View.GONE);
					}
				} else {
					if (lAppearTime > 3) { // 消息出现超过3分钟才显示时间
						tv_show_time.setVisibility(View.VISIBLE);
						// The label format is always chosen by the age relative to now, even when
						// the gap to the previous message decided visibility.
						String dis = displayTime(lCurTime, chatYear, chatMonth,
								chatDay, chatHour, chatMin);
						tv_show_time.setText(dis);
					} else {
						tv_show_time.setVisibility(View.GONE);
					}
				}
			} else {
				LogUtils.info("chatTime", "chattime is null && length is to short");
			}
		}
	}

	private String displayTime(int lCurTime, String chatYear,
			String chatMonth, String chatDay, String chatHour, String chatMin) {
		String time = null;
		// Under 1440 minutes shows HH:mm. Between 1441 and 2879 minutes shows "yesterday". Under
		// 525600 minutes (365 days) shows the full date. Exactly 1440 minutes, or 525600 and more,
		// returns null.
		if (lCurTime < 24 * 60) {
			time = chatHour + ":" + chatMin;
		} else if (lCurTime > 24 * 60 && lCurTime < 2 * 24 * 60) {
			time = "昨天 " + chatHour + ":" + chatMin;
		} else if (lCurTime < 525600) {
			time = chatYear + "-" + chatMonth + "-" + chatDay + " " + chatHour
					+ ":" + chatMin;
		}
		return time;
	}

	public void setMusicState() {
		// This only acts when GlobleStateAudio.MUSICTYPE is 36 and the list is attached.
		if (GlobleStateAudio.MUSICTYPE == 36) {
			if (mListView != null) {
				// getChildAt indexes the rows currently attached to the ListView. An index of -1
				// or an off-screen index gives null, and nothing changes.
				if (mListView.getChildAt(currentPlayPosition) != null) {							
					// A row holds either the left or the right music controls, so each view is
					// checked separately. Pause is shown and play is hidden on both sides.
					if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left)!=null) {
						mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
					}
					if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left)!=null) {
						mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
					}
					if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right)!=null) {
						mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
					}
					if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right)!=null) {
						mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	String fileName = "";

	public String saveLocalVoice(final String imageVoiceString) {

		Thread saveLocalFile = new Thread(new Runnable() {
			public void run() {
				// Files go under the external storage DCIM/download/ChatVoice folder, which is
				// created if it is missing.
				String mFilePath = Environment.getExternalStorageDirectory()
						+ "/DCIM/download/ChatVoice/";
				// The millisecond timestamp in the name keeps successive saves from overwriting
				// each other.
				fileName = mFilePath + System.currentTimeMillis() + "audio"
						+ ".amr";
				File filePath = new File(mFilePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}

				FileOutputStream fileOutputStream = null;
				try {
					byte[] imageByte = null;
					// Decoding uses flag 0, the library's default options.
					imageByte = Base64.decode(imageVoiceString, 0);
					fileOutputStream = new FileOutputStream(fileName);
					fileOutputStream.write(imageByte);
					fileOutputStream.close();
				} catch (IOException e) {
					// Decode and write errors are only logged, so no file is left for that
					// message.
					LogUtils.error("savelocalFile", "local error : " + e.getMessage());
					e.printStackTrace();
				}

			}
		});
		saveLocalFile.start();

		return fileName;
	}

	byte[] localImageByte = null;

	public byte[] saveLocalImage(final String imageVoiceString) {

		Thread saveLocalFile = new Thread(new Runnable() {
			public void run() {
				byte[] imageByte = null;
				try {
					// The decoded bytes are stored in localImageByte from the worker thread.
					imageByte = Base64.decode(imageVoiceString, 0);
					localImageByte = imageByte;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		saveLocalFile.start();

		return localImageByte;
	}

	private List<ChatMessage> chatList = null;

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	/**
	 * The ViewHolder classes cache the child views of a row, one class per message layout and
	 * side.
	 */
	class ViewHolderLeftText {
		private CircleImageView ivLeftIcon;
		private TextView textLeftText;
		private TextView leftTextTime;
		private LinearLayout lengthTextLayoutLeft;
	}

	class ViewHolderRightText {
		private CircleImageView ivRightIcon;
		private TextView textRightText;
		private TextView rightTextTime;
		private RelativeLayout textLayoutRight;
		private LinearLayout lengthTextLayout;
		private ImageView sendTextSuccess;
	}

	class ViewHolderLeftImg {
		private CircleImageView ivLeftIcon;
		private ImageView ivLeftImage;
		private TextView leftImageTime;
	}

	class ViewHolderRightImg {
		private CircleImageView ivRightIcon;
		private RoundImageView ivRightImage;
		private TextView rightImageTime;
		private RelativeLayout rightImageLayout;
		private ImageView sendImageFailRight;
	}

	class ViewHolderLeftAudio {
		private CircleImageView ivLeftIcon;
		private TextView btnLeftAudio;
		private TextView leftAudioTime;
		private ImageView leftVoicePlay;
		private LinearLayout lengthLayoutLeft;
	}

	class ViewHolderRightAudio {
		private CircleImageView ivRightIcon;
		private LinearLayout chatVoiceLayoutRight;
		private LinearLayout lengthLayoutRight;
		private TextView tvRightAudioTime;
		private ImageView sendVoiceFailRight;
		private TextView rightVoiceTime;
		private ImageView rightVoicePlay;
	}

	// share
	class ViewHolderShareLeft {
		private CircleImageView friendIconLeft;
		private CircleImageView shareIconLeft;
		private TextView shareUserDesLeft;
		private TextView shareUserNameLeft;
		private TextView shareTimeLeft;
		private LinearLayout linearLayoutLeft;
	}

	class ViewHolderShareRight {
		private CircleImageView mineIconRight;
		private CircleImageView shareIconRight;
		private TextView shareUserDesRight;
		private TextView shareUserNameRight;
		private TextView shareTimeRight;
		private RelativeLayout relativeLayoutRight;
		private ImageView sendShareFailRight;
	}

	class ViewHolderShareMusicRight {
		private CircleImageView mineWorkIconRight;
		private ImageView shareWorkIconBgRight;
		private TextView shareWorkDesRight;
		private TextView shareWorkNameRight;
		private TextView shareWorkTimeRight;
		private RelativeLayout musicDetailRight;
		private RelativeLayout musicPlayLayout;
		private ImageView shareWorkPlayImgRight;
		private ImageView shareWorkPauseImgRight;
		private RelativeLayout chatMusicLayoutRight;
		private ImageView sendMusicFailRight;
	}

	class ViewHolderShareMusicLeft {
		private CircleImageView workIconLeft;
		private ImageView shareWorkRoundImage;
		private TextView shareWorkDesLeft;
		private TextView shareWorkNameLeft;
		private TextView shareWorkTimeLeft;
		private RelativeLayout musicDetailLeft;
		private RelativeLayout musicPlayLeft;
		private ImageView shareWorkPlayImgLeft;
		private ImageView shareWorkPauseImgLeft;
	}

	class ViewHolderShareLyricLeft {
		private ImageView friendIconLyricLeft;
		private TextView shareLyricNameLeft;
		private TextView shareLyricWriterLeft;
		private TextView shareLyricTimeLeft;
		private LinearLayout shareLyricLayoutLeft;
	}

	class ViewHolderShareLyricRight {
		private ImageView friendIconLyricRight;
		private TextView shareLyricNameRight;
		private TextView shareLyricWriterRight;
		private TextView shareLyricTimeRight;
		private LinearLayout shareLyricLayoutRight;
		private ImageView sendLyricFailRight;
	}

	class ViewHolderCreateGroupSuccess {
		private TextView hintTextView;
		private TextView addFriendTextView;
	}

	class ViewHolderJoinGroupSuccess {
		private TextView hintTextView;
		private TextView joinGroupUserTextView;
	}

	class ViewHolderShareDynamicRight {
		private CircleImageView mineDynamicIconRight;
		private TextView shareDynamicNameRight;
		private TextView shareDynamicDesRight;
		private TextView shareDynamicTimeRight;
		private RelativeLayout dynamicDetailRight;
		private ImageView shareDynamicIconBgRight;
	}

	class ViewHolderShareDynamicLeft {
		private CircleImageView dynamicIconLeft;
		private TextView shareDynamicNameLeft;
		private TextView shareDynamicDesLeft;
		private TextView shareDynamicTimeLeft;
		private RelativeLayout dynamicDetailLeft;
		private ImageView shareDynamicRoundImage;
	}

}
