/*
 * Hosts a Cocos2d-x game activity that, when the game reports a score, draws that score onto a
 * scaled image, saves it as a PNG and offers to share it. onCreate registers a listener on a
 * ScoreBean. Its onGotScore builds the image with getShareingBitmap and writes it with
 * saveMyBitmap, which records the path in fileSddress; only on success does it open shareDialog.
 * The dialog's buttons hand that path to the share helpers or to ShareActivity. The bitmaps, the
 * listener, the ScoreBean's handler and the dialog are kept in fields so onDestroy can release or
 * detach them.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.service.ScoreBean;
import com.mirivex.app.xiaoyang.utils.AudioRecordUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.widget.GameShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AudioRecordGame extends Cocos2dxActivity {
	
	// 游戏获取分数的回调接口
	private ScoreBean scoreBean;
	
	// 时间戳文件名
	private String fileName;
	// 录音相关类
	private AudioRecordUtils instance;
	/**
	 * Both decoded bitmaps are held as fields only so onDestroy can recycle them; each call to
	 * getShareingBitmap replaces them.
	 */
	private Bitmap imageBitmap;
	private Bitmap resizeBmp;
	private GameShareDialog dialog;
	/**
	 * Path of the most recently saved share image. It is set by saveMyBitmap and read by every
	 * share button, so it must be set before shareDialog runs.
	 */
	private String fileSddress;
	
	// native 库的名字
	static {
		// Loaded once when the class initialises, before any instance's onCreate, so the native
		// game code is present when the base activity starts it.
		System.loadLibrary("MyGame");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i("Audio", "开启了画布");
		
		// Kept only so onDestroy can call releaseResource on it.
		instance = new AudioRecordUtils();
		// 来自游戏地获取分数
		scoreBean = new ScoreBean();
		scoreBean.setOnGotSocreListener(new ScoreBean.OnGotSocreListener() {

			@Override
			public void onGotScore(final int score) {
				// 保存分享图片
				
				boolean saved = false;
				try {
					// A millisecond timestamp gives each score its own file name; for example,
					// "1234" becomes ./sdcard/DCIM/Camera/1234.png.
					fileName = System.currentTimeMillis()+"";
					// Draws the score at font size 100, then saves the result under the timestamp
					// name.
					saved = saveMyBitmap(getShareingBitmap(100, score),fileName);
					
				} catch (IOException e) {
					// A failed save is logged. The share dialog below opens only after a successful save.
					e.printStackTrace();
				}
				// 弹出分享图标界面
				if (saved) {
					shareDialog(score);
				}

				
			}
			
		});
	}


	// 保存分享图片
		public synchronized boolean saveMyBitmap(Bitmap bmp, String bitName)
				throws IOException {
			File dir = new File("./sdcard/DCIM/Camera/");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File f = new File("./sdcard/DCIM/Camera/" + bitName + ".png");
			// Recorded before the write, so the share callbacks use exactly this path.
			fileSddress = "./sdcard/DCIM/Camera/" + bitName + ".png";
			f.createNewFile();

			FileOutputStream fOut = null;
			boolean isCreated = false;
			try {
				fOut = new FileOutputStream(f);
				// For PNG the quality argument is ignored, since the format is lossless.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);// 100表示不压缩
				// Set only after compress returns, so it reports whether the output stream could
				// be opened.
				isCreated = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// flush and close sit in separate try blocks so a failed flush still lets close run.
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			//  返回创建成功与否
			return isCreated;
		}
		// 生成分享图片
		private synchronized Bitmap getShareingBitmap(float fontSize,int text) {
			 // ARGB_8888 decodes the background with an alpha channel and 8 bits per colour.
			 BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			 imageBitmap = BitmapFactory.decodeResource(MirivexApplication.mContext.getResources(),
					R.drawable.cocos_score,
					options);
			 int w = imageBitmap.getHeight();  // w 为高，h 为宽
			 int h = imageBitmap.getWidth();
			
			 
			 Matrix matrix = new Matrix();  
		        // Scales both axes by 1.4 with filtering on; for example, a resource 500 wide and
		        // 300 high becomes 700 by 420.
		        matrix.postScale(1.4f, 1.4f); //长和宽放大缩小的比例  
			 // The source rectangle covers the whole decoded image: width h, height w.
			 resizeBmp = Bitmap.createBitmap(imageBitmap, 0, 0, h, w,  matrix,  
			                true);
			 
			 w = resizeBmp.getHeight();  // w 为高，h 为宽
			 h = resizeBmp.getWidth();
			
		
			
			// The output bitmap reuses the scaled image's pixel config.
			Bitmap.Config config = resizeBmp.getConfig();

			// 画笔
			Paint p = new Paint();
			p.setColor(0xFF000000);

			//  将分数转换成字符串   创建一个text需要用到的画笔
			String msg = String.valueOf(text);
			TextPaint textPaint = new TextPaint(p);
			//   字体大小
			textPaint.setTextSize(fontSize);
	        textPaint.setTypeface(Typeface.createFromAsset (getAssets() , "HelveticaNeue-BoldItalic.otf"));
			textPaint.setAntiAlias(true);// 抗锯齿
			//  创建一个  layout  用来画字符串
			StaticLayout layout = new StaticLayout(msg, textPaint, h,Layout.Alignment.ALIGN_CENTER, 1, 1, true);

			//  创建一个  bitmap 
			Bitmap bitmap = Bitmap.createBitmap(h, w, config);

			// 画布    画画的地方  
			Canvas canvas = new Canvas(bitmap);
			// 颜色
			canvas.drawColor(Color.WHITE);
			
		
			
			// 将这个bitmap 画到 画布上
			canvas.drawBitmap(resizeBmp, 0, 0, p);
			// StaticLayout不提供设置  y轴   画布需要处理     canvas.translate(x, y); 画布原点移动 X 轴 y轴
			// 将y  设置为  图片高度除以3.3
			// 画布偏移
			canvas.translate(1, (float) (w / 3.3));
			// 将字符串画到画了图片的画布上
			layout.draw(canvas);

			// The returned bitmap is not kept in a field, so the caller owns it and onDestroy
			// never sees it.
			return bitmap;
		}
		

		

		

		@Override
		protected void onDestroy() {
			super.onDestroy();
			Log.i("Audio", "关闭了画布");
			// Each bitmap is recycled only if it is not already recycled, so onDestroy also
			// handles a session that never produced a score.
			if (imageBitmap != null) {
	            if (!imageBitmap.isRecycled()) {
	                imageBitmap.recycle();
	            }
	            imageBitmap = null;
	        }

	        if (resizeBmp != null) {
	            if (!resizeBmp.isRecycled()) {
	                resizeBmp.recycle();
	            }
	            resizeBmp = null;
	        }
			resizeBmp = null;
			imageBitmap = null;

			// 释放录音资源
			if(instance != null){
				instance.releaseResource();
				instance = null;
			}
			// Clearing the listener and removing every queued handler callback and message stops a
			// late score from saving an image or opening a dialog on a destroyed activity.
			if(scoreBean != null) {
				scoreBean.setOnGotSocreListener(null);
				if(scoreBean.getHandler() != null) {
					scoreBean.getHandler().removeCallbacksAndMessages(null);
					scoreBean.setHandler(null);
				}
			}
			// The dismiss listener and context are detached first, and the dialog is dismissed
			// only if it is still showing.
			if(dialog != null){
				dialog.setOnDismissListener(null);
				dialog.setmContext(null);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = null;
			}
		}


		// 弹出分享对话框
		public void shareDialog(final int score) {
			// Each call builds a new dialog and overwrites the field, so onDestroy only cleans up
			// the latest one.
			dialog = new GameShareDialog(this, R.style.bugGold);
			dialog.show();
			
			dialog.setOnClickGameShareListener(new GameShareDialog.onClickGameShareListener() {

				@Override
				public void onClickWechat() {
					// 已安装微信
					if (PilotUtils.isWXAppInstalledAndSupported(MirivexApplication.mContext)) {
						ShareSDKUtils.onShareCoCo(MirivexApplication.mContext, false,
								Wechat.NAME, null, fileSddress, null,null);
						dialog.dismiss();
					} else {
						Toast.makeText(MirivexApplication.mContext, "请安装最新版的微信户端",
								Toast.LENGTH_SHORT).show();
					}
					}

	
				@Override
				public void onClickSina() {
					
					// Weibo also receives a fixed caption string; the other platforms pass null
					// text.
					if (PilotUtils.isWeiboInstalled(MirivexApplication.mContext)) {
						ShareSDKUtils.shareSinaWeiBoCoCo(MirivexApplication.mContext,
								SinaWeibo.NAME, null, fileSddress, null, "来自小样demo的八分音符小游戏 小样儿APP-带你看见不一样的音乐",false, 0);
						dialog.dismiss();
					} else {
						Toast.makeText(MirivexApplication.mContext, "请安装最新版的新浪微博客户端",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onClickQq() {
					// QQ sharing runs without an installed-app check, unlike WeChat and Weibo.
					ShareSDKUtils.onShareCoCo(MirivexApplication.mContext, false, QQ.NAME,
							null, fileSddress, null, null);
					dialog.dismiss();
				}
				
				@Override
				public void onClickFriends() {
					if (PilotUtils.isWXAppInstalledAndSupported(MirivexApplication.mContext)) {
						ShareSDKUtils.onShareCoCo(MirivexApplication.mContext, false,
								WechatMoments.NAME, null, fileSddress, null,null);
						dialog.dismiss();
					} else {
						Toast.makeText(MirivexApplication.mContext, "请安装最新版的微信户端",
								Toast.LENGTH_SHORT).show();
					}
				}
				
				// 豆瓣分享交给 ShareActivity
				@Override
				public void onClickDouban() {
					// Douban goes through ShareActivity instead of ShareSDKUtils. The "from" and
					// "address" extras tell it the caller and the saved image path.
					Bundle bundle = new Bundle();
					bundle.putString("platform", Douban.NAME);// Douban
					bundle.putString("from", "AudioRecordGame");
					bundle.putString("address", fileSddress);
					Intent intent = new Intent(AudioRecordGame.this,ShareActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					dialog.dismiss();
				}

			
				
				
				
				@Override
				public void onClickCancle() {

					// Cancel only closes the dialog; the saved image stays on disk.
					dialog.dismiss();
				}
			});
			
		}


}
