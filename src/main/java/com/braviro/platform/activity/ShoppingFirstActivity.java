/*
 * Shows exchangeable products in a list under a banner header. Products come from
 * PublicService.getListv2 in pages of size 12, with count as the one-based page number. onCreate
 * measures the screen, adds the header and footer, wires the listeners and loads page 1. The
 * worker thread stores the results in fields and posts message 1; updateAllUI then reloads the
 * banner and either builds the adapter or appends the new page. A first page shorter than size, or
 * a further page that is short or empty, posts message 2, which relabels the footer as fully
 * loaded. Tapping the footer sets isMore, increments count and fetches again.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.ShoppingFirstAdapter;
import com.braviro.platform.been.ExchangePhotoBean;
import com.braviro.platform.been.NewShoppingFirstBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 换购首页二级
 * 
 */
public class ShoppingFirstActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private ListView list_view;
	private PublicService ps = PublicService.getInstance();
	private List<ExchangePhotoBean> shoppingFirstList;
	private ExchangePhotoBean shoppingFirstBean;
	private NewShoppingFirstBean newShoppingFirstBean;
	private ShoppingFirstAdapter shoppingFirstAdapter;
	private TextView tv_foot;
	private String imgUrl;
	private ImageView iv_toutu;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Measured once in getWH and passed to the adapter.
	 */
	int screenWidth, screenHeight;
	/**
	 * Page length requested, also used as the last-page test: with 12 per page, a page of 7 items
	 * means nothing follows.
	 */
	private int size = 12;
	/**
	 * One-based page number, incremented before each further fetch.
	 */
	private int count = 1;
	private List<ExchangePhotoBean> moreShoppingFirstList;

	/**
	 * False until the first load-more request, then stays true, so every later fetch appends.
	 */
	boolean isMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_first);
		getWH();
		list_view = (ListView) findViewById(R.id.shopping_first_listview);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.exchang_subject_head, null);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.activity_wonderful_foot, null);
		tv_foot = (TextView) footView.findViewById(R.id.tv_foot);
		tv_foot.setOnClickListener(this);
		iv_toutu = (ImageView) headView.findViewById(R.id.iv_tou);
		list_view.addHeaderView(headView);
		list_view.addFooterView(footView);
		list_view.setOnItemClickListener(this);
		// 触摸列表时显示底部加载栏，抬起时隐藏
		list_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					tv_foot.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					tv_foot.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_MOVE:
					tv_foot.setVisibility(View.VISIBLE);
					break;
				}
				// Returning false leaves the event to the ListView, so scrolling and item clicks
				// still work.
				return false;
			}
		});
		getShoppingFirstList();
	}

	private void getShoppingFirstList() {
		if (Tools.isNetworkAvailable(ShoppingFirstActivity.this)) {

			Tools.startDialog(ShoppingFirstActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(isMore){
						// Load-more keeps the page in moreShoppingFirstList; updateAllUI appends it
						// on the UI thread to shoppingFirstList, which the adapter already shares.
						moreShoppingFirstList = null;
						newShoppingFirstBean = ps.getListv2(ShoppingFirstActivity.this, size, count);
						moreShoppingFirstList = newShoppingFirstBean.getData();
						if(moreShoppingFirstList!= null && moreShoppingFirstList.size() > 0 ){
							if(moreShoppingFirstList.size() < size){
								handler.sendEmptyMessage(2);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						// The first page is assigned directly; if it is null or empty, updateAllUI
						// shows the failure toast.
						newShoppingFirstBean = ps.getListv2(ShoppingFirstActivity.this, size, count);
						shoppingFirstList = newShoppingFirstBean.getData();
						if(shoppingFirstList!=null&&shoppingFirstList.size()<size){
							handler.sendEmptyMessage(2);
						}
					}
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(ShoppingFirstActivity.this,
					getString(R.string.not_network));
		}

	}

	/**
	 * Reads the full display size in pixels from the default display.
	 */
	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				updateAllUI();
				break;
			// Only relabels the footer; it stays clickable, so a later tap fetches the next page
			// again.
			case 2:
				tv_foot.setText("已经全部加载完成!");
				break;
			}
		};
	};

	private void updateAllUI() {

		// The banner URL is the mall image prefix plus the returned banner path, and it is
		// reloaded after every page.
		if (newShoppingFirstBean != null) {
			imgUrl = Urls.HTTP_MALL_IMAGE
					+ newShoppingFirstBean.getBanner_photo_url();
			imageLoader.displayImage(imgUrl, iv_toutu);
			// Appending depends on a non-empty first page; if that page was empty, a later
			// load-more also ends in the failure toast.
			if (shoppingFirstList != null && shoppingFirstList.size() > 0) {
				if(isMore){
					if(moreShoppingFirstList != null){
						shoppingFirstList.addAll(moreShoppingFirstList);
					}
					shoppingFirstAdapter.notifyDataSetChanged();
				}else{
					shoppingFirstAdapter = new ShoppingFirstAdapter(
							ShoppingFirstActivity.this, shoppingFirstList,
							screenWidth, screenHeight);
					list_view.setAdapter(shoppingFirstAdapter);
				}
			} else {
				ToastUtil.show(ShoppingFirstActivity.this,
						getString(R.string.shibai));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (shoppingFirstList != null && shoppingFirstList.size() > 0) {
			// Position 0 is the header, so list index is position minus 1: for example, tapping
			// position 3 opens item 2.
			if(position != 0){
				shoppingFirstBean = shoppingFirstList.get(position - 1);
				String prod_id = shoppingFirstBean.getProd_id();
				Intent intent = new Intent();
				// GoodsDetailsActivity receives the product id under the key "prod_id".
				intent.putExtra("prod_id", prod_id);
				intent.setClass(ShoppingFirstActivity.this,
						GoodsDetailsActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_foot:
			isMore = true;
			count++;
			getShoppingFirstList();
			break;	
		}
	}
	
	private boolean isLastRow = false;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Marks the last row, footer included, as visible. For example, first 10 plus visible 5
		// equals total 15.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && totalItemCount > 0) {
            isLastRow = true;
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Clearing the flag first means one idle event after reaching the end requests only a
		// single further page.
		if(isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            isLastRow = false;
            isMore = true;
            count++;
            getShoppingFirstList();
        }
	}
}
