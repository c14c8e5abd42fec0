/*
 * Shows a user's orders, each with buttons that depend on the order state, and runs the order
 * actions off the UI thread. getView fills count, name, amounts and photo from each row's string
 * map, then switches on order_type. "Y" wires a shipping reminder, "R" wires receipt confirmation
 * and a logistics lookup, and "F" hides both buttons. Each click starts a thread that calls
 * PublicService, stores the reply in an adapter field and posts a numbered message. The handler
 * reads that field back on its own thread to show a toast, a dialog or the logistics popup, or to
 * finish the tab activity. The reply fields are shared by every row, so each holds only the latest
 * reply.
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
import com.braviro.platform.tab.MyLotteryTabActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.MovieCardTokenDialog;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 订单列表适配器
 */
public class LotteryOrderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> list;
	private ViewHolder holder = new ViewHolder();
	private ImageLoader imageLoader;
	private Activity activity;
	/**
	 * One PublicService instance serves every network call made from this adapter.
	 */
	private PublicService ps = PublicService.getInstance();
	private String remind;
	String user_id;
	StatusBean statusBeanOrder;
	MovieCardYesBeen cardYesBeen;
	StatusBean statusBean;
	private LogisticsBean logisticsBean; // 物流
	private String order_id;
	private String express_no;
	private String express_company;
	private int status;
	/**
	 * Built with the no-argument constructor, the handler is bound to the looper of the thread
	 * that creates the adapter. Messages posted by the worker threads are handled there, so the
	 * toasts, dialog and popup are created on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1: the reminder request finished; the server's text is shown, or nothing when
			// getRemind returned null.
			case 1:
				if (remind != null) {
					Toast.makeText(context, remind, Toast.LENGTH_LONG).show();
				}
				break;
			// 2: the order was marked received and the movie card reply was "Y"; a token dialog
			// styled MyActivityDialog opens on the adapter's context.
			case 2:
				MovieCardTokenDialog tokenDialog = new MovieCardTokenDialog(context, R.style.MyActivityDialog);
				tokenDialog.show();
				break;
			// 3: the order was marked received but the card reply was not "Y"; the tab activity is
			// closed through its static instance, which must be set by then.
			case 3:
				MyLotteryTabActivity.myLotteryTabActivity.finish();
				break;
			// 4: the order update itself did not return "Y"; the tab activity is closed and a
			// failure toast is shown.
			case 4:
				MyLotteryTabActivity.myLotteryTabActivity.finish();
				Toast.makeText(context, "确认收货失败，请重新尝试！", Toast.LENGTH_LONG).show();
				break;
			// 5: the logistics reply is ready; its three fields are copied into the adapter fields
			// that showWuliuPop reads, and a null reply is skipped without any message.
			case 5:
				if (logisticsBean != null) {
					order_id = logisticsBean.getOrder_id();
					express_no = logisticsBean.getExpress_no();
					express_company = logisticsBean.getExpress_company();
					if (status == 0) {
						// holder.order_btn only supplies a window token to showAtLocation, so any
						// attached view in this list works as the anchor.
						showWuliuPop(context, holder.order_btn);
					} else {
						Toast.makeText(context, "查询物流信息失败！", Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public LotteryOrderAdapter(Context context, Activity activity, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.activity = activity;
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Unlike getItemId, this returns the row's map itself.
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * index is final so the click listeners created below can still call list.get(index) when they
	 * run later on another thread.
	 */
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopping_order_item, null);
			holder.express_no = (TextView) convertView.findViewById(R.id.express_no);
			holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
			holder.order_prodnum = (TextView) convertView.findViewById(R.id.order_prodnum);
			holder.order_prodname = (TextView) convertView.findViewById(R.id.order_prodname);
			holder.order_prodamt = (TextView) convertView.findViewById(R.id.order_prodamt);
			holder.order_express_amt = (TextView) convertView.findViewById(R.id.order_express_amt);
			holder.order_pay_amt = (TextView) convertView.findViewById(R.id.order_pay_amt);
			holder.order_prod_photo = (ImageView) convertView.findViewById(R.id.order_prod_photo);
			holder.order_btn = (Button) convertView.findViewById(R.id.order_btn);
			holder.order_shouhou = (Button) convertView.findViewById(R.id.order_shouhou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For prod_num "2" the row reads 共2件商品; a missing key shows 共null件商品.
		holder.order_prodnum.setText("共" + list.get(index).get("prod_num") + "件商品");
		holder.order_prodname.setText(list.get(index).get("prod_name"));
		// Both the product amount and the paid amount show pay_amt; express_amt is shown without
		// the ￥ sign.
		holder.order_prodamt.setText("￥" + list.get(index).get("pay_amt"));
		holder.order_express_amt.setText(list.get(index).get("express_amt"));
		holder.order_pay_amt.setText("￥" + list.get(index).get("pay_amt"));
		// The view named express_no displays the order id.
		holder.express_no.setText(list.get(index).get("order_id"));
		String url = Urls.HTTP_MALL_IMAGE + list.get(index).get("photo_url");
		imageLoader.displayImage(url, holder.order_prod_photo);
		// A recycled row keeps the visibility, background and listener it had last, so each branch
		// resets the buttons it uses. An order_type other than Y, R or F leaves them as the
		// previous row set them.
		if ("Y".equals(list.get(index).get("order_type"))) {
			holder.order_type.setText("等待发货");
			holder.order_shouhou.setVisibility(View.GONE);
			holder.order_btn.setVisibility(View.VISIBLE);
			holder.order_btn.setBackgroundResource(R.drawable.bt_tixingfahuo);
			holder.order_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The service call runs on a worker thread; its result travels through the
					// remind field and message 1 back to the handler's thread for the toast.
					new Thread(new Runnable() {
						@Override
						public void run() {
							remind = ps.getRemind(context);
							handler.sendEmptyMessage(1);
						}
					}).start();
				}
			});
		} else if ("R".equals(list.get(index).get("order_type"))) {
			holder.order_type.setText("等待收货");
			holder.order_btn.setText("");
			holder.order_btn.setVisibility(View.VISIBLE);
			holder.order_btn.setBackgroundResource(R.drawable.bt_querenshouhuo);
			holder.order_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The user id is read on the UI thread before the worker starts and kept in a
					// field that the worker then reads.
					user_id = SharedPreference.getUserId(context);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// "3" is sent as the new order state. Both service calls always run,
							// but the card reply is only consulted when the order update returned
							// "Y".
							statusBeanOrder = ps.updateOrderType(context, list.get(index).get("order_id"), "3"); // 确认收货
							cardYesBeen = ps.myMovieCard_receiveMovieCard(context, user_id,
									list.get(index).get("order_id"));
							Log.e("user_id", list.get(index).get("order_id") + "----" + user_id);
							// Example: an order reply of "Y" with a card reply of "N" posts
							// message 3, while an order reply of "N" posts 4 whatever the card
							// reply was.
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
			holder.order_shouhou.setVisibility(View.VISIBLE);
			holder.order_shouhou.setBackgroundResource(R.drawable.cus_quxiaodingdan);
			// order_shouhou is restyled as a secondary button and relabelled 查看物流 for orders
			// awaiting receipt.
			holder.order_shouhou.setTextColor(context.getResources().getColor(R.color.text_color3));
			holder.order_shouhou.setText("查看物流");
			holder.order_shouhou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// "L" is sent alongside the order id as the query type; the reply may
							// be null, which case 5 skips.
							logisticsBean = ps.showLogistics(context, list.get(index).get("order_id"), "L");
							handler.sendEmptyMessage(5);
						}

					}).start();
				}
			});
		} else if ("F".equals(list.get(index).get("order_type"))) {
			// Finished orders hide both buttons, and order_btn is also reset to empty text, the
			// text_color3 color and the cancel-style background.
			holder.order_shouhou.setVisibility(View.GONE);
			holder.order_type.setText("已完成");
			holder.order_btn.setVisibility(View.GONE);
			holder.order_btn.setText("");
			holder.order_btn.setTextColor(context.getResources().getColor(R.color.text_color3));
			holder.order_btn.setBackgroundResource(R.drawable.cus_quxiaodingdan);
		}
		return convertView;
	}

	class ViewHolder {
		TextView express_no;
		TextView order_type;
		TextView order_prodnum;
		TextView order_prodname;
		TextView order_prodamt;
		TextView order_express_amt;
		TextView order_pay_amt;
		ImageView order_prod_photo;
		Button order_btn;
		Button order_shouhou;
	}

	// 物流弹出框
	private void showWuliuPop(Context context, View parent) {
		// Builds a full-screen, focusable popup from pop_logistics that shows the company,
		// tracking number and order id last copied in by message 5.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View vPopupWindow = inflater.inflate(R.layout.pop_logistics, null);
		final PopupWindow pw = new PopupWindow(vPopupWindow, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);

		// Setting a background drawable is what lets the popup close on a touch outside it or on
		// the back key.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		TextView wuliugongsi = (TextView) vPopupWindow.findViewById(R.id.wuliugongsi);
		wuliugongsi.setText("物流公司：" + express_company);
		TextView wuliudingdan = (TextView) vPopupWindow.findViewById(R.id.wuliudingdan);
		wuliudingdan.setText("物流订单：" + express_no);
		TextView dingdanbianhao = (TextView) vPopupWindow.findViewById(R.id.dingdanbianhao);
		dingdanbianhao.setText("订单编号：" + order_id);
		// guan is the popup's close control; tapping it dismisses the popup.
		ImageView guan = (ImageView) vPopupWindow.findViewById(R.id.guan);
		guan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pw.dismiss();
			}
		});
		// With MATCH_PARENT on both sides, the popup covers the window; CENTER_VERTICAL with zero
		// offsets anchors it at the vertical centre.
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}
}
