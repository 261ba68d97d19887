/*
 * Declares the abstract source of reader pages, asked by article index and page index. Each of
 * five positions (current, upper, lower, left, right) has two methods: one returns the WebView
 * path and one returns the View.
 */
package cn.com.fentara.magazine.reader;

import android.view.View;

/**
 * Subclasses supply both forms for every position, so a path method and a View method for the same
 * position receive the same articleIndex and pageIndex pair.
 */
public abstract class MagazineReaderAdapter {

	/** 当前页/目录页的WebView路径 */
	public abstract String getCurrentWebViewPath(int articleIndex, int pageIndex);
	
	/** 上一页的WebView路径 */
	public abstract String getTopWebViewPath(int articleIndex, int pageIndex);
	
	/** 下一页的WebView路径 */
	public abstract String getBottomWebViewPath(int articleIndex, int pageIndex);
	
	/** 前一目录首页WebView路径 */
	public abstract String getLeftWebViewPath(int articleIndex, int pageIndex);
	
	/** 后一目录首页WebView路径 */
	public abstract String getRightWebViewPath(int articleIndex, int pageIndex);
	
	/** 当前页/目录页的View */
	public abstract View getCurrentView(int articleIndex, int pageIndex);
	
	/** 上一页的View */
	public abstract View getTopView(int articleIndex, int pageIndex);
	
	/** 下一页的View */
	public abstract View getBottomView(int articleIndex, int pageIndex);
	
	/** 前一目录首页的View */
	public abstract View getLeftView(int articleIndex, int pageIndex);
	
	/** 后一目录首页的View */
	public abstract View getRightView(int articleIndex, int pageIndex);
	
}
