/*
 * Feeds a list with MovieLifeBean rows, switching each row between a left and a right item layout
 * based on the bean's prod_location as judged by Tools.getOdevity. getItemViewType picks the
 * layout, and getView builds or reuses the matching holder. It then fills in the image, slogan,
 * name, price and praise count. A tap on the row's praise area calls back into the owning
 * MovieLifeFragment with the row position, so the fragment handles praising while the adapter only
 * draws rows.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.MovieLifeBean;
import com.braviro.platform.fragment.MovieLifeFragment;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全部生活类对应的适配器
 * 
 */
public class MovieLifeAdapter extends BaseAdapter{

	/**
	 * Two view types let the list recycle left and right rows in separate pools; this count must
	 * match the number of distinct values getItemViewType can return (0 and 1).
	 */
	final int VIEW_TYPE = 2;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	
	private LayoutInflater inflater;
	
	private Context context;
	private List<MovieLifeBean> lifeList;
	
	private ImageLoader imageLoader;
	
	/**
	 * Receives every praise tap, so it must be set before any row is tapped.
	 */
	MovieLifeFragment lifeFragment;
	
	public MovieLifeAdapter(Context context,List<MovieLifeBean> lifeList,MovieLifeFragment lifeFragment) {
		
		this.context = context;
		this.lifeList = lifeList;
		this.lifeFragment = lifeFragment;
		
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		return lifeList.size();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	
	@Override
	public int getItemViewType(int position) {
		// prod_location alone decides the layout: Tools.getOdevity returning true gives TYPE_2
		// (right layout) and false gives TYPE_1 (left layout).
		int number = lifeList.get(position).getProd_location();
	    boolean b = Tools.getOdevity(number);
		return b ? TYPE_2 : TYPE_1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		ViewHolder holder = null;
		ViewHolderRight rightHolder = null;
		
		//判断条目布局类型
		int type = getItemViewType(position);
		
		// The list only passes back a recycled view of the same view type, so casting its tag to
		// the holder class for the current type matches what was stored when that view was
		// inflated.
		if(view == null){
			
			if(type == TYPE_1){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.movie_life_left_item, null);
				holder.iv_tu = (ImageView) view.findViewById(R.id.iv_tu);
				holder.iv_jingpin = (ImageView) view.findViewById(R.id.iv_jingpin);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				
				//设置为粗体字体
				holder.tv_name.getPaint().setFakeBoldText(true);
			
				holder.tv_guanggao = (TextView) view.findViewById(R.id.tv_guanggao);
				holder.tv_zanshu = (TextView) view.findViewById(R.id.tv_zanshu);
				holder.iv_jingpin = (ImageView) view.findViewById(R.id.iv_jingpin);
				holder.tv_jiner = (TextView) view.findViewById(R.id.tv_jiner);
				holder.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
				// Storing the holder on the view lets later reuse skip the findViewById lookups.
				view.setTag(holder);

			}else{
				rightHolder = new ViewHolderRight();
				view = inflater.inflate(R.layout.movie_life_right_item, null);
				rightHolder.iv_tu = (ImageView) view.findViewById(R.id.iv_tu);
				rightHolder.iv_jingpin = (ImageView) view.findViewById(R.id.iv_jingpin);
				rightHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				
				//设置为粗体字体
				rightHolder.tv_name.getPaint().setFakeBoldText(true);
			
				rightHolder.tv_guanggao = (TextView) view.findViewById(R.id.tv_guanggao);
				rightHolder.tv_zanshu = (TextView) view.findViewById(R.id.tv_zanshu);
				rightHolder.iv_jingpin = (ImageView) view.findViewById(R.id.iv_jingpin);
				rightHolder.tv_jiner = (TextView) view.findViewById(R.id.tv_jiner);
				// The right layout names its praise container layout_zan, not ll_zan, so the two
				// holders differ in this one field.
				rightHolder.layout_zan = (LinearLayout) view.findViewById(R.id.layout_zan);
				
				view.setTag(rightHolder);
				
			}
		}else{
			if(type == TYPE_1){
				holder = (ViewHolder) view.getTag();
			}else{
				rightHolder = (ViewHolderRight) view.getTag();
			}
		}
		
		
		MovieLifeBean lifeBean = lifeList.get(position);
		
		/*
		 *photoUrl:图片路径
		 *guanggao:广告词
		 *jiner:商品金额
		 *mingcheng:商品名称
		 *zanshu:赞的数目
		 */
		String photoUrl = Urls.HTTP_MALL_IMAGE+lifeBean.getPhoto_url();
		String guanggao = lifeBean.getTitle();
		String jiner = lifeBean.getView_amt();
		String mingcheng = lifeBean.getProd_name();
		int zanshu = lifeBean.getPraise_count();
		
		// Every field is set again on each call, because a recycled view still shows the previous
		// row's data.
		if(type == TYPE_1){
			imageLoader.displayImage(photoUrl, holder.iv_tu);
			holder.tv_guanggao.setText(guanggao);
			holder.tv_name.setText(mingcheng);
			holder.tv_jiner.setText("￥"+jiner);
			// Appending an empty string turns the int into text; passing the int to setText
			// directly would be read as a string resource id.
			holder.tv_zanshu.setText(zanshu+"");
			
			//判断是否是精品或者爆品
			if (lifeBean.getPush_yn().equals("Y")) {
				// A push_yn of "Y" shows the bao badge and any other value shows the jing badge;
				// the left and right branches use mirrored drawables for the same meaning.
				holder.iv_jingpin.setImageResource(R.drawable.bao_right_2x);
			} else {
				holder.iv_jingpin.setImageResource(R.drawable.jing_2x);
			}
			
			// 点赞按钮监听
			holder.ll_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is a final parameter captured per bind, and each bind sets a new
					// listener, so a recycled view reports the row it currently shows.
					lifeFragment.praise(position);
				}
			});
			
		}else{
			imageLoader.displayImage(photoUrl, rightHolder.iv_tu);
			rightHolder.tv_guanggao.setText(guanggao);
			rightHolder.tv_name.setText(mingcheng);
			rightHolder.tv_jiner.setText("￥"+jiner);
			rightHolder.tv_zanshu.setText(zanshu+"");
			
			//判断是否是精品或者爆品
			if (lifeBean.getPush_yn().equals("Y")) {
				rightHolder.iv_jingpin.setImageResource(R.drawable.bao_2x);
			} else {
				rightHolder.iv_jingpin.setImageResource(R.drawable.jing_right_2x);
			}
			
			// 点赞按钮监听
			rightHolder.layout_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					lifeFragment.praise(position);
				}
			});
		}
		
		return view;
	}
	
	/**
	 * Child views of the left layout, kept on the row's tag.
	 */
	class ViewHolder{
		ImageView iv_tu;
		ImageView iv_jingpin;
		TextView tv_name;
		TextView tv_guanggao;
		TextView tv_zanshu;
		TextView tv_jiner;
		LinearLayout ll_zan;
	}
	
	class ViewHolderRight{
		ImageView iv_tu;
		ImageView iv_jingpin;
		TextView tv_name;
		TextView tv_guanggao;
		TextView tv_zanshu;
		TextView tv_jiner;
		LinearLayout layout_zan;
	}
	
}
