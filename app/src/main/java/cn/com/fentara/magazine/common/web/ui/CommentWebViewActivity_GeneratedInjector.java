/*
 * Declares the method through which CommentWebViewActivity's fields are injected.
 */
package cn.com.fentara.magazine.common.web.ui;

public interface CommentWebViewActivity_GeneratedInjector {
  void injectCommentWebViewActivity(CommentWebViewActivity commentWebViewActivity);
}
