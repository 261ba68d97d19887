/*
 * Lets the reader load a page into a web view, query counts and report position.
 */
package cn.com.fentara.magazine.module.reader.newreader;

public interface ReaderAdapter {
	public void load(int articleNum, int pageNum,ReaderWebView webView);
	public int getArticleNumber();
	public int getPagerNumber(int articleNum);
	public void currentReaderPosition(int articleNum, int pageNum);
}
