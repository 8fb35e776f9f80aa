/*
 * Carries one photo from the parsed feed to the list, the databases and the download tasks. Every
 * field starts empty until its setter runs, and items rebuilt by PhotoDB.find_all get only id and
 * title.
 */
package com.lannolix.app.picasa;

/**
 * One photo of the feed: its id, title, the photo's address and the thumbnail's.
 */
public class ItemPT {
	private String id = "";
	private String title = "";
	private String url_img = "";
	private String url_thumb = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	public String getUrl_thumb() {
		return url_thumb;
	}
	public void setUrl_thumb(String url_thumb) {
		this.url_thumb = url_thumb;
	}
}
