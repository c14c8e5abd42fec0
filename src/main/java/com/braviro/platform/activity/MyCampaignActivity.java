/*
 * Shows the signed-in user's campaigns in a paged list. Each page is fetched from PublicService on
 * a background thread, and the result is handed to the UI thread through handler. onCreate adds a
 * tappable footer and requests page 1. Each footer tap sets isMore, advances page and fetches
 * again. The first page is written straight into campaignList, while later pages travel inside
 * message 1. Message 2, sent when the fetched page equals pageNum, turns the footer into an
 * unclickable "all loaded" label.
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
import com.braviro.platform.adapter.MyCampaignAdapter;
import com.braviro.platform.been.CampaignBean;
import com.braviro.platform.been.MyCampaignBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

/**
 * 我的活动
 * 
 * 
 */
public class MyCampaignActivity extends Activity implements
		View.OnClickListener {
	
	private ImageView img_huodong_back;
	private ListView lv_huodong;
	private TextView tv_wuhuodong, tv_foot;
	private MyCampaignAdapter myCampaignAdapter;
	private PublicService ps = PublicService.getInstance();
	/**
	 * Backing list of the adapter: replaced by the first fetch, grown in place by every later
	 * page.
	 */
	private List<CampaignBean> campaignList;
	/**
	 * Scratch holder for the page fetched in load-more mode.
	 */
	private List<CampaignBean> mCampaignList;
	private String user_id;
	
	/**
	 * One-based page requested next; onClick increments it before each further fetch.
	 */
	private int page = 1;
	private MyCampaignBean myCampaignBean;
	/**
	 * Page count reported by the server with each fetch, compared with page to detect the last
	 * page.
	 */
	private int pageNum;
	/**
	 * False until the first footer tap, then stays true, so every later fetch takes the append
	 * path.
	 */
	boolean isMore;
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				// A further page comes with the message and joins the shown list here, on the UI
				// thread.
				if(msg.obj != null){
					campaignList.addAll((List<CampaignBean>) msg.obj);
				}
				updateMyCampaignAdapter();
				break;
			// Stops further footer taps, so page is not advanced beyond pageNum by the footer.
			case 2:
				tv_foot.setClickable(false);
        		tv_foot.setText("已经全部加载完成!");
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_campaign);

		img_huodong_back = (ImageView) findViewById(R.id.img_huodong_back);
		img_huodong_back.setOnClickListener(this);
		lv_huodong = (ListView) findViewById(R.id.lv_huodong);
		tv_wuhuodong = (TextView) findViewById(R.id.tv_wuhuodong);
		View footView =LayoutInflater.from(this).inflate(R.layout.activity_wonderful_foot,
				null);
		tv_foot = (TextView) footView.findViewById(R.id.tv_foot);
		tv_foot.setOnClickListener(this);
		lv_huodong.addFooterView(footView);
		user_id = SharedPreference.getUserId(this);
		getCampaignList();

	}

	/**
	 * Chooses the view state: with items, the first load builds and shows a new adapter; with a
	 * null or empty list, the list is hidden and the empty-state text tv_wuhuodong is shown
	 * instead.
	 */
	private void updateMyCampaignAdapter() {
		if (campaignList != null && campaignList.size() > 0) {
			// In load-more mode message 1 appended into the same campaignList the adapter already
			// holds, so a notify is enough.
			if(isMore){
				myCampaignAdapter.notifyDataSetChanged();
			}else{
				myCampaignAdapter = new MyCampaignAdapter(MyCampaignActivity.this,
						campaignList);
				lv_huodong.setAdapter(myCampaignAdapter);
				lv_huodong.setVisibility(View.VISIBLE);
				tv_wuhuodong.setVisibility(View.GONE);
			}
		} else {

			lv_huodong.setVisibility(View.GONE);
			tv_wuhuodong.setVisibility(View.VISIBLE);
		}
	}

	private void getCampaignList() {
		if (Tools.isNetworkAvailable(MyCampaignActivity.this)) {

			Tools.startDialog(MyCampaignActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Stays null for the first page, so message 1 then carries nothing and the
					// handler only refreshes the view.
					List<CampaignBean> more = null;
					if(isMore){
						mCampaignList = null;
						myCampaignBean = ps.getMyCampaign(MyCampaignActivity.this, user_id, page);
						mCampaignList = myCampaignBean.getActivity();
						pageNum = myCampaignBean.getPageNum();
						if(mCampaignList != null && mCampaignList.size() > 0 ){
							more = mCampaignList;
							// For example, with pageNum 3 the footer taps request pages 2 and 3,
							// and fetching page 3 posts message 2.
							if(mCampaignList != null && page == pageNum){
		        				handler.sendEmptyMessage(2);
		        			}
						}else{
							handler.sendEmptyMessage(1);
						}
					}else{
						myCampaignBean = ps.getMyCampaign(MyCampaignActivity.this, user_id, page);
						pageNum = myCampaignBean.getPageNum();
						// Assigned on the worker thread before message 1 is posted, so the handler
						// sees the new list when it calls updateMyCampaignAdapter.
						campaignList = myCampaignBean.getActivity();
						if(campaignList != null && page == pageNum){
		    				handler.sendEmptyMessage(2);
		    			}
					}
					// Posted after the fetch to close the loading dialog and pass any further page
					// to the UI thread.
					handler.obtainMessage(1, more).sendToTarget();
				}
			}).start();
		} else {
			ToastUtil.show(MyCampaignActivity.this,
					getString(R.string.not_network));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_huodong_back:
			finish();
			break;
		case R.id.tv_foot:
			// Set before the fetch so the worker thread takes the load-more branch.
			isMore = true;
			page++;
			getCampaignList();
			break;
		}
	}

}
