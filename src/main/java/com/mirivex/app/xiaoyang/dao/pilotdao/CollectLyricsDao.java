/*
 * Keeps favourited lyrics on disk as one Gson JSON file per lyric, in a collect_lyrics folder
 * under the mine folder, with each file named by the lyric id. The static block creates the folder
 * and loads every entry into a static list once. The methods after it never touch that list: each
 * one lists the folder again and reads, writes, deletes or checks files by name. Adding a lyric
 * writes the file, and reading parses each file back into a LyricsDto.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 收藏 歌词
 * */
public class CollectLyricsDao
{
	/**歌词文件夹对象*/
	private static File collectFolder =  new File(PilotFileUtils.getMineFolder().getAbsolutePath() +"/collect_lyrics");
	/**所有收藏的歌词*/
	private static List<LyricsDto> collectWorks;
	
	/**
	 * Runs once, when the class is first used. A failed mkdirs is swallowed, so the load below can
	 * still find no folder and return an empty list.
	 */
	static
	{
		if(!collectFolder.exists())
		{
			try
			{
				collectFolder.mkdirs();
			} catch (Exception e)
			{
				
			}
		}
		collectWorks = getMyAllCollectLyrics();
	}
	
	/**
	 * 获取所有收藏的歌词
	 * */
	public static List<LyricsDto> getMyAllCollectLyrics()
	{
		List<LyricsDto> returnDates = new ArrayList<LyricsDto>();
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return returnDates;
		}
		
		String[] lyricsIds = collectFolder.list();
		
		if(lyricsIds == null)
		{
			return returnDates;
		}
		
		if(lyricsIds.length > 0)
		{
			for(String lyricsId : lyricsIds)
			{
				// Break, not continue: an empty name ends the scan and skips every later file.
				if(lyricsId == null || lyricsId.length() == 0)
				{
					break;
				}
				else
				{
					//返回收藏歌词Id代表的对象集合
					File file = new File(collectFolder + "/" + lyricsId);
					if(file.exists())
					{
						String s = "";
						try {
							s = FileUtils.readFileToString(file);
						} catch (Exception e) {
							
						}
						// Inserting at index 0 returns the entries in reverse of the order that
						// list() gave. A file that failed to read is still parsed, from the empty
						// string.
						returnDates.add(0,new Gson().fromJson(s, new TypeToken<LyricsDto>(){}.getType()));
					}
				}
			}
		}
		
		return returnDates;
	}
	
	
	/**
	 * 移除该歌词收藏
	 * */
	public static void removeMyCollectLyric(int worksId)
	{
		if(worksId <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return;
		}
		
		String[] lyricsIds = collectFolder.list();
		
		if(lyricsIds == null)
		{
			return;
		}
		
		if(lyricsIds.length > 0)
		{
			for(String lyricsId : lyricsIds)
			{
				if(lyricsId == null || lyricsId.length() == 0)
				{
					break;
				}
				else if(Integer.parseInt(lyricsId) == worksId)
				{
					// Matching is on the parsed number, so a file named 007 is removed for id 7.
					// Every name in the folder must be numeric, or parseInt throws
					// NumberFormatException.
					File file = new File(collectFolder + "/" + lyricsId);
					if(file.exists())
					{
						file.delete();
					}
				}
			}
		}
	}
	
	
	/**
	 * 收藏该歌词
	 * */
	public static void addMyCollectLyric(LyricsDto lyricsDto)
	{
		if(lyricsDto == null || lyricsDto.getLyricsId() <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		// The file name is the id, so adding the same lyric again reuses the same file and
		// replaces its JSON.
		File file = new File(collectFolder.getAbsolutePath() +"/" + lyricsDto.getLyricsId());
		if(!file.exists())
		{
			try
			{
				file.createNewFile();
			}catch(Exception e)
			{
				
			}
		}
		
		String json = new Gson().toJson(lyricsDto);
		
		//创建对象，写入json对象的字符串
		try
		{
			FileUtils.write(file, json);
		}catch(Exception e)
		{
			
		}
	}
	
	
	/**
	 * 是否收藏歌词
	 * */
	public static boolean isLyricCollected(int lyricsId)
	{
		// Only checks that a file with a matching numeric name exists. The file's contents are
		// never read.
		if(lyricsId <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return false;
		}
		
		String[] lyricsIds = collectFolder.list();
		
		if(lyricsIds == null)
		{
			return false;
		}
		
		if(lyricsIds.length > 0)
		{
			for(String id: lyricsIds)
			{
				if(id == null || id.length() == 0)
				{
					break;
				}
				else if(Integer.parseInt(id) == lyricsId)
				{
					return true;
				}
			}
		}
		return false;
	}
}
