/*
 * Binds a list of activity entries to rows that show their texts, cover image, logo and a sign-up
 * button, and it runs the sign-up request. A click on an open row's button records the row and the
 * button, then either opens the login screen or calls baoming. baoming sends the request on a new
 * thread and posts the reply to handler. On a "Y" reply, handler marks that row as status "3",
 * refreshes the list and shows the profile prompt, whose cancel button leads on to the success
 * popup. mPosition and mPopview are the state shared between the click, the handler and both
 * popups.
 */
package com.braviro.platform.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.been.PhotoBean;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.been.WonderfulBean;
import com.braviro.platform.tab.ChangeUserActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The list passed in is kept by reference, and on a successful sign-up its entry is edited in
 * place before the refresh.
 */
@SuppressLint("InflateParams")
public class WonderfulAdapter extends BaseAdapter{
	/**
	 * The hosting activity, used to inflate popups, start activities, show toasts and read the
	 * stored user id and login flag.
	 */
	private Activity mContext;
	private List<WonderfulBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	protected static final String Activity = null;
	private  PublicService ps = PublicService.getInstance();
	private String sign = "0";
	private StatusBean statusBean;
	private String status;
	private String user_id;
	private String activity_id;
	/**
	 * Row index of the last click, replaced by the reply's arg1 in handler and read by both popups
	 * to find the entry.
	 */
	private int mPosition;
	/**
	 * The clicked sign-up button, used as the anchor for both popups and made non-clickable after
	 * a successful reply.
	 */
	private View mPopview;
	/**
	 * flag, activity_name, apply_status and activity_id are overwritten on every getView call, so
	 * they hold the last bound row, not the clicked one.
	 */
	private String flag;
	private String activity_name;
	private String apply_status;
	
	/**
	 * Created with no looper argument, it runs handleMessage on the thread that builds the
	 * adapter, not on baoming's worker thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The reply and the row it was sent for come with the message, so a later click
				// changes neither.
				statusBean = (StatusBean) msg.obj;
				mPosition = msg.arg1;
				if (statusBean!= null) {
					status = statusBean.getStatus();
					// Any reply status other than "Y" leaves the list unchanged and shows neither
					// a popup nor a toast.
					if (status.equals("Y")) {
						//刷新Listview
						if (list!=null && list.size()>0) {
							// The entry is changed only when i reaches mPosition, so an index past
							// the end of the list is skipped rather than thrown.
							for (int i = 0; i < list.size(); i++) {
								if (i == mPosition) {
									list.get(mPosition).setApply_status("3");
									break;
								}
							}
						}
						// Rebinding shows that row as 审核中 with no click listener, since status "3"
						// wins over isDated.
						notifyDataSetChanged();
						mPopview.setClickable(false);
						showInfoPop(mContext, mPopview);
					}
				}else{
					ToastUtil.show(mContext, "报名失败！");
				}
				break;

			default:
				break;
			}
		};
	};
	
	public WonderfulAdapter(Activity context,List<WonderfulBean> list) {
		this.mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Full-screen popup naming the activity at mPosition; only showInfoPop's cancel button opens
	 * it.
	 */
	@SuppressWarnings("deprecation")
	private void showSignPop(Context context,View parent) {
		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sign_up, null);
		final PopupWindow pw = new PopupWindow(vPW,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		TextView tv_hd = (TextView) vPW.findViewById(R.id.tv_hd);
		tv_hd.setText("您已成功报名" + list.get(mPosition).getActivity_name());
		Button bt_guanbi = (Button) vPW.findViewById(R.id.bt_guanbi);
		bt_guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				pw.dismiss();
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	/**
	 * Full-screen prompt to complete the profile, worded by the signed item's flag; a flag other
	 * than "school" or "tong" keeps the layout's own text.
	 */
	@SuppressWarnings("deprecation")
	private void showInfoPop(final Context context,View parent) {
		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_perfect_info, null);
		final PopupWindow pw = new PopupWindow(vPW,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		TextView tv_wanshantishi = (TextView) vPW.findViewById(R.id.tv_wanshantishi);
		// flag of the item that was signed up for, not of the last bound row
		String itemFlag = list.get(mPosition).getFlag();
		if ("school".equals(itemFlag)) {
			tv_wanshantishi.setText("本活动为高校盟活动，您的个人信息不完整，请您前往完善~");
		}else if ("tong".equals(itemFlag)){
			tv_wanshantishi.setText("本活动为都市堂活动，您的个人信息不完整，请您前往完善~");
		}
		Button button_wanshan = (Button) vPW.findViewById(R.id.button_wanshan);
		button_wanshan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going to the profile screen dismisses the prompt without showing the success
				// popup.
				context.startActivity(new Intent(context, ChangeUserActivity.class));
				pw.dismiss();
			}
		});
		Button button_cancle = (Button) vPW.findViewById(R.id.button_cancle);
		button_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw.dismiss();
				showSignPop(mContext, mPopview);
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	/**
	 * Reads the user id and works out sign ("1" for a "school" item, else "0") and the activity id
	 * from the clicked row before the thread starts.
	 */
	private void baoming(){
		user_id = SharedPreference.getUserId(mContext);
		// row, sign and activity of the clicked item, taken at the click for the worker thread
		final int position = mPosition;
		final String sign = "school".equals(list.get(position).getFlag()) ? "1" : "0";
		final String activity_id = list.get(position).getActivity_id();
	
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The reply, null or not, goes to handler as msg.obj with the row in arg1; null
				// leads to the 报名失败 toast.
				handler.obtainMessage(1, position, 0, ps.getInfApply(sign, user_id, activity_id)).sendToTarget();
			}
		}).start();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.urban_item, null);
			holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
			holder.top = (LinearLayout) view.findViewById(R.id.top);
			holder.iv_tu = (ImageView) view.findViewById(R.id.iv_urban);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			holder.tv_shunjian = (TextView) view.findViewById(R.id.tv_shunjian);
			holder.image_list = (ListView) view.findViewById(R.id.image_list);
			holder.tv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
			holder.tv_fanwei = (TextView) view.findViewById(R.id.tv_fanwei);
			holder.tv_yaoqiu = (TextView) view.findViewById(R.id.tv_yaoqiu);
			holder.bt_baoming = (Button) view.findViewById(R.id.bt_baoming);
			holder.layout_baoming = (RelativeLayout) view.findViewById(R.id.layout_baoming);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		WonderfulBean item = list.get(position);
		flag = item.getFlag();
		activity_name = item.getActivity_name();
		apply_status = item.getApply_status();
		String is_apply = item.getIs_apply();
		String isDated = item.getIsDated();
		activity_id = item.getActivity_id();
		final List<PhotoBean> photoList = item.getPhoto();
		holder.tv_name.setText(activity_name);
		holder.tv_title.setText(item.getActive_title());
		holder.tv_desc.setText(item.getActivity_introduction());
		holder.tv_fanwei.setText("活动范围："+item.getActivity_scope());
		holder.tv_yaoqiu.setText("报名要求："+item.getApply_claim());
		holder.tv_shijian.setText("报名时间："+item.getApply_start_date()+"至"+item.getApply_end_date());
		// A status from "1" to "5" wins over isDated; only with no such status and isDated "N" is
		// a click listener set. apply_status and isDated must not be null.
		// A recycled row keeps no sign-up of the row it showed before.
		holder.bt_baoming.setOnClickListener(null);
		holder.bt_baoming.setClickable(false);
		if (apply_status.equals("1")) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("已参加");
		}else if (apply_status.equals("2")) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("未参加");
		}else if (apply_status.equals("3")) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核中");
		}else if (apply_status.equals("4")) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核未通过");
		}else if(apply_status.equals("5")){
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核通过");
		}else if (isDated.equals("N")) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_baoming);
			holder.bt_baoming.setText("我要报名");
			holder.bt_baoming.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A second click before the reply overwrites these, but the reply still
					// carries its own row in arg1.
					mPosition = position;
					mPopview = v;
					// Without the stored login flag no request is sent; the login screen opens
					// with isProduct set to true instead.
					if (SharedPreference.sp_getLogin(mContext, "isLogin")) {
						baoming();
					}else {
						Intent intent = new Intent(mContext, Login_in_Activity.class);
						intent.putExtra("isProduct", true);
						mContext.startActivity(intent);
					}
				}
			});
		}else{
			// Reached when apply_status is none of "1" to "5" and isDated is anything but "N".
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("报名已结束");
			holder.bt_baoming.setClickable(false);
		}
		
		holder.tv_address.setText("活动地址："+item.getActivity_place());
		// The cover URL is the fixed image prefix joined to the item's index photo path.
		String url = Urls.HTTP_CH_IMAGE + item.getIndex_photo_url();
		imageLoader.displayImage(url, holder.iv_tu);
		// flag must not be null; any value other than "school" gets the city logo.
		if (flag.equals("school")) {
			holder.iv_logo.setImageResource(R.drawable.activity_ic_university);
			// Only reflects the last bound row; baoming takes the clicked item's own sign.
			sign = "1";
		}else{
			sign = "0";
			holder.iv_logo.setImageResource(R.drawable.activity_ic_city);
		}
		// With photos, the nested list is filled and stretched to full height, and the sign-up
		// layout is hidden whatever is_apply says.
		if (photoList!=null && photoList.size()>0) {
			holder.top.setBackgroundResource(R.drawable.activity_bg1);
			holder.image_list.setVisibility(View.VISIBLE);
			holder.image_list.setAdapter(new PhotoAdapter(mContext, photoList));
			setListViewHeightBasedOnChildren(holder.image_list);
			holder.tv_shunjian.setVisibility(View.VISIBLE);
			holder.layout_baoming.setVisibility(View.GONE);
		}else{
			// is_apply must not be null here; only "Y" shows the sign-up layout, and any other
			// value swaps the top background.
			if (is_apply.equals("Y")) {
				holder.tv_shunjian.setVisibility(View.GONE);
				holder.image_list.setVisibility(View.GONE);
				holder.layout_baoming.setVisibility(View.VISIBLE);
				
			}else{
				holder.tv_shunjian.setVisibility(View.GONE);
				holder.image_list.setVisibility(View.GONE);
				holder.top.setBackgroundResource(R.drawable.activity_bg_two);
				holder.layout_baoming.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	/**
	 * Keeps the row's child views in the row's tag, so a recycled view skips the findViewById
	 * lookups.
	 */
	class ViewHolder {

		ImageView iv_tu;
		ImageView iv_logo;
		TextView tv_name;
		TextView tv_title;
		TextView tv_desc;
		TextView tv_address;
		TextView tv_shunjian;
		ListView image_list;
		TextView tv_shijian;
		TextView tv_fanwei;
		TextView tv_yaoqiu;
		Button bt_baoming;
		RelativeLayout layout_baoming;
		LinearLayout top;
		
	}
	/**
	    * 动态设置ListView的高度
	    */
	   public static void setListViewHeightBasedOnChildren(ListView listView) {
	       // 获取ListView对应的Adapter
	       ListAdapter listAdapter = listView.getAdapter();
	       // With no adapter there is nothing to measure, so the layout height is left unchanged.
	       if (listAdapter == null) {
	           return;
	       }
	        int totalHeight = 0;
	        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
	           // Each row is built fresh with no recycled view, so the cost grows with the item
	           // count.
	           View listItem = listAdapter.getView(i, null, listView);
	           // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
	           // height and not one limited by the parent.
	           listItem.measure(0, 0); // 计算子项View 的宽高
	           totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	       }
	 
	       ViewGroup.LayoutParams params = listView.getLayoutParams();
	       // For 3 rows of 100px and a 2px divider, the height is 300 + 2 × 2 = 304, enough for
	       // the nested list to show every row without scrolling.
	       params.height = totalHeight
	      + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	       // listView.getDividerHeight()获取子项间分隔符占用的高度
	       // params.height最后得到整个ListView完整显示需要的高度
	       listView.setLayoutParams(params);
	    }

}
