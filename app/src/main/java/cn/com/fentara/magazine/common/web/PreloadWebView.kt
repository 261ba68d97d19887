/*
 * Keeps a stack of up to three ready BaseWebViews, filled on an idle pass of the calling thread's
 * message queue. Every view is built on a MutableContextWrapper, so whichever Context takes it can
 * later be set as its base context. getWebView hands a view over and removes it from the stack,
 * building a fresh one if the stack is empty. peekWebView leaves its view on the stack, creating
 * and pushing one when empty, so repeated peeks and a following getWebView return the same
 * instance.
 */
package cn.com.fentara.magazine.common.web

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.web.ui.BaseWebView
import java.util.Stack

/**
 * 功能：预加载WebView工具类
 **/
object PreloadWebView {
    private const val TAG = "PCPreloadWebView"

    //内存栈
    private val cachedWebViewStack = Stack<BaseWebView>()

    //最大缓存数量
    private const val cacheWebViewSize = 3

    /**
     * 预加载BaseWebView
     */
    fun preload(context: Context) {
        //空闲的时候预先准备好WebView
        Looper.myQueue().addIdleHandler {
            // Tops up only the shortfall: if a peek already pushed one view, two more are built.
            while (cachedWebViewStack.size < cacheWebViewSize) {
                //不够就创建
                createWebViewAndPushInStack(context)
            }
            // Returning false drops the idle handler after one run, so each preload call fills the
            // stack once.
            false
        }
    }

    /**
     * 创建webview并放到栈中
     * Context使用MutableContextWrapper
     */
    private fun createWebViewAndPushInStack(context: Context) {
        // The preload context stays as base until a get or peek swaps in the caller's context.
        val webView = BaseWebView(MutableContextWrapper(context))
        LogUtils.d(TAG,"Push WebView" + webView.hashCode() + " Into Stack")
        cachedWebViewStack.push(webView)
    }

    //获取WebView并出栈，栈空时新建
    fun getWebView(context: Context): BaseWebView {
        return if (cachedWebViewStack.isEmpty()) {
            LogUtils.d(TAG,"Get WebView Not From Stack.")
            val webView = BaseWebView(MutableContextWrapper(context))
            (webView.context as MutableContextWrapper).baseContext = context
            webView
        } else cachedWebViewStack.pop().also {
            LogUtils.d(TAG,"Get WebView" + it.hashCode() + " From Stack.")
            (it.context as MutableContextWrapper).baseContext = context
        }
    }

    //查看栈顶WebView，栈空时新建并入栈
    fun peekWebView(context: Context): BaseWebView {
        if (cachedWebViewStack.isEmpty()) {
            val webView = BaseWebView(MutableContextWrapper(context))
            // The new view stays on the stack, so a later getWebView pops this same instance.
            cachedWebViewStack.push(webView)
            LogUtils.d(TAG,"Peek WebView Not From Stack And Push " + webView.hashCode() + " Into Stack.")
            (webView.context as MutableContextWrapper).baseContext = context
            return webView
        } else {
            cachedWebViewStack.peek().also {
                LogUtils.d(TAG,"Peek WebView" + it.hashCode() + " From Stack.")
                (it.context as MutableContextWrapper).baseContext = context
                return it
            }
        }
    }
}
