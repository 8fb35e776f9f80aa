/*
 * Splits the given items round-robin into three lists and hands each list to its own DownloadTask.
 * It returns once the three tasks are started, without waiting for their results.
 */
package com.lannolix.app.picasa.network;

import android.content.Context;

import com.lannolix.app.picasa.ItemPT;

import java.util.ArrayList;

/*
 * 概要：マルチスレッドでの画像ダウンロードロジック
 */
public class MultiTheadImageDownloader {

	/*
	 * Method:execute
	 * param
	 *  context    :
	 *  ItemPTList : 3つのリストに振り分け、それぞれ別タスクでダウンロードする
	 */
	public static void execute(Context context, ArrayList<ItemPT> ItemPTList ) throws Exception{
		ArrayList<ItemPT> payload1 = new ArrayList<ItemPT>();
		ArrayList<ItemPT> payload2 = new ArrayList<ItemPT>();
		ArrayList<ItemPT> payload3 = new ArrayList<ItemPT>();
		
		for (int i = 0; i < ItemPTList.size(); ++i) {
			ItemPT item 	= ItemPTList.get(i);

			// The index modulo 3 picks the list: with five items, indices 0 and 3 go to payload1,
			// 1 and 4 go to payload2, and 2 goes to payload3.
			switch (i % 3) {
			case 0:
				payload1.add(item);
				break;
				
			case 1:
				payload2.add(item);
				break;
				
			case 2:
				payload3.add(item);
				break;
			}
		}
		try {
			(new DownloadTask(context)).execute(payload1);
			(new DownloadTask(context)).execute(payload2);
			(new DownloadTask(context)).execute(payload3);

		} catch (Exception e) {
			throw e;
		}		
	}

}
