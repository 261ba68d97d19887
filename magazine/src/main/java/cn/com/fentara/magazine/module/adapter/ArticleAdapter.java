/*
 * Binds a list of articles to catalogue rows in a RecyclerView, each row showing the article title
 * and a thumbnail read from files under AppUtils.magazinePath. The row whose position matches the
 * hosting CatalogueActivity's "currentArticle" intent extra gets its title highlighted. Tapping a
 * row passes that row's position back to the activity's animateActivity.
 */
package cn.com.fentara.magazine.module.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Article;
import cn.com.fentara.magazine.module.reader.CatalogueActivity;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import java.io.File;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder>{
	
	private List<Article> mArticles;
	private CatalogueActivity mActivity;
	
	public ArticleAdapter(List<Article> articles, CatalogueActivity activity){
		this.mArticles = articles;
		this.mActivity = activity;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.readerview_catalogue_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v);		
		// Holders are marked not recyclable, so one row's views are never handed to another
		// position.
		viewHolder.setIsRecyclable(false);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		Article article = mArticles.get(position);
		viewHolder.title.setText(article.getTitle());
		// Every "thumb-ver" in the thumbnail path becomes "thumb-default", so "a/thumb-ver.jpg"
		// turns into "a/thumb-default.jpg".
		String thumbDefault = article.getThumbVer().replace("thumb-ver", "thumb-default");
		
		File file = new File(AppUtils.magazinePath + thumbDefault);
		// A file of 10 bytes or fewer is handled the same as a missing one.
		if(file.exists() && file.length() > 10){			
			ImageLoaderUtil.display(file, viewHolder.titleImage);
		}else{
			// No usable default thumbnail: fall back to the article's first page image
			file = new File(AppUtils.magazinePath + article.getArticlePage(0).getPageVer());
			ImageLoaderUtil.display(file, viewHolder.titleImage);
		}		
		
		// The extra defaults to 0, so the first row is highlighted when the intent does not carry
		// it.
		if(position == mActivity.getIntent().getIntExtra("currentArticle", 0)){
			viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.orange_dark));
		}
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.animateActivity(position);
			}
		});
	}
	
	@Override
	public int getItemCount(){
		// A null list gives zero rows instead of failing.
		return (null != mArticles ? mArticles.size() : 0);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		
		public TextView title;
		public ImageView titleImage;
		public ViewHolder(View itemView){
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.article_tv);
			titleImage = (ImageView) itemView.findViewById(R.id.article_iv);
		}
	}

}
