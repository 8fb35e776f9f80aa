/*
 * Shows a paged list of photos fetched through m_Func2 and loads the next page whenever the list
 * is scrolled to its end. At startup, onCreate adds a footer and makes the activity its own scroll
 * listener; init_proc then builds the slide menu, sets a tablet flag from screen width, starts
 * MtShowTask for page 1 and opens a splash screen. m_STR_TYP_URL holds the load mode: normal,
 * keyword search (the keyword comes back from FBA007Activity) or the stored user's photos.
 * getNextData reads that mode to choose which fetch to run. Each fetch appends to m_LIST, caches
 * the page and starts downloads, and checkHandler waits on the download count before proc_disp
 * binds the adapter. m_Page, m_TotalPage, m_LIST and m_LIST_ONE are shared by background tasks and
 * UI-thread callbacks.
 */
package com.lannolix.app.picasa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannolix.app.picasa.db.ImageCacheDB;
import com.lannolix.app.picasa.db.PhotoDB;
import com.lannolix.app.picasa.db.ShowCacheDB;
import com.lannolix.app.picasa.network.MultiTheadImageDownloader;
import com.lannolix.app.picasa.network.PortDownloader;
import com.lannolix.app.picasa.view.CustumProgress;
import com.lannolix.app.picasa.view.SlideView;
import com.lannolix.fw.AppConst;
import com.lannolix.fw.ComFunc2;
import com.lannolix.fw.ComUtil;
import com.lannolix.fw.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class FBA001Activity  extends ListActivity  implements OnScrollListener {

	private static final String TAG = "FBA001Activity";

	private static final int MENU_Item01 = Menu.NONE;
	private static final int MENU_Item02 = Menu.NONE+1;
	private static final int MENU_Item03 = Menu.NONE+2;

	/**
	 * Static, so it is shared by every instance of the activity; each reset or proc_disp replaces
	 * it with a new adapter over m_LIST.
	 */
	private static AdapterPT mAdapter;

	/**
	 * Compared with the width from get_pointByDensity in init_proc; 600 or more sets the
	 * TYP_PORT_600 flag.
	 */
	private static final int m_WITH_600 = 600;

	/**
	 * Size of m_LIST after the last fetch; while it is zero, onScroll never pages.
	 */
	private int m_ResultCount = 0;
	/**
	 * Current page, starting at 1; getNextData advances it before a fetch and steps it back if the
	 * fetch fails.
	 */
	private int m_Page = 1;
	/**
	 * Page limit checked by getNextData; reset to 0 on an empty result or a failed person load,
	 * which stops paging.
	 */
	private int m_TotalPage = 0;
	/**
	 * How many times checkHandler has re-posted itself; reset to 0 before each polling run.
	 */
	int m_CountHdl = 0;

	private boolean mSlideOpened = false;
	/**
	 * OK_CODE or NG_CODE, written by MtShowTask in the background and read in its onPostExecute.
	 */
	String mRet = "";
	private String STR_DIR = "";
	private String m_TM_VAL = "";
	private String m_SC_KEY = "";
	/**
	 * Load mode; getNextData sends the MyPage mode to proc_myPage and every other mode to
	 * get_photo.
	 */
	private String m_STR_TYP_URL = "";
	/**
	 * Stored user name; empty means no user is registered.
	 */
	private String m_PERSON = "";
	private String m_STR_DlgStart = "Now Loading...";

	private ProgressDialog mProgressDialog;
	/**
	 * m_LIST accumulates every loaded page and backs the adapter, while m_LIST_ONE holds only the
	 * last fetched page for caching and downloads.
	 */
	private ArrayList<ItemPT> m_LIST = new ArrayList<ItemPT>();
	private ArrayList<ItemPT> m_LIST_ONE = new ArrayList<ItemPT>();
	private View mFooter;

	private HttpUtil m_Http = new HttpUtil();
	private ComUtil m_Util = new ComUtil();
	private AppConst m_Const = new AppConst();
	private ComFunc2 m_Func2 = new ComFunc2();

	private ListView m_ListView;
	View mViewSlide;
    SlideView mSlideView;
    /**
     * Next-page task; a new one starts only when none is running.
     */
    private AsyncTask<Long, Integer, Integer> mTask;

    private CustumProgress mCProgress;
    /**
     * Request code that marks a result as coming from the search screen.
     */
    private static final int LAUNCHED_ACTIVITY = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fba001);
		try {
			// The activity is fixed to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

			m_ListView = getListView();
			// The footer is added before any adapter is set, as older platform versions require;
			// false keeps it from being selectable.
			m_ListView.addFooterView(getFooter(), null, false);
			m_ListView.setOnScrollListener(this);
			init_proc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Preferences are reread on every resume so values changed on other screens reach m_Func2
	 * before the next fetch.
	 */
	protected void onResume() {
		super.onResume();
		try {
			get_prefs();
			m_Func2.setTM_VAL(m_TM_VAL);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 進捗表示Viewの初期化
	 */
	void progress_init() {
		View view = getLayoutInflater().inflate(R.layout.prog, null);
		mCProgress = (CustumProgress) view.findViewById(R.id.progress1);
		mCProgress.set_titie(	getString(R.string.msg01) );
		addContentView( view, new LayoutParams(	LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	/**
	 * 初期
	 * @throws Exception
	 */
	void dest_proc() throws Exception{
		try{
			PhotoDB db = PhotoDB.getInstance(this);
			db.delete_all();
			m_Func2.com_deleteDb_day(this, m_Const.STR_FM006_Del_01);
			m_Func2.com_deleteShowDB(this, m_Const.STR_FM006_Del_01);
		} catch (Exception e) {
			throw e;
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			// List項目が押されたら
			ItemPT item = m_LIST.get(position);
			String s_id = item.getId();		
			String s_url = item.getUrl_img();	
			String s_tit = item.getTitle();

			// The detail screen's position is reset to 0 before it opens.
			DatArray.setPositonHsv(0);
			Intent intent = new Intent(getApplicationContext(), FBA012Act.class);

			intent.putExtra(m_Const.STR_FM001_PT_ID,  s_id);		
			intent.putExtra(m_Const.STR_FM001_PT_URL, s_url);	
			intent.putExtra(m_Const.STR_FM001_PT_TITLE, s_tit);	
			// The mode and keyword travel with the item, so the detail screen knows which list it
			// came from.
			intent.putExtra(m_Const.STR_FM001_SCR_TYP, m_STR_TYP_URL);
			intent.putExtra(m_Const.STR_FM001_PT_SKEY, m_SC_KEY);
			intent.putExtra(m_Const.STR_FM110_SLIDE, m_Const.OK_CODE);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			m_Util.errorDialog(this,  e.getMessage());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// １件も無ければフッターを表示しない
		if (m_ResultCount == 0) {
			return;
		}      
		if (totalItemCount > 0) {
			// 最後までスクロールされたかどうかの判定
			if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
				mFooter.setVisibility(View.VISIBLE);
				// This fires on every scroll callback at the end; getNextData ignores the calls
				// while a task runs.
				getNextData();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * フッタViewを取得する
	 * @return mFooter フッタView
	 */
	private View getFooter() {
		// Inflated once, so onCreate and later visibility changes all use the same view.
		if (mFooter == null) {
			mFooter = getLayoutInflater().inflate(R.layout.listview_footer, null) ;
		}

		return mFooter;
	}

	/**
	 * 画面初期化、写真の読込開始
	 * @throws Exception
	 */
	private void init_proc() throws Exception {
		try {
			// The slide menu is built first so mViewSlide and mSlideView exist before anything can
			// toggle it.
			init_slide();
			DatArray.setTYP_PORT_600(m_Const.NG_CODE);
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
	        Display disp = wm.getDefaultDisplay();
	        Point size = m_Util.get_pointByDensity(disp, getResources());
	        Log.d(TAG, "size.x=" + String.valueOf(size.x) );

	        // 横６００以上は、TAB、小は、Mobile 
	        if (size.x >= m_WITH_600) {
					DatArray.setTYP_PORT_600(m_Const.OK_CODE);
	        }
	        m_STR_TYP_URL = m_Const.STR_FM001_STAT_Normal;
        	// App-private files directory, handed to m_Func2 as STR_DIR on each fetch.
        	STR_DIR = "/data/data/" + getPackageName() + "/files/";
        	m_Page = 1;
        	// Added after the slide menu, so the progress overlay is stacked above it.
        	progress_init();

			// The task's constructor hides mFooter, which onCreate has already created.
			MtShowTask task=new MtShowTask(this);
			task.execute();

			// スプラッシュ起動
			Intent intent = new Intent(getApplicationContext(), SplashAct.class);
			startActivity(intent);	


		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * ホーム：一覧を初期状態から再読込
	 * @param v
	 */
	public void onClick_home(View v) {
		try {
			// Resets to the normal mode with no keyword, empties the list on screen and deletes
			// PhotoDB before page 1 is loaded again; m_ResultCount 0 blocks paging until then.
			mFooter.setVisibility(View.INVISIBLE);

			m_ResultCount = 0;
			m_SC_KEY = "";
			m_STR_TYP_URL = m_Const.STR_FM001_STAT_Normal;
			m_LIST.clear();
			mAdapter = new AdapterPT(this, m_LIST);
			setListAdapter(mAdapter);

			m_Page = 1;
			PhotoDB db = PhotoDB.getInstance(this);
			db.delete_all();

			MtShowTask task=new MtShowTask(this);
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * slideMenuの開閉
	 * @param v
	 */
	public void onClick_menu(View v) {
		try {
			proc_toggleSlide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 検索画面を起動
	 * @param v
	 */
	public void onClick_search(View v) {
		try {
			// The list is emptied before search opens; the keyword comes back in onActivityResult.
			mFooter.setVisibility(View.INVISIBLE);
			m_ResultCount = 0;
			m_SC_KEY = "";
			m_LIST.clear();
			mAdapter = new AdapterPT(this, m_LIST);
			setListAdapter(mAdapter);

			// search activity
			Intent intent = new Intent(getApplicationContext(), FBA007Activity.class);
			startActivityForResult(intent, LAUNCHED_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 項目をクリックした時の処理
	 * @param iNum　クリック項目
	 */
	void proc_menuClick(int iNum) {
		try {
			// iNum is the menu row, and row 0 is the "Menu" title. Row 1 gives case 0 (my photos),
			// row 2 opens FBA006Activity and row 3 opens FBA005Activity. The title row gives -1,
			// which matches no case.
			switch(iNum-1) {
			case 0:
				get_prefs();
				// 未登録
				if (m_PERSON.length() < 1) {
					Intent intent = new Intent(getApplicationContext(), FBA008Activity.class);
					startActivity(intent);
				} else {
					mFooter.setVisibility(View.INVISIBLE);
					m_ResultCount = 0;
					m_SC_KEY = "";
					m_LIST.clear();
					m_Page = 1;
					mAdapter = new AdapterPT(this, m_LIST);
					setListAdapter(mAdapter);

					PhotoDB db = PhotoDB.getInstance(this);
					db.delete_all();

					// A placeholder total until proc_myPage reads the real one; MtPersonTask sets
					// it to 0 if the load fails.
					m_TotalPage = m_Const.NUM_FM101_PAGE_10;
					MtPersonTask task=new MtPersonTask(this);
					task.execute();
				}
				break;
			case 1:
				Intent intent2 = new Intent(getApplicationContext(), FBA006Activity.class);
				startActivity(intent2);
				break;       
			case 2:
				Intent intent3 = new Intent(getApplicationContext(), FBA005Activity.class);
				startActivity(intent3);
				break;       
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * menuのListview
	 * @throws Exception
	 */
	void init_listView() throws Exception {
		try {
			final List<ItemSet> data = new ArrayList<ItemSet>();
			ItemSet itm0 = new ItemSet();
			// The title row is added first, so row positions line up with the cases in
			// proc_menuClick.
			itm0.setTYP_TITLE(true);
			itm0.setText("Menu");
			data.add(itm0);

			ItemSet itm1 = new ItemSet();
			itm1.setTYP_TITLE(false);
			itm1.setText(getString(R.string.str_menu_myphoto));
			data.add(itm1);

			ItemSet itm2 = new ItemSet();
			itm2.setTYP_TITLE(false);
			itm2.setText(getString(R.string.str_menu_set));
			data.add(itm2);

			ItemSet itm3 = new ItemSet();
			itm3.setTYP_TITLE(false);
			itm3.setText(getString(R.string.str_menu_about));
			data.add(itm3);
			AdapterMenu adapter = new AdapterMenu(this, 0, data);

			ListView lv = new ListView(this);
			lv.setAdapter(adapter);
			// ListViewのサイズを設定
			lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// リスト項目クリック時の処理.
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// After every click, including the title row, the menu is toggled shut.
						proc_menuClick(position);
						proc_toggleSlide();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			mSlideView.set_listView(lv);
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * slideMenuの初期化
	 * @throws Exception
	 */
	void init_slide() throws Exception {
		try {
            mViewSlide = getLayoutInflater().inflate(R.layout.slidemenu, null);
            addContentView( mViewSlide, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            RelativeLayout lay_body = (RelativeLayout) mViewSlide.findViewById(R.id.lay_base);
            // A black backdrop at alpha 128 of 255 dims the content; tapping it closes the menu.
            lay_body.setBackgroundColor(Color.argb(128, 0, 0, 0));
            lay_body.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	try {
                		proc_toggleSlide();
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            });
            
            // Stays hidden until the first toggle opens it.
            mViewSlide.setVisibility(View.INVISIBLE);
            mSlideView = (SlideView) mViewSlide.findViewById(R.id.slideView1);
			// ListView設定
			init_listView();		
			
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * slideMenuの表示制御
	 * @throws Exception
	 */
	void proc_toggleSlide() throws Exception{
		try {
			// When opening, the container is shown before the slide animates in.
			if (mSlideOpened == false) {
				mViewSlide.setVisibility(View.VISIBLE);
				mSlideView.toggle();
				mSlideOpened = true;
			} else {
				// The flag is cleared before the delayed hide is posted, so closeMenuHandler can
				// see whether the menu was reopened in the meantime.
				mSlideOpened = false;
				mSlideView.toggle();
				
				Handler hdl = new Handler();
				// Hiding waits NUM_SLIDE_DURATION_300 so the slide-out animation stays visible.
				hdl.postDelayed(new closeMenuHandler(), m_Const.NUM_SLIDE_DURATION_300);
			}
		} catch (Exception e) {
			throw e;
		}
	}	
	class closeMenuHandler implements Runnable {
		public void run() {
			// A menu opened again within the delay stays shown.
			if (mSlideOpened == false) {
				mViewSlide.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * 他画面からのコールバック処理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try {
			// 検索画面からの戻りか否か
			if ( requestCode == LAUNCHED_ACTIVITY ) {
				if ( resultCode == RESULT_OK ){
					// Bundle取得
					Bundle extras = data.getExtras();
					// 入力したテキスト文字列を取得
					String strTextResult = extras.getString("TextResult");
					// With an empty keyword nothing loads, and the list stays empty from
					// onClick_search.
					if (strTextResult.length() > 0) {
						m_SC_KEY = strTextResult;
						Toast.makeText(this, strTextResult + ", search now..", Toast.LENGTH_SHORT).show();
						m_Page = 1;
						// The total is 0 until get_photo reads the real one, so scrolling cannot
						// page before the search finishes.
						m_TotalPage = 0;
						m_LIST.clear();
						PhotoDB db = PhotoDB.getInstance(this);
						db.delete_all();

						MtSearchTask task=new MtSearchTask(this);
						task.execute();						
					}
					// 結果コードは失敗
				} else{
					Toast.makeText(this, "Keyword is Nothing.", Toast.LENGTH_SHORT).show();
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			// Errors here are only logged.
			Log.e(TAG, ex.getMessage());
		}
	} 
	/**
	 * 写真一覧を１ページ取得し、一覧に追加
	 * @throws Exception
	 */
	private void get_photo() throws Exception {
		// Runs on a background thread. Directory and context are set on m_Func2 before each fetch
		// of page m_Page in the current mode and keyword.
		m_Func2.setSTR_DIR(STR_DIR);
		m_Func2.setContext(this);
		m_LIST_ONE = m_Func2.get_photo(m_Page, m_STR_TYP_URL, m_SC_KEY);
		// Read right after the fetch so the total belongs to this request.
		m_TotalPage = m_Func2.getTotalPage();  
		for (int i = 0; i < m_LIST_ONE.size(); i++) {
			ItemPT item = m_LIST_ONE.get(i);
			m_LIST.add(item);
		}
		// For example, 20 items already shown plus a page of 20 gives 40.
		m_ResultCount = m_LIST.size();
		// Only the new page is registered, cached in ImageCacheDB and queued for image download.
		m_Func2.proc_regPhoto(m_LIST_ONE, this, m_Page);

        ImageCacheDB db = ImageCacheDB.getInstance(this);
        db.insert_byTran(m_LIST_ONE);
		MultiTheadImageDownloader.execute(this, m_LIST_ONE);
	}

	/**
	 * 次ページの読込
	 */
	private void getNextData() {
		// For example, m_Page 3 with m_TotalPage 3 only hides the footer and fetches nothing.
		if (m_Page >= m_TotalPage) {
			mFooter.setVisibility(View.INVISIBLE);
		} else {
			if (mTask == null || mTask.getStatus() != Status.RUNNING) {
				mTask = new AsyncTask<Long, Integer, Integer>() {
					@Override
					protected void onPreExecute() {
						// The page number advances here, on the UI thread, before the fetch. The
						// fetch methods read m_Page to choose which page to request.
						m_Page = m_Page + 1;
					}

					@Override
					protected Integer doInBackground(Long... params) {
						try {
					        Log.d(TAG, "getNextData.m_Page=" + String.valueOf(m_Page) +
					        		"m_TotalPage=" + String.valueOf(m_TotalPage));
							if (m_STR_TYP_URL.equals(m_Const.STR_FM001_STAT_MyPgae)) {
								proc_myPage(m_PERSON);
							} else {
								get_photo();									
							}
							m_ResultCount = m_LIST.size();
							// An empty list sets the total to 0, so further scrolling stops
							// paging.
							if (m_LIST.size() == 0) {
								m_TotalPage = 0;
								return 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A failed fetch gives -1, and the page is asked for again.
							return -1;
						}
						return m_LIST.size();
					}

					@Override
					protected void onPostExecute(Integer result) {
						try {					
							mFooter.setVisibility(View.INVISIBLE);
							if (result < 0) {
								// For example, page 2 was advanced to 3 before the fetch; on
								// failure it returns to 2, so the next scroll asks for 3 again.
								m_Page = m_Page - 1;
								Toast.makeText(FBA001Activity.this, R.string.err_msg_01, Toast.LENGTH_SHORT).show();
								return;
							}
							// Items were appended to the same m_LIST the adapter wraps, so a
							// notify is enough to show them.
							mAdapter.notifyDataSetChanged();
							ShowCacheDB sdb = ShowCacheDB.getInstance(FBA001Activity.this);
							// Only the newly fetched page is added to the show cache and passed to
							// PortDownloader.
							sdb.insert_byArrays(m_LIST_ONE);
							PortDownloader.execute(FBA001Activity.this, m_LIST_ONE);
							String s_msg = "page=" + String.valueOf(m_Page);
							Toast.makeText(FBA001Activity.this, s_msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}.execute();
			}
		}
	}


	/**
	 * 設定値の読込
	 * @throws Exception
	 */
	private void get_prefs() throws Exception {
		try {

	        // Missing keys read as empty strings; an empty m_PERSON sends proc_menuClick to
	        // FBA008Activity.
	        SharedPreferences prefs = Prefs.get(this);
	        m_TM_VAL = prefs.getString(m_Const.KEY_TM_VAL, "");
			// My Person
			m_PERSON = prefs.getString(m_Const.KEY_USR_NM, "");	        
	        Log.d(TAG, "m_TM_VAL=" + m_TM_VAL);
		} catch (Exception e) {
			throw e;
		}
	}	
	/**
	 * 指定ユーザーの写真を１ページ取得し、一覧に追加
	 * @param s_uid
	 * @throws Exception
	 */
	private void proc_myPage(String s_uid) throws Exception {
		// Same steps as get_photo, but it fetches by user id and page only, without mode or
		// keyword.
		try {
			m_Func2.setSTR_DIR(STR_DIR);
			m_Func2.setContext(this);
			m_LIST_ONE = m_Func2.get_photoMy(s_uid, m_Page);
			m_TotalPage = m_Func2.getTotalPage();
			for (int i = 0; i < m_LIST_ONE.size(); i++) {
			
				ItemPT item = m_LIST_ONE.get(i);
				m_LIST.add(item);

			}
			m_ResultCount = m_LIST.size();
			m_Func2.proc_regPhoto(m_LIST_ONE, this, m_Page);

			ImageCacheDB db = ImageCacheDB.getInstance(this);
			db.insert_byTran(m_LIST_ONE);
			MultiTheadImageDownloader.execute(this, m_LIST_ONE);

		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * 一覧の表示
	 * @throws Exception
	 */
	void proc_disp() throws Exception {
		// Runs on the UI thread from checkHandler. It binds a new adapter over all of m_LIST, then
		// caches and downloads only the last fetched page.
		try {
			mAdapter = new AdapterPT(this, m_LIST);
			setListAdapter(mAdapter);

			ShowCacheDB sdb = ShowCacheDB.getInstance(this);
			sdb.insert_byArrays(m_LIST_ONE);
			PortDownloader.execute(this, m_LIST_ONE);

		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * 初期表示の読込処理
	 */
	private class MtShowTask extends AsyncTask<Void, Void, Void>{
		protected Context mContext;

		/**
		 * The constructor runs on the caller's thread, so the footer is hidden before the task
		 * starts.
		 */
		public MtShowTask(Context context){
			mContext = context;
			mFooter.setVisibility(View.INVISIBLE);
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			mCProgress.start();
		}

		@Override
		protected Void doInBackground(Void... pParams){
			// mRet stays NG unless get_photo completes; a failure in dest_proc does not block the
			// fetch.
			mRet = m_Const.NG_CODE;

			try{
				dest_proc();
			}catch(Exception e){						
				e.printStackTrace();												
			}
			try{
				get_photo();
				mRet = m_Const.OK_CODE;					
			}catch(Exception e){						
				e.printStackTrace();												
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			try{
				if (mRet.equals(m_Const.OK_CODE)) {
					m_CountHdl = 0;
					Handler hdl = new Handler();
		        	hdl.postDelayed(new checkHandler(), m_Const.NUM_TIME_THREAD_500);
					// After a successful load, the total from get_photo is replaced with
					// NUM_FM001_PageTotal.
					m_TotalPage = m_Const.NUM_FM001_PageTotal;
				} else {
					String s_msg = getResources().getString(R.string.err_msg_01);
					m_Util.errorDialog(FBA001Activity.this, s_msg);
				}
				if (isCancelled()) {
					return;
				}
				super.onPostExecute(null);
			} catch(Exception e){
				e.printStackTrace();
			}
			// The progress view is dismissed whether the load succeeded or failed.
			mCProgress.cancel();
			if (isCancelled()) {
				return;
			}			
		}
	}
	
	/**
	 * 画像のダウンロード件数を待ってから一覧を表示
	 */
	class checkHandler implements Runnable {
		public void run() {
			try {
				// Polls every NUM_TIME_THREAD_500 ms, at most NUM_MAX_THREAD_COUNT_10 times, and
				// then displays the list regardless.
				if (m_CountHdl < m_Const.NUM_MAX_THREAD_COUNT_10) {
					// Waits for all but NUM_FM001_NEXT_ZAN images; with 20 items and an allowance
					// of 5, it displays once 15 downloads are counted.
					int imax = m_LIST.size()  - m_Const.NUM_FM001_NEXT_ZAN;	
					if (m_Func2.get_dlNum_ByKbn(FBA001Activity.this, 0) < imax) {
			        	m_CountHdl = m_CountHdl + 1;
	        			Handler hdl = new Handler();
	        			hdl.postDelayed(new checkHandler(), m_Const.NUM_TIME_THREAD_500);
					} else {
						proc_disp();
					}
				} else {
					proc_disp();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * キーワード検索の読込処理
	 */
	private class MtSearchTask extends AsyncTask<Void, Void, Void>{
		protected Context mContext;

		public MtSearchTask(Context context){
			mContext = context;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			mCProgress.start();
		}
		@Override
		protected Void doInBackground(Void... pParams){
			try{
				// The mode is set before get_photo so the fetch uses the keyword search, starting
				// from the page 1 set by onActivityResult.
				m_STR_TYP_URL = m_Const.STR_FM001_STAT_SC;

				get_photo();

			}catch(Exception e){						
				e.printStackTrace();												
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result){
			mCProgress.cancel();
			if (isCancelled()) {
				return;
			}			
			try{
				// A non-empty result is displayed through checkHandler. An empty one only shows
				// err_msg_02 and leaves the list blank.
				if (m_LIST.size() > 0) {
					// リストビュー更新
					String msg = "Success, search page=1";
					Toast toast = Toast.makeText(
							FBA001Activity.this, msg, Toast.LENGTH_SHORT);
					toast.show();
					m_CountHdl = 0;
					Handler hdl = new Handler();
					hdl.postDelayed(new checkHandler(), m_Const.NUM_TIME_THREAD_500);
				} else {
					String msg = getResources().getString(R.string.err_msg_02);
					Toast toast = Toast.makeText(
							FBA001Activity.this, msg, Toast.LENGTH_SHORT);
					toast.show();
				}
				super.onPostExecute(null);				
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 登録ユーザーの写真の読込処理
	 */
	private class MtPersonTask extends AsyncTask<Void, Void, Void>{
		protected Context mContext;

		public MtPersonTask(Context context){
			mContext = context;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The mode is set on the UI thread before the load, so later paging in getNextData
			// goes through proc_myPage.
			m_STR_TYP_URL = m_Const.STR_FM001_STAT_MyPgae;
			mCProgress.start();
		}

		@Override
		protected Void doInBackground(Void... pParams){
			try{
				// The load restarts from page 1 with a new, empty m_LIST.
				m_Page = 1;
				m_LIST.clear();
				m_LIST = new ArrayList<ItemPT>();

				proc_myPage(m_PERSON);

			}catch(Exception e){						
				e.printStackTrace();												
				// A failed load drops the placeholder total, so no pages are claimed or paged.
				m_TotalPage = 0;
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			try{
				mCProgress.cancel();
				if (isCancelled()) {
					return;
				}			
				// A page-count toast appears only when a total is known.
				if (m_TotalPage > 0) {
					// リストビュー更新
					String msg = "total=" + String.valueOf(m_TotalPage) + " page";
					Toast toast = Toast.makeText(
							FBA001Activity.this, msg, Toast.LENGTH_SHORT);
					toast.show();
				}
				// checkHandler is posted whether or not the load succeeded.
				m_CountHdl = 0;
				Handler hdl = new Handler();
	        	hdl.postDelayed(new checkHandler(), m_Const.NUM_TIME_THREAD_500);
				super.onPostExecute(null);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
