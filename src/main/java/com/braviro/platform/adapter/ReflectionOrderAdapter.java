/*
 * Renders shopping order rows and wires their two buttons according to each row's order_type code.
 * A click starts a worker thread that calls PublicService, stores the result in a shared field and
 * posts a numbered message to the handler. The handler runs on the thread that created the adapter
 * and shows toasts, a token dialog or a logistics popup, or finishes an activity. The fields
 * remind, cardYesBeen, statusBeanOrder and logisticsBean are written by workers and read in
 * handleMessage, so each holds the result of the last click that finished.
 */
package com.braviro.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.been.LogisticsBean;
import com.braviro.platform.been.MovieCardYesBeen;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.tab.MyOrderTabActivity;
import com.braviro.platform.tab.MyReflectionTabActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.MovieCardTokenDialog;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ReflectionOrderAdapter extends BaseAdapter {

	public static MyReflectionTabActivity myReflectionTabActivity;
	private ViewHolder holder = new ViewHolder();
	private LayoutInflater mInflater;
	private Context context;
	private Activity activity;
	private List<Map<String, String>> list;
	private ImageLoader imageLoader;
	StatusBean statusBean;
	MovieCardYesBeen cardYesBeen;
	String user_id;
	private PublicService ps = PublicService.getInstance();
	private LogisticsBean logisticsBean;
	/**
	 * Set by getRemind on a worker thread. Message 1 shows it as a long toast only when it is not
	 * null.
	 */
	private String remind;
	/**
	 * Message codes: 1 shows the reminder, 2 opens the token dialog, 3 finishes the reflection tab
	 * activity, 4 finishes it and toasts a failure. Message 5 either shows the logistics popup or
	 * finishes the order tab activity and toasts a failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (remind != null) {
					Toast.makeText(context, remind, Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				MovieCardTokenDialog tokenDialog = new MovieCardTokenDialog(
						context, R.style.MyActivityDialog);
				tokenDialog.show();
				break;
			case 3:
				MyReflectionTabActivity.myReflectionTabActivity.finish();
				break;
			case 4:
				MyReflectionTabActivity.myReflectionTabActivity.finish();
				Toast.makeText(context, "确认收货失败，请重新尝试！", Toast.LENGTH_LONG)
						.show();
				break;
			case 5:
				// When showLogistics returned null, message 5 does nothing. Otherwise the three
				// values are copied into fields before showWuliuPop reads them, so this order of
				// steps must stay.
				if (logisticsBean != null) {
					order_id = logisticsBean.getOrder_id();
					express_no = logisticsBean.getExpress_no();
					express_company = logisticsBean.getExpress_company();
					if (status == 0) {
						// The anchor is holder.order_btn, the button of the row bound most
						// recently. The popup only needs it for a window token.
						showWuliuPop(context, holder.order_btn);
					} else {
						MyOrderTabActivity.myOrderTabActivity.finish();
						Toast.makeText(context, "查询物流信息失败！", Toast.LENGTH_LONG)
								.show();
					}
				}
				break;
			}
		}
	};
	/**
	 * Written by updateOrderType on the confirm-receipt worker thread, then read by that same
	 * thread right away.
	 */
	StatusBean statusBeanOrder;

	public ReflectionOrderAdapter(Context context, Activity activity,
			List<Map<String, String>> sets) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		list = sets;
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the map at position. Unlike the other adapters here, it does not return the list
		// size.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopping_order_item, null);
			holder.express_no = (TextView) convertView
					.findViewById(R.id.express_no);
			holder.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.order_prodnum = (TextView) convertView
					.findViewById(R.id.order_prodnum);
			holder.order_prodname = (TextView) convertView
					.findViewById(R.id.order_prodname);
			holder.order_prodamt = (TextView) convertView
					.findViewById(R.id.order_prodamt);
			holder.order_express_amt = (TextView) convertView
					.findViewById(R.id.order_express_amt);
			holder.order_pay_amt = (TextView) convertView
					.findViewById(R.id.order_pay_amt);
			holder.order_prod_photo = (ImageView) convertView
					.findViewById(R.id.order_prod_photo);

			holder.order_btn = (Button) convertView.findViewById(R.id.order_btn);
			holder.order_shouhou = (Button) convertView
					.findViewById(R.id.order_shouhou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With prod_num "3" this shows 共3件商品.
		holder.order_prodnum.setText("共" + list.get(position).get("prod_num")
				+ "件商品");
		holder.order_prodname.setText(list.get(position).get("prod_name"));
		// Both order_prodamt and order_pay_amt show pay_amt behind a ￥ sign, while express_amt is
		// shown as stored.
		holder.order_prodamt.setText("￥"
				+ list.get(position).get("pay_amt"));
		holder.order_express_amt.setText(list.get(position).get(
				"express_amt"));
		holder.order_pay_amt.setText("￥"
				+ list.get(position).get("pay_amt"));
		holder.express_no.setText(list.get(position).get("order_id"));
		// For example, photo_url "p.png" yields HTTP_DUI_IMAGE + "p.png".
		String url = Urls.HTTP_DUI_IMAGE
				+ list.get(position).get("photo_url");
		imageLoader.displayImage(url, holder.order_prod_photo);

		// Row views are recycled, so each branch sets the visibility, look and listener of the
		// buttons it uses. A row whose order_type is not Y, R or F keeps whatever the recycled
		// view last had.
		if ("Y".equals(list.get(position).get("order_type"))) {// 未发货
			holder.order_type.setText("等待发货");
			holder.order_shouhou.setVisibility(View.GONE);
			holder.order_btn.setVisibility(View.VISIBLE);
			holder.order_btn
					.setBackgroundResource(R.drawable.bt_tixingfahuo);
			// getRemind runs on a new worker thread, and its text reaches the UI only through
			// message 1.
			holder.order_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							remind = ps.getRemind(context);
							handler.sendEmptyMessage(1);
						}
					}).start();
				}
			});
		} else if ("R".equals(list.get(position).get("order_type"))) {// 待收货
			holder.order_type.setText("等待收货");
			holder.order_btn.setText("");
			holder.order_btn.setVisibility(View.VISIBLE);
			holder.order_btn
					.setBackgroundResource(R.drawable.bt_querenshouhuo);
			holder.order_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The user id is read on the UI thread at click time, before the worker
					// starts.
					user_id = SharedPreference.getUserId(context);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Both calls always run, in this order, for the same order_id. If the
							// order update returns Y and the card returns Y, message 2 is sent. If
							// the update is Y and the card is not Y, message 3 is sent. If the
							// update is not Y, message 4 is sent.
							statusBeanOrder = ps.updateOrderType(context, list
									.get(position).get("order_id"), "2");

							cardYesBeen = ps.myMovieCard_receiveMovieCard(
									context, user_id, list.get(position).get(
											"order_id"));
							Log.e("user_id",
									list.get(position).get("order_id") + "----"
											+ user_id);
							if ("Y".equals(statusBeanOrder.getStatus())) {
								if ("Y".equals(cardYesBeen.getStatus())) {
									handler.sendEmptyMessage(2);
								} else {
									handler.sendEmptyMessage(3);
								}
							} else {
								handler.sendEmptyMessage(4);
							}

						}
					}).start();
				}
			});

			// The second button becomes the logistics query for R orders. Its visibility,
			// background, color and text are all set because the recycled view may come from a row
			// that hid it.
			holder.order_shouhou.setVisibility(View.VISIBLE);
			holder.order_shouhou
					.setBackgroundResource(R.drawable.cus_quxiaodingdan);
			holder.order_shouhou.setTextColor(context.getResources().getColor(
					R.color.text_color3));
			holder.order_shouhou.setText("查看物流");
			holder.order_shouhou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The result lands in logisticsBean. Message 5 then turns it into the
							// popup on the handler thread.
							logisticsBean = ps.showLogistics(context, list.get(
									position).get("order_id"), "F");
							handler.sendEmptyMessage(5);
						}
					}).start();
				}
			});
		} else if ("F".equals(list.get(position).get("order_type"))) {// 已完成
			// A finished order hides both buttons and leaves only the status text.
			holder.order_shouhou.setVisibility(View.GONE);
			holder.order_type.setText("已完成");
			// The button is hidden, but its text, color and background are still reset for a later
			// recycle.
			holder.order_btn.setVisibility(View.GONE);
			holder.order_btn.setText("");
			holder.order_btn.setTextColor(context.getResources().getColor(
					R.color.text_color3));
			holder.order_btn.setBackgroundResource(R.drawable.cus_quxiaodingdan);

		}
		return convertView;
	}

	/**
	 * Caches the ten child views of shopping_order_item, so findViewById runs once per inflated
	 * view.
	 */
	class ViewHolder {
		TextView express_no;
		TextView order_type;
		TextView order_prodname;
		TextView order_prodnum;
		TextView order_prodamt;
		TextView order_pay_amt;
		TextView order_express_amt;
		ImageView order_prod_photo;
		Button order_btn;
		Button order_shouhou;
	}

	/**
	 * Builds a full-screen focusable popup from pop_logistics. It shows the company, express
	 * number and order id fields and centers vertically over parent's window. The close image
	 * dismisses it.
	 */
	private void showWuliuPop(Context context, View parent) {
		View vPW = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_logistics, null);
		final PopupWindow pw = new PopupWindow(vPW,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is set because older PopupWindow versions dismiss on outside touch
		// or back only when one is present.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		TextView wuliugongsi = (TextView) vPW.findViewById(R.id.wuliugongsi);
		// A null express_company shows up as the text null after the label.
		wuliugongsi.setText("物流公司：" + express_company);
		TextView wuliudingdan = (TextView) vPW.findViewById(R.id.wuliudingdan);
		wuliudingdan.setText("物流订单：" + express_no);
		TextView dingdanbianhao = (TextView) vPW
				.findViewById(R.id.dingdanbianhao);
		dingdanbianhao.setText("订单编号：" + order_id);
		ImageView guan = (ImageView) vPW.findViewById(R.id.guan);
		guan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		// The window token is taken from parent, so parent must be attached to a window when this
		// runs.
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * The values copied from logisticsBean by message 5 just before showWuliuPop runs.
	 */
	private String order_id;
	private String express_no;
	private String express_company;
	/**
	 * Read by message 5. The value 0 shows the popup, and any other value finishes the order tab
	 * activity.
	 */
	private int status;
}
