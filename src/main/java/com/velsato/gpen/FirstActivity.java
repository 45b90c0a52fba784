/*
 * Launch activity that runs the base creation and permission check, and on EnterGame passes itself
 * and MainActivity to the hot-update manager.
 */
package com.velsato.gpen;

import android.os.Bundle;

import com.mu.FirstActivityBase;
import com.mu.update.HotUpdateMgr;

public class FirstActivity extends FirstActivityBase {
	@Override
	protected  void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.CheckPermissions();
	}
	@Override
	public void EnterGame(){
			HotUpdateMgr.getInstance().Init(this, MainActivity.class,this, "%s/%s/Android/Version.json",false);
	}
}
