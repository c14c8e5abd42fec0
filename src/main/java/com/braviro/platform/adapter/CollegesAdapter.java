/*
 * Renders activity rows (UrbanBean) and runs the sign-up flow. getView fills the texts, the image
 * and the logo, and picks the button's look from apply_status and then isDated. Only open rows get
 * a click listener, which checks the login state before calling baoming. baoming calls
 * ps.getInfApply on a new thread and posts the StatusBean with the row index to handler. On "Y",
 * the handler marks the row "3", refreshes the list and opens the info popup; cancelling that
 * popup opens the success popup. mPosition and mPopview are shared by the click, the handler and
 * both popups.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.been.PhotoBean;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.been.UrbanBean;
import com.braviro.platform.tab.ChangeUserActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 高校盟活动列表对应的适配器。行的样式与精彩活动相同，报名按钮以 sign "1"（高校盟）提交报名，
 * 结果经 handler 回到界面线程。都市堂（UrbanAdapter）只是 sign、标志和名称不同。
 */
@SuppressLint("InflateParams")
public class CollegesAdapter extends BaseAdapter {
	private Activity mContext;
	private List<UrbanBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Shared PublicService instance; its getInfApply is the blocking call made on the worker
	 * thread.
	 */
	private PublicService ps = PublicService.getInstance();
	private StatusBean statusBean;
	/**
	 * Row index of the most recent click, later overwritten with the index the handler receives.
	 * The popups read it for the activity name.
	 */
	private int mPosition;
	/**
	 * The button that was last tapped. It is the anchor for both popups and is made non-clickable
	 * after a successful sign-up.
	 */
	private View mPopview;
	/**
	 * First argument to getInfApply; the public constructor passes "1".
	 */
	private final String sign;
	private final int logo;
	/**
	 * Inserted into the info prompt, for example "本活动为高校盟活动…" with the public constructor.
	 */
	private final String league;

	/**
	 * what 1：报名请求已返回
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 回复和它所报名的行随消息而来，之后的点击改不了它们
				statusBean = (StatusBean) msg.obj;
				mPosition = msg.arg1;
				// A null result shows the failure toast. A non-null status other than "Y" leaves
				// the row as it was and shows nothing.
				if (statusBean != null) {
					if ("Y".equals(statusBean.getStatus())) {
						// 报名成功后该活动显示为审核中
						list.get(mPosition).setApply_status("3");
						notifyDataSetChanged();
						// Makes the tapped button non-clickable right away, in addition to the
						// rebind, where status "3" gets no listener.
						mPopview.setClickable(false);
						showInfoPop(mContext, mPopview);
					}
				} else {
					ToastUtil.show(mContext, "报名失败！");
				}
				break;

			default:
				break;
			}
		};
	};

	public CollegesAdapter(Activity context, List<UrbanBean> list) {
		// Fixes sign "1", the university logo and the league name for this list.
		this(context, list, "1", R.drawable.activity_ic_university, "高校盟");
	}

	/**
	 * Lets a subclass supply its own sign, logo drawable and league text while reusing all the row
	 * and sign-up logic.
	 */
	protected CollegesAdapter(Activity context, List<UrbanBean> list, String sign, int logo,
			String league) {
		this.sign = sign;
		this.logo = logo;
		this.league = league;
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	private void showSignPop(Context context, View parent) {
		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sign_up, null);
		// A full-screen popup; the final true makes it focusable, so it takes input while shown.
		final PopupWindow pw = new PopupWindow(vPW, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		TextView tv_hd = (TextView) vPW.findViewById(R.id.tv_hd);
		// Uses mPosition as set by the handler, so it names the activity whose sign-up just
		// succeeded.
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
	 * 提示完善个人信息；取消后再显示报名成功
	 */
	@SuppressWarnings("deprecation")
	private void showInfoPop(final Context context, View parent) {
		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_perfect_info, null);
		final PopupWindow pw = new PopupWindow(vPW, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		TextView tv_wanshantishi = (TextView) vPW.findViewById(R.id.tv_wanshantishi);
		tv_wanshantishi.setText("本活动为" + league + "活动，您的个人信息不完整，请您前往完善~");
		Button button_wanshan = (Button) vPW.findViewById(R.id.button_wanshan);
		button_wanshan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the profile editor. On this path the success popup is never shown.
				context.startActivity(new Intent(context, ChangeUserActivity.class));
				pw.dismiss();
			}
		});
		Button button_cancle = (Button) vPW.findViewById(R.id.button_cancle);
		button_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
				// Cancel is the only path to the success popup, anchored on the same tapped
				// button.
				showSignPop(mContext, mPopview);
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	private void baoming() {
		// The user id, row and activity id are captured on the calling thread before the thread
		// starts, so a later click that changes mPosition cannot alter this request.
		final String user_id = SharedPreference.getUserId(mContext);
		final int position = mPosition;
		final String activity_id = list.get(position).getActivity_id();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// what 1, arg1 is the row index, arg2 is unused, and obj is the reply, possibly
				// null.
				handler.obtainMessage(1, position, 0, ps.getInfApply(sign, user_id, activity_id)).sendToTarget();
			}
		}).start();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent. The ViewHolder then caches all fourteen child views for
			// reuse.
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

		UrbanBean item = list.get(position);
		String apply_status = item.getApply_status();
		List<PhotoBean> photoList = item.getPhoto();
		// The logo comes from the constructor, so every row in one adapter shows the same mark.
		holder.iv_logo.setImageResource(logo);
		holder.tv_name.setText(item.getActivity_name());
		holder.tv_title.setText(item.getActive_title());
		holder.tv_desc.setText(item.getActivity_introduction());
		holder.tv_fanwei.setText("活动范围：" + item.getActivity_scope());
		holder.tv_yaoqiu.setText("报名要求：" + item.getApply_claim());
		holder.tv_shijian.setText("报名时间：" + item.getApply_start_date() + "至" + item.getApply_end_date());
		holder.tv_address.setText("活动地址：" + item.getActivity_place());
		String url = Urls.HTTP_CH_IMAGE + item.getIndex_photo_url();
		imageLoader.displayImage(url, holder.iv_tu);

		// 1~5 为报名状态，优先于 isDated；只有未报名且未结束的活动可以点击报名
		holder.bt_baoming.setOnClickListener(null);
		if ("1".equals(apply_status)) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("已参加");
		} else if ("2".equals(apply_status)) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("未参加");
		} else if ("3".equals(apply_status)) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核中");
		} else if ("4".equals(apply_status)) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核未通过");
		} else if ("5".equals(apply_status)) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("审核通过");
		} else if ("N".equals(item.getIsDated())) {
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_baoming);
			holder.bt_baoming.setText("我要报名");
			holder.bt_baoming.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records which row and which button started the flow; the login branch
					// records them too, but sends no request.
					mPosition = position;
					mPopview = v;
					// 未登录时先去登录，不发请求
					if (SharedPreference.sp_getLogin(mContext, "isLogin")) {
						baoming();
					} else {
						Intent intent = new Intent(mContext, Login_in_Activity.class);
						intent.putExtra("isProduct", true);
						mContext.startActivity(intent);
					}
				}
			});
		} else {
			// Any other isDated value, including null, with no apply status is shown as ended and
			// stays non-clickable.
			holder.bt_baoming.setBackgroundResource(R.drawable.bg_bt_yibaoming);
			holder.bt_baoming.setText("报名已结束");
		}

		// 有活动照片时显示照片列表并隐藏报名区域；没有照片时 is_apply 为 "Y" 才显示报名区域
		if (photoList != null && photoList.size() > 0) {
			holder.top.setBackgroundResource(R.drawable.activity_bg1);
			holder.image_list.setVisibility(View.VISIBLE);
			holder.image_list.setAdapter(new PhotoAdapter(mContext, photoList));
			// The nested photo list gets its height from the WonderfulAdapter helper after its
			// adapter has been set.
			WonderfulAdapter.setListViewHeightBasedOnChildren(holder.image_list);
			holder.tv_shunjian.setVisibility(View.VISIBLE);
			holder.layout_baoming.setVisibility(View.GONE);
		} else if ("Y".equals(item.getIs_apply())) {
			holder.tv_shunjian.setVisibility(View.GONE);
			holder.image_list.setVisibility(View.GONE);
			holder.layout_baoming.setVisibility(View.VISIBLE);
		} else {
			holder.tv_shunjian.setVisibility(View.GONE);
			holder.image_list.setVisibility(View.GONE);
			holder.top.setBackgroundResource(R.drawable.activity_bg_two);
			holder.layout_baoming.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Holds the row's child views, including the nested photo list and the sign-up area toggled
	 * per item.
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
}
