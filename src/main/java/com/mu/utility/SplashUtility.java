/*
 * Keeps a list of splash images with their summed display time, and loads each image's bitmap on a
 * worker thread from a versioned cache under the app's external files directory, downloading
 * missing files from ServerUrl. CleanSplash empties the list and resets the time, AddSplash fills
 * it, and LoadSplash then walks it; each Splash receives its bitmap and DownState, and
 * SplashCallback runs once the walk ends. DownSplashState is also used by BackUtility for its
 * single background image.
 */
package com.mu.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mu.update.ConfigInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏闪屏
 */
public class SplashUtility {
    public static List<Splash> splashList = new ArrayList<Splash>();

    public static class Splash {
        //最大下载次数
        public int MaxDownCount = 3;
        //文件名称
        public String Image;
        //最新版本号
        public String ServerVersion;
        //本地版本号
        public String LocalVersion;
        //包含图片的对象
        public Bitmap bitmap;
        //停留时间
        public int Time;
        //下载状态
        public DownSplashState DownState;
    }

    /**
     * Downing is set at the start of every load attempt and replaced by Success or Fail; a Splash
     * never loaded keeps a null state.
     */
    public enum DownSplashState {
        Fail,
        Success,
        Downing
    }

    public static String ServerUrl;
    //总停留时间
    public static int SPlashTotalTime;

    /**
     * Adds the splash's Time to the running total; e.g. after CleanSplash sets 1000, adding
     * splashes with Time 2000 and 3000 gives 6000. Before any CleanSplash call the total starts at
     * 0.
     */
    public static void AddSplash(Splash splash) {
        splashList.add(splash);
        SPlashTotalTime += splash.Time;
    }

    /**
     * Only removes the splash from the list; SPlashTotalTime still includes its Time.
     */
    public static void RemoveSplash(Splash splash) {
        splashList.remove(splash);
    }

    public static void CleanSplash() {
        splashList.clear();
        SPlashTotalTime = 1000;
    }

    /**
     * The callback runs on the worker thread from the finally block, after every splash has been
     * tried or an exception has ended the loop.
     */
    public static void LoadSplash(final Context context, final SplashCallback callback) {
        new Thread() {
            public void run() {
                try {
                    // Returning here still runs the finally block, so the callback fires even when
                    // there is nothing to load.
                    if (splashList.isEmpty() || splashList.size() <= 0)
                        return;

                    // Same layout as BackUtility but under /Splash/; cached files are named
                    // version_image, e.g. ServerVersion "3" and Image "logo.png" give
                    // .../Splash/3_logo.png.
                    final String strLocalFold = context.getExternalFilesDir(ConfigInfo.Currlanguage).getAbsolutePath()+"/Splash/";
                    //文件夹不存在创建
                    CreateSplashFold(strLocalFold);

                    // Each loader catches its own failures, so one bad download does not stop the
                    // loop; an exception raised elsewhere in an iteration, such as from comparing
                    // a null version, jumps to the catch below and skips the remaining splashes.
                    for (int i = 0; i < splashList.size(); i++) {
                        Splash splash = splashList.get(i);
                        //文件最新版本号
                        if (splash.LocalVersion.equals(splash.ServerVersion)) {
                            //本地目录
                            String strLocalPath = strLocalFold + splash.ServerVersion + "_" + splash.Image;
                            //服务器源目录
                            String strServerPath = ServerUrl + "/Android/" + ConfigInfo.Currlanguage + "/" + splash.Image;
                            //判断目录地址
                            File file = new File(strLocalPath);
                            if (!file.exists()) {
                                MuDebug.Log(strLocalPath + "本地文件数据不存在");
                                LoadServerFile(splash, strServerPath, strLocalPath);
                            } else {
                                LoadLocalFile(splash, strLocalPath);
                            }
                        } else {
                            //本地目录
                            String strLocalOldFile = strLocalFold + splash.LocalVersion + "_" + splash.Image;
                            //删除上个版本的文件
                            File DelOldfile = new File(strLocalOldFile);
                            // With a changed version, the file stored under the old LocalVersion
                            // prefix is removed, then the file for ServerVersion is looked up or
                            // downloaded as in the equal-version branch.
                            if (DelOldfile.exists()) {
                                MuDebug.Log(strLocalOldFile + "删除上个版本的数据！");
                                DelOldfile.delete(); //删除文件
                            }
                            //本地目录
                            String strLocalPath = strLocalFold + splash.ServerVersion + "_" + splash.Image;
                            //服务器源目录
                            String strServerPath = ServerUrl + "/Android/" + ConfigInfo.Currlanguage + "/" + splash.Image;
                            //判断目录地址
                            File file = new File(strLocalPath);
                            if (!file.exists()) {
                                MuDebug.Log(strLocalPath + "本地文件数据不存在");
                                LoadServerFile(splash, strServerPath, strLocalPath);
                            } else {
                                LoadLocalFile(splash, strLocalPath);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("抓捕异常", ex.toString());
                } finally {
                    if (callback != null) {
                        Log.e("callback.OnSplash", "闪屏回调");
                        callback.OnSplash();
                    }
                }
            }
        }.start();

    }

    //创建文件夹目录
    public static void CreateSplashFold(String path) {
        File fold = new File(path);
        if (!fold.exists()) {
            if (fold.mkdirs()) {
                MuDebug.Log(path + "本地文件夹创建成功!");
            } else {
                MuDebug.Log(path + "本地文件夹创建失败!");
            }
        }
    }

    //加载服务器文件
    public static void LoadServerFile(Splash splash, String strServerPath, String strLocalPath) {
        try {
            Log.e("开始加载服务器资源", strServerPath);
            splash.DownState = DownSplashState.Downing;
            // 获取图片,并且保存为Bitmap
            byte[] bt = DownUtility.getImage(strServerPath);
            // Decoding happens before the save, so a failed write leaves the bitmap set but still
            // marks the attempt Fail and downloads again.
            splash.bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            // 保存到本地
            File file = new File(strLocalPath);
            if (!file.exists()) file.createNewFile();
            FileOutputStream outStr = new FileOutputStream(file); //放入文件中
            outStr.write(bt); //写入数据
            outStr.flush(); //刷新数据
            outStr.close();
            splash.DownState = DownSplashState.Success;
        } catch (Exception ex) {
            MuDebug.Log("获取" + strServerPath + "数据失败!" + strLocalPath + "本地文件存储失败!");
            splash.DownState = DownSplashState.Fail;
            // MaxDownCount is per Splash and never reset, so each splash gets at most 1 + 3 = 4
            // attempts across its server and local loads combined; the nested call overwrites the
            // Fail set just above.
            if (splash.MaxDownCount > 0) {
                splash.MaxDownCount--;
                LoadServerFile(splash, strServerPath, strLocalPath);
            }
            ex.printStackTrace();
        }
    }

    //加载本地文件
    public static void LoadLocalFile(Splash splash, String strLocalPath) {
        try {
            Log.e("开始加载本地资源", strLocalPath);
            splash.DownState = DownSplashState.Downing;
            FileInputStream inStream = new FileInputStream(strLocalPath);
            //文件转byte
            byte[] bf = FileUtils.read(inStream);
            //转bitmap
            splash.bitmap = BitmapFactory.decodeByteArray(bf, 0, bf.length);
            // Success is set before the stream is closed, so an exception from close still turns
            // the state to Fail and triggers a retry.
            splash.DownState = DownSplashState.Success;
            inStream.close();
        } catch (Exception ex) {
            MuDebug.Log("获取" + strLocalPath + "数据失败!");
            splash.DownState = DownSplashState.Fail;
            if (splash.MaxDownCount > 0) {
                splash.MaxDownCount--;
                // A local retry rereads the same file and never falls back to the server copy.
                LoadLocalFile(splash, strLocalPath);
            }
            ex.printStackTrace();
        }
    }

    public interface SplashCallback {
        public void OnSplash();
    }
}
