/*
 * Uploads local files as one multipart POST through xUtils HttpUtils, forwarding progress and the
 * outcome to a caller-supplied listener. Both upLoadFile variants send sid and type, add each file
 * under its file name, and for TWEET uploads also send the image's decoded width and height as
 * name_w and name_h. The video variant adds an appRecord flag and a 60000 ms timeout, and parses
 * into a different bean. The zipPic cache folder is created or emptied when the class loads and
 * emptied again after every successful response.
 */
package com.mirivex.app.xiaoyang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadVideoFileBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpLoadFileUtils {
	
	/**
	 * This is the code the plain upload reports when the response is empty, is not JSON, or has no
	 * "code" field.
	 */
	private static final int ERRORCODE = -7777;
	/**
	 * Images whose width and height are both below this value are uploaded unchanged by zipPic.
	 */
	private static final int MAXPIXEL = 2208;
	/**
	 * Static fields initialise in textual order, so this folder exists as an object before the
	 * static block below checks it.
	 */
	private static File picZipFolder = new File(PilotFileUtils.getMineFolder().getAbsolutePath()+"/zipPic");

	static{
		if (!picZipFolder.exists()) {
			picZipFolder.mkdir();
		}else{
			clearCachePicFile();
		}
	}
	
	public static void upLoadFile(String sid, UpLoadFileType type, List<String> list,
			final OnUpLoadFileListener loadFileListener) {
		// Bad arguments throw instead of failing later inside the callback. An empty list counts
		// as bad.
		if (TextUtils.isEmpty(sid) || type == null || list == null || list.size() == 0 || loadFileListener == null) {
			throw new RuntimeException("上传文件时，参数不能是null");
		}

		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("type", type.toString());

		List<String> tosendlist = new ArrayList<>();
		tosendlist.addAll(list);

		for(int i=0;i<tosendlist.size();i++){
			final String name = PilotUtils.getFileName(tosendlist.get(i));
			params.addBodyParameter(name, new File(tosendlist.get(i)));
			// The type is compared as a case-insensitive string, so only TWEET uploads carry the
			// _w/_h size parts.
			if(UpLoadFileType.TWEET.toString().equalsIgnoreCase(type.toString())){
				int[] widthAndHeight = getWidthHeight(tosendlist.get(i));
				params.addBodyParameter(name+"_w",Integer.toString(widthAndHeight[0]));
				params.addBodyParameter(name+"_h", Integer.toString(widthAndHeight[1]));
			}
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, URLConstants.CURRENT_UPLOAD_FILE_SERVER, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				loadFileListener.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The cache folder is emptied first, whatever the response holds.
				clearCachePicFile();
				UpLoadFileBean upLoadFileBean = new UpLoadFileBean();
				// The bean starts with ERRORCODE. Gson replaces it only when the body is JSON with
				// a non-null "code". Parse errors are swallowed, so onSuccess always fires,
				// possibly with the error code.
				upLoadFileBean.setCode(ERRORCODE);
				try{
					if (!TextUtils.isEmpty(responseInfo.result)) {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						if (!jsonObject.isNull("code")) {
							upLoadFileBean = (UpLoadFileBean) new Gson().fromJson(responseInfo.result,new TypeToken<UpLoadFileBean>() {}.getType());
						} else {
							upLoadFileBean.setCode(ERRORCODE);
						}
					}
				}catch (Exception e){
					//do nothing
				}
				loadFileListener.onSuccess(upLoadFileBean);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadFileListener.onFailure(msg);
			}
		});
	}

	public static void upLoadFile(String sid, UpLoadFileType type, List<String> list, boolean appRecored,
			final OnUpLoadVideoFileListener loadFileListener) {
		if (TextUtils.isEmpty(sid) || type == null || list == null || list.size() == 0 || loadFileListener == null) {
			throw new RuntimeException("上传文件时，参数不能是null");
		}
		
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(60000);
		final RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("type", type.toString());

		List<String> tosendlist = new ArrayList<>();
		tosendlist.addAll(list);

		for(int i=0;i<tosendlist.size();i++){
			final String name = PilotUtils.getFileName(tosendlist.get(i));
			params.addBodyParameter(name, new File(tosendlist.get(i)));
			Log.e("TAG", name+"++++++"+new File(tosendlist.get(i)).getAbsolutePath());
			if(UpLoadFileType.TWEET.toString().equalsIgnoreCase(type.toString())){
				int[] widthAndHeight = getWidthHeight(tosendlist.get(i));
				params.addBodyParameter(name+"_w",Integer.toString(widthAndHeight[0]));
				params.addBodyParameter(name+"_h", Integer.toString(widthAndHeight[1]));
			}
		}
		//添加是否是APP场景录制
		params.addBodyParameter("appRecord", "" + appRecored);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, URLConstants.CURRENT_UPLOAD_FILE_SERVER, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				loadFileListener.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				clearCachePicFile();
				UpLoadVideoFileBean upLoadFileBean = new UpLoadVideoFileBean();
				try {
					// Only a JsonSyntaxException is routed to onFailure. Every other result,
					// including whatever Gson returns for an empty body, reaches onSuccess.
					upLoadFileBean = (UpLoadVideoFileBean) new Gson().fromJson(responseInfo.result,
							new TypeToken<UpLoadVideoFileBean>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					loadFileListener.onFailure(e.getMessage());
					return;
				}
				loadFileListener.onSuccess(upLoadFileBean);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadFileListener.onFailure(msg);
				error.printStackTrace();
			}
		});
	}

	/**
	 * Returns {outWidth, outHeight} as BitmapFactory fills them, or null for an empty path.
	 */
	private static int[] getWidthHeight(String imgFile){
		if(TextUtils.isEmpty(imgFile)){
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		BitmapFactory.decodeFile(imgFile, options); 
		int width = options.outWidth; 
		int height = options.outHeight; 
		return new int[]{width,height};
	}
	
	/**
	 * Maps each path through zipPic in order, so the result lines up index-for-index with the
	 * input.
	 */
	private static List<String> zipPics(List<String> files){
		List<String> mList = new ArrayList<>();
		for(String filePath : files){
			mList.add(zipPic(filePath));
		}
		return mList;
	}
	
	private static void clearCachePicFile(){
		if (picZipFolder.exists()) {
			deleteFile(picZipFolder);
		}
	}
	
	private static String zipPic(String filePath){
		int width,height;
		BitmapFactory.Options options;
		Bitmap bitmap;
		int sampleSize;
		File fileNew;
		FileOutputStream os;
		int[] widthAndHeightResult = getWidthHeight(filePath);
		if(widthAndHeightResult!=null){
			// A single dimension at or above MAXPIXEL is enough to trigger the downsampled copy.
			if(widthAndHeightResult[0]< MAXPIXEL && widthAndHeightResult[1]<MAXPIXEL){
				return filePath;
			}else{
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				width = widthAndHeightResult[0];
				height = widthAndHeightResult[1];
				// The division is integer before the float cast. For 4416×3000, 4416/2208 = 2
				// gives sampleSize 3. For 2208×1000 it gives 2. The decoder may round the value
				// down to a power of two.
				sampleSize = width>height ? (int) (width/MAXPIXEL/1f +1) : (int) (height/MAXPIXEL/1f +1) ;
				options.inSampleSize = sampleSize;
				bitmap = BitmapFactory.decodeFile(filePath, options);
				long timeMillis = System.currentTimeMillis();
				
				// The copy is named by the current millisecond. A same-named file left from the
				// same millisecond is deleted and recreated below.
				fileNew = new File(picZipFolder.getAbsolutePath()+"/"+timeMillis+".jpeg");
				if(!fileNew.exists()){
					try {
						fileNew.createNewFile();
					} catch (Exception e) {}
				}else{
					fileNew.delete();
					try {
						fileNew.createNewFile();
					} catch (Exception e) {}
				}
				
				os=null;
				try {
					os = new FileOutputStream(fileNew);
				} catch (Exception e1) {}
				
				// The copy is always JPEG at quality 100, whatever the source format was.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);				
				return fileNew.getAbsolutePath();
			}
		}else{
			return filePath;
		}
	}

	// 删除目录下的所有文件，保留目录本身
	private static void deleteFile(File file) {
		if (file == null) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		} else {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
			} else {
				for (File child : files) {
					deleteFile(child);
				}
			}
		}
	}

	/**
	 * Callbacks for the plain upload. onLoading receives xUtils' total, current and third flag
	 * unchanged.
	 */
	public interface OnUpLoadFileListener {
		void onSuccess(UpLoadFileBean result);

		void onFailure(String msg);

		void onLoading(long count, long current, boolean isDone);
	}

	public interface OnUpLoadVideoFileListener {
		void onSuccess(UpLoadVideoFileBean result);

		void onFailure(String msg);

		void onLoading(long count, long current, boolean isDone);
	}
}
