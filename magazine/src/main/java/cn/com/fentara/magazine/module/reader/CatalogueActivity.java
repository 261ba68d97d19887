/*
 * Shows the magazine's articles in a vertical list, with the current article's title in the
 * toolbar; both come from the launching intent. animateActivity takes a list position, broadcasts
 * it when it differs from the current article, and then closes the screen. The up arrow just goes
 * back.
 */
package cn.com.fentara.magazine.module.reader;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Article;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.module.adapter.ArticleAdapter;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.imofan.android.basic.Mofang;

import java.util.List;

/**
 * Function：
 * 1.文章列表
 */
public class CatalogueActivity extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private ArticleAdapter mAdapter;
    private Toolbar mToolbar;
    private List<Article> articleList;
    /**
     * Defaults to 0 when the extra is absent, and must be a valid index into articleList because
     * the toolbar reads that entry.
     */
    int currentArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readerview_catalogue);
        // initData must run first, because the toolbar and the list both read articleList and
        // currentArticle.
        initData();
        initToolBar();
        initRecyclerView();
    }
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.article_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ArticleAdapter(articleList, this);
        mRecyclerView.setAdapter(mAdapter);
        // Places the current article 200 px below the list's top edge instead of starting at the
        // first row.
        layoutManager.scrollToPositionWithOffset(currentArticle, 200);
    }

    private void initToolBar() {
        mToolbar=(Toolbar)findViewById(R.id.article_tl);
        mToolbar.setTitle(articleList.get(currentArticle).getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        Magazine magazine = (Magazine) getIntent().getSerializableExtra("magazine");
        currentArticle=getIntent().getIntExtra("currentArticle",0);
        articleList = magazine.getArticleList();
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here under the catalogue page name and stops in onPause via Mofang.
        MoFangUtil.onResume(this,"目录页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    /**
     * Choosing the article that is already open only closes the catalogue; any other position is
     * first sent with the reader's broadcast action.
     */
    public void animateActivity(int position){
        if (position!=currentArticle){
            Intent intent = new Intent();
            intent.setAction("cn.com.fentara.magazine.reader");//action与接收器相同
            intent.putExtra("position",position);
            sendBroadcast(intent);
        }
        finish();
    }

}
