package com.mirivex.app.xiaoyang.utils;

import android.text.TextUtils;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioPlayURLData;

import java.util.ArrayList;

public class LyricUtils {
	
	public LyricUtils(){
		
	}
	
	/**
	 * A null bean or empty lyrics gives an empty list, never null.
	 */
	public static ArrayList<String> getLyricArrayList(RspAudioPlayURLData rspAudioPlayURLData){
		
		ArrayList<String> lyricList = new ArrayList<String>();
		
		if(rspAudioPlayURLData != null){
			
			String lyrics = rspAudioPlayURLData.getLyrics();
			
			if(!TextUtils.isEmpty(lyrics)){
				
				String[] lines = lyrics.split("\n");
				
				int num1 = 0;
				int num2 = 0;
				
				for(int i = 0; i < lines.length; i++){
					
					if(TextUtils.isEmpty(lines[i])){
						lyricList.add(lines[i]);
					}else{
						
						if(lines[i].length() <= 20){
							lyricList.add(lines[i]);
						}else{
						
						     // A 45-character line gives num1 2 and num2 5, so the chunks are
						     // [0,20), [20,40) and [40,45).
						     num1 = lines[i].length()/20; 
						     
						     num2 = lines[i].length()%20;
						     
						     for (int j = 0; j < num1; j++) {
						    	 lyricList.add(lines[i].substring(20*j,20*(j+1)));
						     }
						     
						     if(num2 > 0){
						    	 lyricList.add(lines[i].substring(num1*20, num1*20+num2));
						     }
						}
					}
				}
				
			}
			
		}
		
		return lyricList;
	}
	
	
	
	/**
	 * 将字符串按一定长度进行分割
	 */
	public static ArrayList<String> getLyricArrayList(String lyrics){
		
		ArrayList<String> lyricList = new ArrayList<String>();
		
		if(!TextUtils.isEmpty(lyrics)){
		if(!TextUtils.isEmpty(lyrics)){
			
			String[] lines = lyrics.split("\n");
			LogUtils.info("歌词", "歌词总集"+ lyrics);

			int num1 = 0;
			int num2 = 0;
			int line_size = 50;

			for(int i = 0; i < lines.length; i++){

				if(TextUtils.isEmpty(lines[i])){
					lyricList.add(lines[i]);
				}else{

					if(getLineLength(lines[i]) <= line_size){
						lyricList.add(lines[i]);
					}else{

						// The count is in units but the cut is by character index. For 30 Chinese
						// characters, the length is 60, num1 is 1 and num2 is 10. The first chunk
						// is substring(0, min(50, 30)), which holds all 30 characters.
						num1 = getLineLength(lines[i])/line_size;

						num2 = getLineLength(lines[i])%line_size;

						LogUtils.info("歌词","num1"+num1);
						LogUtils.info("歌词","num2"+num2);

						// 中文按2个长度计算，下标需限制在字符数以内
						for (int j = 0; j < num1; j++) {
							if (j * line_size >= lines[i].length()) {
								break;
							}
							String s = lines[i].substring(j * line_size, Math.min((j + 1) * line_size, lines[i].length()));
							LogUtils.info("歌词","****"+s);
							lyricList.add(s);
						}

						// In the 30-character example, 50 is not less than 30, so the remainder is
						// skipped and no characters are repeated or cut past the end.
						if(num2 > 0 && num1*line_size < lines[i].length()){
							String s = lines[i].substring(num1*line_size, Math.min(num1*line_size + num2, lines[i].length()));
							lyricList.add(s);
							LogUtils.info("歌词","----"+s);
						}
					}
				}
			}
		}
		}
		
		return lyricList;
	}

	/**
	 * 不分行输出
	 */
	public static ArrayList<String> getLyricStringList(String lyrics){

		ArrayList<String> lyricList = new ArrayList<String>();
		// The text is added as is, so null gives a list with one null entry.
		lyricList.add(lyrics);

		return lyricList;
	}

	/**
	 * 计算字符串长度函数： 中文以2个长度计算
	 */
	private static int getLineLength(String s) {
		int len = 0;
		for (int i = 0; i < s.length(); i++) {
			String str = s.substring(i, i + 1);
			// Each character is tested on its own, so a surrogate pair counts as two 1-unit
			// characters.
			if (str.matches("[\u4e00-\u9fa5]")) {
				len = len + 2;
			} else {
				len = len + 1;
			}
		}
		return len;
	}
}
