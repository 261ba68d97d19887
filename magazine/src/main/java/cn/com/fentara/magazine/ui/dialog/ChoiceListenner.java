package cn.com.fentara.magazine.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 常用对话框选项监听
 */
public interface ChoiceListenner {
    /* 点击事件 */
    public void OnClick(View view, int i, DialogInterface dialog);
}
