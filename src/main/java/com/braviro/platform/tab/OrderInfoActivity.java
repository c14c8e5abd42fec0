/*
 * Shows the details of one order from the map that the order list screens pass under the
 * "orderinfo" extra. onCreate gets the ImageLoader instance first, because intview both fills the
 * text fields and starts loading the product image. The order_type value then picks the status
 * text and how far the NodeProgressBar is filled. The back icon finishes the screen.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.NodeProgressBar;
import com.braviro.platform.utils.SerializableMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class OrderInfoActivity extends Activity implements View.OnClickListener{

	private ImageView order_prod_img;
	private TextView order_id;
	private TextView order_style;
	private TextView order_username;
	private TextView order_usertelphone;
	private TextView order_address;
	private TextView order_prodname;
	private TextView order_pay;
	private TextView order_time;
	private TextView order_allpay;
	private NodeProgressBar ssl;
	private ImageView img_orderinfo_back;
	/**
	 * Holds one order's fields keyed by names such as order_id, consignee, pay_amt and order_type.
	 */
	private Map<String, String> map;
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderinfos);
		// Must be set before intview, which calls displayImage at its end.
		imageLoader = ImageLoader.getInstance();
		intview();
	}
	
	private void intview(){
		// Callers must supply a SerializableMap under "orderinfo", because it is read and cast
		// without a check.
		SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("orderinfo");
	    map = serializableMap.getMap();
		
		order_id = (TextView) findViewById(R.id.order_id);
		order_style = (TextView) findViewById(R.id.order_style);
		order_username = (TextView) findViewById(R.id.order_username);
		order_usertelphone = (TextView) findViewById(R.id.order_usertelphone);
		order_address = (TextView) findViewById(R.id.order_address);
		order_prodname = (TextView) findViewById(R.id.order_prodname);
		order_pay = (TextView) findViewById(R.id.order_pay);
		order_time = (TextView) findViewById(R.id.order_time);
		order_allpay = (TextView) findViewById(R.id.order_allpay);
		order_prod_img = (ImageView) findViewById(R.id.order_prod_img);
		ssl = (NodeProgressBar) findViewById(R.id.ssl);
		img_orderinfo_back = (ImageView) findViewById(R.id.img_orderinfo_back);
		img_orderinfo_back.setOnClickListener(this);
		
		order_id.setText(map.get("order_id"));
		order_username.setText(map.get("consignee"));
		order_usertelphone.setText(map.get("tel"));
		// The three parts are joined with no separator, e.g. "A" + "B" + "C" gives "ABC"; a
		// missing key is joined as the text "null".
		order_address.setText(map.get("province_name")+map.get("city_name")+map.get("address"));
		order_prodname.setText(map.get("prod_name"));
		// The price is shown as stored behind a ￥ sign, so "12.5" displays as ￥12.5 with no
		// formatting.
		order_pay.setText("￥"+map.get("unit_price"));
		order_time.setText(map.get("order_date"));
		order_allpay.setText("￥"+map.get("pay_amt"));
		// photo_url is appended to the mall image base, so it is treated as a relative path.
		String url = Urls.HTTP_MALL_IMAGE + map.get("photo_url");
		imageLoader.displayImage(url, order_prod_img);
		
		// 按订单状态显示进度节点
		if("N".equals(map.get("order_type"))){
			// Each status moves one node further: N is node 1 with 0 fill, Y is node 2 with 32, R
			// is node 3 with 66, and F is node 4 with 99. Any other order_type leaves the text and
			// the bar at their layout defaults.
			order_style.setText("等待付款");
			ssl.setProgressByNode(1.0);
			ssl.setProgressOnly(0);
		}else if("Y".equals(map.get("order_type"))){
			order_style.setText("等待发货");
			ssl.setProgressByNode(2.0);
			ssl.setProgressOnly(32);
		}else if("R".equals(map.get("order_type"))){
			order_style.setText("等待收货");
			ssl.setProgressByNode(3.0);
			ssl.setProgressOnly(66);
		}else if("F".equals(map.get("order_type"))){
			order_style.setText("已完成");
			ssl.setProgressByNode(4.0);
			ssl.setProgressOnly(99);
		}
		
	}

	//监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.img_orderinfo_back:
			// Closing returns to the list screen that started this one.
			this.finish();
			break;
		}
	}

}
