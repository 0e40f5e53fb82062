/*
 * Keeps favourited works on disk as one Gson JSON file per work, in a collect_works folder under
 * the mine folder, with each file named by the works id. The static block creates the folder,
 * fetches the shared DbUtils and loads every entry into a static list once. All later calls list
 * the folder again rather than use that list. Add creates or overwrites a work's file. Update
 * rewrites a file only if a file for that id already exists. Remove deletes files by id, and the
 * check tests whether a name matches.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 收藏 作品
 * */
public class CollectWorksDao
{
	/**作品文件夹对象*/
	private static File collectFolder =  new File(PilotFileUtils.getMineFolder().getAbsolutePath() +"/collect_works");
	private static DbUtils dbUtils;
	/**所有收藏的作品*/
	private static List<WorksDto> collectWorks;
	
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
		
		dbUtils = MirivexApplication.getDbUtils();
		// Taken once at class load. Adds, removes and updates made later leave this list
		// unchanged.
		collectWorks = getMyAllCollectWorks();
	}
	
	/**
	 * 获取所有收藏的作品
	 * */
	public static List<WorksDto> getMyAllCollectWorks()
	{
		List<WorksDto> returnDates = new ArrayList<WorksDto>();
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return returnDates;
		}
		
		String[] worksIds = collectFolder.list();
		
		if(worksIds == null)
		{
			return returnDates;
		}
		
		if(worksIds.length > 0)
		{
			for(String worksId : worksIds)
			{
				// An empty name breaks out of the loop, so no file after it is read.
				if(worksId == null || worksId.length() == 0)
				{
					break;
				}
				else
				{
					//返回收藏作品代表的即是作品Id
					File file = new File(collectFolder + "/" + worksId);
					if(file.exists())
					{
						String s = "";
						try {
							s = FileUtils.readFileToString(file);
						} catch (Exception e) {
							
						}
						// Adding at the front reverses the list() order. A failed read leaves s
						// empty, and that empty string is still passed to Gson.
						returnDates.add(0,new Gson().fromJson(s, new TypeToken<WorksDto>(){}.getType()));
					}
				}
			}
		}
		
		return returnDates;
	}
	
	
	/**
	 * 移除该作品收藏
	 * */
	public static void removeMyCollectWork(int worksId)
	{
		if(worksId <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return;
		}
		
		String[] worksIds = collectFolder.list();
		
		if(worksIds == null)
		{
			return;
		}
		
		if(worksIds.length > 0)
		{
			for(String id : worksIds)
			{
				if(id == null || id.length() == 0)
				{
					break;
				}
				else if(Integer.parseInt(id) == worksId)
				{
					// Names are compared as integers, e.g. a file named 012 matches worksId 12. A
					// non-numeric name throws NumberFormatException out of this method.
					File file = new File(collectFolder + "/" + id);
					if(file.exists())
					{
						file.delete();
					}
				}
			}
		}
	}
	
	
	/**
	 * 收藏该作品
	 * */
	public static void addMyCollectWork(WorksDto worksDto)
	{
		if(worksDto == null || worksDto.getWorksId() <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		// One file per id, so a second add of the same work overwrites the first one's JSON.
		// Exceptions from createNewFile and write are swallowed silently.
		File file = new File(collectFolder.getAbsolutePath() +"/" + worksDto.getWorksId());
		if(!file.exists())
		{
			try
			{
				file.createNewFile();
			}catch(Exception e)
			{
				
			}
		}
		
		String json = new Gson().toJson(worksDto);
		
		//创建对象，写入json对象的字符串
		try
		{
			FileUtils.write(file, json);
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * 修改收藏作品数据
	 * 
	 * */
	public static void updateMyCollectWork(WorksDto worksDto,int worksId)
	{
		// The worksId argument picks the file, not worksDto.getWorksId(), so the JSON written may
		// carry another id than its file name. worksDto itself is not null-checked.
		if(worksId <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		// Returns early for a work that is not collected, so update never creates a file. The
		// folder is then scanned a second time to find the matching name.
		if(!isWorkCollected(worksId))
		{
			return;
		}
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return;
		}
		
		String[] worksIds = collectFolder.list();
		
		if(worksIds == null)
		{
			return;
		}
		
		if(worksIds.length > 0)
		{
			for(String id : worksIds)
			{
				if(id == null || id.length() == 0)
				{
					break;
				}
				else if(Integer.parseInt(id) == worksId)
				{
					File file = new File(collectFolder + "/" + id);
					if(file.exists())
					{
						String json = new Gson().toJson(worksDto);
						/**如果不传递第三个参数，就是默认覆盖原因的文件中的数据，第三个参数表示以append方式追加内容到原因的文件中*/
						try {
							// Passing false overwrites the file instead of appending. An
							// IOException is only printed, and the old content may remain.
							FileUtils.write(file, json.toString(), false);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
	}
	
	
	/**
	 * 是否收藏作品
	 * */
	public static boolean isWorkCollected(int worksId)
	{
		if(worksId <= 0)
		{
			throw new RuntimeException("参数错误");
		}
		
		if(!collectFolder.exists() || !collectFolder.isDirectory())
		{
			return false;
		}
		
		String[] worksIds = collectFolder.list();
		
		if(worksIds == null)
		{
			return false;
		}
		
		if(worksIds.length > 0)
		{
			for(String id: worksIds)
			{
				if(id == null || id.length() == 0)
				{
					break;
				}
				else if(Integer.parseInt(id) == worksId)
				{
					return true;
				}
			}
		}
		return false;
	}
}
