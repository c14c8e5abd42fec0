/*
 * Draws the user's campaign list. For each CampaignBean it loads the campaign image, shows a
 * start–end range, the place and the title, and styles a status button from apply_status. Status
 * codes 1 to 5 each set a label, a background drawable and a text colour, and the Activity passed
 * in supplies the colour resources.
 */
package com.braviro.platform.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.CampaignBean;
import com.braviro.platform.been.MyCampaignBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的活动页对应的适配器
 * 
 */
public class MyCampaignAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater inflater;
	private List<CampaignBean> campaignList;
	private ImageLoader imageListLoader;
	/**
	 * Holds the bean of the row bound most recently; each getView call overwrites it.
	 */
	CampaignBean bean;
	MyCampaignBean bean2 ;
	public MyCampaignAdapter(Activity context,
			List<CampaignBean> campaignList) {

		mContext = context;
		this.campaignList = campaignList;
		inflater = LayoutInflater.from(context);
		imageListLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return campaignList.size();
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
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		if(holder==null){
			
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_my_canpaign, null);
			holder.iv_wodehuodong = (ImageView) view.findViewById(R.id.iv_wodehuodong);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi);
			holder.bt_zhuangtai = (Button) view.findViewById(R.id.bt_zhuangtai);
			holder.tv_biaoti = (TextView) view.findViewById(R.id.tv_biaoti);
			view.setTag(holder);
		
		}else{
			
			holder = (ViewHolder) view.getTag();
		
		}
		
		bean = campaignList.get(position);
		
		String photo_url = Urls.HTTP_CH_IMAGE+bean.getPhoto_url();
		
		imageListLoader.displayImage(photo_url, holder.iv_wodehuodong);
		// Start and end are joined around a single hyphen exactly as the bean returns them, with
		// no formatting.
		String time = bean.getStart_date()+"-"+bean.getEnd_date();
		String dizhi = bean.getActivity_place();
		String zhuangtai = bean.getApply_status();
		String biaoti = bean.getActive_title();
		
		holder.tv_time.setText(time);
		holder.tv_dizhi.setText(dizhi);
		holder.tv_biaoti.setText(biaoti);
		//这个内容 代表 1：参加  2：未参加 3：审核 4：未通过  5:审核通过
		if(zhuangtai.equals("1")){
			// Only status 1 uses the bt1 background with white text. Codes 2 to 5 share bt2 and
			// differ only in label and colour: black for 2 and 4, red for 3 and 5.
			holder.bt_zhuangtai.setText("已参加");
			holder.bt_zhuangtai.setBackgroundResource(R.drawable.wodehuodong_bt1);
			holder.bt_zhuangtai.setTextColor(mContext.getResources().getColor(R.color.white));
		}else if(zhuangtai.equals("2")){
			holder.bt_zhuangtai.setText("未参加");
			holder.bt_zhuangtai.setBackgroundResource(R.drawable.wodehuodong_bt2);
			holder.bt_zhuangtai.setTextColor(mContext.getResources().getColor(R.color.black));
			
		}else if(zhuangtai.equals("3")){
			holder.bt_zhuangtai.setText("审核中");
			holder.bt_zhuangtai.setBackgroundResource(R.drawable.wodehuodong_bt2);
			holder.bt_zhuangtai.setTextColor(mContext.getResources().getColor(R.color.red));
		}else if(zhuangtai.equals("4")){
			holder.bt_zhuangtai.setText("未通过");
			holder.bt_zhuangtai.setBackgroundResource(R.drawable.wodehuodong_bt2);
			holder.bt_zhuangtai.setTextColor(mContext.getResources().getColor(R.color.black));
		}else if(zhuangtai.equals("5")){
			holder.bt_zhuangtai.setText("审核通过");
			holder.bt_zhuangtai.setBackgroundResource(R.drawable.wodehuodong_bt2);
			holder.bt_zhuangtai.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		
		// For a status outside 1 to 5, the button keeps the text and style it already had.
		return view;
	}

	/**
	 * Child views of one campaign row, stored on the row's tag.
	 */
	class ViewHolder{
		ImageView iv_wodehuodong;
		TextView tv_time;
		TextView tv_dizhi;
		TextView tv_biaoti;
		Button bt_zhuangtai;
	}
	
}
