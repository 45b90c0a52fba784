/*
 * Holds the game's version, language and server settings in one shared instance and runs the
 * startup version check. LoadVersionFilePath sets the local folder and file paths. LoadAPKVersion
 * and LoadClientVersion compare the installed package with the saved version file to decide
 * whether local resources start over. LoadUrl or LoadClientDebug then pick the endpoint, and
 * LoadServerVersion fetches and decodes the remote version JSON, trying the main address before
 * the alternate one. WriteConfigVersion and ReadConfigVersion save and restore these fields, so
 * paths and the package version must be set before any load method runs.
 */
package com.mu.Config;

import android.content.pm.PackageInfo;

import com.mu.data.APKVersionBase;
import com.mu.update.HotUpdateMgr;
import com.mu.utility.Encrypt.Encrypt;
import com.mu.utility.FileUtils;
import com.mu.utility.MuDebug;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectConfig {
/**
 * Created on the first getInstance call and returned by every later call.
 */
private static ProjectConfig instance;
public File debugFile;
public File versionFile;
public File serverFile;
public File projectFile;
public File languageFile;

public boolean enable = false;
/**
 * Used as the folder name under the given root by LoadVersionFilePath and SetFirstData; when
 * empty, the class's simple name is used instead.
 */
public String name = "ProjectConfig";//存储版本目录名

public String ContainLanguage = "";
public String Currlanguage = "";

/**
 * Holds the full versionName after LoadAPKVersion, but LoadClientVersion overwrites it with the
 * saved resource version and SetFirstData resets it to PackageVersion.
 */
public String CurAPKVersion = "";// apk版本号
/**
 * The first three dot-separated parts of the installed versionName; it is the first key used to
 * pick an entry from the server's VersionList.
 */
public String PackageVersion = ""; //apk包版本控制版本号
public  String ServerConfig = "";// 服务器版本描述

/**
 * Not set by any method shown here; it is only saved and restored with the other fields.
 */
public String VersionFilePath = "";// 游戏控制版本地址
/**
 * The endpoint LoadServerVersion fetches. LoadUrl sets it to the main address, LoadClientDebug can
 * replace it, and check_Failed switches it to the alternate address.
 */
public String VersionURL = "";// 游戏服务器控制版本地址
/**
 * Prefix joined with the formatted suffix from GetVersionURLConfig before decoding into
 * mainVersionURL; the alternate pair below works the same way.
 */
public String mainVersionURLConfig = "";
public String mainVersionURL = "";// 游戏服务器总版本地址1
public String alternateVersionURLConfig = "";
public String alternateVersionURL = "";// 游戏服务器备用版本地址
public String submitURL = "";

public String ErrorMsg = "";// 错误信息

public Boolean FullURL = false; 
public String SDKGameID = "";// sdk配置游戏ID
public String pId = "";

public boolean openVerify = false;//是否开启预先验证
/**
 * Not read by any method shown here; it is only saved and restored.
 */
public int externalNet = 1;
/**
 * Set by LoadClientDebug. When true, check_Failed does not switch to the alternate address, and
 * LoadLocalServerVersion takes resUrl from VersionURL.
 */
public  boolean isDebugState = false;// 是否启动调试路径
public String versionConfig = "";
public boolean canSecuritySession = true; //检查会话是否有效
public String opName="";
public int isSpecialSkin=0;
public int isNormalLogo=0;//是否是统一logo

public String ResVariantName = "";

public int StrongerMode=1;//强制更新模式

public String AppStorePackageName = ""; //强更包名
public String AppStoreUrl = ""; //强更地址
public APKVersionBase netApkVersion = new APKVersionBase(); //拉取到的版本信息

/**
 * Counts failed server fetches for check_Failed. Nothing in this class resets it, so a later
 * LoadServerVersion call continues from the count left by earlier ones.
 */
int FaileCount;
/**
 * While true, each failed fetch counts and may retry. check_Failed sets it to false after the last
 * attempt, which stops further retries.
 */
public boolean downFailFlag = true;//下载失败的标识
/**
 * Mirrors ErrorMsg, but only when LoadServerVersion catches an exception.
 */
String errorMsg;
public static ProjectConfig getInstance() {
	if (instance == null) {
		instance = new ProjectConfig();
	}
	return instance;
}

public void LoadAPKVersion(PackageInfo pi)
{
	CurAPKVersion = pi.versionName;
	String[] spStr = CurAPKVersion.split("\\.");
	PackageVersion = spStr[0] + "." + spStr[1] + "." + spStr[2];

}

private  String url;
/**
 * Builds both the main and the alternate address from the same formatted suffix, passes each
 * through Encrypt.DeCode, and makes the main one active. It returns false when the decoded main
 * address is empty, so the caller can tell there is no usable endpoint.
 */
public  boolean LoadUrl(String url, boolean Ordinar)
{
	this.url = url;
	this.mainVersionURL = Encrypt.DeCode(this.mainVersionURLConfig + GetVersionURLConfig(url,Ordinar));
	this.alternateVersionURL = Encrypt.DeCode(this.alternateVersionURLConfig + GetVersionURLConfig(url,Ordinar));

	this.VersionURL = this.mainVersionURL;

	return !this.VersionURL.isEmpty();
}


/**
 * The url argument is a format string with two %s slots. For example, with "a%sb%s",
 * ResVariantName "v" and pId "7", the ordinary form gives "avb" and the channel form gives "abv7".
 */
public String GetVersionURLConfig(String url, boolean Ordinar)
{
	String domain;
	if (Ordinar) { //普通地址
		domain = String.format(url,this.ResVariantName,"");
	}
	else { //渠道地址
		domain = String.format(url,"", this.ResVariantName + pId);
	}
	return domain;
}



/**
 * Must run before any method that reads or writes the five file fields, since those stay null
 * until this method sets them.
 */
public  void LoadVersionFilePath(String filePath)
{
	if (name.isEmpty()){
		name = getClass().getSimpleName();
	}
	String ver = filePath + "/" + name + "/";
	File vf = new File(ver);
	if (vf.exists()==false) {
		vf.mkdirs();
	}

	this.versionFile = new File(vf, "VersionFile.json");
	this.debugFile = new File(vf, "debugPath.txt");
	this.serverFile = new File(vf, "configServerPath.txt");
	this.projectFile = new File(vf, "projectFile.json");
	this.languageFile = new File(vf, "languageFile.txt");

}

/**
 * Reads only the first line of debugPath.txt. With opName set, it swaps the last folder before
 * Android/Version.json for ResVariantName plus pId: "a/b/c/Android/Version.json" with "v" and "7"
 * becomes "a/b/v7/Android/Version.json".
 */
public  void LoadClientDebug()
{
	if (debugFile.exists()) {
		BufferedReader reader = null;
		try {
			String debugUrl = "";
			reader = new BufferedReader(new FileReader(debugFile));
			debugUrl = reader.readLine();
			if (!opName.equals("")) {
				debugUrl = debugUrl.replace("/Android/Version.json","");

				// Needs at least one '/' left after the strip; otherwise lastIndexOf gives -1 and
				// substring throws, and the catch leaves VersionURL and isDebugState unchanged.
				String parentUrl = debugUrl.substring(0,debugUrl.lastIndexOf('/'));
				VersionURL = parentUrl + "/" + this.ResVariantName + pId + "/Android/Version.json";
			}else {
				VersionURL = debugUrl;
			}

			isDebugState = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}


/**
 * Currlanguage is updated before the write, so a failed write still changes the in-memory
 * language.
 */
public void SetCurrlanguage(String lang){
	try {
		JSONObject object = new JSONObject();
		Currlanguage = lang;
		object.put("language",lang);
		FileUtils.WriteJson(object.toString(),languageFile.getPath());
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}

}

/**
 * Chooses the language from the saved file when it has a "language" key. Otherwise it uses the
 * device locale's language if that appears in ContainLanguage's '#'-separated list, else "en". For
 * example, "en#zh#ja" with locale "zh" gives "zh", and with locale "fr" gives "en". A read or
 * parse failure leaves Currlanguage unchanged.
 */
public void LoadLocallanguage(){
	if (languageFile.exists()) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(languageFile));
			String str = FileUtils.LoadJson(reader);
			if (!str.isEmpty() && (str.length()>0) ) {
				// The file text goes through Encrypt.DeCode before JSON parsing, so what is stored
				// must be readable by that decoder.
				str = Encrypt.DeCode(str);
				JSONObject object = new JSONObject(str);
				if (object.has("language")){
					Currlanguage = object.getString("language");
				}else{
					String lang = Locale.getDefault().getLanguage();
					String _lang = "en";//英文
					if(ContainLanguage != ""){
						String [] langs = ContainLanguage.split("#");
						for (int i = 0;i<langs.length;i++){
							if(lang.equals(langs[i])){
								_lang = lang;
								break;
							}
						}
					}

					Currlanguage = _lang;
				}
			}else{
				String lang = Locale.getDefault().getLanguage();
				String _lang = "en"; //英文

				if(ContainLanguage != ""){
					String [] langs = ContainLanguage.split("#");
					for (int i = 0;i<langs.length;i++){
						if(lang.equals(langs[i])){
							_lang = lang;
							break;
						}
					}
				}

				Currlanguage = _lang;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}else{
		String lang = "en";
		for (String l : ContainLanguage.split("#")) {
			if (l.equals(Locale.getDefault().getLanguage())) lang = l;
		}
		Currlanguage = lang;
	}
}

/**
 * Needs PackageVersion from LoadAPKVersion first, because the saved apkVersion is compared with
 * it. This method only ever sets CoverInstallation to true, never to false. A missing file, a
 * missing key or bad JSON all lead to SetFirstData, the same path as a fresh install.
 */
public  void LoadClientVersion(String filePath)
{
	if (this.versionFile.exists()) {
		BufferedReader reader = null;
		try {
			HotUpdateMgr.getInstance().firstGame = false;
			reader = new BufferedReader(new FileReader(this.versionFile));
			String versionText = FileUtils.LoadJson(reader);
			JSONObject object = new JSONObject(versionText);
			String versionCode = object.getString("apkVersion");
			// Loads the saved resource version into CurAPKVersion; SetFirstData below replaces it
			// when a cover install is detected.
			CurAPKVersion = object.getString("resVersion");
			if (CurAPKVersion.isEmpty()) {
				HotUpdateMgr.getInstance().CoverInstallation = true;
			} else if (!versionCode.equals(PackageVersion)){

				MuDebug.Log("覆盖");
				HotUpdateMgr.getInstance().CoverInstallation = true;
			}
			// Runs even when the checks above already set the flag; it also flags a package whose
			// second version part is newer than the saved resource version.
			checkCoverInstallation();

			MuDebug.Log("HotUpdateMgr.getInstance().CoverInstallation ...." + HotUpdateMgr.getInstance().CoverInstallation);
			if(HotUpdateMgr.getInstance().CoverInstallation){
				SetFirstData(filePath);
			}

		} catch (Exception e) {
			e.printStackTrace();
			SetFirstData(filePath);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}else {
		SetFirstData(filePath);
	}
}

public int ParseApkVersion(){
	return ParseVersion(PackageVersion, CurAPKVersion);
}

public void checkCoverInstallation(){
	if(ParseApkVersion() == 1 ){
		HotUpdateMgr.getInstance().CoverInstallation = true;
	}
}

/**
 * Returns 0, -1 or 1 by comparing only the second dot-separated part after padding the shorter
 * list with "0". Null or empty inputs become "1.1.0". For example, "1.2.0" against "1.3" pads to
 * "1.3.0" and compares 2 with 3, giving -1. Both inputs need two parts after padding, and that
 * part must be numeric, or an exception is thrown.
 */
public int ParseVersion(String v1, String v2)
{
	if (null==v1 || v1.equals(""))
		v1 = "1.1.0";
	if (null==v2 || v2.equals(""))
		v2 = "1.1.0";
	List<String> list1 = getVersionList(v1);
	List<String> list2 = getVersionList(v2);
	if (list1.size() > list2.size())
	{
		int d = list1.size()-list2.size();
		for (int i = 0; i < d; i++) {
			list2.add("0");
		}
	}
	else if (list1.size() < list2.size())
	{
		int d = list2.size()-list1.size();
		for (int i = 0; i < d; i++) {
			list1.add("0");
		}
	}
	int i1 = Integer.parseInt(list1.get(1));
	int i2 = Integer.parseInt(list2.get(1));
	if (i1 == i2) {
		return 0;
	} else if (i1 < i2) {
		return -1;
	}
	return 1;
}
List<String> getVersionList(String version) {
	List<String> list = new ArrayList<String>();
	String[] strList = version.split("\\.");
	for(int i=0;i<strList.length;i++){
		list.add(strList[i]);
	}
	return list;
}

/**
 * Treats the install as new: the resource version restarts from the package version, and the
 * folder root/version/name/ is created if it is absent.
 */
public void SetFirstData(String filePath)
{
	CurAPKVersion = PackageVersion;
	HotUpdateMgr.getInstance().firstGame = true;
	String ver = filePath + "/" + "version" + "/" + name + "/";
	File vf = new File(ver);
	if (vf.exists()==false) {
		vf.mkdirs();
	}
}

/**
 * Returns true only after the whole response has been decoded and parsed. Any failure, whether a
 * non-200 status, a network error, a missing key or bad JSON, goes through check_Failed while
 * downFailFlag is true, which can call this method again.
 */
public  boolean LoadServerVersion()
{
	HttpURLConnection connection = null;
	InputStream input = null;
	BufferedReader reader = null;
	try
	{
		URL url = new URL(this.VersionURL);
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("GET");
		connection.setRequestProperty("Charset", "UTF-8");
		// Connect and read each time out after 7000 ms.
		connection.setConnectTimeout(7 * 1000);
		connection.setReadTimeout(7 * 1000);
		connection.setUseCaches(true);
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.connect();
		int resCode = connection.getResponseCode();
		if (resCode == 200) {
			input = connection.getInputStream();
		}else{
			connection.disconnect();
			if(downFailFlag){
				FaileCount++;
				return check_Failed();
			}
			return false;
		}

		reader = new BufferedReader(new InputStreamReader(input));
		String versionJson = FileUtils.LoadJson(reader);
		// The response body is decoded before parsing, and versionConfig keeps the decoded text.
		versionConfig = Encrypt.DeCode(versionJson);
		JSONObject Vobject = new JSONObject(versionConfig);

		ServerConfig = Vobject.toString();
		openVerify = Vobject.getString("openVerify").equals("1")?true:false;
		// Set before LoadLocallanguage runs below, because the language choice depends on this
		// list.
		ContainLanguage = Vobject.getString("ContainLanguage");
		netApkVersion.resUrl = Vobject.getString("resUrl") + "/" + Vobject.getString("PlatformName") + "/";
		canSecuritySession = Vobject.getInt("defendOpen") == 1;
		netApkVersion.newApk = Vobject.getString("newApk");
		JSONArray jsonList = Vobject.getJSONArray("VersionList");

		HashMap<String,String> map = new HashMap<>();
		for (int i =0;i<jsonList.length();i++){
			JSONObject jsonObject = jsonList.getJSONObject(i);
			// Entries are keyed by their "version" string, and a later duplicate replaces an
			// earlier one.
			map.put(jsonObject.getString("version"),jsonObject.toString());
		}
		JSONObject object = null;
		// Lookup order: the package version, then the current resource version, then "default". If
		// none matches, object stays null, so the next getString throws and the catch treats it as
		// a failed fetch.
		String phoneVersion = PackageVersion;
		if(map.containsKey(phoneVersion)){
			object = new JSONObject(map.get(phoneVersion));
		}else if(map.containsKey(CurAPKVersion)){
			object = new JSONObject(map.get(CurAPKVersion));
		}else if(map.containsKey("default")){
			object = new JSONObject(map.get("default"));
		}else {
			MuDebug.Log("错误未找到对应配置信息");
		}

		netApkVersion.newVersion = object.getString("resVersion");
		netApkVersion.canForceUpdate = object.getInt("CanForceUpdate")== 1;

		LoadLocallanguage();
		//强更
		if (Vobject.has("StrongerMode")) {
			StrongerMode = Vobject.getInt("StrongerMode");

		}
		if (Vobject.has("AppStorePackageName")) {
			AppStorePackageName = Vobject.getString("AppStorePackageName");

		}
		if (Vobject.has("AppStoreUrl")) {
			AppStoreUrl = Vobject.getString("AppStoreUrl");

		}

		reader.close();
		input.close();
		connection.disconnect();
		return true;
	}catch(Exception e) {
		ErrorMsg = errorMsg = e.getMessage();
		e.printStackTrace();
		if(downFailFlag){
			FaileCount++;
			return check_Failed();
		}
		return false;
	}finally {
		try {
			if (reader != null) {
				reader.close();
			}
			if (input != null) {
				input.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

public void SetApkVersion(String v)
{
	CurAPKVersion = v;
}

/**
 * Writes the same resVersion and apkVersion keys that LoadClientVersion reads back on the next
 * start.
 */
public void WriteApkVersion()
{
	try {
		String version = SetVersionDate();
		FileUtils.WriteJson(version, versionFile.getPath());
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

/**
 * Rebuilds the server fields from the cached JSON that WriteConfigVersion saved. That text is
 * ServerConfig, which is already decoded, so no Encrypt.DeCode step is applied here. Unlike
 * LoadServerVersion, it does not read the store-update keys or choose a language.
 */
public  void LoadLocalServerVersion()
{
	if (serverFile.exists()) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(serverFile));
			versionConfig = FileUtils.LoadJson(reader);
			JSONObject Vobject = new JSONObject(versionConfig);
			ServerConfig = Vobject.toString();

			openVerify = Vobject.getString("openVerify").equals("1")?true:false;
			ContainLanguage = Vobject.getString("ContainLanguage");
			netApkVersion.resUrl = Vobject.getString("resUrl") + "/" + Vobject.getString("PlatformName") + "/";
			canSecuritySession = Vobject.getInt("defendOpen") == 1;
			if (isDebugState) {
				// In debug mode, resources come from the folder of the debug endpoint:
				// "a/b/Android/Version.json" becomes "a/b/".
				netApkVersion.resUrl = VersionURL.replace("Android/Version.json", "") ;
			}
			netApkVersion.newApk = Vobject.getString("newApk");
			JSONArray jsonList = Vobject.getJSONArray("VersionList");

			HashMap<String,String> map = new HashMap<>();
			for (int i =0;i<jsonList.length();i++){
				JSONObject jsonObject = jsonList.getJSONObject(i);
				map.put(jsonObject.getString("version"),jsonObject.toString());
			}
			JSONObject object = null;
			String local = PackageVersion;
			if(map.containsKey(local)){
				object = new JSONObject(map.get(local));

			}else if(map.containsKey(CurAPKVersion)){
				object = new JSONObject(map.get(CurAPKVersion));

			}else if(map.containsKey("default")){
				object = new JSONObject(map.get("default"));

			}else {
				MuDebug.Log("错误未找到对应配置信息");
			}

			netApkVersion.newVersion = object.getString("resVersion");
			netApkVersion.canForceUpdate = object.getInt("CanForceUpdate")== 1;

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

public String SetVersionDate()
{
	JSONObject object = new JSONObject();
	try {
		object.put("resVersion", CurAPKVersion);
		object.put("apkVersion", PackageVersion);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return object.toString();
}

/**
 * Gives up to three attempts: two on the main address, then one on the alternate. Trace: the first
 * failure sets the count to 1 and retries; the second sets it to 2 and switches to the alternate;
 * the third sets it to 3 and stops. In debug state the switch is skipped, so the stop comes at a
 * count of 2.
 */
boolean check_Failed(){
	//重试两次主地址
	if(FaileCount <2) {
		return LoadServerVersion();
	}else if(FaileCount == 2 && !isDebugState) {
		VersionURL = alternateVersionURL;
		return LoadServerVersion();
	}else {
		downFailFlag = false;
		return false;
	}
}

/**
 * The form values are concatenated as they are, and the response is only logged. Any failure is
 * printed and the connection is still disconnected.
 */
public  void SubmitDomain()
{
	HttpURLConnection connection = null;
	try {
		String params = "project=fgqj&version="+ PackageVersion + "&";
		params += "platform=" + pId + "&";
		params += "system=android&";
		params += "domain=" + VersionURL + "&";

		MuDebug.Log("SubmitDomain == " + submitURL + "?" + params);
        URL url = new URL(submitURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");

        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // 设置是否向httpUrlConnection输出
        connection.setDoOutput(true);

        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
        os.writeBytes(params);
        os.flush();
        os.close();

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		    StringBuffer sBuffer = new StringBuffer();
		    String inputLine = null;
		    while ((inputLine = reader.readLine()) != null) {
		        sBuffer.append(inputLine);
		    }
		    reader.close();
		    String sResponse = sBuffer.toString();
		MuDebug.Log(sResponse);

		}catch (Exception e){
		    e.printStackTrace();
		}finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
}


/**
 * Snapshots the fields into projectFile and also writes ServerConfig to serverFile for
 * LoadLocalServerVersion. pId is stored under both "pId" and "PlatfromID".
 */
public void WriteConfigVersion()
{
	JSONObject object = new JSONObject();
	try {
		object.put("PackageVersion",PackageVersion);
		object.put("ServerConfig",ServerConfig);
		object.put("CurAPKVersion",CurAPKVersion);
		object.put("VersionFilePath",VersionFilePath);
		object.put("VersionURL",VersionURL);
		object.put("mainVersionURLConfig",mainVersionURLConfig);
		object.put("mainVersionURL",mainVersionURL);
		object.put("alternateVersionURLConfig",alternateVersionURLConfig);
		object.put("alternateVersionURL",alternateVersionURL);
		object.put("submitURL",submitURL);
		object.put("ErrorMsg",ErrorMsg);
		object.put("SDKGameID",SDKGameID);
		object.put("pId",pId);
		object.put("openVerify",openVerify);
		object.put("externalNet",externalNet);
		object.put("isDebugState",isDebugState);
		object.put("versionConfig",versionConfig);
		object.put("canSecuritySession",canSecuritySession);
		object.put("opName",opName);
		object.put("isSpecialSkin", isSpecialSkin);
		object.put("isNormalLogo", isNormalLogo);
		object.put("ResVariantName", ResVariantName);
		object.put("StrongerMode", StrongerMode);
		object.put("AppStorePackageName", AppStorePackageName);
		object.put("AppStoreUrl", AppStoreUrl);
		object.put("downFailFlag", downFailFlag);
		object.put("enable", enable);
		object.put("PlatfromID", pId);
		JSONObject netObject = new JSONObject();
		netObject.put("newVersion",netApkVersion.newVersion);
		netObject.put("resUrl",netApkVersion.resUrl);
		netObject.put("newApk",netApkVersion.newApk);
		netObject.put("packageCount",netApkVersion.packageCount);
		netObject.put("canForceUpdate",netApkVersion.canForceUpdate);

		// netApkVersion is stored as a JSON string rather than a nested object, which is why
		// ReadConfigVersion re-parses it with getString.
		object.put("netApkVersion",netObject.toString());

		object.put("ContainLanguage",ContainLanguage);
		object.put("Currlanguage",Currlanguage);

		try {
			FileUtils.WriteJson(object.toString(), projectFile.getPath());
			FileUtils.WriteJson(ServerConfig,serverFile.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}

}

/**
 * Each key is optional, so a missing key keeps the current value. A parse error stops partway
 * through, leaving the fields read before it already assigned.
 */
public void ReadConfigVersion()
{
	if(projectFile.exists()){
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(projectFile));
			JSONObject object = new JSONObject(FileUtils.LoadJson(reader));

			if(object.has("PackageVersion"))PackageVersion = object.getString("PackageVersion");
			if(object.has("ServerConfig")) ServerConfig = object.getString("ServerConfig");
			if(object.has("CurAPKVersion"))CurAPKVersion = object.getString("CurAPKVersion");
			if(object.has("VersionFilePath"))VersionFilePath = object.getString("VersionFilePath");
			if(object.has("VersionURL"))VersionURL = object.getString("VersionURL");
			if(object.has("mainVersionURLConfig"))mainVersionURLConfig = object.getString("mainVersionURLConfig");
			if(object.has("mainVersionURL"))mainVersionURL = object.getString("mainVersionURL");
			if(object.has("alternateVersionURLConfig"))alternateVersionURLConfig = object.getString("alternateVersionURLConfig");
			if(object.has("alternateVersionURL"))alternateVersionURL = object.getString("alternateVersionURL");
			if(object.has("submitURL"))submitURL = object.getString("submitURL");
			if(object.has("ErrorMsg"))ErrorMsg = object.getString("ErrorMsg");
			if(object.has("SDKGameID"))SDKGameID = object.getString("SDKGameID");
			if(object.has("pId"))pId = object.getString("pId");
			if(object.has("openVerify"))openVerify = object.getBoolean("openVerify");
			if(object.has("externalNet"))externalNet = object.getInt("externalNet");
			if(object.has("isDebugState"))isDebugState = object.getBoolean("isDebugState");
			if(object.has("versionConfig"))versionConfig = object.getString("versionConfig");
			if(object.has("canSecuritySession"))canSecuritySession = object.getBoolean("canSecuritySession");
			if(object.has("opName"))opName = object.getString("opName");
			// Read after "pId", so this value wins when both keys are present.
			if(object.has("PlatfromID"))pId = object.getString("PlatfromID");
			if(object.has("isSpecialSkin"))isSpecialSkin = object.getInt("isSpecialSkin");
			if(object.has("isNormalLogo"))isNormalLogo = object.getInt("isNormalLogo");
			if(object.has("ResVariantName"))ResVariantName = object.getString("ResVariantName");
			if(object.has("StrongerMode")) StrongerMode = object.getInt("StrongerMode");
			if(object.has("AppStorePackageName")) AppStorePackageName = object.getString("AppStorePackageName");
			if(object.has("AppStoreUrl")) AppStoreUrl = object.getString("AppStoreUrl");
			if(object.has("downFailFlag")) downFailFlag = object.optBoolean("downFailFlag", downFailFlag);
			if(object.has("enable")) enable = object.getBoolean("enable");
			if(object.has("netApkVersion")) {
				JSONObject netObject = new JSONObject(object.getString("netApkVersion"));
				if(netObject.has("newVersion")) netApkVersion.newVersion = netObject.getString("newVersion");
				if(netObject.has("resUrl")) netApkVersion.resUrl = netObject.getString("resUrl");
				if(netObject.has("newApk")) netApkVersion.newApk = netObject.getString("newApk");
				if(netObject.has("packageCount")) netApkVersion.packageCount = netObject.getInt("packageCount");
				if(netObject.has("canForceUpdate")) netApkVersion.canForceUpdate = netObject.getBoolean("canForceUpdate");

			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

}
