/*
 * Shows a paged list of entries fetched from PublicService, with a header, a "load more" footer
 * and an empty-state text. getWonderfulList fetches one page on a worker thread and reports back
 * through handler. Message 2 disables the footer, and message 1 closes the dialog, adds any
 * further page and calls updateAdapter. The first load replaces wonderfulList; a footer click sets
 * isMore and advances pageNow, so every later fetch adds to the same list. wonderfulList, isMore
 * and pageNow are shared between the UI thread and the worker.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.WonderfulAdapter;
import com.braviro.platform.been.UrbanCityBean;
import com.braviro.platform.been.WonderfulBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MWonderfulActivity extends Activity implements View.OnClickListener{
	ImageView iv_back;
	ListView lv_list;
	TextView tv_wuhuodong;
	List<WonderfulBean> wonderfulList;
	List<UrbanCityBean> cityList;
	WonderfulAdapter wonderfulAdapter;
	PublicService ps = PublicService.getInstance();
	boolean isMore;
	private String user_id;
	TextView tv_foot;
	List<WonderfulBean>moreWonderfulList;
	/**
	 * pageNow starts at 1 and only grows by footer clicks; pageSize is both the request size and
	 * the last-page test.
	 */
	private int pageNow=1;
	private int pageSize=5;
	ImageLoader  imageLoader=ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wonderful);
		initViews();
		getWonderfulList();
	}
	/**
	 * The footer's tv_foot requests the next page, and user_id is read once here for every later
	 * request.
	 */
	private void initViews(){
		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_wuhuodong=(TextView)findViewById(R.id.tv_wuhuodong);
		lv_list=(ListView)findViewById(R.id.lv_list);
		View headView=LayoutInflater.from(this).inflate(R.layout.activity_urban_head, null);
		View footView=LayoutInflater.from(this).inflate(R.layout.activity_wonderful_foot, null);
		tv_foot=(TextView)footView.findViewById(R.id.tv_foot);
		tv_foot.setOnClickListener(this);
		lv_list.addHeaderView(headView);
		lv_list.addFooterView(footView);
		user_id=SharedPreference.getUserId(this);
	}
	/**
	 * A null or empty list hides the ListView and shows tv_wuhuodong instead.
	 */
	private void updateAdapter(){
		if(wonderfulList!=null&&wonderfulList.size()>0){
			// When loading more, message 1 has already appended the page to wonderfulList, so the
			// existing adapter is only told to redraw.
			if(isMore){
				wonderfulAdapter.notifyDataSetChanged();
			}else{
				wonderfulAdapter=new WonderfulAdapter(this, wonderfulList);
				lv_list.setAdapter(wonderfulAdapter);
			}
			lv_list.setVisibility(View.VISIBLE);
			tv_wuhuodong.setVisibility(View.GONE);
		}else{
			lv_list.setVisibility(View.GONE);
			tv_wuhuodong.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The dialog opened here is closed only by message 1; when offline no thread starts and only a
	 * toast appears.
	 */
	private void getWonderfulList(){
		if(Tools.isNetworkAvailable(this)){
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// more stays null on the first-load path, so message 1 adds nothing and
					// wonderfulList is the fetched page itself.
					List<WonderfulBean> more=null;
					if(isMore){
						moreWonderfulList=null;
						moreWonderfulList=ps.getWonderfulList(pageNow,pageSize,user_id);
						if(moreWonderfulList!=null&&moreWonderfulList.size()>0){
							 more=moreWonderfulList;
							 // With pageSize 5, a page of 5 keeps the footer active and a page of
							 // 3 marks the end; an empty or null page also ends it.
							 if(moreWonderfulList!=null&moreWonderfulList.size()<pageSize){
								 handler.sendEmptyMessage(2);
							 }
						}else{
							handler.sendEmptyMessage(2);
						}
					}else {
						// If this returns null, no message 2 is sent and updateAdapter shows the
						// empty text.
						wonderfulList=ps.getWonderfulList(pageNow,pageSize,user_id);
						if(wonderfulList!=null&&wonderfulList.size()<pageSize){
							 handler.sendEmptyMessage(2);
						 }
					} 
					// Sent on every path after any message 2, so the dialog is always closed and
					// the list refreshed after a fetch; a further page rides with it.
					handler.obtainMessage(1, more).sendToTarget();
				}
			}).start();
		}else{
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}
	/**
	 * Built on the UI thread, so both messages run there in the order sent, message 2 before
	 * message 1.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					Tools.stopDialog();
					// A further page joins the shown list here, on the UI thread.
					if(msg.obj!=null){
						wonderfulList.addAll((List<WonderfulBean>) msg.obj);
					}
					updateAdapter();
					break;
				case 2:
					// Stops further clicks so no more pages are requested and shows a fixed
					// completion text.
					tv_foot.setClickable(false);
					tv_foot.setText("已经全部加载完成!");
					break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_foot:
			// isMore is never reset, so every later fetch from this screen appends.
			isMore=true;
			pageNow++;
			getWonderfulList();
			break;
		}
	}
}
