/*
 * Keeps the parent Activity given to its constructor, along with a shared AppConst and its own
 * ComUtil, HttpUtil and StringUtil instances; construction is its only behaviour.
 */
package com.lannolix.fw;

import android.app.Activity;

/** **********************************************************
 * @訳 外部連携用ライブラリ
 ************************************************************ */
public class ComFunc {
	private static final String TAG="ComFunc";
	private static AppConst m_Const = new AppConst();
	//親Activityをセットする.
	private Activity m_Activity;
	private int m_LastID=0;
	private int m_UP_FLG = 0;
	private ComUtil m_Util = new ComUtil();
	private HttpUtil m_Http = new HttpUtil();
	private StringUtil m_String = new StringUtil();	

	public ComFunc(Activity ac) {
		m_Activity = ac;
	}				
}
